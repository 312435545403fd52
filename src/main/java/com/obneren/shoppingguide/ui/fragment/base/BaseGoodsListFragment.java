package com.obneren.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.fragment.contract.GoodsListContract;
import com.obneren.shoppingguide.ui.widget.BetterRecyclerView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

/**
 * 页面说明：一个分类的可排序商品列表（两列格子，下拉刷新，重试和加载中布局）
 */
public abstract class BaseGoodsListFragment extends BaseFragment implements OnRefreshListener {

    private BetterRecyclerView recyclerGoodsList;
    protected SwipeToLoadLayout mSwipeToLoadLayout;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;
    private LinearLayout linearLoading;

    private GridLayoutManager layoutManager;
    protected GoodsListContract presenter;
    private String category;

    protected static <T extends BaseGoodsListFragment> T withCategory(T fragment, String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 取出列表页的控件并设置列表
     */
    protected void bindList(View root, int decorationType) {
        rootView = root;
        category = getArguments().getString("category");
        recyclerGoodsList = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        btnErrorReload = (Button) rootView.findViewById(R.id.btn_error_reload);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_goods_loading);
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(decorationType, 8));
    }

    @Override
    protected void loadData() {
        if (visibleToUser && viewCreated) {
            // 还没有加载过数据时加载第一页
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.updateBadge(1);
                presenter.loadGoods(70002);
            } else {
                presenter.updateBadge(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        presenter.bindSortListener();
        viewCreated = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新不显示加载布局
        presenter.loadGoods(70001);
    }

    public Activity getHostActivity() {
        return activity;
    }

    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    public String getCategory() {
        return category;
    }

    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * 加载失败时的重试布局
     */
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * 加载中布局
     */
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    public Button getReloadButton() {
        return btnErrorReload;
    }
}
