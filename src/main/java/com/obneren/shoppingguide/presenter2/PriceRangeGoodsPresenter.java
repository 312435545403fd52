/*
 * Shows goods for one price band in a list that reloads when the sort changes and pages in more
 * items as the user scrolls. The constructor maps the page's category title to a range string.
 * loadGoods fetches the first page of "home/price-range" and either creates the adapter or
 * replaces its contents. bindScrollListener, attached when the adapter is first created, calls
 * loadMoreGoods at the end of the list and updates the floating count badge. page holds the next
 * page to request, sortOrder and priceRange go into every request, and the adapter's footer state
 * decides whether a load-more call may start.
 */
package com.obneren.shoppingguide.presenter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.NormalGoodsListAdapter;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.fragment.contract.GoodsListContract;
import com.obneren.shoppingguide.ui.fragment.view.RadioPageView;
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

public class PriceRangeGoodsPresenter implements GoodsListContract {
    private RadioPageView view;
    /**
     * Next page number that loadMoreGoods asks for; loadGoods fetches page 1 itself and then sets
     * this to 2.
     */
    private int page = 1;
    private Activity activity;
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    private NormalGoodsListAdapter goodsAdapter;
    private int lastPosition;
    /**
     * Total from the last response, kept as a string and passed to the badge in updateBadge.
     */
    private String totalCount;
    /**
     * Starts as "average", matching the average radio button, and is sent as the sort parameter in
     * both requests.
     */
    private String sortOrder = "average";
    /**
     * Set only for the two titles matched in the constructor; any other title leaves it null.
     */
    private String priceRange;
    private String priceTitle;
    /**
     * Kept so that a fresh loadGoods can cancel a page request that was started for the previous
     * list.
     */
    private Subscription loadMoreSubscription;

    public PriceRangeGoodsPresenter(RadioPageView view) {
        this.view = view;
        this.activity = view.getHostActivity();
        this.priceTitle = view.getCategory();
        // Example: the title "19.9包邮" misses the first test, matches the second and gives the
        // range "10-20".
        if (priceTitle.equals("9.9包邮")) {
            priceRange = "0-10";
        } else if (priceTitle.equals("19.9包邮")) {
            priceRange = "10-20";
        }
    }

    /*
     * 排序
     */
    private void sortBy(String orderColumn) {
        // Example: checking the price button stores "price", jumps to the top and reloads with the
        // loading layout shown, since 70002 is not 70001; the new first page then replaces the
        // list.
        this.sortOrder = orderColumn;
        view.getRecyclerView().scrollToPosition(0);
        loadGoods(70002);
    }

