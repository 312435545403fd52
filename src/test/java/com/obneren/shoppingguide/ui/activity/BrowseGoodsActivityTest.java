/*
 * Tests the browse-history screen that the home settings tab opens. Footprints are written with
 * FootGoodsDaoImpl, the screen is built from the intent the settings row starts, and its list is
 * checked against what the server reports for each goods. The cases cover live and expired rows, a
 * row without a picture, paging twenty at a time ahead of a footer, clearing every footprint, and
 * the retry view when the server is down. openFromSettings is shared with FeedbackActivityTest.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.google.gson.Gson;
import com.obneren.shoppingguide.GoodsListTestBase;
import com.obneren.shoppingguide.adapter.BrowseGoodsListAdapter;
import com.obneren.shoppingguide.dao.FootGoodsDaoImpl;
import com.obneren.shoppingguide.model.GoodsDetailBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class BrowseGoodsActivityTest extends GoodsListTestBase {

    /** Clicks a row of the settings tab of the home screen and returns the screen it opens. */
    static Intent openFromSettings(int rowId) {
        // A new home screen is built on each call. Idling the main looper runs posted setup work,
        // and clearing the started-activity queue drops whatever the home screen launched by
        // itself, so the intent returned is the one the click starts.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(index).clearNextStartedActivities();
        index.findViewById(rowId).performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    /** Stores a footprint the way the detail screen does. */
    private static void browse(String id, String title) {
        // Only id, title and image are given; every other GoodsDetailBean field is left as Gson
        // leaves fields absent from the JSON.
        new FootGoodsDaoImpl().recordBrowse(new Gson().fromJson(
                "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"image\":\"http://img.shop.example/goods/" + id + ".png\"}",
                GoodsDetailBean.class));
    }

    private static BrowseGoodsActivity open() {
        // The target class is checked before building, so a row that opens another screen fails
        // here with a clear message.
        Intent intent = openFromSettings(R.id.tv_setting_browse);
        assertEquals(BrowseGoodsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BrowseGoodsActivity.class, intent).setup().get();
    }

    /**
     * Searches only the list's current children, so the row must be laid out; throws
     * AssertionError when no child shows that title.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.item_recycler_goods_name);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void showsFootprintsWithServerStatus() throws Exception {
        browse("101", "碎花连衣裙");
        browse("110", "商务衬衫");
        final BrowseGoodsActivity screen = open();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        // Two footprints give three items: two rows and the footer that pagesTwentyAtATime also
        // counts.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        idle(100);
        View live = row(list, "碎花连衣裙");
        // The footprint stores no price, so 4.9 and the coupon 3 come from the server's answer for
        // goods 101.
        assertEquals("4.9", text(live, R.id.item_recycler_goods_price1));
        assertEquals("3", text(live, R.id.item_recycler_goods_price_coupon));
        assertEquals(View.GONE, live.findViewById(R.id.item_linear_status_failure).getVisibility());
        View expired = row(list, "商务衬衫");
        // Goods 110 is reported expired, so its failure strip shows, while the live row keeps it
        // GONE.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.item_linear_status_failure).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linear_goods_loading).getVisibility());

        // an expired footprint opens nothing, a live one its detail
        expired.performClick();
        // Clicking the expired row starts nothing; this leaves the live row's intent as the only
        // one queued next.
        assertNull(shadowOf(screen).getNextStartedActivity());
        live.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("intent_detail_goods_id"));
    }

    @Test
    public void showsFootprintWithoutPicture() throws Exception {
        // No image field is given: the row must still render and take its price from the server.
        new FootGoodsDaoImpl().recordBrowse(new Gson().fromJson("{\"id\":\"102\",\"title\":\"针织开衫\"}", GoodsDetailBean.class));
        BrowseGoodsActivity screen = open();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        // One row plus the footer.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        idle(100);
        assertEquals("8.8", text(row(list, "针织开衫"), R.id.item_recycler_goods_price1));
    }

    @Test
    public void pagesTwentyAtATime() throws Exception {
        // Ids 101 to 125 give 25 footprints.
        for (int i = 101; i <= 125; i++) {
            browse(String.valueOf(i), "goods " + i);
        }
        BrowseGoodsActivity screen = open();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        // First page: 20 rows plus the footer, 21 items.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        idle(100);
        // an added footprint is reported before the footer, the last row
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int n) {
                // The inserted range must end before the last item, so the footer stays last.
                assertTrue(start + n < list.getAdapter().getItemCount());
            }
        });
        list.smoothScrollToPosition(20);
        // Scrolling to position 20, the footer, loads the remaining 5: 25 rows plus the footer
        // make 26.
        waitUntil(() -> list.getAdapter().getItemCount() == 26);
        idle(100);
        list.smoothScrollToPosition(25);
        idle(100);
        waitUntil(() -> "已无更多加载".equals(text(list.getChildAt(list.getChildCount() - 1), R.id.tv_load_prompt)));

        // a failed refresh keeps the list; the end then reads no footprint a second time
        final ViewGroup swipe = (ViewGroup) screen.findViewById(R.id.swipeToLoadLayout);
        goOffline();
        pull(swipe);
        // The wait is for child 1 of the swipe layout to stop showing, the sign used here that the
        // failed refresh has ended.
        waitUntil(() -> !swipe.getChildAt(1).isShown());
        goOnline();
        list.smoothScrollToPosition(25);
        idle(100);
        // The wait is for getFooterCount to report 2; the item count must then still be 26, so no
        // footprint was appended a second time.
        waitUntil(() -> ((BrowseGoodsListAdapter) list.getAdapter()).getFooterCount() == 2);
        assertEquals(26, list.getAdapter().getItemCount());
    }

    @Test
    public void clearingShowsRecommendationsAndGoHome() throws Exception {
        // Ids 200 to 300 inclusive are 101 footprints, more than one page.
        for (int i = 200; i <= 300; i++) { // 101 footprints: that many deleted is no failure
            browse(String.valueOf(i), "goods " + i);
        }
        final BrowseGoodsActivity screen = open();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);

        screen.findViewById(R.id.tv_browse_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_positive).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // No footprint is left, and the list holds a single item with no rows.
        assertEquals(0, new FootGoodsDaoImpl().query("id = id", "browsing_time DESC", 20, 0).size());
        assertEquals(1, list.getAdapter().getItemCount());
        final RecyclerView recommend = (RecyclerView) screen.findViewById(R.id.recycler_browse_recommend);
        // Six recommendations plus the footer make 7.
        waitUntil(() -> recommend.getAdapter() != null && recommend.getAdapter().getItemCount() == 6 + 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_browse_recommend).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_browse_no_history).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linear_browse_list).getVisibility());

        screen.findViewById(R.id.btn_browse_go_home).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // The -1 default makes a missing from_type extra fail instead of passing by chance.
        assertEquals(3, home.getIntExtra("from_type", -1));
    }

    @Test
    public void serverDownShowsRetry() throws Exception {
        browse("101", "碎花连衣裙");
        goOffline();
        final BrowseGoodsActivity screen = open();
        final View error = screen.findViewById(R.id.linear_error_reload);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.linear_goods_loading).getVisibility());

        goOnline();
        // The retry reloads the one stored footprint: one row plus the footer, 2 items.
        screen.findViewById(R.id.btn_error_reload).performClick();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_browse_list).getVisibility());
    }
}
