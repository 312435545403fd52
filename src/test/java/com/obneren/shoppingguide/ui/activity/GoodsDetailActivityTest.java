/*
 * Opens the goods detail screen the way goods lists do, through GoodsDetailUtils.openGoodsDetail,
 * and checks what the buy bar offers in each state the server returns: started for 101, not
 * started for 106, expired for 110, and a network error that is retried from the bar. The tests
 * also cover footprint recording, the HTML of the picture panel, the entries of the more menu, and
 * recommendations that open alternately in GoodsDetailActivity and GoodsDetailActivityCopy. An app
 * config holding share templates and a service address is stored before each test.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.google.gson.Gson;
import com.obneren.shoppingguide.ServerBase;
import com.obneren.shoppingguide.dao.AppConfigDaoImpl;
import com.obneren.shoppingguide.dao.FootGoodsDaoImpl;
import com.obneren.shoppingguide.model.App_Config;
import com.obneren.shoppingguide.util.GoodsDetailUtils;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class GoodsDetailActivityTest extends ServerBase {

    /** The config the splash screen stores from center/initial-config. */
    @Before
    public void storeAppConfig() {
        // app_server is the address the more menu's service entry must open, and app_share_model
        // is the text its share entry must send.
        new AppConfigDaoImpl().save(new Gson().fromJson("{\"app_server\":\"http://www.shop.example/about.html\","
                + "\"app_share_model\":\"share the app\",\"goods_share_model\":\"!#name!# !#quan_num!# !#content!# !#url!#\"}",
                App_Config.class));
    }

    /** Opened from a goods list as the lists open it. */
    private GoodsDetailActivity open(String goodsId) {
        // A bare activity stands in as the list, so the detail intent is the one openGoodsDetail
        // builds, with type 20008.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailUtils.openGoodsDetail(list, goodsId, "http://img.shop.example/goods/" + goodsId + ".png", 20008);
        return Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void waitForBuyText(final Activity detail) throws Exception {
        // Any bar text other than the loading text counts as loading ended, whether the goods
        // loaded or an error did.
        waitUntil(() -> !"正在加载...".equals(text(detail, R.id.tv_detail_buy)));
    }

    private static int browseRecords(String goodsId) {
        // Counts footprints whose detail_id is the given id, reading at most 10.
        return new FootGoodsDaoImpl().query("detail_id=" + goodsId, "browsing_time", 10, 0).size();
    }

    @Test
    public void startedGoodsShowsDetailAndBuysThroughCouponLink() throws Exception {
        GoodsDetailActivity detail = open("101");
        waitForBuyText(detail);
        assertEquals("领券购买", text(detail, R.id.tv_detail_buy));
        assertTrue(detail.findViewById(R.id.linear_detail_bottom).isEnabled());
        assertEquals("碎花连衣裙", text(detail, R.id.tv_detail_title));
        assertEquals("碎花连衣裙", text(detail, R.id.tv_detail_name));
        assertEquals("4.9", text(detail, R.id.tv_detail_price));
        assertEquals("3", text(detail, R.id.tv_detail_coupon_value));
        assertEquals("3849", text(detail, R.id.tv_detail_sell_num));
        assertEquals("碎花连衣裙，领券立减3元", text(detail, R.id.tv_detail_desc));
        ViewGroup tags = (ViewGroup) detail.findViewById(R.id.flow_detail_tags);
        assertEquals(2, tags.getChildCount());
        assertEquals("券后价", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_item_flow_goods_tag)).getText().toString());
        // Opening a started goods writes exactly one footprint.
        assertEquals(1, browseRecords("101"));

        detail.findViewById(R.id.linear_detail_bottom).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Buying opens the web view on the goods' coupon link with intentType 30000.
        assertEquals("http://www.shop.example/coupon/101.html", web.getStringExtra("WebViewaddress"));
        assertEquals(30000, web.getIntExtra("intentType", 0));
    }

    @Test
    public void withoutStoredConfigTheGoodsCanStillBeBought() throws Exception {
        // Every stored config row is removed before opening, and buying must still be offered.
        DataSupport.deleteAll(App_Config.class);
        GoodsDetailActivity detail = open("101");
        waitForBuyText(detail);
        assertEquals("领券购买", text(detail, R.id.tv_detail_buy));
        assertTrue(detail.findViewById(R.id.linear_detail_bottom).isEnabled());
    }

    @Test
    public void goodsNotStartedYetCannotBeBought() throws Exception {
        GoodsDetailActivity detail = open("106");
        waitForBuyText(detail);
        // starts in 26 hours
        assertTrue(text(detail, R.id.tv_detail_buy), text(detail, R.id.tv_detail_buy).matches("1天1小时59分钟 后开始|1天2小时 后开始"));
        assertFalse(detail.findViewById(R.id.linear_detail_bottom).isEnabled());
    }

    @Test
    public void expiredGoodsShowsInvalidAndIsNotRecorded() throws Exception {
        GoodsDetailActivity detail = open("110");
        waitForBuyText(detail);
        assertEquals("商品已失效", text(detail, R.id.tv_detail_buy));
        assertFalse(detail.findViewById(R.id.linear_detail_bottom).isEnabled());
        // Both the buy bar and the picture entry are disabled, the loading image is hidden, and
        // browseRecords below shows no footprint.
        assertFalse(detail.findViewById(R.id.linear_detail_pic_text).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.image_detail_loading).getVisibility());
        assertEquals(0, browseRecords("110"));
    }

    @Test
    public void networkErrorRetriesFromTheBuyBar() throws Exception {
        goOffline();
        GoodsDetailActivity detail = open("101");
        waitForBuyText(detail);
        assertEquals("网络出错，点击重新加载", text(detail, R.id.tv_detail_buy));

        goOnline();
        // Once back online, the same bar that shows the error reloads the goods when clicked.
        detail.findViewById(R.id.linear_detail_bottom).performClick();
        waitUntil(() -> "领券购买".equals(text(detail, R.id.tv_detail_buy)));
        assertEquals("碎花连衣裙", text(detail, R.id.tv_detail_name));
    }

    @Test
    public void picturesPanelOpensWithTheGoodsPicturesAndCloses() throws Exception {
        final GoodsDetailActivity detail = open("101");
        waitForBuyText(detail);
        final View pictures = detail.findViewById(R.id.web_detail_pic);
        detail.findViewById(R.id.linear_detail_pic_text).performClick();
        // The idle lets the panel's visibility change take effect.
        idle(30);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // The HTML loaded into the web view must hold an img tag for each of the three pictures,
        // 101-1 to 101-3.
        waitUntil(() -> shadowOf(detail.getWebView()).getLastLoadData() != null);
        String html = shadowOf(detail.getWebView()).getLastLoadData().data;
        for (int n = 1; n <= 3; n++) {
            assertTrue(html, html.contains("<img src=\"http://img.shop.example/goods/101-" + n + ".png\""));
        }

        // A second click on the same entry hides the panel.
        detail.findViewById(R.id.linear_detail_pic_text).performClick();
        idle(30);
        assertEquals(View.GONE, pictures.getVisibility());
    }

    @Test
    public void recommendationsAlternateBetweenTheTwoDetailScreens() throws Exception {
        final GoodsDetailActivity detail = open("101");
        waitUntil(() -> detail.getRecyclerView().getAdapter() != null);
        idle(30);
        // Recommendation 1 is goods 108 and opens in GoodsDetailActivityCopy; from there
        // recommendation 0, goods 109, opens back in GoodsDetailActivity.
        detail.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsDetailActivityCopy.class.getName(), next.getComponent().getClassName());
        assertEquals("108", next.getStringExtra("intent_detail_goods_id"));

        final GoodsDetailActivityCopy copy = Robolectric.buildActivity(GoodsDetailActivityCopy.class, next).setup().get();
        waitUntil(() -> "纯棉T恤".equals(text(copy, R.id.tv_detail_name)) && copy.getRecyclerView().getAdapter() != null);
        idle(30);
        RecyclerView recommend = copy.getRecyclerView();
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(copy).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("109", next.getStringExtra("intent_detail_goods_id"));
    }

    @Test
    public void moreMenuOpensItsEntries() throws Exception {
        GoodsDetailActivity detail = open("101");
        waitForBuyText(detail);
        // Each pair is a menu text and the class the click must open, or for share the chooser
        // action.
        String[][] entries = {
                {"搜索", GoodsSearchActivity.class.getName()},
                {"浏览记录", BrowseGoodsActivity.class.getName()},
                {"客服服务", WebViewActivity.class.getName()},
                {"分享", Intent.ACTION_CHOOSER}};
        for (String[] entry : entries) {
            // Reopened on each round because clicking an entry closes the menu; the match is on
            // the exact text, and the popup must hold 5 children.
            detail.findViewById(R.id.tv_detail_more).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ViewGroup items = (ViewGroup) menu.getContentView();
            assertEquals(5, items.getChildCount());
            for (int i = 0; i < items.getChildCount(); i++) {
                if (entry[0].equals(((TextView) items.getChildAt(i)).getText().toString())) {
                    items.getChildAt(i).performClick();
                }
            }
            assertFalse(menu.isShowing());
            Intent next = shadowOf(detail).getNextStartedActivity();
            // A chooser intent has no component, so share is checked by its action and by the
            // EXTRA_TEXT of the intent it wraps, which must be the stored app share text.
            if (next.getComponent() != null) {
                assertEquals(entry[1], next.getComponent().getClassName());
            } else {
                assertEquals(entry[1], next.getAction());
                assertEquals("share the app", next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
            }
            if (entry[0].equals("客服服务")) {
                // The service entry opens the app_server address from the stored config.
                assertEquals("http://www.shop.example/about.html", next.getStringExtra("WebViewaddress"));
            }
        }
    }
}
