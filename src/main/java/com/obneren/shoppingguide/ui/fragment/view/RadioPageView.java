package com.obneren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.obneren.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 页面说明：带单选按钮组的列表页面
 */

public interface RadioPageView {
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
     * 获得RadioGroup（按钮组）
     */
    RadioGroup getRadioGroup();

    /**
     * 获得SwipeToLoadLayout
     */
    SwipeToLoadLayout getSwipeLayout();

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
     * 获得空布局
     */
    LinearLayout getFloatToTopLayout();

    /**
     * 获得尾布局
     */
    LinearLayout getErrorReloadLayout();

    /**
     * 获得头布局
     */
    LinearLayout getLoadingLayout();

    /**
     * Button that triggers a reload from the error state. Callers should expect it only while the
     * view exists.
     */
    Button getReloadButton();
}
