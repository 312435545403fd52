/*
 * Hosts the browsing-history screen as a passive view. It inflates the layout, finds the widgets,
 * sets up the layout managers and hands each widget to the presenter through the ListActivityView
 * getters. Loading, paging, switching to the empty state and clearing are started from three
 * places only: the first load in initData, pull-to-refresh, and the clear text. The back and clear
 * texts send their clicks to onClick here, while the retry and go-home buttons get no listener in
 * this class and are only exposed through getters.
 */
package com.obneren.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.BrowsePresenter;
import com.obneren.shoppingguide.presenter.contract.ListStateView;
import com.obneren.shoppingguide.ui.activity.base.BaseActivity;
import com.obneren.shoppingguide.ui.activity.view.ListActivityView;

/**
 * 浏览记录：本地足迹 + 服务器状态，分页加载；没有记录时显示推荐商品和去首页按钮
 */
public class BrowseGoodsActivity extends BaseActivity implements ListActivityView {

    private TextView tvBack;
    private TextView tvClear;
    private TextView tvNoHistory;//没有浏览记录
    private LinearLayout linearList;//浏览记录列表
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerGoods;
    private RelativeLayout relativeRecommend;//推荐商品区域
    private Button btnGoHome;
    private RecyclerView recyclerRecommend;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;
    private LinearLayout linearLoading;
    private TextView tvLoading;

    /**
     * Kept in a field so that getLayoutManager returns the very instance attached to
     * recyclerGoods.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Typed as the ListStateView contract, so reload and confirmClearHistory are the only calls
     * made on the BrowsePresenter from here.
     */
    private ListStateView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_browse_back);
        tvClear = (TextView) findViewById(R.id.tv_browse_clear);
        tvNoHistory = (TextView) findViewById(R.id.tv_browse_no_history);
        linearList = (LinearLayout) findViewById(R.id.linear_browse_list);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // swipe_target is the id that SwipeToLoadLayout looks up as its scrolling content, which
        // is why the goods list uses it.
        recyclerGoods = (RecyclerView) findViewById(R.id.swipe_target);
        relativeRecommend = (RelativeLayout) findViewById(R.id.relative_browse_recommend);
        btnGoHome = (Button) findViewById(R.id.btn_browse_go_home);
        recyclerRecommend = (RecyclerView) findViewById(R.id.recycler_browse_recommend);
        linearErrorReload = (LinearLayout) findViewById(R.id.linear_error_reload);
        btnErrorReload = (Button) findViewById(R.id.btn_error_reload);
        linearLoading = (LinearLayout) findViewById(R.id.linear_goods_loading);
        tvLoading = (TextView) findViewById(R.id.tv_goods_loading);

        layoutManager = new LinearLayoutManager(this);
        recyclerGoods.setLayoutManager(layoutManager);
        // Recommendations show two per row; this grid manager is not kept, since no getter returns
        // it.
        recyclerRecommend.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter receives this activity, and each getter returns null for any widget that
        // initView has not yet found.
        presenter = new BrowsePresenter(this);
        //加载第一页（显示loading）
        presenter.reload(70002);
    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        // The listener reads the presenter field when a refresh fires, not when it is registered.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新不显示loading
                presenter.reload(70001);
            }
        });
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_browse_back:
                finish();
                break;
            case R.id.tv_browse_clear:
                //清空浏览记录对话框
                presenter.confirmClearHistory();
                break;
            // Any other view id that reaches this handler is ignored.
            default:
                break;
        }
    }

    /**
     * Returned without a listener; whoever receives it decides what a tap does.
     */
    @Override
    public Button getGoHomeButton() {
        return btnGoHome;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    /**
     * Hands out the intent that started this activity, so any launch extras are read from it.
     */
    @Override
    public Intent getLaunchIntent() {
        return getIntent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public TextView getLoadingText() {
        return tvLoading;
    }

    @Override
    public TextView getNoHistoryText() {
        return tvNoHistory;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearList;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public RelativeLayout getRecommendLayout() {
        return relativeRecommend;
    }

    /**
     * Returns the paged history list, not the recommendation list, which has its own getter.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoods;
    }

    @Override
    public RecyclerView getRecommendRecyclerView() {
        return recyclerRecommend;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }
}
