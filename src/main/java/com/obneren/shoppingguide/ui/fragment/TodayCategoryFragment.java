package com.obneren.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter2.TodayCategoryPresenter;
import com.obneren.shoppingguide.ui.fragment.base.BaseGoodsListFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.obneren.shoppingguide.ui.fragment.view.RadioGridPageView;

/**
 * 页面说明：今日上新的一个分类（cid）的商品，排序栏在列表头部；悬浮按钮取自 IndexTodayNewsFragment
 */
public class TodayCategoryFragment extends BaseGoodsListFragment implements RadioGridPageView {

    /**
     * 列表头部：排序栏
     */
    private LinearLayout linearHeader;
    private RadioGroup rgpOrderBy;
    private View viewDivider;

    /**
     * The title is the tab's text (the pager shows it); the page needs only the cid.
     */
    public static TodayCategoryFragment newInstance(String title, String cid) {
        return withCategory(new TodayCategoryFragment(), cid);
    }

    @Override
    public void initPresenter() {
        presenter = new TodayCategoryPresenter(this);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindList(inflater.inflate(R.layout.fragment_today_category, container, false), 10001);
        // 头部由列表显示（TodayCategoryListAdapter），需要在设置 LayoutManager 之后创建
        linearHeader = (LinearLayout) inflater.inflate(R.layout.item_recycler_today_category_header, getRecyclerView(), false);
        rgpOrderBy = (RadioGroup) linearHeader.findViewById(R.id.rgp_goods_list_order_by);
        viewDivider = linearHeader.findViewById(R.id.view_today_category_divider);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * 悬浮按钮（数量/回到顶部）是 IndexTodayNewsFragment 的控件
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexTodayNewsFragment.getLinearFloatNumBtn();
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return IndexTodayNewsFragment.getTextFloatNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return IndexTodayNewsFragment.getTextFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexTodayNewsFragment.getLinearFloatToTop();
    }

    @Override
    public RadioGroup getRadioGroup() {
        return rgpOrderBy;
    }

    /**
     * 列表头部（排序栏）
     */
    @Override
    public LinearLayout getSortHeaderLayout() {
        return linearHeader;
    }

    @Override
    public View getDividerView() {
        return viewDivider;
    }
}
