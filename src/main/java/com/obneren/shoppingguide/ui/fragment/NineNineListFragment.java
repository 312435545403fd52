package com.obneren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.fragment.contract.GoodsListContract;
import com.obneren.shoppingguide.presenter2.PriceRangeGoodsPresenter;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.obneren.shoppingguide.ui.fragment.view.RadioPageView;
import com.obneren.shoppingguide.ui.widget.BetterRecyclerView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

/**
 * 页面说明：9.9包邮 / 19.9包邮 商品列表（可排序）；悬浮按钮取自 IndexNineNineFragment
 */
public class NineNineListFragment extends BaseFragment implements OnRefreshListener, RadioPageView {

    private RadioGroup rgpOrderBy;
    private BetterRecyclerView recyclerGoodsList;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;
    private LinearLayout linearLoading;

    private GridLayoutManager layoutManager;
    private GoodsListContract presenter;
    private String tag = "";

    public static NineNineListFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        if (visibleToUser && viewCreated) {
            presenter.refreshStatus(1);
            // 还没有加载过数据时加载第一页
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.loadGoods(70002);
            } else {
                presenter.refreshStatus(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        presenter.bindSortListener();

        viewCreated = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new PriceRangeGoodsPresenter(this);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        tag = getArguments().getString("tag");
        rgpOrderBy = (RadioGroup) rootView.findViewById(R.id.rgp_goods_list_order_by);
        recyclerGoodsList = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        btnErrorReload = (Button) rootView.findViewById(R.id.btn_error_reload);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_goods_loading);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新不显示加载布局
        presenter.loadGoods(70001);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategory() {
        return tag;
    }

    @Override
    public RadioGroup getRadioGroup() {
        return rgpOrderBy;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * 悬浮按钮（数量/回到顶部）是 IndexNineNineFragment 的控件
     */
    @Override
    public RelativeLayout getErrorRoot() {
        return IndexNineNineFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return IndexNineNineFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getErrorTitle() {
        return IndexNineNineFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getErrorHint() {
        return IndexNineNineFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getEmptyLayout() {
        return IndexNineNineFragment.getLinearFloatBtnToTop();
    }

    /**
     * 加载失败时的重试布局
     */
    @Override
    public LinearLayout getFooterLayout() {
        return linearErrorReload;
    }

    /**
     * 加载中布局
     */
    @Override
    public LinearLayout getHeaderLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }
}
