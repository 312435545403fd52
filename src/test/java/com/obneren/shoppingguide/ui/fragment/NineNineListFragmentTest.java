/*
 * Drives the home screen's 9.9 tab through its UI and checks the price-range requests it sends and
 * the lists it shows. Both tests start with openTab, which clicks the tab button and finds the
 * IndexNineNineFragment among the activity's fragments. It then finds the shown
 * NineNineListFragment among that tab's child fragments and waits for the list's adapter. Requests
 * are read back through requests("home/price-range") by index. Each index therefore depends on the
 * order of the clicks, pulls and scrolls that came before it.
 */
package com.obneren.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.GoodsListTestBase;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.fragment.index.IndexNineNineFragment;

import org.junit.Test;

import java.util.Map;

/**
 * The 9.9 tab of the home screen: two price-range lists with sort buttons.
 */
public class NineNineListFragmentTest extends GoodsListTestBase {

    /**
     * Set by openTab and kept for later steps that need the activity or the tab's child fragment
     * manager.
     */
    private IndexActivity home;
    private Fragment tab;

    private NineNineListFragment openTab() throws Exception {
        home = openHome();
        home.findViewById(R.id.rbt_index_tab_nine_nine).performClick();
        // The loop keeps the last IndexNineNineFragment it finds. If none is present, tab stays
        // null and the child lookup below throws.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexNineNineFragment) {
                tab = fragment;
            }
        }
        final NineNineListFragment page = shownPage(tab.getChildFragmentManager().getFragments(), NineNineListFragment.class);
        // Waits for the first page to reach the list, since reading the item count before the
        // adapter is set would throw.
        waitUntil(() -> page.getRecyclerView().getAdapter() != null);
        return page;
    }

    @Test
    public void listsGoodsOfEachRangeSortsRefreshesAndOpensDetail() throws Exception {
        final NineNineListFragment page = openTab();
        // The first request is the tab's initial load, so it asks for the lowest range with the
        // default sort.
        Map<String, String> first = requests("home/price-range").get(0);
        assertEquals("0-10", first.get("range"));
        assertEquals("average", first.get("sort"));
        // 11 goods under 10 yuan, the footer
        assertEquals(12, page.getRecyclerView().getAdapter().getItemCount());
        assertEquals("碎花连衣裙", itemText(page.getRecyclerView(), 0, R.id.item_normal_recycler_tv_goods_name));

        // A sort click reloads the list with a second request carrying sort=price, after which the
        // cheapest goods, priced 2.9, comes first.
        page.getView().findViewById(R.id.rbt_order_by_price).performClick();
        waitUntil(() -> requests("home/price-range").size() == 2);
        assertEquals("price", requests("home/price-range").get(1).get("sort"));
        waitUntil(() -> "2.9".equals(itemText(page.getRecyclerView(), 0, R.id.item_normal_recycler_tv_goods_price)));

        // A pull-down refresh sends a third request. Tapping the first row afterwards yields
        // "111".
        pull(page.getSwipeLayout());
        waitUntil(() -> requests("home/price-range").size() == 3);
        assertEquals("111", tapItem(home, page.getRecyclerView(), 0));

        // Switching to the 19.9 sub-tab shows another NineNineListFragment, whose first load is
        // the fourth request and asks for the 10-20 range.
        tap(findText(tab.getView(), "19.9包邮"));
        final NineNineListFragment second = shownPage(tab.getChildFragmentManager().getFragments(), NineNineListFragment.class);
        waitUntil(() -> second.getRecyclerView().getAdapter() != null);
        assertEquals("10-20", requests("home/price-range").get(3).get("range"));
        // 10 goods from 10 to under 20 yuan, the footer
        assertEquals(11, second.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void nextPageKeepsTheSortAndTheLastPageEndsPaging() throws Exception {
        final NineNineListFragment page = openTab();
        // Sorting by sales first lets the later page-2 request show that the chosen sort is
        // carried into paging.
        page.getView().findViewById(R.id.rbt_order_by_sell).performClick();
        waitUntil(() -> "纯棉T恤".equals(itemText(page.getRecyclerView(), 0, R.id.item_normal_recycler_tv_goods_name)));
        // a failed refresh keeps the list and the next page to ask for
        goOffline();
        pull(page.getSwipeLayout());
        // Child 1 of the swipe layout is the refresh indicator it adds after its target. The
        // failed refresh is over once that indicator is hidden.
        waitUntil(() -> !page.getSwipeLayout().getChildAt(1).isShown());
        goOnline();

        scrollToEnd(page.getRecyclerView());
        waitUntil(() -> requests("home/price-range").size() == 1);
        Map<String, String> more = requests("home/price-range").get(0);
        assertEquals("2", more.get("page"));
        assertEquals("sell", more.get("sort"));
        // page 2 is empty: footer state 2
        waitUntil(() -> "已无更多加载".equals(itemText(page.getRecyclerView(), 11, R.id.tv_load_prompt)));

        // at the end again nothing is asked for: the next request is the pull's page 1
        scrollToEnd(page.getRecyclerView());
        pull(page.getSwipeLayout());
        waitUntil(() -> requests("home/price-range").size() >= 2);
        // Index 0 is the page-2 request. Had the second scroll asked again, index 1 would hold
        // that request rather than the pull's page 1.
        assertEquals("1", requests("home/price-range").get(1).get("page"));
    }
}
