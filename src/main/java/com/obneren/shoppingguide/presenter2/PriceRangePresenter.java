/*
 * Loads goods for one price range page by page and shows them in the view's RecyclerView. The
 * constructor turns the view's title into a range string that every request sends. loadData asks
 * for the first page: on its first success it builds the adapter and attaches the scroll listener,
 * and on later successes it swaps the adapter's list and cancels any pending page. The scroll
 * listener calls loadMore when the last item comes into view, and loadMore appends the next page.
 * The adapter's footer state decides whether another loadMore may start.
 */
package com.obneren.shoppingguide.presenter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obneren.shoppingguide.adapter.NormalGoodsListAdapter;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.fragment.contract.PriceRangeContract;
import com.obneren.shoppingguide.ui.fragment.view.RecyclerPageView;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.obneren.shoppingguide.util.LayoutUtils;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description Mvp-P 价格分类 --> 9.9包邮 ，19.9 包邮
 */
public class PriceRangePresenter implements PriceRangeContract {

    /**
     * The next page number to request. loadData asks for page 1, and a successful first load sets
     * it to 2. loadMore increments it only when a page returns items, so a failed or empty page is
     * asked for again.
     */
    private int page = 1;
    private List<GoodsNormalBean> goods = new ArrayList<>();
    private NormalGoodsListAdapter adapter;
    private int lastVisiblePosition;
    private String priceRange;
    private String priceLabel;
    private RecyclerPageView view;
    private Activity activity;
    private String total;
    private Subscription loadMoreSubscription;

    public PriceRangePresenter(RecyclerPageView view) {
        this.view = view;
        this.activity = view.getHostActivity();
        this.priceLabel = view.getTitle();
        // Only these two titles set a range; for any other title priceRange stays null.
        if (priceLabel.equals("9.9包邮")) {
            priceRange = "0-10";
        } else if (priceLabel.equals("19.9包邮")) {
            priceRange = "10-20";
        }
    }

