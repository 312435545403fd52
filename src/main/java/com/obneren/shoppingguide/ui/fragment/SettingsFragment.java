package com.obneren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.fragment.contract.SettingsContract;
import com.obneren.shoppingguide.presenter2.SettingsPresenter;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.fragment.view.HostImageProvider;

/**
 * 我的：淘宝购物车/订单/物流/优惠券、浏览记录、每日必转、分享、意见反馈、检查更新、清除缓存、了解我们
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, HostImageProvider {

    private ImageView imageSettingAppLogo;

    private SettingsContract presenter;

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        imageSettingAppLogo = (ImageView) rootView.findViewById(R.id.image_setting_app_logo);
    }

    @Override
    public void initPresenter() {
        presenter = new SettingsPresenter(this);
    }

    @Override
    protected void initView() {
        int[] rowIds = {R.id.tv_setting_cart, R.id.tv_setting_order, R.id.tv_setting_logistics,
                R.id.tv_setting_coupon, R.id.tv_setting_browse, R.id.tv_setting_daily, R.id.tv_setting_share,
                R.id.tv_setting_feedback, R.id.tv_setting_check_update, R.id.tv_setting_clear_cache,
                R.id.tv_setting_about};
        for (int rowId : rowIds) {
            rootView.findViewById(rowId).setOnClickListener(this);
        }

        viewCreated = true;
        loadData();
    }

    @Override
    protected void loadData() {
        if (visibleToUser && viewCreated) {
            presenter.loadAppConfig();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_cart:
                presenter.openTaobaoPage(30001);
                break;
            case R.id.tv_setting_order:
                presenter.openTaobaoPage(30002);
                break;
            case R.id.tv_setting_logistics:
                presenter.openTaobaoPage(30003);
                break;
            case R.id.tv_setting_coupon:
                presenter.openTaobaoPage(30004);
                break;
            case R.id.tv_setting_browse:
                presenter.openPage(20005);
                break;
            case R.id.tv_setting_feedback:
                presenter.openPage(20006);
                break;
            case R.id.tv_setting_about:
                presenter.openPage(20007);
                break;
            case R.id.tv_setting_daily:
                presenter.openPage(20008);
                break;
            case R.id.tv_setting_check_update:
                presenter.checkUpdate();
                break;
            case R.id.tv_setting_clear_cache:
                presenter.clearCache();
                break;
            case R.id.tv_setting_share:
                presenter.share();
                break;
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public ImageView getImageView() {
        return imageSettingAppLogo;
    }
}
