/*
 * Shows the upcoming goods in the paged grid that BaseGridActivity provides, plus an empty-state
 * panel with a go-home button and a two-column recommendation grid. initData creates an
 * IndexPresenter with this activity as its view and requests the first load at once. Every load,
 * including any the base class requests through loadGoods, goes to that presenter. The getters
 * hand out the widgets found in initView, together with the loading footer inherited from the base
 * class.
 */
package com.obneren.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.IndexPresenter;
import com.obneren.shoppingguide.presenter.contract.ProgressView;
import com.obneren.shoppingguide.ui.activity.base.BaseGridActivity;
import com.obneren.shoppingguide.ui.activity.view.GridExtendedActivityView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

/**
 * 明日预告：即将开抢的商品（分页）；没有商品时显示推荐商品和回首页按钮
 */
public class ForecastGoodsActivity extends BaseGridActivity implements GridExtendedActivityView {

    private RelativeLayout relativeEmpty;//没有商品时
    private TextView tvEmpty;
    private Button btnGoHome;
    private RecyclerView recyclerRecommend;
    /**
     * Kept as a field so getHeaderDecoration returns the same instance that initView adds to
     * recyclerRecommend.
     */
    private SpaceItemDecoration headerDecoration = new SpaceItemDecoration(10006, 8);

    private ProgressView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forecast_goods;
    }

    @Override
    public void initView() {
        // super.initView runs first so the inherited grid views are bound before the forecast-only
        // ones.
        super.initView();
        relativeEmpty = (RelativeLayout) findViewById(R.id.relative_forecast_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_forecast_empty);
        btnGoHome = (Button) findViewById(R.id.btn_forecast_go_home);
        recyclerRecommend = (RecyclerView) findViewById(R.id.recycler_forecast_recommend);
        recyclerRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerRecommend.addItemDecoration(headerDecoration);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new IndexPresenter(this);
        loadGoods(70002);
    }

    @Override
    protected void loadGoods(int loadType) {
        presenter.loadGoods(loadType);
    }

    @Override
    public Button getGoHomeButton() {
        return btnGoHome;
    }

    @Override
    public TextView getForecastEmptyText() {
        return tvEmpty;
    }

    @Override
    public RecyclerView getRecyclerView2() {
        return recyclerRecommend;
    }

    /**
     * 加载中布局
     */
    @Override
    public LinearLayout getFooterLayout2() {
        // linearLoading is not declared here; it comes from BaseGridActivity, so this returns the
        // base class's loading footer.
        return linearLoading;
    }

    @Override
    public RelativeLayout getForecastEmptyLayout() {
        return relativeEmpty;
    }

    @Override
    public SpaceItemDecoration getHeaderDecoration() {
        return headerDecoration;
    }
}
