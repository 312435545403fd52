package com.obneren.shoppingguide.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.datag.apdgr.R;
import com.google.gson.Gson;
import com.obneren.shoppingguide.ServerBase;
import com.obneren.shoppingguide.model.Foot_Goods_Local;
import com.obneren.shoppingguide.model.GoodsDetailBean;
import com.obneren.shoppingguide.model.Goods_Search_History;
import com.obneren.shoppingguide.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local tables' write rules: one browse row per goods, one history row per keyword, the start
 * page's click count, and count() clearing a table.
 */
public class DaoRulesTest extends ServerBase {

    @Test
    public void browseHistoryKeepsOneRowPerGoodsNewestFirst() throws Exception {
        FootGoodsDaoImpl dao = new FootGoodsDaoImpl();
        dao.recordBrowse(detail("105", "百褶半身裙"));
        dao.recordBrowse(detail("101", "碎花连衣裙"));
        Thread.sleep(1100); // browsing_time counts seconds
        dao.recordBrowse(detail("105", "百褶半身裙"));

        // as BrowsePresenter reads it: newest first, page by page
        List<String> ids = new ArrayList<>();
        for (Foot_Goods_Local row : dao.query("id = id", "browsing_time DESC", 20, 0)) {
            ids.add(row.getDetail_id() + " " + row.getTitle());
        }
        assertEquals(Arrays.asList("105 百褶半身裙", "101 碎花连衣裙"), ids);
        assertEquals("101", dao.query("id = id", "browsing_time DESC", 1, 1).get(0).getDetail_id());

        // clearing the history
        assertEquals(2, dao.count());
        assertTrue(dao.query("id = id", "browsing_time DESC", 20, 0).isEmpty());
    }

    @Test
    public void searchHistoryKeepsOneRowPerKeywordLatestFirst() throws Exception {
        SearchHistoryDaoImpl dao = new SearchHistoryDaoImpl();
        dao.recordSearch("it's");
        Thread.sleep(10);
        dao.recordSearch("连衣裙");
        Thread.sleep(10);
        dao.recordSearch("it's");

        List<String> keywords = new ArrayList<>();
        for (Goods_Search_History row : dao.query("search_time DESC")) {
            keywords.add(row.getKeyword());
        }
        assertEquals(Arrays.asList("it's", "连衣裙"), keywords);

        // SearchPresenter's "clear history"
        dao.count("");
        assertTrue(dao.query("search_time DESC").isEmpty());
    }

    @Test
    public void startPageClickedTwiceGivesWayToTheNextPage() throws Exception {
        // the goods page (type 1) comes first and counts its clicks across starts
        for (int start = 0; start < 2; start++) {
            Intent next = clickStartPage();
            assertEquals(1, next.getIntExtra("to_type", 0));
            assertEquals("105", next.getStringExtra("to_url"));
        }
        Intent next = clickStartPage();
        assertEquals(2, next.getIntExtra("to_type", 0));
    }

    private Intent clickStartPage() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        final ImageView page = (ImageView) controller.get().findViewById(R.id.image_splash_start_page);
        waitUntil(() -> shadowOf(page).getOnClickListener() != null);
        page.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        return next;
    }

    private static GoodsDetailBean detail(String id, String title) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"goods_id\":\"58" + id + "\",\"title\":\"" + title
                + "\",\"price\":\"9.90\",\"quan_price\":\"3\",\"sell_num\":\"10\"}", GoodsDetailBean.class);
    }
}
