/*
 * Drives a category product list. It requests pages of 20 products for one category id and sort
 * key, fills a TodayCategoryListAdapter, and loads the next page when the list is scrolled to its
 * end. loadGoods always fetches page 1, replaces the list and sets page to 2, while loadMoreGoods
 * fetches the current page, appends it and advances page. Both share page, totalCount, the adapter
 * and the footer state, and the footer state is what stops the scroll listener from starting a
 * second request while one is open. The sort buttons and the retry button both lead into
 * loadGoods.
 */
package com.obneren.shoppingguide.presenter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.TodayCategoryListAdapter;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.fragment.contract.GoodsListContract;
import com.obneren.shoppingguide.ui.fragment.view.RadioGridPageView;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.obneren.shoppingguide.util.LayoutUtils;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description Mvp-P 今日上新分类：按分类 id 列出商品，每页 20 个，可选排序
 */
public class TodayCategoryPresenter implements GoodsListContract {
    private RadioGridPageView view;
    /**
     * The next page that loadMoreGoods asks for; a successful refresh moves it to 2, and each
     * non-empty extra page raises it by one.
     */
    private int page = 1;
    private Activity activity;
    private TodayCategoryListAdapter goodsAdapter;
    /**
     * Stays null until the first reply whose status is 0.
     */
    private String totalCount;
    private String sortOrder = "average";
    private String cid;
    /**
     * Kept so that a refresh can cancel an extra page that is still in flight.
     */
    private Subscription loadMoreSubscription;

    public TodayCategoryPresenter(RadioGridPageView view) {
        this.view = view;
        this.activity = view.getHostActivity();
        this.cid = view.getCategory();
    }

    /*
     * 排序：新的排序从第 1 页重新加载，列表回到顶部
     */
    private void sortBy(String orderColumn) {
        // Set before loading, because requestPage reads this field when it builds the body, so the
        // first page already uses the new order.
        this.sortOrder = orderColumn;
        view.getRecyclerView().scrollToPosition(0);
        loadGoods(70002);
    }

