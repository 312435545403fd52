/*
 * Builds the tab strip of the "today" page, where the first tab is the "上新" news-arrival fragment
 * and the rest are category fragments. initTabs creates the pager adapter with that first tab and
 * then calls loadClassifies. loadClassifies reads the categories from the local store when the
 * prefs status is 1; otherwise it fetches "home/classify", saves the result to the store and sets
 * the status to 1. A network failure falls back to updateTabs, which rebuilds the tabs from
 * whatever the store holds. tabTitles and fragments are parallel lists handed together to the
 * pager adapter, and the loading flag stops overlapping loadClassifies calls.
 */
package com.obneren.shoppingguide.presenter2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.obneren.shoppingguide.adapter.BaseFragmentAdapter;
import com.obneren.shoppingguide.adapter.TodayTabAdapter;
import com.obneren.shoppingguide.dao.AppConfigDaoImpl;
import com.obneren.shoppingguide.dao.TodayClassifyDaoImpl;
import com.obneren.shoppingguide.dao.contract.AppConfigDao;
import com.obneren.shoppingguide.dao.contract.TodayClassifyDao;
import com.obneren.shoppingguide.prefs.TodayClassifyPrefs;
import com.obneren.shoppingguide.model.App_Config;
import com.obneren.shoppingguide.model.HotSearchBean;
import com.obneren.shoppingguide.model.Today_Classify;
import com.obneren.shoppingguide.model.response.ResponseHotSearch;
import com.obneren.shoppingguide.model.response.ResponseTodayClassify;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.ui.fragment.TodayCategoryFragment;
import com.obneren.shoppingguide.ui.fragment.TodayNewsArrivalFragment;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.fragment.view.TabbedPageView;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TodayTabPresenter {
    private Activity activity;
    private Context context;
    private AppConfigDao appConfigStore;
    private TodayClassifyDao classifyStore;
    private App_Config appConfig;
    private TodayTabAdapter tabAdapter;
    private BaseFragmentAdapter fragmentAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<HotSearchBean> hotSearchList;
    /**
     * True from the start of loadClassifies until the local path finishes or the request ends in
     * success, another status, null or an error.
     */
    private boolean loading = false;
    /**
     * Parallel to fragments: index i names the tab whose page is fragments.get(i).
     */
    private List<String> tabTitles = new ArrayList<>();
    private TabbedPageView view;
    private List<Today_Classify> classifies = new ArrayList<>();

    public TodayTabPresenter(TabbedPageView view) {
        this.view = view;
        this.activity = view.getHostActivity();
        this.context = activity.getApplicationContext();
        this.appConfigStore = new AppConfigDaoImpl();
        this.classifyStore = new TodayClassifyDaoImpl();
    }

    /*
        * 获取app信息
        */
    public void loadAppLogo() {
        // Only the first row is used; with no rows the top layout is hidden and no image is
        // loaded.
        List<App_Config> query = appConfigStore.query("id=id", "id");
        if (query.size() > 0) {

            appConfig = appConfigStore.query("id=id", "id").get(0);

            LogUtil.log("app_logo---->" + appConfig.getApp_logo());
            Glide.with(context).load(appConfig.getApp_logo())
                    .fitCenter()
                    .crossFade()
                    .into(view.getImageView());
        } else {
            view.getTopLayout().setVisibility(View.GONE);
        }

    }

    public void loadHotSearch() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode("home/search-words"));
        ApiClient.create("http://mapi.shopguide.example/")
                .getHotSearch(RequestHelper.buildRequestBody(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHotSearch>() {
                    @Override
                    public void call(ResponseHotSearch response) {
                        // Only the first entry's description is shown; a missing or empty list
                        // leaves the text as it was.
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            hotSearchList = (ArrayList<HotSearchBean>) response.getData();
                            view.getHotSearchView().setText(hotSearchList.get(0).getDescribe());

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    public void initTabs() {
        // This tab and its fragment are added before any category so they sit at index 0 in both
        // lists.
        tabTitles.add("上新");
        fragments.add(TodayNewsArrivalFragment.newInstance(tabTitles.get(0)));
        // The adapter is created only here, so initTabs must run before loadClassifies or
        // updateTabs, which call setData on it.
        fragmentAdapter = new BaseFragmentAdapter(view.getPageFragment().getChildFragmentManager(), activity);
        fragmentAdapter.setData(tabTitles, fragments);
        view.getViewPager().setAdapter(fragmentAdapter);
        view.getTabLayout().setViewPager(view.getViewPager());
        // Keeps up to 10 pages on each side of the current one alive instead of recreating them.
        view.getViewPager().setOffscreenPageLimit(10);
        loadClassifies();
    }


    public void loadClassifies() {

        if (!loading) {

            // Moves to the first tab before the tabs after it are removed, so the pager is not
            // left on a page that disappears.
            view.getViewPager().setCurrentItem(0, true);
            loading = true;
            // Status 1 is set after a successful request has filled the store, so this branch
            // makes no network call.
            if (TodayClassifyPrefs.getTodayClassifyStatus(context) == 1) {
                classifies = classifyStore.query("id=id", "id");
                // If the store is empty the tab lists stay as they are, but the adapter is still
                // refreshed and loading cleared.
                if (classifies.size() > 0) {
                    // 保留第一个标签，其余从后往前移除
                    for (int i = tabTitles.size() - 1; i > 0; i--) {
                        LogUtil.log("todayTabName--remove-1->" + tabTitles.get(i));
                        // Removing from the end keeps the lower indices valid; example: [上新, A, B]
                        // removes B at 2, then A at 1, leaving [上新].
                        tabTitles.remove(i);
                        fragments.remove(i);
                    }
                    for (Today_Classify classifyListBean : classifies) {
                        tabTitles.add(classifyListBean.getTitle());
                        fragments.add(TodayCategoryFragment.newInstance(classifyListBean.getTitle(), classifyListBean.getCid()));
                    }
                }
                view.getErrorReloadLayout().setVisibility(View.GONE);
                fragmentAdapter.setData(tabTitles, fragments);
                view.getTabLayout().setViewPager(view.getViewPager());
                // Cleared right away because this branch makes no request.
                loading = false;
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("r", RequestHelper.urlEncode("home/classify"));
                ApiClient.create("http://mapi.shopguide.example/")
                        .getTodayClassify(RequestHelper.buildRequestBody(params, activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseTodayClassify>() {
                            @Override
                            public void call(ResponseTodayClassify response) {
                                if (response != null) {
                                    if (response.getStatus() == 0) {

                                        LogUtil.log("todayTabName--size-0-0>" + tabTitles.size());
                                        // Titles are filtered by the "上新" text and fragments by
                                        // type, so the two lists stay aligned only while the first
                                        // tab is the single news-arrival one.
                                        Iterator<String> it = tabTitles.iterator();
                                        while (it.hasNext()) {
                                            String todayTabName = it.next();
                                            if (!todayTabName.equals("上新")) {
                                                LogUtil.log("todayTabName-->" + todayTabName);
                                                it.remove();
                                            }
                                        }
                                        Iterator<BaseFragment> iterator = fragments.iterator();
                                        while (iterator.hasNext()) {
                                            BaseFragment todayFragment = iterator.next();
                                            if (todayFragment instanceof TodayNewsArrivalFragment) {
                                                LogUtil.log("todayTabName-->" + todayFragment.className);
                                            } else {
                                                iterator.remove();
                                            }
                                        }
                                        LogUtil.log("todayTabName--size-0-1>" + tabTitles.size());


                                        classifies = response.getData();
                                        // Clearing before saving replaces the stored categories
                                        // instead of adding to them, and setting status 1
                                        // afterwards makes the next call read from the store.
                                        classifyStore.deleteAll();
                                        classifyStore.saveAll(classifies);
                                        TodayClassifyPrefs.setTodayClassifyStatus(context, 1);

                                        // Each category adds its title and a fragment built from
                                        // the same title and cid, keeping the two lists in step.
                                        for (Today_Classify classifyListBean : classifies) {
                                            tabTitles.add(classifyListBean.getTitle());
                                            fragments.add(TodayCategoryFragment.newInstance(classifyListBean.getTitle(), classifyListBean.getCid()));
                                        }

                                        view.getErrorReloadLayout().setVisibility(View.GONE);
                                        fragmentAdapter.setData(tabTitles, fragments);
                                        view.getTabLayout().setViewPager(view.getViewPager());
                                        loading = false;
                                    } else {
                                        // A non-zero status or a null response keeps the current
                                        // tabs and only clears the flag so loadClassifies can run
                                        // again.
                                        loading = false;
                                    }
                                } else {
                                    loading = false;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Falls back to the stored categories, which may be empty if no
                                // request has ever succeeded.
                                updateTabs();
                                throwable.printStackTrace();
                                LogUtil.logWithTag("HTTP_ERROR", "异常");
                                loading = false;
                            }
                        });
            }
        }
    }

    private void updateTabs() {
        classifies = classifyStore.query("id=id", "id");
        // With an empty store only the current lists are re-applied; example: if only initTabs has
        // run, the page keeps just "上新".
        if (classifies.size() > 0) {
            Iterator<String> it = tabTitles.iterator();
            while (it.hasNext()) {
                String todayTabName = it.next();
                if (!todayTabName.equals("上新")) {
                    LogUtil.log("todayTabName-->" + todayTabName);
                    it.remove();
                }
            }
            Iterator<BaseFragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                BaseFragment todayFragment = iterator.next();
                if (todayFragment instanceof TodayNewsArrivalFragment) {
                    LogUtil.log("todayTabName-->" + todayFragment.className);
                } else {
                    iterator.remove();
                }
            }
            for (Today_Classify classifyListBean : classifies) {
                tabTitles.add(classifyListBean.getTitle());
                fragments.add(TodayCategoryFragment.newInstance(classifyListBean.getTitle(), classifyListBean.getCid()));
                LogUtil.log("todayTabName--add-->" + classifyListBean.getTitle());
            }
        }

        // Moves to the first tab and re-applies the lists whether or not the store had rows, then
        // clears loading.
        view.getViewPager().setCurrentItem(0, true);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        fragmentAdapter.setData(tabTitles, fragments);
        view.getTabLayout().setViewPager(view.getViewPager());
        loading = false;
    }

    public void bindTabAdapter() {

        // Passes the current pager index so the grid can start on the selected tab.
        tabAdapter = new TodayTabAdapter(context, tabTitles, view.getViewPager().getCurrentItem());
        view.getGridView().setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
    }
}
