package com.obneren.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.WebViewPresenter;
import com.obneren.shoppingguide.presenter.contract.WebViewContract;
import com.obneren.shoppingguide.ui.activity.base.BaseActivity;
import com.obneren.shoppingguide.ui.activity.view.WebViewActivityView;

import im.delight.android.webview.AdvancedWebView;

/**
 * 网页：地址来自 "WebViewaddress"，"intentType" 决定标题栏右侧的图片
 */
public class WebViewActivity extends BaseActivity implements WebViewActivityView {

    private TextView tvBack;
    private TextView tvTitle;
    private ImageView imageShare;
    private ProgressBar progressBar;
    private AdvancedWebView webView;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;

    private WebViewContract presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_web_view_back);
        tvTitle = (TextView) findViewById(R.id.tv_web_view_title);
        imageShare = (ImageView) findViewById(R.id.image_web_view_share);
        progressBar = (ProgressBar) findViewById(R.id.progress_web_view);
        webView = (AdvancedWebView) findViewById(R.id.web_view);
        linearErrorReload = (LinearLayout) findViewById(R.id.linear_error_reload);
        btnErrorReload = (Button) findViewById(R.id.btn_error_reload);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new WebViewPresenter(this);
        presenter.initWebView();
        presenter.loadPage();
    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(this);
        btnErrorReload.setOnClickListener(this);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_view_back:
                finish();
                break;
            case R.id.btn_error_reload:
                //重新加载
                presenter.reload();
                break;
            default:
                break;
        }
    }

    /**
     * 返回键：网页能后退时先后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Intent getLaunchIntent() {
        return getIntent();
    }

    @Override
    public TextView getTitleView() {
        return tvTitle;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public ImageView getShareImage() {
        return imageShare;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }
}
