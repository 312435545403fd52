package com.obneren.shoppingguide.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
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
import com.obneren.shoppingguide.ui.activity.view.grid.GridActivityView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

/**
 * 商品网格页（明日预告、抢购榜）：返回、可下拉刷新的两列商品、重试、加载中和悬浮按钮
 */
public abstract class BaseGridActivity extends BaseActivity implements GridActivityView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerGoods;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;
    protected LinearLayout linearLoading;
    private TextView tvLoading;
    private RelativeLayout relativeFloatBtn;
    private LinearLayout linearFloatBtnNum;
    private TextView tvFloatBtnNumCurrent;
    private TextView tvFloatBtnNumTotal;
    private LinearLayout linearFloatBtnToTop;

    private GridLayoutManager layoutManager;
    private SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10006, 8);

    /**
     * 70002 第一次加载（显示loading），70001 下拉刷新（不显示loading）
     */
    protected abstract void loadGoods(int loadType);

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerGoods = (RecyclerView) findViewById(R.id.swipe_target);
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
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_grid_back).setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(70001);
            }
        });
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_grid_back) {
            finish();
        }
    }

    /**
     * 加载中的文字
     */
    public TextView getFooterText() {
        return tvLoading;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    /**
     * 悬浮按钮：当前位置
     */
    @Override
    public TextView getFloatBtnNumCurrentText() {
        return tvFloatBtnNumCurrent;
    }

    /**
     * 悬浮按钮：商品总数
     */
    @Override
    public TextView getFloatBtnNumTotalText() {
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
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }

    /**
     * 悬浮按钮：数量
     */
    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    /**
     * 加载失败时的重试布局
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * 悬浮按钮根布局
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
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
}
