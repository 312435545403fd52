/*
 * Clicks the rows of the 我的 tab's settings and checks where each one leads: web pages, other
 * activities, a share chooser, a cache-clearing dialog and an update offer. Every test starts with
 * mine, which starts home and selects the last tab. Rows are then clicked by id, and the started
 * Intents are read from the activity's Robolectric shadow in the order they were started. Dialogs
 * and toasts are read through ShadowDialog and ShadowToast, so each check sees the newest one.
 * That is why each dialog is fetched right after the click that opens it.
 */
package com.obneren.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.datag.apdgr.R;
import com.google.gson.Gson;
import com.obneren.shoppingguide.HomeTestBase;
import com.obneren.shoppingguide.dao.UpdateInfoDaoImpl;
import com.obneren.shoppingguide.model.Update_Info_Bean;
import com.obneren.shoppingguide.ui.activity.BrowseGoodsActivity;
import com.obneren.shoppingguide.ui.activity.FeedbackActivity;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SettingsFragmentTest extends HomeTestBase {

    @Test
    public void rowsOpenTheirPages() throws Exception {
        IndexActivity home = mine();
        // Each row pairs a view id with the expected target. For a WebViewActivity the target is
        // the address in its WebViewaddress extra; for any other screen it is the class name.
        Object[][] rows = {
                {R.id.tv_setting_cart, "http://h5.m.taobao.com/mlapp/cart.html"},
                {R.id.tv_setting_order, "http://h5.m.taobao.com/mlapp/olist.html"},
                {R.id.tv_setting_logistics, "http://h5.m.taobao.com/awp/mtb/olist.htm?sta=5"},
                {R.id.tv_setting_coupon, "http://c.b1wt.com/h.WxSJG3?cv=bD6cl5qNj0&sm=71d174"},
                {R.id.tv_setting_daily, "http://daily.example//atz-4.html"},
                {R.id.tv_setting_about, "http://www.shop.example/about.html"},
                {R.id.tv_setting_browse, BrowseGoodsActivity.class.getName()},
                {R.id.tv_setting_feedback, FeedbackActivity.class.getName()}};
        for (Object[] row : rows) {
            home.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            String opened = next.getComponent().getClassName();
            assertEquals(row[1], WebViewActivity.class.getName().equals(opened) ? next.getStringExtra("WebViewaddress") : opened);
        }
        // Sharing goes through an ACTION_CHOOSER intent, and the shared text sits in the wrapped
        // intent under EXTRA_TEXT.
        home.findViewById(R.id.tv_setting_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("发现一个好用的购物省钱应用：http://www.shop.example/app.html",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearCacheAsksFirstThenEmptiesTheCaches() throws Exception {
        IndexActivity home = mine();
        // A small file is placed in the image disk cache directory with a modification time one
        // minute back. Clearing must remove it.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/picture.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        cached.setLastModified(System.currentTimeMillis() - 60000);

        home.findViewById(R.id.tv_setting_clear_cache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存", text(ask.getWindow().getDecorView(), R.id.tv_dialog_custom_message));
        // The negative button closes the dialog and leaves the file in place.
        ask.findViewById(R.id.btn_dialog_custom_negative).performClick();
        assertFalse(ask.isShowing());
        assertTrue(cached.exists());

        home.findViewById(R.id.tv_setting_clear_cache).performClick();
        // Confirming starts the clearing, which ends with the 清除完成 toast. The file is checked only
        // after that toast appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_positive).performClick();
        waitUntil(() -> "清除完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void checkUpdateOffersTheNewVersionAndDownloadsIt() throws Exception {
        // version 2 was offered an hour ago and put off: the automatic check stays quiet, this one asks
        new UpdateInfoDaoImpl().save(new Gson().fromJson("{latest_version_code: 2, cycle: 24, time: "
                + (System.currentTimeMillis() / 1000 - 3600) + "}", Update_Info_Bean.class));
        final IndexActivity home = mine();
        home.findViewById(R.id.tv_setting_check_update).performClick();
        // The check answers asynchronously, so the test waits for a dialog before reading it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(offer.getWindow().getDecorView(), R.id.tv_dialog_custom_title));
        assertEquals("最新版本：1.1\n修复已知问题，提升稳定性", text(offer.getWindow().getDecorView(), R.id.tv_dialog_custom_message));
        // Accepting the offer makes a loading dialog the latest one, showing 正在下载....
        offer.findViewById(R.id.btn_dialog_custom_positive).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在下载...", text(loading.getWindow().getDecorView(), R.id.tv_dialog_custom_loading));
        // the download and install as in UpdateCheckerTest
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // After the download, the install is started as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        // no answer from the server
        goOffline();
        home.findViewById(R.id.tv_setting_check_update).performClick();
        // Offline, the same click ends with the 网络连接出错 toast.
        waitUntil(() -> "网络连接出错".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The home screen on its last tab (我的), which loads the stored app config when it shows. */
    private IndexActivity mine() throws Exception {
        IndexActivity home = startHome();
        home.findViewById(R.id.rbt_index_tab_mine).performClick();
        return home;
    }
}
