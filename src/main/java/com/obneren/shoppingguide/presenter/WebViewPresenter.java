/*
 * Sets up and drives the screen's WebView. The constructor reads the page address and a type code
 * from the launch intent, initWebView installs the user agent and page callbacks, and loadPage
 * picks a header image by type and loads the address. Calling initWebView before loadPage lets the
 * first load pass through these callbacks. The progress bar, title and error layout are updated
 * from the clients as pages start, progress and finish.
 */
package com.obneren.shoppingguide.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.Glide;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.contract.WebViewContract;
import com.obneren.shoppingguide.ui.activity.view.WebViewActivityView;
import com.obneren.shoppingguide.util.UrlUtils;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.UserAgentHelper;
import com.obneren.shoppingguide.util.WebPageLoader;

public class WebViewPresenter implements WebViewContract {
    private String url;
    private int intentType;
    private Context context;
    private Activity activity;
    private WebViewActivityView view;

    public WebViewPresenter(WebViewActivityView view) {
        this.view = view;
        this.activity = view.getActivity();
        this.context = view.getActivity().getApplicationContext();
        url = view.getLaunchIntent().getStringExtra("WebViewaddress");
        // When the extra is missing the type is 30000, which matches none of the image branches in
        // loadPage.
        intentType = view.getLaunchIntent().getIntExtra("intentType", 30000);
    }

    @Override
    public void initWebView() {
        // UserAgentHelper builds the new string from the WebView's current user agent.
        view.getWebView().getSettings().setUserAgentString(UserAgentHelper.buildUserAgent(view.getWebView().getSettings().getUserAgentString()));
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Inside the clients a parameter named view hides the field, so the screen is
                // reached through WebViewPresenter.this.view.
                LogUtil.debug("UserAgentString--->" + WebViewPresenter.this.view.getWebView().getSettings().getUserAgentString());
                WebViewPresenter.this.view.getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, final String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                WebViewPresenter.this.view.getProgressBar().setVisibility(View.VISIBLE);
                // Uses the WebView's title at page start; onReceivedTitle replaces it once the new
                // page supplies its own.
                WebViewPresenter.this.view.getTitleView().setText(webView.getTitle());
                WebPageLoader.handleUrl(activity, url, intentType, WebViewPresenter.this.view.getWebView(), WebViewPresenter.this.view.getErrorLayout());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates on its own. A tel link
                // opens the dialer, and a failure to start it is only logged.
                if (url.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        activity.startActivity(dialIntent);
                    } catch (Throwable e) {
                        LogUtil.error(e.toString());
                    }
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // http and https links are loaded explicitly into this WebView and marked as
                    // handled, so the WebView does not load them a second time.
                    view.loadUrl(url);
                    return true;
                } else {
                    // Other schemes go to an outside app as a browsable VIEW intent. Clearing
                    // component and selector leaves only the URI and category to resolve it, and a
                    // start failure is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    LogUtil.debug("intent.getScheme()-->" + intent.getScheme());
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        LogUtil.error(e.toString());
                    }
                    return true;
                }
            }
        });
        view.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                WebViewPresenter.this.view.getProgressBar().setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                WebViewPresenter.this.view.getTitleView().setText(title);
            }

        });
    }

    @Override
    public void loadPage() {
        // Types 30001 to 30004 each load a different drawable into the share image; any other type
        // leaves the image unchanged.
        if (intentType == 30001) {
            Glide.with(context).load(R.drawable.mine_cart).fitCenter().crossFade().into(view.getShareImage());
        } else if (intentType == 30002) {
            Glide.with(context).load(R.drawable.mine_order).fitCenter().crossFade().into(view.getShareImage());
        } else if (intentType == 30003) {
            Glide.with(context).load(R.drawable.mine_logistics).fitCenter().crossFade().into(view.getShareImage());
        } else if (intentType == 30004) {
            Glide.with(context).load(R.drawable.mine_return).fitCenter().crossFade().into(view.getShareImage());
        }
        // Hiding the error layout first clears a failure shown for an earlier load.
        view.getErrorLayout().setVisibility(View.GONE);
        view.getWebView().loadUrl(UrlUtils.normalizeUrl(context,url));
    }

    @Override
    public void reload() {
        // Reloads whatever the WebView currently shows, which after link taps may differ from the
        // intent's address.
        view.getWebView().reload();
    }
}
