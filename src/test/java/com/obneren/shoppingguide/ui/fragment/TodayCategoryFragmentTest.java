/*
 * Opens classify tabs on the home screen's today page and checks each tab's category requests,
 * sorting, refresh, paging and retry panel. tabStrip starts home, keeps the IndexTodayNewsFragment
 * and waits until the server's classify tabs show. Tapping a tab's text then shows a
 * TodayCategoryFragment, which shownPage finds among the today fragment's child fragments. In this
 * list, position 0 is the sort bar, so goods start at position 1 and the sort buttons are found
 * inside the RecyclerView.
 */
package com.obneren.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.GoodsListTestBase;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.Test;

import java.util.Map;

/**
 * A classify tab of the home screen's today page: that classify's goods under a sort bar.
 */
public class TodayCategoryFragmentTest extends GoodsListTestBase {

    /**
     * Both fields are set by tabStrip. shownPage reads today, so it must run after tabStrip.
     */
    private IndexActivity home;
    private Fragment today;

    /** Opens home and waits for the classify tabs the server sends. */
    private View tabStrip() throws Exception {
        home = openHome();
        // The loop keeps the last IndexTodayNewsFragment it finds. If none is found, today stays
        // null and the view lookup below throws.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexTodayNewsFragment) {
                today = fragment;
            }
        }
        final View strip = today.getView().findViewById(R.id.custom_smart_text_tab);
        // The 女装 label appears only once the classify tabs have been built.
        waitUntil(() -> findText(strip, "女装") != null);
        return strip;
    }

    private TodayCategoryFragment shownPage() {
        return shownPage(today.getChildFragmentManager().getFragments(), TodayCategoryFragment.class);
    }

    @Test
    public void tabListsItsClassifySortsRefreshesAndOpensDetail() throws Exception {
        tap(findText(tabStrip(), "女装"));
        final TodayCategoryFragment page = shownPage();
        waitUntil(() -> page.getRecyclerView().getAdapter() != null);
        // Tapping 女装 loads classify 1 with the default sort.
        Map<String, String> first = requests("list/category").get(0);
        assertEquals("1", first.get("cid"));
        assertEquals("average", first.get("sort"));
        // the sort bar, the 6 goods of classify 1, the footer
        assertEquals(8, page.getRecyclerView().getAdapter().getItemCount());
        assertEquals("碎花连衣裙", itemText(page.getRecyclerView(), 1, R.id.item_normal_recycler_tv_goods_name));

        // The sort buttons live in the list's first row, so they are found through the
        // RecyclerView rather than the fragment's view.
        page.getRecyclerView().findViewById(R.id.rbt_order_by_sell).performClick();
        waitUntil(() -> "运动卫衣".equals(itemText(page.getRecyclerView(), 1, R.id.item_normal_recycler_tv_goods_name)));
        assertEquals("sell", requests("list/category").get(1).get("sort"));

        // A pull refresh keeps the chosen sort, so the third request still says sell.
        pull(page.getSwipeToLoadLayout());
        waitUntil(() -> requests("list/category").size() == 3);
        assertEquals("sell", requests("list/category").get(2).get("sort"));
        assertEquals("107", tapItem(home, page.getRecyclerView(), 1));

        // a failed refresh keeps the list, so the end asks for page 2, not page 1 again
        waitUntil(() -> !page.getSwipeToLoadLayout().getChildAt(1).isShown());
        goOffline();
        pull(page.getSwipeToLoadLayout());
        // The indicator shows as soon as the pull ends, before the failing request has finished.
        assertTrue(page.getSwipeToLoadLayout().getChildAt(1).isShown());
        waitUntil(() -> !page.getSwipeToLoadLayout().getChildAt(1).isShown());
        goOnline();
        scrollToEnd(page.getRecyclerView());
        waitUntil(() -> requests("list/category").size() == 1);
        assertEquals("2", requests("list/category").get(0).get("page"));
    }

    @Test
    public void failedLoadShowsRetryPanelAndRetryLoads() throws Exception {
        View strip = tabStrip();
        // Going offline before tapping 男装 makes that tab's first load fail, which shows the retry
        // panel.
        goOffline();
        tap(findText(strip, "男装"));
        final TodayCategoryFragment page = shownPage();
        final View panel = page.getView().findViewById(R.id.linear_error_reload);
        waitUntil(panel::isShown);

        goOnline();
        page.getView().findViewById(R.id.btn_error_reload).performClick();
        waitUntil(() -> page.getRecyclerView().getAdapter() != null);
        // The retry asks for classify 2, the 男装 tab, and hides the panel once the list is filled.
        assertEquals("2", requests("list/category").get(0).get("cid"));
        assertFalse(panel.isShown());
        // the sort bar, the 5 goods of classify 2 on sale, the footer
        assertEquals(7, page.getRecyclerView().getAdapter().getItemCount());
    }
}
