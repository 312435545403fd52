package com.obneren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 页面说明：今日上新页面
 */

public interface NewsArrivalView {

    /**
     * 获得当前Activity
     */
    Activity getHostActivity();

    /**
     * 获得RecyclerView（今日上新）
     */
    RecyclerView getRecyclerView();

    /**
     * 获取SwipeToLoadLayout
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * 获取悬浮按钮布局
     */
    RelativeLayout getFloatBtnLayout();

    /**
     * 获取悬浮按钮的数量布局
     */
    LinearLayout getFloatBtnNumLayout();

    /**
     * 获取悬浮按钮的当前位置(TextView)
     */
    TextView getFloatBtnNumCurrentText();

    /**
     * 获取悬浮按钮的商品总数(TextView)
     */
    TextView getFloatBtnNumTotalText();

    /**
     * 获取回到顶部布局
     */
    LinearLayout getFloatBtnToTopLayout();

    /**
     * 获取分割线(View)
     */
    View getCutLineView();

    /**
     * 获取重新加载的布局(LinearLayout)
     */
    LinearLayout getErrorReloadLayout();

    /**
     * 获取重新加载的按钮(Button)
     */
    Button getErrorReloadButton();

    /**
     * 重新加载主页
     */
    void reloadIndex();

    /**
     * 获取GridLayoutManager
     */
    GridLayoutManager getLayoutManager();

}
