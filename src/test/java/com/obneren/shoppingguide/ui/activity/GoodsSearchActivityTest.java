/*
 * Exercises the goods search screen under Robolectric against the recording server that ServerBase
 * provides, with its waitUntil, idle, goOffline and goOnline helpers. Each test opens the screen
 * through open(), which waits for the hot words, then drives it by tapping flow-layout tags, the
 * keyboard search action or plain views. It checks panel visibilities, adapter rows, started
 * intents and the requests the server logged. History and the layout toggle outlive one activity:
 * the history and toggle tests open a second screen and see the earlier state.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.ServerBase;
import com.obneren.shoppingguide.adapter.SearchGoodsListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public class GoodsSearchActivityTest extends ServerBase {

    /** Opened as the home screen's search entry opens it. */
    private GoodsSearchActivity open() throws Exception {
        final GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class)).setup().get();
        // Tests tap hot words by text, so all five must be laid out first; an earlier tap would
        // find no child to click.
        waitUntil(() -> tags(search, R.id.flow_search_hot).size() == 5);
        return search;
    }

    /**
     * Collects each child's text in child order, which is the order tapTag indexes by; every child
     * is cast to TextView, so any other child type throws ClassCastException.
     */
    private static List<String> tags(GoodsSearchActivity search, int id) {
        ViewGroup flow = (ViewGroup) search.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void tapTag(GoodsSearchActivity search, int id, String text) {
        ViewGroup flow = (ViewGroup) search.findViewById(id);
        // The tag must be present: indexOf gives -1 for a missing text, getChildAt(-1) returns
        // null and performClick then throws NullPointerException.
        flow.getChildAt(tags(search, id).indexOf(text)).performClick();
    }

    private static int visibility(GoodsSearchActivity search, int id) {
        return search.findViewById(id).getVisibility();
    }

    /** Waits for the first page of a search for the keyword. */
    private static void waitForResults(final GoodsSearchActivity search, final String keyword) throws Exception {
        // More than one item is needed because the adapter keeps a footer row after the goods, as
        // the scroll test shows. The keyword check stops a repeated search from passing on the
        // previous keyword's results.
        waitUntil(() -> search.getRecyclerView().getAdapter() != null
                && search.getRecyclerView().getAdapter().getItemCount() > 1
                && visibility(search, R.id.linear_search_loading) == View.GONE
                && keyword.equals(text(search, R.id.tv_search_keyword)));
        idle(10);
    }

    private static SearchGoodsListAdapter results(GoodsSearchActivity search) {
        return (SearchGoodsListAdapter) search.getRecyclerView().getAdapter();
    }

    @Test
    public void keyboardSearchShowsResultsAndOpensDetail() throws Exception {
        GoodsSearchActivity search = open();
        // The hint is built from the hot words loaded in open(); the last test shows a different
        // hint when they never arrive.
        assertEquals("连衣裙 限时领券", search.getSearchView().getHint().toString());
        assertEquals(View.VISIBLE, visibility(search, R.id.linear_search_edit_panel));

        search.getSearchView().setText("连衣裙");
        // IME_ACTION_SEARCH stands for the keyboard's search key; the loading text and panel must
        // show at once, before any response comes back.
        search.getSearchView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("正在搜索...", text(search, R.id.tv_search_loading));
        assertEquals(View.VISIBLE, visibility(search, R.id.linear_search_loading));
        waitForResults(search, "连衣裙");

        assertEquals(View.GONE, visibility(search, R.id.linear_search_edit_panel));
        assertEquals(View.VISIBLE, visibility(search, R.id.linear_search_result));
        assertEquals("1", text(search, R.id.tv_search_total));
        assertEquals("碎花连衣裙", results(search).getItem(0).getTitle());

        // Robolectric only records started activities, so getNextStartedActivity takes the intent
        // the row click produced.
        search.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("intent_detail_goods_id"));
        assertEquals("http://img.shop.example/goods/101.png", detail.getStringExtra("intent_detail_goods_pic"));
        // The default of 0 makes a missing type extra fail the check instead of matching.
        assertEquals(20008, detail.getIntExtra("intent_detail_type", 0));
    }

    @Test
    public void emptyResultShowsRecommendations() throws Exception {
        final GoodsSearchActivity search = open();
        // the only goods called 耳机 has not started yet, so the search finds nothing
        tapTag(search, R.id.flow_search_hot, "耳机");
        final RecyclerView recommend = (RecyclerView) search.findViewById(R.id.recycler_search_recommend);
        // The recommendation adapter is only set once the empty result has come back, so it marks
        // the end of the search.
        waitUntil(() -> recommend.getAdapter() != null);
        idle(10);

        assertEquals(View.VISIBLE, visibility(search, R.id.relative_search_no_result));
        assertEquals(View.GONE, visibility(search, R.id.relative_search_result));
        // The no-result panel replaces the result panel, and its recommendation list holds 10
        // rows.
        assertEquals(10, recommend.getAdapter().getItemCount());

        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("109", detail.getStringExtra("intent_detail_goods_id"));
    }

    @Test
    public void historyKeepsEachKeywordOnceNewestFirstAndClears() throws Exception {
        GoodsSearchActivity search = open();
        assertEquals(View.GONE, visibility(search, R.id.linear_search_history));
        // The third search repeats the first keyword, so the history must move it to the front
        // instead of adding it again: after these three searches the list reads [连衣裙, T恤].
        for (String keyword : new String[]{"连衣裙", "T恤", "连衣裙"}) {
            tapTag(search, R.id.flow_search_hot, keyword);
            waitForResults(search, keyword);
            // the keyword bar takes the screen back to editing, with the history reloaded
            search.findViewById(R.id.linear_search_keyword).performClick();
        }
        assertEquals(View.VISIBLE, visibility(search, R.id.linear_search_edit_panel));
        assertEquals(View.VISIBLE, visibility(search, R.id.linear_search_history));
        assertEquals("[连衣裙, T恤]", tags(search, R.id.flow_search_history).toString());

        // A history tag starts a search just as a hot word does.
        tapTag(search, R.id.flow_search_history, "T恤");
        waitForResults(search, "T恤");
        assertEquals("纯棉T恤", results(search).getItem(0).getTitle());

        search.findViewById(R.id.linear_search_keyword).performClick();
        // Clearing hides the history panel here, and a freshly opened screen also shows none, so
        // the stored history was emptied, not only the view.
        search.findViewById(R.id.linear_search_clear_history).performClick();
        assertEquals(View.GONE, visibility(search, R.id.linear_search_history));
        assertEquals(View.GONE, visibility(open(), R.id.linear_search_history));
    }

    @Test
    public void gridOrListChoiceIsKept() throws Exception {
        GoodsSearchActivity search = open();
        // The toggle starts checked, and rows then report view type 50002; unchecking switches the
        // rows already shown to 50001 without a new search.
        assertTrue(search.getToggleButton().isChecked());
        tapTag(search, R.id.flow_search_hot, "收纳");
        waitForResults(search, "收纳");
        assertEquals(50002, results(search).getItemViewType(0));

        search.getToggleButton().performClick();
        assertEquals(50001, results(search).getItemViewType(0));

        // The second screen starts unchecked and lays out rows as 50001, so the toggle choice is
        // stored and read back when the screen opens.
        GoodsSearchActivity again = open();
        assertFalse(again.getToggleButton().isChecked());
        tapTag(again, R.id.flow_search_hot, "收纳");
        waitForResults(again, "收纳");
        assertEquals(50001, results(again).getItemViewType(0));
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPage() throws Exception {
        final GoodsSearchActivity search = open();
        tapTag(search, R.id.flow_search_hot, "连衣裙");
        waitForResults(search, "连衣裙");

        // a drag on the list, ending at rest on its last row
        RecyclerView list = search.getRecyclerView();
        // All three events share the down time t. The finger moves from y 300 to 200, which drags
        // the content up toward the end of the list.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 200, 0));

        // Only one goods row exists, so the footer sits at position 1. It shows the no-more text
        // once the page 2 request has been answered.
        waitUntil(() -> {
            RecyclerView.ViewHolder footer = search.getRecyclerView().findViewHolderForAdapterPosition(1);
            return footer != null
                    && "已无更多加载".equals(((TextView) footer.itemView.findViewById(R.id.tv_load_prompt)).getText().toString());
        });
        // The newest request in the server log must be page 2 of the same keyword. The final check
        // shows the goods count stayed at one row.
        Map<String, String> last = server.getRequests().get(server.getRequests().size() - 1);
        assertEquals("list/search", last.get("r"));
        assertEquals("连衣裙", last.get("key_word"));
        assertEquals("2", last.get("page"));
        assertEquals(1, results(search).getItemCount() - 1);
    }

    @Test
    public void failedSearchOffersRetry() throws Exception {
        GoodsSearchActivity search = open();
        // Going offline before the tap makes this first search fail.
        goOffline();
        tapTag(search, R.id.flow_search_hot, "连衣裙");
        final View reload = search.findViewById(R.id.linear_error_reload);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        // On failure the loading panel is hidden and the error panel takes its place.
        assertEquals(View.GONE, visibility(search, R.id.linear_search_loading));

        goOnline();
        // The retry button searches the same keyword again, now online.
        search.findViewById(R.id.btn_error_reload).performClick();
        waitForResults(search, "连衣裙");
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals("碎花连衣裙", results(search).getItem(0).getTitle());
    }

    @Test
    public void emptyBoxSearchesTheHintOrAsksForAKeyword() throws Exception {
        GoodsSearchActivity search = open();
        // An empty box falls back to the hint: tapping go copies the whole hint into the box and
        // sends it as key_word.
        search.findViewById(R.id.tv_search_go).performClick();
        assertEquals("连衣裙 限时领券", search.getSearchView().getText().toString());
        waitUntil(() -> server.getRequests().toString().contains("key_word=连衣裙 限时领券"));

        // without hot words there is no hint to fall back on
        goOffline();
        // Built directly instead of through open(), since open() would wait for hot words that
        // never arrive offline.
        final GoodsSearchActivity offline = Robolectric.buildActivity(GoodsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class)).setup().get();
        waitUntil(() -> "搜索".equals(offline.getSearchView().getHint().toString()));
        offline.findViewById(R.id.tv_search_go).performClick();
        // String.valueOf turns a null error into the text "null", so a missing error fails the
        // assertion instead of throwing. The result panel also stays hidden, as no search runs.
        assertEquals("请输入搜索的关键字", String.valueOf(offline.getSearchView().getError()));
        assertEquals(View.GONE, visibility(offline, R.id.linear_search_result));
    }
}
