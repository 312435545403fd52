/*
 * Shows two CategoryFragment pages, named from the first two entries of a string array, under a
 * SmartTabLayout, with a back button that closes the screen. The floating-button views are stored
 * in static fields during initView, so the fragments can reach them through the static getShared
 * getters without a reference to the activity. Each new instance overwrites those fields with its
 * own views.
 */
package com.obneren.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.BaseFragmentAdapter;
import com.obneren.shoppingguide.ui.activity.base.BaseActivity;
import com.obneren.shoppingguide.ui.fragment.CategoryFragment;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 9.9包邮 / 19.9包邮：两个 CategoryFragment 页面；悬浮按钮（数量/回到顶部）由各页面通过静态方法共用
 */
public class NineNieActivity extends BaseActivity {

    /**
     * 静态：CategoryFragment 通过 getShared* 取到当前界面的悬浮按钮
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnToTop;

    private TextView tvBack;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;

    /**
     * 悬浮按钮根布局
     */
    public static RelativeLayout getSharedFloatBtn() {
        return relativeFloatBtn;
    }

    /**
     * 数量布局
     */
    public static LinearLayout getSharedFloatBtnNum() {
        return linearFloatBtnNum;
    }

    /**
     * 当前位置
     */
    public static TextView getSharedFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    /**
     * 商品总数
     */
    public static TextView getSharedFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    /**
     * 回到顶部布局
     */
    public static LinearLayout getSharedFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_nie;
    }

    @Override
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_nine_nie_back);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.tab_nine_nie);
        viewPager = (ViewPager) findViewById(R.id.viewpager_nine_nie);
        // These static assignments replace any views from an earlier instance; before the first
        // initView every getShared getter returns null.
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        tvFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The array needs at least two entries; the whole array is passed as titles, paired by
        // position with the two fragments.
        String[] tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(CategoryFragment.newInstance(tabNames[0]));
        fragments.add(CategoryFragment.newInstance(tabNames[1]));
        BaseFragmentAdapter pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setData(Arrays.asList(tabNames), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because SmartTabLayout builds its tabs from the pager's
        // adapter.
        smartTabLayout.setViewPager(viewPager);
        // A limit of 2 with two pages keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(this);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered in initListener, so other ids do nothing.
        if (v.getId() == R.id.tv_nine_nie_back) {
            finish();
        }
    }
}
