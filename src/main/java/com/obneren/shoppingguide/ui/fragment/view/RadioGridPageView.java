/*
 * Declares what a presenter needs from a grid page with a RadioGroup of choices. That covers the
 * host Activity, the BetterRecyclerView with its GridLayoutManager, the category, the swipe
 * layout, the floating count and back-to-top controls, and the error, loading and sort-header
 * layouts. It matches RadioPageView except that its swipe getter is named getSwipeToLoadLayout,
 * and it adds the sort header and a divider view.
 */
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
     * 获得悬浮按钮布局
     */
    RelativeLayout getFloatBtnLayout();

    /**
     * 获得悬浮按钮的数量布局
     */
    LinearLayout getFloatBtnNumLayout();

    /**
     * 获得悬浮按钮的当前位置(TextView)
     */
    TextView getFloatBtnNumCurrentText();

    /**
     * 获得悬浮按钮的商品总数(TextView)
     */
    TextView getFloatBtnNumTotalText();

    /**
     * 获得回到顶部布局
     */
    LinearLayout getFloatBtnToTopLayout();

    /**
     * 获得RadioGroup（按钮组）
     */
    RadioGroup getRadioGroup();

    /**
     * 获得重新加载布局
     */
    LinearLayout getErrorReloadLayout();

    /**
     * 获得加载中布局
     */
    LinearLayout getLoadingLayout();


    /**
     * 获得头布局（排序栏）
     */
    LinearLayout getSortHeaderLayout();

    Button getReloadButton();

    View getDividerView();
}
