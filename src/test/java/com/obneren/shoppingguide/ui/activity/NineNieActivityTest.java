/*
 * Opens the 9.9 screen from the home navigation through GoodsListTestBase.openFromHome and checks
 * the price-range requests it sends, the row counts with their footer, pull-to-refresh, tab
 * switching and opening a detail. The second test makes a refresh and a next page fail offline,
 * then checks that the next scroll asks again for page 2. requests(path) reads the server's log
 * for one path, and its indexes count the home screen's own request too.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.GoodsListTestBase;
import com.obneren.shoppingguide.adapter.NormalGoodsListAdapter;
import com.obneren.shoppingguide.ui.fragment.CategoryFragment;

import org.junit.Test;

/**
 * The 9.9 screen opened from the home navigation: a price-range list per tab.
 */
public class NineNieActivityTest extends GoodsListTestBase {

    private NineNieActivity screen;

    /**
     * The shown CategoryFragment gets its adapter only after data arrives, so the list is returned
     * only once that adapter is set.
     */
    private RecyclerView shownList() throws Exception {
        final CategoryFragment page = shownPage(screen.getSupportFragmentManager().getFragments(), CategoryFragment.class);
        waitUntil(() -> page.getRecyclerView().getAdapter() != null);
        return page.getRecyclerView();
    }

    @Test
    public void tabsListTheirPriceRangesRefreshAndOpenDetail() throws Exception {
        // the home screen's own 9.9 tab has asked once already
        screen = openFromHome("9.9包邮", NineNieActivity.class);
        RecyclerView list = shownList();
        // Index 1, because the home tab's request is index 0.
        assertEquals("0-10", requests("home/price-range").get(1).get("range"));
        // 11 goods under 10 yuan, the footer
        assertEquals(12, list.getAdapter().getItemCount());

        CategoryFragment page = shownPage(screen.getSupportFragmentManager().getFragments(), CategoryFragment.class);
        // A pull adds one more request, the third, and the list then still opens goods 101 from
        // row 0.
        pull(page.getSwipeToLoadLayout());
        waitUntil(() -> requests("home/price-range").size() == 3);
        assertEquals("101", tapItem(screen, list, 0));

        // Switching to the 19.9 tab sends the fourth request, for range 10-20.
        tap(findText(screen.findViewById(R.id.tab_nine_nie), "19.9包邮"));
        list = shownList();
        assertEquals("10-20", requests("home/price-range").get(3).get("range"));
        // 10 goods from 10 to under 20 yuan, the footer
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void failedRefreshOrNextPageKeepsThePageToAskFor() throws Exception {
        screen = openFromHome("9.9包邮", NineNieActivity.class);
        final RecyclerView list = shownList();
        final NormalGoodsListAdapter adapter = (NormalGoodsListAdapter) list.getAdapter();
        final ViewGroup swipe = shownPage(screen.getSupportFragmentManager().getFragments(), CategoryFragment.class).getSwipeToLoadLayout();
        goOffline();
        pull(swipe);
        // Waits for the swipe layout's second child to disappear, which marks the failed refresh
        // as ended before the scroll starts.
        waitUntil(() -> !swipe.getChildAt(1).isShown());
        scrollToEnd(list);
        // the failed page sets the footer back to idle (3), which lets the next scroll try again
        waitUntil(() -> adapter.getFooterState() == 3);

        goOnline();
        scrollToEnd(list);
        // Once online, a single logged request is expected: the retry asks for page 2, so the
        // failures did not move the page number on.
        waitUntil(() -> requests("home/price-range").size() == 1);
        assertEquals("2", requests("home/price-range").get(0).get("page"));
        // Position 11 is the footer after the 11 goods.
        waitUntil(() -> "已无更多加载".equals(itemText(list, 11, R.id.tv_load_prompt)));
    }
}
