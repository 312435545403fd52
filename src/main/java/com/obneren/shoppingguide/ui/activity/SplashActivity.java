package com.obneren.shoppingguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.SplashPresenter;
import com.obneren.shoppingguide.presenter.activity.contract.SplashContract;
import com.obneren.shoppingguide.ui.activity.base.BaseActivity;
import com.obneren.shoppingguide.ui.activity.view.HeaderActivityView;

/**
 * 开屏页：应用名、开屏图、倒计时和跳过，结束后进入首页
 */
public class SplashActivity extends BaseActivity implements HeaderActivityView {

    private TextView tvSplashTitle;
    private TextView tvSplashCountdown;
    private ImageView imageSplashStartPage;
    private LinearLayout linearSplashSkip;

    private SplashContract presenter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tvSplashTitle = (TextView) findViewById(R.id.tv_splash_title);
        tvSplashCountdown = (TextView) findViewById(R.id.tv_splash_countdown);
        imageSplashStartPage = (ImageView) findViewById(R.id.image_splash_start_page);
        linearSplashSkip = (LinearLayout) findViewById(R.id.linear_splash_skip);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onAfterCreate() {
        presenter = new SplashPresenter(this);
        presenter.showAppName();
        // 倒计时先于开屏图：点击开屏图和跳过都会取消倒计时的计时器
        presenter.startCountdown();
        presenter.loadStartPage();
        presenter.loadAppConfig();
        presenter.postAppInfo();
        presenter.loadTodayClassify();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public TextView getTitleView() {
        return tvSplashTitle;
    }

    @Override
    public TextView getCountdownText() {
        return tvSplashCountdown;
    }

    @Override
    public ImageView getStartPageImage() {
        return imageSplashStartPage;
    }

    @Override
    public LinearLayout getSkipLayout() {
        return linearSplashSkip;
    }
}
