package com.obneren.shoppingguide.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.SnapUpPresenter;
import com.obneren.shoppingguide.presenter.contract.SnapUpContract;
import com.obneren.shoppingguide.ui.activity.base.BaseGridActivity;
import com.obneren.shoppingguide.ui.activity.view.GridFooterActivityView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

/**
 * 抢购榜：销量前 100 的商品
 */
public class SnapUpActivity extends BaseGridActivity implements GridFooterActivityView {

    private SnapUpContract presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new SnapUpPresenter(this);
        loadGoods(70002);
    }

    @Override
    protected void loadGoods(int loadType) {
        presenter.loadGoods(loadType);
    }

    /**
     * 加载中布局
     */
    @Override
    public LinearLayout getFooterLayout4() {
        return linearLoading;
    }

    /**
     * 没有头部，与商品间距相同
     */
    @Override
    public SpaceItemDecoration getHeaderDecoration() {
        return getItemDecoration();
    }
}