    @Override
    public void bindSortListener() {
        // RadioGroup calls this only when the checked button changes, so tapping the sort that is
        // already checked does not reload; any id outside the four cases is ignored.
        view.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_order_by_average:
                        sortBy("average");
                        break;

                    case R.id.rbt_order_by_latest:
                        sortBy("latest");
                        break;

                    case R.id.rbt_order_by_sell:
                        sortBy("sell");
                        break;

                    case R.id.rbt_order_by_price:
                        sortBy("price");
                        break;
                }
            }
        });
    }

    /**
     * Builds a fresh request on each call: nothing is sent until subscribe, the network work runs
     * on the io scheduler, and the callbacks run on the main thread so they can touch views.
     */
    private Observable<ResponseGoods> requestPage(int page) {
        Map<String, Object> params = new HashMap<>();
        // Each value is URL-encoded on its own before RequestHelper turns the map into the body;
        // the page argument, not the field, decides which page is asked for.
        params.put("r", RequestHelper.urlEncode("list/category"));
        params.put("cid", RequestHelper.urlEncode(cid));
        params.put("sort", RequestHelper.urlEncode(sortOrder));
        params.put("page", RequestHelper.urlEncode(String.valueOf(page)));
        params.put("size", RequestHelper.urlEncode("20"));
        return ApiClient.create("http://mapi.shopguide.example/")
                .getGoodsByCategory(RequestHelper.buildRequestBody(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void loadGoods(final int loadType) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // 70001 表示不显示加载布局（下拉刷新）
        view.getLoadingLayout().setVisibility(loadType != 70001 ? View.VISIBLE : View.GONE);

        // 刷新请求第一页；失败时 page 保持原值，继续加载不会重复已显示的商品
        requestPage(1).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods responseGoods) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                // A non-zero status shows the retry layout even when an older list is already on
                // screen, unlike the network error path below.
                if (responseGoods.getStatus() != 0) {
                    showRetry();
                    return;
                }
                // Page becomes 2 because page 1 is what this reply has just delivered.
                totalCount = responseGoods.getTotal() + "";
                page = 2;
                if (goodsAdapter != null) {
                    // A page still loading belongs to the replaced list.
                    if (loadMoreSubscription != null) {
                        loadMoreSubscription.unsubscribe();
                    }
                    // Without the cancel above, a late page of the old order would be appended
                    // here and move page from 2 to 3, so page 2 of the new order would never load.
                    goodsAdapter.setGoods(responseGoods.getData());
                } else {
                    // 第一次加载成功时创建适配器，头部是页面的排序栏
                    goodsAdapter = new TodayCategoryListAdapter(activity, responseGoods.getData(), view.getSortHeaderLayout());
                    // The click and scroll listeners are attached only here, when the adapter is
                    // first created, so repeated refreshes do not stack listeners.
                    goodsAdapter.setOnItemClickListener(new TodayCategoryListAdapter.NormalItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The parameter named view shadows the field, hence
                            // TodayCategoryPresenter.this.view; the product is looked up by its
                            // position at click time.
                            GoodsDetailUtils.openGoodsDetail(TodayCategoryPresenter.this.view.getHostActivity()
                                    , goodsAdapter.getItem(position).getId()
                                    , goodsAdapter.getItem(position).getImage()
                                    , 20008);
                        }
                    });
                    view.getRecyclerView().setAdapter(goodsAdapter);
                    bindScrollListener();
                }
                // Footer state 3 allows more pages again; it also clears a 0 left by a cancelled
                // extra page or a 2 from the earlier list, so the new list can page.
                goodsAdapter.setFooterState(3);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                // 已有商品时保留列表，只有什么都没加载过时才显示重试
                if (goodsAdapter != null) {
                    goodsAdapter.setFooterState(3);
                } else {
                    showRetry();
                }
            }
        });
    }

    /*
    加载失败，显示重试
     */
    private void showRetry() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Each call replaces the earlier click listener, so repeated failures leave a single
        // handler, and the retry shows the loading layout because it passes 70002.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods(70002);
            }
        });
    }

    /*
    滑动加载更多商品（同一排序）
     */
    private void loadMoreGoods() {
        loadMoreSubscription = requestPage(page).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods responseGoods) {
                // 空页表示没有更多，底部状态 2 停止继续加载
                if (responseGoods.getData().size() > 0) {
                    totalCount = responseGoods.getTotal() + "";
                    goodsAdapter.setFooterState(3);
                    goodsAdapter.addGoods(responseGoods.getData());
                    // Page advances only after the items are added, so a failed request asks for
                    // the same page again.
                    page++;
                } else {
                    goodsAdapter.setFooterState(2);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.logWithTag("HTTP_ERROR", "异常");
                throwable.printStackTrace();
                // Footer 3 rather than 2 keeps paging open, so the next scroll to the end retries.
                goodsAdapter.setFooterState(3);
            }
        });
    }

    @Override
    public void updateBadge(int lastVisiblePosition) {
        LayoutUtils.updateBadge(lastVisiblePosition, totalCount, view.getFloatBtnLayout(), view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(),
                view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    private void bindScrollListener() {
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LayoutUtils.toggleLayouts(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
                // 最后一个条目（底部）出现时加载下一页；0 正在加载、2 已无更多时不再请求
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && view.getLayoutManager().findLastVisibleItemPosition() + 1 == view.getLayoutManager().getItemCount()
                        && goodsAdapter.getFooterState() != 0
                        && goodsAdapter.getFooterState() != 2) {
                    // With 22 items, a last visible position of 21 gives 21 + 1 == 22 and triggers
                    // a load; setting state 0 first makes later idle events at the bottom fail the
                    // check, so only one page request is open at a time.
                    goodsAdapter.setFooterState(0);
                    loadMoreGoods();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateBadge(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
    }
}
