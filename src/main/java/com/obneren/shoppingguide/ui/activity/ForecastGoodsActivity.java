package com.obneren.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.IndexPresenter;
import com.obneren.shoppingguide.presenter.contract.ProgressView;
import com.obneren.shoppingguide.ui.activity.base.BaseActivity;
import com.obneren.shoppingguide.ui.activity.view.GridExtendedActivityView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

/**
 * 明日预告：即将开抢的商品（分页）；没有商品时显示推荐商品和回首页按钮
 */
public class ForecastGoodsActivity extends BaseActivity implements GridExtendedActivityView {

    private TextView tvBack;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerGoods;
    private RelativeLayout relativeEmpty;//没有商品时
    private TextView tvEmpty;
    private Button btnGoHome;
    private RecyclerView recyclerRecommend;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;
    private LinearLayout linearLoading;
    private TextView tvLoading;
    private RelativeLayout relativeFloatBtn;
    private LinearLayout linearFloatBtnNum;
    private TextView tvFloatBtnNumCurrent;
    private TextView tvFloatBtnNumTotal;
    private LinearLayout linearFloatBtnToTop;

    private GridLayoutManager layoutManager;
    private SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10006, 8);
    private SpaceItemDecoration headerDecoration = new SpaceItemDecoration(10006, 8);

    private ProgressView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forecast_goods;
    }

    @Override
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_forecast_back);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerGoods = (RecyclerView) findViewById(R.id.swipe_target);
        relativeEmpty = (RelativeLayout) findViewById(R.id.relative_forecast_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_forecast_empty);
        btnGoHome = (Button) findViewById(R.id.btn_forecast_go_home);
        recyclerRecommend = (RecyclerView) findViewById(R.id.recycler_forecast_recommend);
        linearErrorReload = (LinearLayout) findViewById(R.id.linear_error_reload);
        btnErrorReload = (Button) findViewById(R.id.btn_error_reload);
        linearLoading = (LinearLayout) findViewById(R.id.linear_goods_loading);
        tvLoading = (TextView) findViewById(R.id.tv_goods_loading);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        tvFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);

        layoutManager = new GridLayoutManager(this, 2);
        recyclerGoods.setLayoutManager(layoutManager);
        recyclerGoods.addItemDecoration(itemDecoration);
        recyclerRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerRecommend.addItemDecoration(headerDecoration);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new IndexPresenter(this);
        //第一次加载（显示loading）
        presenter.onProgress(70002);
    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新不显示loading
                presenter.onProgress(70001);
            }
        });
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forecast_back) {
            finish();
        }
    }

    @Override
    public Button getActionButton() {
        return btnGoHome;
    }

    /**
     * 加载中的文字
     */
    @Override
    public TextView getFooterText() {
        return tvLoading;
    }

    @Override
    public TextView getHeaderText() {
        return tvEmpty;
    }

    @Override
    public RecyclerView getRecyclerView2() {
        return recyclerRecommend;
    }

    /**
     * 加载中布局
     */
    @Override
    public LinearLayout getFooterLayout2() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getBackLayout() {
        return relativeEmpty;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    /**
     * 悬浮按钮：当前位置
     */
    @Override
    public TextView getErrorTextView() {
        return tvFloatBtnNumCurrent;
    }

    /**
     * 悬浮按钮：商品总数
     */
    @Override
    public TextView getSubtitleView() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public Intent getLaunchIntent() {
        return getIntent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 悬浮按钮：回到顶部
     */
    @Override
    public LinearLayout getFooterLayout() {
        return linearFloatBtnToTop;
    }

    /**
     * 悬浮按钮：数量
     */
    @Override
    public LinearLayout getErrorLayout() {
        return linearFloatBtnNum;
    }

    /**
     * 加载失败时的重试布局
     */
    @Override
    public LinearLayout getContainerLayout() {
        return linearErrorReload;
    }

    /**
     * 悬浮按钮根布局
     */
    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeFloatBtn;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoods;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public SpaceItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    @Override
    public SpaceItemDecoration getHeaderDecoration() {
        return headerDecoration;
    }
}
