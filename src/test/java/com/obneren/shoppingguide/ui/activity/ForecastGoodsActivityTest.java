/*
 * Tests the forecast list opened from the home entry 明日预告, which requests home/advance-list page
 * by page. startAll rewrites the start time of every server goods by reflection to set up each
 * case: an hour ahead yields 33 goods over pages of 20 and 13, while zero yields none and shows
 * recommendations with a way back home. The refresh case checks that a failed pull keeps the
 * loaded page, so the next load continues from the following page.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.GoodsListTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The forecast list opened from the home navigation: goods that have not started yet.
 */
public class ForecastGoodsActivityTest extends GoodsListTestBase {

    /**
     * Set by each test.
     */
    private ForecastGoodsActivity screen;

    @Test
    public void listsComingGoodsRefreshesAndOpensDetail() throws Exception {
        screen = openFromHome("明日预告", ForecastGoodsActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null);
        // The first load asks for page 1.
        assertEquals("1", requests("home/advance-list").get(0).get("page"));
        // 5 coming goods, the footer, a filler
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("羊毛围巾", itemText(list, 0, R.id.item_forecast_recycler_tv_goods_name));

        pull((ViewGroup) screen.findViewById(R.id.swipeToLoadLayout));
        waitUntil(() -> requests("home/advance-list").size() == 2);
        // Position 1 holds goods 112; its detail intent carries that id and type 20009.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("112", detail.getStringExtra("intent_detail_goods_id"));
        assertEquals(20009, detail.getIntExtra("intent_detail_type", 0));

        // a failed refresh keeps the list, so the end asks for page 2, not page 1 again
        final ViewGroup swipe = (ViewGroup) screen.findViewById(R.id.swipeToLoadLayout);
        // The earlier refresh must end first, so the offline pull starts a refresh of its own.
        waitUntil(() -> !swipe.getChildAt(1).isShown());
        goOffline();
        pull(swipe);
        // The header shows as soon as the pull is made, before the failed request returns.
        assertTrue(swipe.getChildAt(1).isShown());
        waitUntil(() -> !swipe.getChildAt(1).isShown());
        goOnline();
        scrollToEnd(list);
        waitUntil(() -> requests("home/advance-list").size() == 1);
        // Page 2 shows that the kept list counted as loaded and the end asked for the next page.
        assertEquals("2", requests("home/advance-list").get(0).get("page"));
    }

    @Test
    public void laterPagesFillTheGridAndTheEndShowsInTheFooter() throws Exception {
        // all 33 live goods start in an hour: pages of 20 and 13
        startAll(System.currentTimeMillis() / 1000 + 3600);
        screen = Robolectric.buildActivity(ForecastGoodsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null);
        // the rows the adapter reports added and removed add up to its count
        final int[] count = {list.getAdapter().getItemCount()};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int n) {
                // An insert may start at the current end but never beyond it.
                assertTrue(start <= count[0]);
                count[0] += n;
            }

            @Override
            public void onItemRangeRemoved(int start, int n) {
                count[0] -= n;
            }
        });
        scrollToEnd(list);
        // 33 goods, the footer, a filler
        waitUntil(() -> list.getAdapter().getItemCount() == 35);
        // The reported inserts and removals add up to the final count, so every change was
        // reported.
        assertEquals(35, count[0]);
        // Position 20 is the first goods of page 2, and position 32 is the last of the 33.
        assertEquals("收纳盒", itemText(list, 20, R.id.item_forecast_recycler_tv_goods_name));
        assertEquals("读卡器", itemText(list, 32, R.id.item_forecast_recycler_tv_goods_name));
        scrollToEnd(list);
        // Position 33, right after the goods, is the footer.
        waitUntil(() -> "已无更多加载".equals(itemText(list, 33, R.id.tv_load_prompt)));
    }

    /** Sets the start time (seconds) of every stand-in goods. */
    private void startAll(long time) throws Exception {
        // The field names data, goods and start_time must exist on the server's classes, or
        // getDeclaredField throws NoSuchFieldException; setLong needs start_time to accept a long.
        Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        Object goods = data.get(server);
        Field list = goods.getClass().getDeclaredField("goods");
        list.setAccessible(true);
        for (Object item : (List<?>) list.get(goods)) {
            Field start = item.getClass().getDeclaredField("start_time");
            start.setAccessible(true);
            start.setLong(item, time);
        }
    }

    @Test
    public void noComingGoodsShowsRecommendationsAndTheWayHome() throws Exception {
        // the stand-in's coming goods all start now
        startAll(0);
        // With every start time at zero, the list has nothing to show and the empty view appears
        // instead.
        screen = openFromHome("明日预告", ForecastGoodsActivity.class);
        final RecyclerView recommend = (RecyclerView) screen.findViewById(R.id.recycler_forecast_recommend);
        waitUntil(() -> recommend.getAdapter() != null);
        assertTrue(screen.findViewById(R.id.relative_forecast_empty).isShown());
        assertEquals("什么也没有找到", ((TextView) screen.findViewById(R.id.tv_forecast_empty)).getText().toString());
        // 6 recommendations, the footer
        assertEquals(7, recommend.getAdapter().getItemCount());

        screen.findViewById(R.id.btn_forecast_go_home).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("from_type", 0));
        // The intent to go home also carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
