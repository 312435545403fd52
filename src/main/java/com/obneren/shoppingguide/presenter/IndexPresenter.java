/*
 * Drives a goods-list screen. loadGoods fetches the first page of the "home/advance-list" goods,
 * then creates or refills the forecast adapter and attaches a scroll listener; that listener calls
 * loadMore when the last item comes into view. loadMore pages on from there, using the shared page
 * counter and the adapter's footer count as its state. When the first page comes back empty,
 * loadRecommend shows an empty layout and fills a second list with recommended goods. When the
 * forecast list has no adapter yet and a load fails, a retry layout appears whose button calls
 * loadGoods again.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obneren.shoppingguide.adapter.ForecastGoodsListAdapter;
import com.obneren.shoppingguide.adapter.NormalGoodsListAdapter;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.presenter.contract.ProgressView;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.activity.base.ActivityStack;
import com.obneren.shoppingguide.ui.activity.view.GridExtendedActivityView;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.obneren.shoppingguide.util.LayoutUtils;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Every network result is observed on the Android main thread, and the click and scroll listeners
 * also run there. The paging fields and adapters are therefore changed from that one thread.
 */
public class IndexPresenter implements ProgressView {
    private GridExtendedActivityView view;
    private Activity activity;
    private Context appContext;
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * Next page number for loadMore. It becomes 2 after the first page loads, rises by one after
     * each non-empty extra page, and loadRecommend resets it to 1.
     */
    private int page = 1;
    /**
     * Stays null until the first non-empty loadGoods response. Later refreshes reuse it rather
     * than creating a new adapter.
     */
    private ForecastGoodsListAdapter forecastAdapter;
    private NormalGoodsListAdapter normalAdapter;
    private int lastVisiblePosition;
    private List<GoodsNormalBean> normalGoods;
    /**
     * Total reported by the latest non-empty forecast response. updateBadge shows it as the badge
     * total.
     */
    private int totalCount;
    /**
     * Kept so bindScrollListener can detach the listener from an earlier call before attaching a
     * new one. Without this, each refresh would add another listener and fire loadMore more than
     * once per scroll.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public IndexPresenter(GridExtendedActivityView view) {
        this.view = view;
        this.activity = view.getActivity();
        appContext = activity.getApplicationContext();
    }

    private void showLoading() {
        view.getFooterText().setText("正在加载...");
        view.getFooterLayout2().setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        view.getFooterLayout2().setVisibility(View.GONE);
    }

    /**
     * The retry button passes 70002. Because that is not 70001, loadGoods shows the loading footer
     * on retry.
     */
    public void showNetworkError() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods(70002);
            }
        });
    }

    @Override
    public void loadGoods(int loadType) {
        // Type 70001 reloads without showing the loading footer
        if (loadType != 70001) {
            showLoading();
        } else {
            hideLoading();
        }
        // Clears any error or empty state left by an earlier attempt before the new request
        // starts.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getForecastEmptyLayout().setVisibility(View.GONE);
        Map<String, String> requestContent = new HashMap<String, String>();
        requestContent.put("r", RequestHelper.urlEncode("home/advance-list"));
        // Only the first page is requested here; later pages come from loadMore using the page
        // field.
        requestContent.put("page", RequestHelper.urlEncode("1"));
        requestContent.put("size", RequestHelper.urlEncode("20"));
        // The request is issued on the io scheduler and delivered on the main thread, so both
        // callbacks can touch views directly.
        ApiClient.create("http://api.shop.example/").getGoodsTopic(RequestHelper.buildRequestBody(requestContent, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods msg) {
                if (msg != null) {
                    hideLoading();
                    goodsList = msg.getData();
                    if (goodsList.size() > 0) {
                        totalCount = msg.getTotal() ;
                        // An existing adapter gets its data swapped in place, so the RecyclerView
                        // keeps the same adapter instance.
                        if (forecastAdapter != null) {
                            forecastAdapter.setGoods(goodsList);
                            // Setting the footer back to the idle state (3) lets loadMore run
                            // again after a refresh, even if paging had reached the no-more state
                            // (2).
                            forecastAdapter.setFooterCount(3);
                            view.getSwipeToLoadLayout().setRefreshing(false);
                            bindScrollListener();
                            // Page 1 has just been shown, so the next loadMore asks for page 2.
                            page = 2;
                        } else {
                            forecastAdapter = new ForecastGoodsListAdapter(activity, goodsList);
                            forecastAdapter.setOnItemClickListener(new ForecastGoodsListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The item is read from the adapter at click time, so the
                                    // click uses the current data after setGoods or addGoods.
                                    GoodsDetailUtils.openGoodsDetail(activity, forecastAdapter.getItem(position).getId(), forecastAdapter.getItem(position).getImage(), 20009);
                                }
                            });
                            view.getRecyclerView().setAdapter(forecastAdapter);
                            forecastAdapter.setFooterCount(3);
                            view.getSwipeToLoadLayout().setRefreshing(false);
                            bindScrollListener();
                            page = 2;
                        }
                    }else {
                        // An empty first page switches the screen to the recommendation fallback.
                        loadRecommend();
                        LogUtil.log("GOODS_ERROR", "商品列表为空");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("HTTP_ERROR", "异常");
                throwable.printStackTrace();
                if (view.getSwipeToLoadLayout() != null) {
                    hideLoading();
                    // If a list is already shown, a failure keeps it and only resets the footer.
                    // The retry layout appears only when no forecast adapter has ever been
                    // created.
                    if (forecastAdapter != null) {
                        forecastAdapter.setFooterCount(3);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                    } else {
                        showNetworkError();
                        view.getSwipeToLoadLayout().setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Shows the empty layout with a button that returns to IndexActivity, then loads a page of
     * recommended goods into the second RecyclerView.
     */
    public void loadRecommend() {
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getForecastEmptyLayout().setVisibility(View.VISIBLE);
        view.getForecastEmptyText().setText("什么也没有找到");
        view.getGoHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other activities are finished first, and FLAG_ACTIVITY_CLEAR_TOP brings
                // IndexActivity to the front with from_type 3.
                ActivityStack.finishAllExceptIndex();
                Intent intent = new Intent(activity, IndexActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_type", 3);
                IndexActivity.click1(null);
                activity.startActivity(intent);
            }
        });
        // This shares the page counter with the forecast list; the next successful loadGoods sets
        // it to 2 in any case.
        page = 1;
        Map<String, String> requestContent = new HashMap<String, String>();
        requestContent.put("r", RequestHelper.urlEncode("home/recommend"));
        // page was just set to 1, so this always requests the first page of six recommended goods.
        requestContent.put("page", RequestHelper.urlEncode("" + page));
        requestContent.put("size", RequestHelper.urlEncode("6"));
        ApiClient.create("http://api.shop.example/").getGoodsList(RequestHelper.buildRequestBody(requestContent, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods msg) {
                if (msg != null) {
                    view.getErrorReloadLayout().setVisibility(View.GONE);
                    // Each non-empty result builds a new adapter that replaces any earlier one on
                    // the second list. An empty result leaves that list unchanged.
                    if (msg.getData().size() > 0) {
                        normalGoods = msg.getData();
                        normalAdapter = new NormalGoodsListAdapter(activity, normalGoods);
                        normalAdapter.setOnItemClickListener(new NormalGoodsListAdapter.NormalItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                GoodsDetailUtils.openGoodsDetail(activity, normalAdapter.getItem(position).getId(), normalAdapter.getItem(position).getImage(), 20008);
                            }
                        });
                        view.getRecyclerView2().setAdapter(normalAdapter);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The retry layout shown here reruns loadGoods, not loadRecommend.
                showNetworkError();
                LogUtil.log("HTTP_ERROR", "异常");
                throwable.printStackTrace();
            }
        });
    }

    public void toggleLayouts(int scrollState) {
        LayoutUtils.toggleLayouts(scrollState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }

    /**
     * This may only run after loadGoods has created forecastAdapter. The footer count acts as the
     * paging state: 3 is idle and ready, 0 is loading, and 2 is no more pages.
     */
    public void loadMore() {
        // State 0 means a page is already loading, 2 means there are no more pages
        if (forecastAdapter.getFooterCount() == 0 || forecastAdapter.getFooterCount() == 2) {
            return;
        }
        forecastAdapter.setFooterCount(1);
        forecastAdapter.setFooterCount(0);
        // The request uses the current page. page advances only when a non-empty page arrives, so
        // after a null response or an error the next attempt asks for the same page again.
        Map<String, String> requestContent = new HashMap<String, String>();
        requestContent.put("r", RequestHelper.urlEncode("home/advance-list"));
        requestContent.put("page", RequestHelper.urlEncode("" + page));
        requestContent.put("size", RequestHelper.urlEncode("20"));
        ApiClient.create("http://api.shop.example/").getGoodsTopic(RequestHelper.buildRequestBody(requestContent, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods msg) {
                if (msg != null) {
                    // An empty page sets the no-more state (2), so later scroll-to-bottom events
                    // return early from loadMore.
                    if (msg.getData().size() > 0) {
                        totalCount = msg.getTotal() ;
                        forecastAdapter.setFooterCount(3);
                        goodsList = msg.getData();
                        // addGoods appends the new goods to the forecast adapter's list.
                        forecastAdapter.addGoods(goodsList);
                        page++;
                    } else {
                        forecastAdapter.setFooterCount(2);
                    }
                } else {
                    // A null response returns the footer to idle, so the next scroll to the bottom
                    // tries the same page again.
                    forecastAdapter.setFooterCount(3);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed page also returns the footer to idle, so scrolling to the bottom again
                // retries it.
                forecastAdapter.setFooterCount(3);
                LogUtil.log("HTTP_ERROR", "异常");
                throwable.printStackTrace();
            }
        });
    }

    public void updateBadge(int lastVisiblePosition) {
        // The total is passed as a string. Before any non-empty response it is 0.
        LayoutUtils.updateBadge(lastVisiblePosition, "" + totalCount, view.getFloatBtnLayout(), view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    public void bindScrollListener() {
        // Detaches the listener from any earlier call so only one stays attached to the forecast
        // list.
        view.getRecyclerView().removeOnScrollListener(scrollListener);
        view.getRecyclerView().addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                toggleLayouts(newState);
                // Position checks happen only when scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                    // When the layout manager holds a single item, the footer is set to the
                    // no-more state instead of requesting another page.
                    if (view.getLayoutManager().getItemCount() == 1) {
                        forecastAdapter.setFooterCount(2);
                    } else if (lastVisiblePosition + 1 == view.getLayoutManager().getItemCount()) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The badge is refreshed on every scroll movement, not only when scrolling stops.
                lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                updateBadge(lastVisiblePosition);
            }
        });
    }
}
