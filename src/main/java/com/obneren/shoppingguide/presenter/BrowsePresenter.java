/*
 * Drives the browsing-history screen. It reads the newest local history rows in pages of 20 and
 * sends their detail ids to the server. Each server entry is then merged with the local row at the
 * same index, and the result goes to the list adapter. reload starts over from the first page and,
 * on success, installs a scroll listener that calls loadMoreFootGoods when the list comes to rest
 * at its last item, with page giving the next offset. When no local rows exist, recommended goods
 * are fetched instead and the history list is hidden. The adapter's footer count doubles as load
 * state, and the listener only loads when that count is neither 0 nor 2.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obneren.shoppingguide.adapter.BrowseGoodsListAdapter;
import com.obneren.shoppingguide.adapter.NormalGoodsListAdapter;
import com.obneren.shoppingguide.dao.FootGoodsDaoImpl;
import com.obneren.shoppingguide.dao.contract.FootGoodsDao;
import com.obneren.shoppingguide.model.FootGoodsServer;
import com.obneren.shoppingguide.model.Foot_Goods_Local;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.response.ResponseFootGoods;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.contract.ListStateView;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.activity.base.ActivityStack;
import com.obneren.shoppingguide.ui.activity.view.ListActivityView;
import com.obneren.shoppingguide.ui.widget.CustomDialog;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrowsePresenter implements ListStateView {

    private ListActivityView view;
    private Activity activity;
    private Context context;
    private String intentTag;

    /**
     * Rebuilt on every local query, then serialized by Gson into a JSON array and URL-encoded as
     * the idStr request parameter.
     */
    private List<String> goodsIds = new ArrayList<>();//浏览记录中的商品ID集合

    private ArrayList<Foot_Goods_Local> localFootGoods = new ArrayList<>();//本地浏览记录

    private List<FootGoodsServer> serverFootGoods = new ArrayList<>();//服务器返回的浏览记录

    /**
     * Entry i takes browsing time, title and picture from local row i, and price, coupon, sales,
     * goods id, detail id and overdue flag from server entry i.
     */
    private ArrayList<Foot_Goods_Local> mergedFootGoods = new ArrayList<>();//服务器返回数据与本地数据整合

    /**
     * Number of 20-row history pages already shown: loadMoreFootGoods reads from offset page * 20
     * and increments it only when rows are appended.
     */
    private int page = 0;

    private FootGoodsDao footGoodsStore = new FootGoodsDaoImpl();

    /**
     * Created on the first successful reload and reused on later ones; the scroll listener reads
     * its footer count to decide whether another page may load.
     */
    private BrowseGoodsListAdapter browseAdapter;

    private List<GoodsNormalBean> recommendGoods;//推荐商品
    private NormalGoodsListAdapter recommendAdapter;//推荐的适配器

    private int lastVisiblePos;//RecycleView最后可见项的索引位置
    /**
     * Kept in a field so setupScrollListener can remove the previous listener before adding a new
     * one.
     */
    private RecyclerView.OnScrollListener scrollListener;


    /**
     * The view must already return its activity and launch intent here; the "intentTag" extra is
     * read once, at construction.
     */
    public BrowsePresenter(ListActivityView view) {
        this.view = view;
        activity = view.getActivity();
        context = activity.getApplicationContext();
        intentTag = view.getLaunchIntent().getStringExtra("intentTag");
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        view.getLoadingText().setText("正在加载...");
        view.getLoadingLayout().setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
    }


    /**
     * 显示错误重试按钮
     */
    public void showRetryButton() {
        // Shown where a request failed and there is nothing to display; the button retries with
        // type 70002, which is not 70001, so reload shows the loading text again.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载数据
                reload(70002);
            }
        });
    }


    /**
     * Restarts history from the first page. It queries local rows, then either posts their ids to
     * list/browsing or falls back to recommendations when there are none; type 70001 hides the
     * loading layout and any other value shows it.
     */
    @Override
    public void reload(int loadType) {
        //70001时不显示loading
        if (loadType != 70001) {
            showLoading();
        } else {
            hideLoading();
        }

        // The query below reads rows 0 to 19, the newest 20 by browsing time.
        localFootGoods = new ArrayList<>();
        localFootGoods = footGoodsStore.query("id = id", "browsing_time DESC", 20, 0);
        goodsIds = new ArrayList<>();
        for (Foot_Goods_Local item : localFootGoods) {
            goodsIds.add(item.getDetail_id());
        }
        LogUtil.log("goods_id-->" + goodsIds.toString());
        // Only a non-empty local batch triggers the request; the else branch below handles an
        // empty history and clears any shown list.
        if (goodsIds.size() > 0) {
            //说明有数据
            view.getRecommendLayout().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshEnabled(true);
            Map<String, Object> param = new HashMap<>();
            param.put("r", RequestHelper.urlEncode("list/browsing"));
            param.put("idStr", RequestHelper.urlEncode("" + new Gson().toJson(goodsIds)));
            ApiClient.create("http://api.shopguide.example/")
                    .getFootGoods(RequestHelper.buildRequestBody(param,
                            activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        // Typed handler: the raw Action1 below receives an Object, casts it and
                        // forwards it here, on the main thread because of observeOn.
                        public void onResponse(ResponseFootGoods responseFootGoods) {
                            if (responseFootGoods != null) {
                                hideLoading();
                                serverFootGoods = new ArrayList<>();
                                // Only status 0 fills the list; any other status, like a null
                                // response, shows the empty-history text instead.
                                if (responseFootGoods.getStatus() == 0) {
                                    //说明请求ok
                                    view.getErrorReloadLayout().setVisibility(View.GONE);
                                    serverFootGoods = responseFootGoods.getData();//赋值
                                    mergedFootGoods = new ArrayList<>();//先创建一个空的集合
                                    // Pairing is by position. The server list has to follow the
                                    // order of the idStr ids and hold no more entries than
                                    // localFootGoods, since local row i supplies time, title and
                                    // picture.
                                    for (int i = 0; i < serverFootGoods.size(); i++) {
                                        Foot_Goods_Local item = new Foot_Goods_Local();
                                        item.setBrowsing_time(localFootGoods.get(i).getBrowsing_time());
                                        item.setCoupon_value(serverFootGoods.get(i).getCoupon_value());
                                        item.setPrice(serverFootGoods.get(i).getPrice());
                                        item.setTitle(localFootGoods.get(i).getTitle());
                                        item.setSell_num(serverFootGoods.get(i).getSell_num());
                                        item.setGoods_id(serverFootGoods.get(i).getGoods_id());
                                        item.setDetail_id(serverFootGoods.get(i).getId());
                                        item.setPic(localFootGoods.get(i).getPic());
                                        item.setOverdue(serverFootGoods.get(i).getOverdue());
                                        mergedFootGoods.add(item);
                                    }

                                    view.getHistoryListLayout().setVisibility(View.VISIBLE);
                                    view.getNoHistoryText().setVisibility(View.GONE);
                                    // On a repeat reload the existing adapter receives the new
                                    // list and the listener is reattached. Both branches set page
                                    // to 1, so the next load-more reads from offset 20.
                                    if (browseAdapter != null) {
                                        browseAdapter.setFooterCount(3);
                                        view.getSwipeToLoadLayout().setRefreshing(false);
                                        browseAdapter.setGoods(mergedFootGoods);
                                        setupScrollListener();
                                        page = 1;
                                    } else {
                                        browseAdapter = new BrowseGoodsListAdapter(activity, mergedFootGoods);
                                        browseAdapter.setOnItemClickListener(new BrowseGoodsListAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // Entries whose detail id is "0" do nothing on
                                                // click.
                                                if (!browseAdapter.getItem(position).getDetail_id().equals("0")) {
                                                    GoodsDetailUtils.openGoodsDetail(activity,
                                                            browseAdapter.getItem(position).getDetail_id(),
                                                            browseAdapter.getItem(position).getPic(),
                                                            20010);
                                                }

                                            }
                                        });
                                        view.getRecyclerView().setAdapter(browseAdapter);
                                        view.getSwipeToLoadLayout().setRefreshing(false);
                                        setupScrollListener();
                                        page = 1;
                                    }

                                } else {
                                    view.getSwipeToLoadLayout().setRefreshing(false);
                                    view.getHistoryListLayout().setVisibility(View.GONE);
                                    view.getNoHistoryText().setVisibility(View.VISIBLE);
                                }

                            } else {
                                hideLoading();
                                view.getSwipeToLoadLayout().setRefreshing(false);
                                view.getHistoryListLayout().setVisibility(View.GONE);
                                view.getNoHistoryText().setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            onResponse((ResponseFootGoods) o);
                        }
                    }, new Action1() {
                        // With an adapter already in place the current rows stay and only the
                        // footer is reset to 3; without one, the empty text and the retry button
                        // are shown.
                        public void onError(Throwable throwable) {
                            LogUtil.error("HTTP_ERROR", "异常");
                            throwable.printStackTrace();
                            // The UI is updated only while the view still returns its
                            // empty-history text view.
                            if (view.getNoHistoryText() != null) {
                                hideLoading();
                                view.getSwipeToLoadLayout().setRefreshing(false);
                                if (browseAdapter != null) {
                                    browseAdapter.setFooterCount(3);
                                } else {
                                    view.getNoHistoryText().setVisibility(View.VISIBLE);
                                    view.getHistoryListLayout().setVisibility(View.GONE);
                                    showRetryButton();
                                }
                            }


                        }

                        @Override
                        public void call(Object o) {
                            onError((Throwable) o);
                        }
                    });
        } else {
            //说明没有数据
            loadRecommendGoods();//加载推荐商品
            hideLoading();
            view.getSwipeToLoadLayout().setRefreshEnabled(false);
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getHistoryListLayout().setVisibility(View.GONE);
            view.getNoHistoryText().setVisibility(View.VISIBLE);
            //清空已有列表
            if (browseAdapter != null) {
                browseAdapter.setFooterCount(3);
                mergedFootGoods = new ArrayList<>();
                browseAdapter.setGoods(mergedFootGoods);
            }
        }
    }

    /**
     * 加载推荐商品
     */
    public void loadRecommendGoods() {
        // Fetches the first page of six recommended goods into the recommend list and wires the
        // go-home button.
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getRecommendLayout().setVisibility(View.VISIBLE);
        //跳转首页按钮监听
        view.getGoHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go-home finishes the other activities through ActivityStack, then starts
                // IndexActivity with FLAG_ACTIVITY_CLEAR_TOP and from_type 3.
                ActivityStack.finishAllExceptIndex();
                Intent intent = new Intent(activity, IndexActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_type", 3);
                IndexActivity.click1(null);
                activity.startActivity(intent);
            }
        });
        // page is also the history paging counter; a successful reload sets it to 1
        // again.
        page = 1;
        Map<String, Object> param = new HashMap<>();
        param.put("r", RequestHelper.urlEncode("home/recommend"));
        param.put("page", RequestHelper.urlEncode("" + page));
        param.put("size", RequestHelper.urlEncode("6"));
        ApiClient.create("http://api.shopguide.example/")
                .getGoodsRecommend(RequestHelper.buildRequestBody(param,
                        activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onResponse(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            view.getErrorReloadLayout().setVisibility(View.GONE);
                            // A new adapter is built on each response; an empty data list leaves
                            // whatever the recommend list already shows.
                            if (responseGoods.getData().size() > 0) {
                                recommendGoods = responseGoods.getData();
                                recommendAdapter = new NormalGoodsListAdapter(activity, recommendGoods);
                                recommendAdapter.setOnItemClickListener(new NormalGoodsListAdapter.NormalItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        GoodsDetailUtils.openGoodsDetail(activity,
                                                recommendAdapter.getItem(position).getId(),
                                                recommendAdapter.getItem(position).getImage(),
                                                20008);
                                    }
                                });
                                view.getRecommendRecyclerView().setAdapter(recommendAdapter);
                            }

                        }

                    }

                    @Override
                    public void call(Object o) {
                        onResponse((ResponseGoods) o);
                    }
                }, new Action1() {
                    public void onError(Throwable throwable) {
                        // A failure shows the retry button, whose reload call runs the whole
                        // history check again, not just this request.
                        showRetryButton();
                        LogUtil.error("HTTP_ERROR", "异常");
                        throwable.printStackTrace();
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });
    }


    /**
     * 加载更多商品（浏览记录）
     */
    public void loadMoreFootGoods() {
        // Reads the next 20 local rows at offset page * 20, so page 2 reads rows 40 to 59. It then
        // repeats reload's request and merge, but appends to the adapter instead of replacing its
        // list.
        localFootGoods = new ArrayList<>();
        localFootGoods = footGoodsStore.query("id = id", "browsing_time DESC", 20, (page * 20));
        goodsIds = new ArrayList<>();
        for (Foot_Goods_Local item : localFootGoods) {
            goodsIds.add(item.getDetail_id());
        }

        // An empty batch means there is no older history: footer 2 stops the scroll listener from
        // requesting again.
        if (goodsIds.size() > 0) {
            Map<String, Object> param = new HashMap<>();
            param.put("r", RequestHelper.urlEncode("list/browsing"));
            param.put("idStr", RequestHelper.urlEncode("" + new Gson().toJson(goodsIds)));
            ApiClient.create("http://api.shopguide.example/")
                    .getFootGoods(RequestHelper.buildRequestBody(param,
                            activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public void onResponse(ResponseFootGoods responseFootGoods) {
                            if (responseFootGoods != null) {
                                serverFootGoods = new ArrayList<>();
                                // The adapter is used without a null check; it exists when this
                                // runs from the scroll listener, which is only installed after the
                                // adapter is created.
                                if (responseFootGoods.getData().size() > 0) {
                                    serverFootGoods = responseFootGoods.getData();//赋值
                                    mergedFootGoods = new ArrayList<>();//先创建一个空的集合
                                    // Like the first load, this loop runs over the server count.
                                    for (int i = 0; i < serverFootGoods.size(); i++) {
                                        Foot_Goods_Local item = new Foot_Goods_Local();
                                        item.setBrowsing_time(localFootGoods.get(i).getBrowsing_time());
                                        item.setCoupon_value(serverFootGoods.get(i).getCoupon_value());
                                        item.setPrice(serverFootGoods.get(i).getPrice());
                                        item.setTitle(localFootGoods.get(i).getTitle());
                                        item.setSell_num(serverFootGoods.get(i).getSell_num());
                                        item.setGoods_id(serverFootGoods.get(i).getGoods_id());
                                        item.setDetail_id(serverFootGoods.get(i).getId());
                                        item.setPic(localFootGoods.get(i).getPic());
                                        item.setOverdue(serverFootGoods.get(i).getOverdue());
                                        mergedFootGoods.add(item);
                                    }
                                    LogUtil.log("goodsList-->" + mergedFootGoods.size());
                                    // page advances only when rows are appended, so an empty or
                                    // failed response lets the next scroll try the same offset
                                    // again.
                                    if (mergedFootGoods.size() > 0) {
                                        browseAdapter.setFooterCount(3);
                                        browseAdapter.addGoods(mergedFootGoods);
                                        page++;
                                    }

                                } else {
                                    // Every finished request, success, empty, null or error, ends
                                    // with footer 3, which lets the scroll listener start the next
                                    // page.
                                    browseAdapter.setFooterCount(3);
                                }
                            } else {
                                browseAdapter.setFooterCount(3);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            onResponse((ResponseFootGoods) o);
                        }
                    }, new Action1() {
                        public void onError(Throwable throwable) {
                            LogUtil.error("HTTP_ERROR", "异常");
                            throwable.printStackTrace();
                            browseAdapter.setFooterCount(3);
                        }

                        @Override
                        public void call(Object o) {
                            onError((Throwable) o);
                        }
                    });
        } else {
            browseAdapter.setFooterCount(2);
        }

    }


    /**
     * 设置滚动监听
     */
    public void setupScrollListener() {
        // Removing before adding keeps a single listener on the list however many times reload
        // succeeds.
        view.getRecyclerView().removeOnScrollListener(scrollListener);
        view.getRecyclerView().addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end-of-list check runs only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePos = view.getLayoutManager().findLastVisibleItemPosition();
                    if (view.getLayoutManager().getItemCount() == 1) {
                        browseAdapter.setFooterCount(2);
                    } else if (lastVisiblePos + 1 == view.getLayoutManager().getItemCount()) {
                        LogUtil.debug("getLoadStatus()----->", "" + browseAdapter.getFooterCount());
                        // A footer of 0 means a request is running and 2 means there are no more
                        // rows, so both block a new request. The count stays 0 until a callback
                        // sets it to 3 or 2, so repeated idle events at the bottom start only one
                        // load.
                        if (browseAdapter.getFooterCount() != 0 && browseAdapter.getFooterCount() != 2) {
                            //滑到底部时加载下一页
                            browseAdapter.setFooterCount(1);
                            browseAdapter.setFooterCount(0);
                            loadMoreFootGoods();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current while scrolling; the idle branch reads it again before using it.
                lastVisiblePos = view.getLayoutManager().findLastVisibleItemPosition();
            }
        });

    }


    /**
     * 清空浏览记录
     */
    @Override
    public void confirmClearHistory() {
        // Shows a confirmation dialog; only the positive button deletes anything.
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
        builder.setMessage("确定清除浏览记录？");
        builder.setPositiveButton("清除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int deleteResult = footGoodsStore.deleteAll();
                //返回-1表示删除失败
                if (deleteResult != -1) {
                    ToastUtils.showToast("删除成功");
                    //重新加载数据
                    reload(70002);
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
