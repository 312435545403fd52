/*
 * Tests WebViewActivity as opened from settings rows, whose intents
 * BrowseGoodsActivityTest.openFromSettings supplies. No page really loads under Robolectric, so
 * the tests call the WebViewClient and WebChromeClient callbacks by hand through ShadowWebView.
 * They then check the progress bar, title, error panel and reload. NATIVE graphics lets drawables
 * be drawn into bitmaps and their pixels read, which the header image check needs.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.ServerBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest extends ServerBase {
    /**
     * The address the cart row must load, compared with the WebView's last loaded URL.
     */
    private static final String CART = "http://h5.m.taobao.com/mlapp/cart.html";

    private WebViewActivity screen;
    private WebView web;

    /**
     * Checks that the settings row really leads to this screen before building it from that
     * intent.
     */
    private void open(int settingsRow) {
        Intent intent = BrowseGoodsActivityTest.openFromSettings(settingsRow);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        web = (WebView) screen.findViewById(R.id.web_view);
    }

    private ShadowWebView shadowWeb() {
        return shadowOf(web);
    }

    /**
     * Draws the drawable into a 20 by 20 bitmap and returns the pixel at (10, 10), so drawables of
     * any kind can be compared by color.
     */
    private static int centerPixel(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 10);
    }

    @Test
    public void cartPageLoadsWithProgressTitleAndHeaderImage() throws Exception {
        open(R.id.tv_setting_cart);
        assertEquals(CART, shadowWeb().getLastLoadedUrl());
        ProgressBar progress = (ProgressBar) screen.findViewById(R.id.progress_web_view);
        // The progress bar shows from page start, moves to 60 with the chrome callback and hides
        // at page finish; the received title fills the title view.
        shadowWeb().getWebViewClient().onPageStarted(web, CART, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        shadowWeb().getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, progress.getProgress());
        shadowWeb().getWebChromeClient().onReceivedTitle(web, "购物车");
        assertEquals("购物车", ((TextView) screen.findViewById(R.id.tv_web_view_title)).getText().toString());
        shadowWeb().getWebViewClient().onPageFinished(web, CART);
        assertEquals(View.GONE, progress.getVisibility());

        // intentType 30001 puts the cart picture in the header (Glide reads the resource through a
        // file descriptor: the surefire argLine needs --add-opens java.base/java.io=ALL-UNNAMED)
        final ImageView header = (ImageView) screen.findViewById(R.id.image_web_view_share);
        // Pixel (4, 4) of the cart resource is the color the header must show.
        final int cart = BitmapFactory.decodeResource(screen.getResources(), R.drawable.mine_cart).getPixel(4, 4);
        // The header image is loaded asynchronously, so the check waits for it.
        waitUntil(() -> header.getDrawable() != null && centerPixel(header.getDrawable()) == cart);
    }

    @Test
    public void linksAreRoutedByScheme() throws Exception {
        open(R.id.tv_setting_daily);
        WebViewClient client = shadowWeb().getWebViewClient();
        // A tel: link is handled (true) and starts a dial intent with the same data.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // An unknown scheme is also handled, by a browsable ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "taobao://item.taobao.com/item.htm?id=1"));
        Intent other = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertTrue(other.hasCategory(Intent.CATEGORY_BROWSABLE));

        // An https link is handled by loading it into this same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://m.shop.example/a.html"));
        assertEquals("https://m.shop.example/a.html", shadowWeb().getLastLoadedUrl());
    }

    @Test
    public void noNetworkShowsErrorLayoutAndReloads() throws Exception {
        open(R.id.tv_setting_logistics);
        View error = screen.findViewById(R.id.linear_error_reload);
        // The current network is saved so that it can be restored after the offline part.
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, a page start shows the error panel and hides the WebView.
        shadowOf(network).setActiveNetworkInfo(null);
        String url = shadowWeb().getLastLoadedUrl();
        shadowWeb().getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        shadowOf(network).setActiveNetworkInfo(connected);
        screen.findViewById(R.id.btn_error_reload).performClick();
        // The reload button reloads exactly once, and the next page start, now online, swaps the
        // error panel back for the WebView.
        assertEquals(1, shadowWeb().getReloadInvocations());
        shadowWeb().getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
