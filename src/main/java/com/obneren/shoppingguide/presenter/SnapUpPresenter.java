/*
 * Loads the snap-up goods list into a RecyclerView page by page and keeps the screen's footer,
 * retry, refresh spinner and floating badge views in step with it. loadGoods fetches the first
 * page, creates or refills the adapter and then binds a scroll listener. That listener calls
 * loadMore when scrolling stops on the last item and updates the badge on every scroll step. Both
 * requests go to the same endpoint on an IO thread and handle their results on the main thread.
 * The adapter's load state is shared between the callbacks and gates loadMore, and currentPage
 * carries the next page number from loadGoods into loadMore.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obneren.shoppingguide.adapter.SnapUpGoodsListAdapter;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.response.ResponseGoods;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.presenter.contract.SnapUpContract;
import com.obneren.shoppingguide.ui.activity.view.GridFooterActivityView;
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

public class SnapUpPresenter implements SnapUpContract {
    /**
     * Next page that loadMore requests; loadGoods leaves it at 2, and each non-empty load-more
     * page adds one.
     */
    private int currentPage;
    /**
     * Total shown on the badge; it is 0 until a first load succeeds and sets it.
     */
    private int totalCount;
    private Context context;
    private Activity activity;
    private GridFooterActivityView view;
    /**
     * Holds only the most recently received page: each response replaces it rather than appending
     * to it.
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    private SnapUpGoodsListAdapter adapter;
    private int lastVisiblePosition;
    /**
     * Kept so bindScrollListener can remove the previous listener before adding a new one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Activity and application context are read from the view once here, so the view must already
     * return its activity at construction time.
     */
    public SnapUpPresenter(GridFooterActivityView view) {
        this.view = view;
        this.activity = view.getActivity();
        this.context = activity.getApplicationContext();
    }

    private void showLoading() {
        view.getFooterText().setText("正在加载...");
        view.getFooterLayout4().setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        view.getFooterLayout4().setVisibility(View.GONE);
    }

    /**
     * Shows the reload layout and wires its button to a new first-page load with type 70002, which
     * also shows the footer loading text.
     */
    public void showRetry() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGoods(70002);
            }
        });
    }

    @Override
    public void loadGoods(final int loadType) {
        // Load type 70001 hides the footer; every other type, including the retry's 70002, sets
        // the footer text and shows it.
        if (loadType != 70001) {
            showLoading();
        } else {
            hideLoading();
        }

        // Restarts paging: page 1 is sent, and the post-increment below leaves currentPage at 2
        // for the next loadMore.
        currentPage = 1;
        Map<String, String> params = new HashMap<String, String>();

        params.put("r", RequestHelper.urlEncode("home/snap-up-list"));
        params.put("page", RequestHelper.urlEncode(currentPage++ + ""));
        params.put("size", RequestHelper.urlEncode("100"));

        ApiClient.create("http://api.example/").getGoodsRanking(RequestHelper.buildRequestBody(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    // The raw Action1 receives each item through call, which casts it and forwards
                    // it here; observeOn makes this run on the main thread.
                    public void onResult(ResponseGoods r) {
                        if (r != null) {
                            if (r.getStatus() == 0) {
                                hideLoading();
                                view.getErrorReloadLayout().setVisibility(View.GONE);
                                // Fixed at 100, the page size requested, rather than read from the
                                // response.
                                totalCount = 100;
                                goodsList = r.getData();
                                // A refresh refills the existing adapter, while the first success
                                // builds one and attaches it to the RecyclerView; both branches
                                // stop the spinner, set load state 3 so loadMore is allowed again,
                                // and rebind the scroll listener.
                                if (adapter != null) {
                                    adapter.setData(goodsList);
                                    adapter.setRefreshType(50002);
                                    view.getSwipeToLoadLayout().setRefreshing(false);
                                    adapter.setLoadState(3);//初始化了以后
                                    bindScrollListener();
                                } else {//initRecycleView
                                    adapter = new SnapUpGoodsListAdapter(activity, goodsList);
                                    adapter.setRefreshType(50002);
                                    adapter.setOnItemClickListener(new SnapUpGoodsListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Reads the item from the adapter at click time, so
                                            // the position matches the data after refreshes or
                                            // appended pages.
                                            GoodsDetailUtils.openGoodsDetail(activity,
                                                    adapter.getGoods(position).getId(),
                                                    adapter.getGoods(position).getImage(), 20008);
                                        }
                                    });
                                    view.getRecyclerView().setAdapter(adapter);
                                    view.getSwipeToLoadLayout().setRefreshing(false);
                                    adapter.setLoadState(3);//初始化了以后
                                    bindScrollListener();
                                }
                            } else {
                                // A non-zero status keeps whatever is already listed; the retry
                                // layout appears only when no adapter has been built yet.
                                LogUtil.logWithTag("GOODS_ERROR", "商品列表为空");
                                hideLoading();
                                view.getSwipeToLoadLayout().setRefreshing(false);
                                if (adapter == null) {
                                    showRetry();
                                }
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onResult((ResponseGoods) o);
                    }
                }, new Action1() {
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtil.logWithTag("HTTP_ERROR", "异常");
                        // The UI is touched only while the swipe layout exists; with a list
                        // already shown it just re-enables loading, otherwise it offers retry.
                        if (view.getSwipeToLoadLayout() != null) {
                            hideLoading();
                            if (adapter != null) {
                                adapter.setLoadState(3);//初始化错误
                                view.getSwipeToLoadLayout().setRefreshing(false);
                            } else {
                                showRetry();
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

    /**
     * Returns early while state is 0, which is set while a request is in flight, or 2, which is
     * set after an empty page. States 1 and then 0 are set back to back before the request goes
     * out.
     */
    public void loadMore() {
        if (adapter.getLoadState() == 0 || adapter.getLoadState() == 2) {
            return;
        }
        adapter.setLoadState(1);//加载更多之前
        adapter.setLoadState(0);//加载更多之时

        Map<String, String> params = new HashMap<String, String>();

        params.put("r", RequestHelper.urlEncode("home/snap-up-list"));
        // The page sent is currentPage before the increment: 2 after the first load, and it moves
        // on only when a page succeeds.
        params.put("page", RequestHelper.urlEncode(currentPage + ""));
        params.put("size", RequestHelper.urlEncode("100"));

        ApiClient.create("http://api.example/").getGoodsRanking(RequestHelper.buildRequestBody(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onResult(ResponseGoods r) {
                        if (r != null) {
                            // A non-empty page is appended and advances currentPage, e.g. from 2
                            // to 3 after the first load. An empty page sets state 2, which blocks
                            // loadMore until a successful loadGoods sets 3 again.
                            if (r.getData().size() > 0) {
                                adapter.setLoadState(3);//加载更多之后
                                goodsList = r.getData();
                                adapter.addData(goodsList);
                                currentPage++;
                            } else {
                                adapter.setLoadState(2);//加载更多之后
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onResult((ResponseGoods) o);
                    }
                }, new Action1() {
                    public void onError(Throwable throwable) {
                        // State 3 allows loading again, and because currentPage did not move, the
                        // same page is requested at the next stop on the last item.
                        adapter.setLoadState(3);
                        LogUtil.logWithTag("HTTP_ERROR", "异常");
                        throwable.printStackTrace();
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });
    }


    /**
     * Passes the RecyclerView scroll state to LayoutUtils together with the two floating layouts.
     */
    public void toggleLayouts(int state) {
        LayoutUtils.toggleLayouts(state, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }

    /**
     * Removing the previous listener first keeps repeated refreshes from stacking listeners, which
     * would call loadMore several times per scroll stop.
     */
    public void bindScrollListener() {
        view.getRecyclerView().removeOnScrollListener(scrollListener);
        view.getRecyclerView().addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                toggleLayouts(newState);
                // The end is checked only once scrolling is at rest. With exactly one item, state
                // 2 switches loading off; otherwise reaching the last position, e.g. position 99
                // of 100 items, requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//RecyclerView停止滚动
                    lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                    if (view.getLayoutManager().getItemCount() == 1) {
                        adapter.setLoadState(2);
                    } else if (lastVisiblePosition + 1 == view.getLayoutManager().getItemCount()) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so the badge follows the last visible position as it
                // moves.
                lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                updateBadge(lastVisiblePosition);
            }
        });
    }

    /**
     * Passes the position and totalCount as text to LayoutUtils, along with the badge views and
     * the RecyclerView.
     */
    public void updateBadge(int lastVisiblePosition) {
        LayoutUtils.updateBadge(lastVisiblePosition, totalCount + "", view.getFloatBtnLayout(), view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }
}
