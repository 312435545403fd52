package com.obneren.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter2.PriceRangeGoodsPresenter;
import com.obneren.shoppingguide.ui.fragment.base.BaseGoodsListFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.obneren.shoppingguide.ui.fragment.view.RadioPageView;

/**
 * 页面说明：9.9包邮 / 19.9包邮 商品列表（可排序）；悬浮按钮取自 IndexNineNineFragment
 */
public class NineNineListFragment extends BaseGoodsListFragment implements RadioPageView {

    private RadioGroup rgpOrderBy;

    public static NineNineListFragment newInstance(String tag) {
        return withCategory(new NineNineListFragment(), tag);
    }

    @Override
    public void initPresenter() {
        presenter = new PriceRangeGoodsPresenter(this);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindList(inflater.inflate(R.layout.fragment_nine_nine_list, container, false), 10006);
        rgpOrderBy = (RadioGroup) rootView.findViewById(R.id.rgp_goods_list_order_by);
    }

    @Override
    public RadioGroup getRadioGroup() {
        return rgpOrderBy;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * 悬浮按钮（数量/回到顶部）是 IndexNineNineFragment 的控件
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNineFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNineFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return IndexNineNineFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return IndexNineNineFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexNineNineFragment.getLinearFloatBtnToTop();
    }
}