    @Override
    public void loadData() {
        // Hides a previous error screen so that a retry from the reload button starts with it
        // hidden.
        if (view.getErrorReloadLayout() != null) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
        }
        Map<String,String> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode("home/price-range"));
        // The page is always "1" here, whatever the page field holds; the size of 20 matches
        // loadMore.
        params.put("page", RequestHelper.urlEncode("1"));
        params.put("size", RequestHelper.urlEncode("20"));
        params.put("range", RequestHelper.urlEncode(priceRange + ""));

        // The request runs on the IO scheduler and its results arrive on the main thread, which
        // both callbacks need because they change views.
        ApiClient.create("http://api.example/").getGoodsSpecial(RequestHelper.buildRequestBody(params,activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    public void onResult(ResponseGoods baseBean) {
                        if (baseBean != null) {
                            // A status of 0 is the only success; any other status shows the error
                            // screen, but only while the swipe layout exists.
                            if (baseBean.getStatus() == 0) {
                                goods = baseBean.getData();
                                // The total is kept as text for updateBadge.
                                total = baseBean.getTotal() + "";
                                // An existing adapter means this is a refresh, so the list is
                                // replaced in place instead of a new adapter being built.
                                if (adapter != null) {
                                    page = 2;
                                    // A page still loading belongs to the replaced list.
                                    if (loadMoreSubscription != null) {
                                        loadMoreSubscription.unsubscribe();
                                    }
                                    adapter.setGoods(goods);
                                    view.getSwipeToLoadLayout().setRefreshing(false);
                                    adapter.setFooterState(3);
                                } else {
                                    // Without a swipe layout nothing is set up and adapter stays
                                    // null, so the next successful loadData takes this branch
                                    // again.
                                    if (view.getSwipeToLoadLayout() != null) {
                                        page = 2;
                                        adapter = new NormalGoodsListAdapter(activity, goods);
                                        adapter.setOnItemClickListener(new NormalGoodsListAdapter.NormalItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                GoodsDetailUtils.openGoodsDetail(PriceRangePresenter.this.view.getHostActivity(), adapter.getItem(position).getId(), adapter.getItem(position).getImage(), 20008);
                                            }
                                        });
                                        view.getRecyclerView().setAdapter(adapter);
                                        view.getSwipeToLoadLayout().setRefreshing(false);
                                        adapter.setFooterState(3);
                                        // The listener is attached once, after data and the
                                        // adapter exist, because its callbacks call adapter methods.
                                        addScrollListener();
                                    }
                                }
                            } else {
                                if (view.getSwipeToLoadLayout() != null) {
                                    view.getSwipeToLoadLayout().setRefreshing(false);
                                    showErrorLayout();
                                }
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onResult((ResponseGoods) o);
                    }
                }, new Action1() {
                    // Once a list is showing, a failed reload keeps it and only resets the footer;
                    // with no list yet, the error screen is shown.
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view.getSwipeToLoadLayout() != null) {
                            if (adapter != null) {
                                view.getSwipeToLoadLayout().setRefreshing(false);
                                adapter.setFooterState(3);
                            } else {
                                showErrorLayout();
                                view.getSwipeToLoadLayout().setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });
    }

    public void toggleLayouts(int newState) {
        LayoutUtils.toggleLayouts(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }

    /**
     * 加载失败提示，点击重试
     */
    public void showErrorLayout() {
        // Setting the listener replaces any earlier one, so repeated errors do not stack reload
        // calls.
        if (view.getErrorReloadLayout() != null) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    @Override
    public void updateBadge(int lastVisiblePosition) {
        // total is null until a load has succeeded.
        LayoutUtils.updateBadge(lastVisiblePosition, total, view.getFloatBtnLayout(), view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    /**
     * Requests the page held in the page field. The subscription is stored so that a later
     * successful loadData can cancel it.
     */
    public void loadMore() {
        Map<String,String> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode("home/price-range"));
        params.put("page", RequestHelper.urlEncode(page + ""));
        params.put("size", RequestHelper.urlEncode("20"));
        params.put("range", RequestHelper.urlEncode(priceRange + ""));

        loadMoreSubscription = ApiClient.create("http://api.example/")
                .getGoodsSpecial(RequestHelper.buildRequestBody(params,activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onResult(ResponseGoods baseBean) {
                        if (baseBean != null) {
                            // Only a non-empty page moves the counter on. An empty page sets
                            // footer state 2, and the scroll listener then refuses to load more
                            // until a successful loadData sets state 3.
                            if (baseBean.getData().size() > 0) {
                                total = baseBean.getTotal() + "";
                                adapter.setFooterState(3);

                                // goods now holds just the page that was fetched, not the whole
                                // list; addGoods appends it to the adapter.
                                goods = baseBean.getData();
                                adapter.addGoods(goods);
                                page++;
                            } else {
                                adapter.setFooterState(2);
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onResult((ResponseGoods) o);
                    }
                }, new Action1() {
                    public void onError(Throwable throwable) {
                        LogUtil.logWithTag("HTTP_ERROR", "异常");
                        throwable.printStackTrace();

                        // Resets the footer to 3 without moving the page, so the next idle stop at
                        // the bottom asks for the same page again.
                        adapter.setFooterState(3);
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });
    }

    public void addScrollListener() {
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                toggleLayouts(newState);
                // Checks only when scrolling stops, so a fling triggers at most one check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                    // When the layout manager reports a single item, the footer is set to 2, which
                    // stops further loading.
                    if (view.getLayoutManager().getItemCount() == 1) {
                        adapter.setFooterState(2);
                    } else {
                        // The last item is in view when its position plus one equals the count.
                        // For example, with 21 items, position 20 gives 21, so a load may start.
                        if (lastVisiblePosition + 1 == view.getLayoutManager().getItemCount()) {
                            // State 0 is set just below, before loadMore runs, and stays until the
                            // request sets 3 or 2. This blocks a second request for the same page.
                            if (adapter.getFooterState() == 0 || adapter.getFooterState() == 2) {
                                return;
                            }
                            adapter.setFooterState(1);
                            adapter.setFooterState(0);
                            loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The badge is refreshed on every scroll step, not only when scrolling stops.
                lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                updateBadge(lastVisiblePosition);
            }
        });
    }
}
