package com.obneren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.fragment.contract.GoodsListContract;
import com.obneren.shoppingguide.presenter2.TodayCategoryPresenter;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.obneren.shoppingguide.ui.fragment.view.RadioGridPageView;
import com.obneren.shoppingguide.ui.widget.BetterRecyclerView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

/**
 * 页面说明：今日上新的一个分类（cid）的商品，排序栏在列表头部；悬浮按钮取自 IndexTodayNewsFragment
 */
public class TodayCategoryFragment extends BaseFragment implements OnRefreshListener, RadioGridPageView {

    private BetterRecyclerView recyclerGoodsList;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;
    private LinearLayout linearLoading;
    /**
     * 列表头部：排序栏
     */
    private LinearLayout linearHeader;
    private RadioGroup rgpOrderBy;
    private View viewDivider;

    private GridLayoutManager layoutManager;
    private GoodsListContract presenter;
    private String cid;

    /**
     * The title is the tab's text (the pager shows it); the page needs only the cid.
     */
    public static TodayCategoryFragment newInstance(String title, String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        TodayCategoryFragment fragment = new TodayCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        if (visibleToUser && viewCreated) {
            presenter.refreshStatus(1);
            // 还没有加载过数据时加载第一页
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.loadGoods(70002);
            } else {
                presenter.refreshStatus(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10001, 8));
        // 头部由列表显示（TodayCategoryListAdapter），需要在设置 LayoutManager 之后创建
        linearHeader = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_recycler_today_category_header, recyclerGoodsList, false);
        rgpOrderBy = (RadioGroup) linearHeader.findViewById(R.id.rgp_goods_list_order_by);
        viewDivider = linearHeader.findViewById(R.id.view_today_category_divider);
        presenter.bindSortListener();

        viewCreated = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new TodayCategoryPresenter(this);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_today_category, container, false);
        cid = getArguments().getString("cid");
        recyclerGoodsList = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        btnErrorReload = (Button) rootView.findViewById(R.id.btn_error_reload);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_goods_loading);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新不显示加载布局
        presenter.loadGoods(70001);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategory() {
        return cid;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * 悬浮按钮（数量/回到顶部）是 IndexTodayNewsFragment 的控件
     */
    @Override
    public RelativeLayout getErrorRoot() {
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return IndexTodayNewsFragment.getLinearFloatNumBtn();
    }

    @Override
    public TextView getErrorTitle() {
        return IndexTodayNewsFragment.getTextFloatNumCurrent();
    }

    @Override
    public TextView getErrorHint() {
        return IndexTodayNewsFragment.getTextFloatNumTotal();
    }

    @Override
    public LinearLayout getErrorContainer() {
        return IndexTodayNewsFragment.getLinearFloatToTop();
    }

    @Override
    public RadioGroup getRadioGroup() {
        return rgpOrderBy;
    }

    /**
     * 加载失败时的重试布局
     */
    @Override
    public LinearLayout getFooterLayout() {
        return linearErrorReload;
    }

    /**
     * 加载中布局
     */
    @Override
    public LinearLayout getHeaderLayout() {
        return linearLoading;
    }

    /**
     * 列表头部（排序栏）
     */
    @Override
    public LinearLayout getBannerLayout() {
        return linearHeader;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getDividerView() {
        return viewDivider;
    }
}
