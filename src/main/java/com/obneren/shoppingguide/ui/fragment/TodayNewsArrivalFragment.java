/*
 * Shows a two-column grid of today's new arrivals inside a pull-to-refresh layout, and lends its
 * views to a HomePresenter that does the loading. BaseFragment.onCreateView drives setup:
 * inflateView supplies the layout, initPresenter creates the presenter, then initView configures
 * the grid and makes the first loadData attempt. loadData acts only when both visibleToUser and
 * viewCreated are true, and calls loadBanners only while the grid has no adapter; a
 * pull-to-refresh calls it every time. The floating buttons and divider come from static getters
 * on IndexTodayNewsFragment, not from this layout, and reloadIndex delegates there too.
 */
package com.obneren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter2.HomePresenter;
import com.obneren.shoppingguide.presenter.fragment.contract.HomeContract;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.obneren.shoppingguide.ui.fragment.view.NewsArrivalView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

/**
 * 页面说明：今日上新
 */

public class TodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, NewsArrivalView {

    /**
     * Created in initPresenter, which BaseFragment calls before initView, so loadData can use it
     * from its first call.
     */
    private HomeContract presenter;
    /**
     * Set in initView, handed to the presenter through getLayoutManager, and read by loadData for
     * the badge position.
     */
    private GridLayoutManager layoutManager;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; pass
     * the tag through newInstance instead.
     */
    public TodayNewsArrivalFragment() {
    }

    /**
     * The tag goes into the arguments Bundle under the key "tag", and the framework keeps that
     * Bundle when it re-creates the fragment.
     */
    public static TodayNewsArrivalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        TodayNewsArrivalFragment fragment = new TodayNewsArrivalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both flags are needed because the visibility hint and view creation can arrive in either
     * order. If a hint arrives before the view exists, this call does nothing and initView's later
     * call does the work. If the view is created while hidden, it waits for
     * setUserVisibleHint(true) to call back here through onUserVisible.
     */
    @Override
    protected void loadData() {
        if (visibleToUser && viewCreated) {
            // The badge is updated once each time the page becomes visible with a view. A null
            // adapter means no data has been shown yet; after the first load, a second visit only
            // updates the badge and does not refetch.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.updateBadge(1);
                //若数据尚没有加载过，则加载数据
                presenter.loadBanners();
            } else {
                // The value from the grid layout manager is passed as the last visible position, in
                // place of the fixed 1 used before the first load.
                presenter.updateBadge(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself.
        recyclerNewsArrival.setHasFixedSize(true);
        //GridLayoutManager，参数2为显示列数
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        //添加条目间距
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));
        // viewCreated must be set before loadData, or the guard there would skip this first
        // attempt.
        viewCreated = true;
        loadData();
        // Registered after the first load attempt; from then on, each pull reaches onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the NewsArrivalView from which the presenter reads its views.
        presenter = new HomePresenter(this);
    }

    /**
     * 获得当前Activity
     */
    @Override
    public Activity getHostActivity() {
        // Returns BaseFragment's static activity, which all fragments share. It holds whichever
        // Activity last set it, and is null once that Activity is destroyed.
        return activity;
    }

    /**
     * 获得RecyclerView（今日上新）
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    /**
     * 获取SwipeToLoadLayout
     */
    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Taken from a static getter on IndexTodayNewsFragment, as are the next five getters. Each
        // returns whatever that class holds at call time, not a view from this fragment's layout.
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexTodayNewsFragment.getLinearFloatNumBtn();
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return IndexTodayNewsFragment.getTextFloatNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return IndexTodayNewsFragment.getTextFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexTodayNewsFragment.getLinearFloatToTop();
    }

    @Override
    public View getCutLineView() {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void reloadIndex() {
        // Reloads through IndexTodayNewsFragment rather than only this page's data.
        IndexTodayNewsFragment.reloadAll();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout, sets the shared activity, binds, creates the presenter and
        // runs initView, in that order, then returns rootView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRefresh() {
        // Unlike loadData, this ignores whether an adapter is set, so every pull calls loadBanners
        // again.
        presenter.loadBanners();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here, because BaseFragment binds and returns it right after this
        // call. attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the six bound fields, so nothing may use them until the next onCreateView binds
        // again.
        ButterKnife.unbind(this);
        // loadData waits again for the next view.
        viewCreated = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        // BaseFragment.onResume resets the shared activity to this fragment's Activity.
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
