package com.obneren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.obneren.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 页面说明：带单选按钮组的格子列表页面
 */

public interface RadioGridPageView {
    /**
     * 获得宿主页面
     */
    Activity getHostActivity();

    /**
     * 获得 RecyclerView
     */
    BetterRecyclerView getRecyclerView();

    /**
     * 获得分类标识
     */
    String getCategory();

    /**
     * 获得SwipeToLoadLayout
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * 获得GridLayoutManager
     */
    GridLayoutManager getLayoutManager();

    /**
     * 获得错误控件
     */
    RelativeLayout getFloatButtonLayout();

    /**
     * 获得错误布局
     */
    LinearLayout getFloatNumLayout();

    /**
     * 获得错误页面标题
     */
    TextView getFloatNumCurrentView();

    /**
     * 获得错误页面的副标题
     */
    TextView getFloatNumTotalView();

    /**
     * 获得错误容器
     */
    LinearLayout getFloatToTopLayout();

    /**
     * 获得RadioGroup（按钮组）
     */
    RadioGroup getRadioGroup();

    /**
     * 获得尾布局
     */
    LinearLayout getErrorReloadLayout();

    /**
     * 获得头布局
     */
    LinearLayout getLoadingLayout();


    /**
     * 获得轮播图布局
     */
    LinearLayout getSortHeaderLayout();

    /**
     * Button that triggers a reload from the error state.
     */
    Button getReloadButton();

    /**
     * Divider view of the page, exposed so the presenter can show or hide it.
     */
    View getDividerView();
}