    private void showLoading() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
    }

    @Override
    public void bindSortListener() {
        // Each radio id maps to one sort string; an id outside the four cases does nothing.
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

    @Override
    public void loadGoods(final int loadType) {
        if (view.getErrorReloadLayout() != null) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
        }

        // 70001 表示不显示加载布局
        if (loadType != 70001) {
            showLoading();
        } else {
            hideLoading();
        }

        Map<String, Object> params = new HashMap<>();
        // Always page "1" with size 20, so this call restarts the list from the top for the
        // current range and sort.
        params.put("r", RequestHelper.urlEncode("home/price-range"));
        params.put("page", RequestHelper.urlEncode("1"));
        params.put("size", RequestHelper.urlEncode("20"));
        params.put("range", RequestHelper.urlEncode(String.valueOf(priceRange)));
        params.put("sort", RequestHelper.urlEncode(sortOrder));
        ApiClient.create("http://mapi.shopguide.example/")
                .getGoodsSpecial(RequestHelper.buildRequestBody(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            hideLoading();
                            if (responseGoods.getStatus() == 0) {
                                // Only status 0 replaces the list; any other status stops the
                                // refresh spinner and shows retry. A null response skips both
                                // branches, so the loading layout is not hidden.
                                goodsList = responseGoods.getData();
                                totalCount = responseGoods.getTotal() + "";
                                // With an adapter already in place its contents are swapped, so
                                // bindScrollListener is not called again and no second scroll
                                // listener is added.
                                if (goodsAdapter != null) {
                                    page = 2;
                                    // A page still loading belongs to the replaced list.
                                    if (loadMoreSubscription != null) {
                                        loadMoreSubscription.unsubscribe();
                                    }
                                    goodsAdapter.setGoods(goodsList);
                                    view.getSwipeLayout().setRefreshing(false);
                                    goodsAdapter.setFooterState(3);
                                } else if (view.getSwipeLayout() != null) {
                                    page = 2;
                                    goodsAdapter = new NormalGoodsListAdapter(activity, goodsList);
                                    goodsAdapter.setOnItemClickListener(new NormalGoodsListAdapter.NormalItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Id and image are looked up from the adapter by
                                            // position at the moment of the click.
                                            GoodsDetailUtils.openGoodsDetail(PriceRangeGoodsPresenter.this.view.getHostActivity()
                                                    , goodsAdapter.getItem(position).getId()
                                                    , goodsAdapter.getItem(position).getImage()
                                                    , 20008);
                                        }
                                    });
                                    view.getRecyclerView().setAdapter(goodsAdapter);
                                    view.getSwipeLayout().setRefreshing(false);
                                    goodsAdapter.setFooterState(3);
                                    bindScrollListener();
                                }

                            } else {
                                if (view.getSwipeLayout() != null) {
                                    view.getSwipeLayout().setRefreshing(false);
                                    showRetry();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure an existing list stays visible with its footer reset; the
                        // retry layout appears only when no adapter has been created yet.
                        hideLoading();
                        throwable.printStackTrace();
                        if (view.getSwipeLayout() != null) {
                            if (goodsAdapter != null) {
                                view.getSwipeLayout().setRefreshing(false);
                                goodsAdapter.setFooterState(3);
                            } else {
                                showRetry();
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }
                });
    }

    /*
    加载失败，显示重试
     */
    public void showRetry() {
        // A new click listener is set each time, replacing the previous one, and it reloads with
        // the loading layout shown.
        if (view.getErrorReloadLayout() != null) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadGoods(70002);
                }
            });
        }

    }

    public void toggleLayouts(int newState) {
        LayoutUtils.toggleLayouts(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }

    /*
    滑动加载更多商品
     */
    public void loadMoreGoods() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestHelper.urlEncode("home/price-range"));
        // Uses the current page, so after the first load this asks for page 2, then 3, and so on.
        params.put("page", RequestHelper.urlEncode(String.valueOf(page)));
        params.put("size", RequestHelper.urlEncode("20"));
        params.put("range", RequestHelper.urlEncode(String.valueOf(priceRange)));
        params.put("sort", RequestHelper.urlEncode(sortOrder));
        loadMoreSubscription = ApiClient.create("http://mapi.shopguide.example/")
                .getGoodsSpecial(RequestHelper.buildRequestBody(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            // A non-empty page is appended and page advances; example: page 2
                            // returns 20 items, they are added and page becomes 3. An empty page
                            // sets footer state 2, which the scroll listener treats as a stop, and
                            // page stays unchanged until loadGoods resets it.
                            if (responseGoods.getData().size() > 0) {
                                totalCount = responseGoods.getTotal() + "";
                                goodsAdapter.setFooterState(3);
                                goodsList = responseGoods.getData();
                                goodsAdapter.addGoods(goodsList);
                                page++;
                            } else {
                                goodsAdapter.setFooterState(2);

                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logWithTag("HTTP_ERROR", "异常");
                        throwable.printStackTrace();
                        // On error the footer returns to 3 and page is not advanced, so the next
                        // scroll to the end asks for the same page again.
                        goodsAdapter.setFooterState(3);
                    }
                });
    }

    @Override
    public void updateBadge(int lastVisiblePosition) {
        LayoutUtils.updateBadge(lastVisiblePosition, totalCount, view.getFloatBtnLayout(), view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(),
                view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    public void bindScrollListener() {
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                toggleLayouts(newState);
                // Load-more is checked only when scrolling comes to rest, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastPosition = view.getLayoutManager().findLastVisibleItemPosition();
                    // When the layout manager reports a single item the footer is set to 2, which
                    // blocks load-more.
                    if (view.getLayoutManager().getItemCount() == 1) {
                        goodsAdapter.setFooterState(2);
                    } else if (lastPosition + 1 == view.getLayoutManager().getItemCount()) {
                        // States 0 and 2 block a new request; setting 0 before loadMoreGoods stops
                        // repeated idle events from starting a second request until the response
                        // sets 3 or 2.
                        if (goodsAdapter.getFooterState() != 0
                                && goodsAdapter.getFooterState() != 2) {
                            goodsAdapter.setFooterState(1);
                            goodsAdapter.setFooterState(0);
                            loadMoreGoods();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step so the badge follows the last visible position.
                lastPosition = view.getLayoutManager().findLastVisibleItemPosition();
                updateBadge(lastPosition);
            }
        });
    }
}
