/*
 * Tests the snap-up list screen. The first request asks for page 1 with size 100; the list is
 * counted with its footer, refreshed and opened to a detail. The second test scrolls to the end
 * for page 2, then makes a refresh fail offline; the goods must stay and the next page must not go
 * back to 1. The last test answers with a non-zero status from a private JDK HttpServer, reached
 * by pointing http.proxyPort at it. It then points the property back at the shared server and
 * retries.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.GoodsListTestBase;
import com.obneren.shoppingguide.adapter.SnapUpGoodsListAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.util.Map;

/**
 * The snap-up list opened from the home navigation: the best sellers, 100 to a page.
 */
public class SnapUpActivityTest extends GoodsListTestBase {

    /**
     * Set by openList or, in the last test, built directly.
     */
    private SnapUpActivity screen;

    /**
     * The list's adapter is only set once the first page has arrived, so tests get the list back
     * after that.
     */
    private RecyclerView openList() throws Exception {
        screen = openFromHome("限时抢购", SnapUpActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsBestSellersRefreshesAndOpensDetail() throws Exception {
        RecyclerView list = openList();
        Map<String, String> first = requests("home/snap-up-list").get(0);
        assertEquals("1", first.get("page"));
        // Page 1 is asked with size 100, so all 28 goods fit on it.
        assertEquals("100", first.get("size"));
        // 28 goods on sale and the footer
        assertEquals(29, list.getAdapter().getItemCount());
        assertEquals("休闲短裤", itemText(list, 0, R.id.item_normal_recycler_tv_goods_name));

        pull((ViewGroup) screen.findViewById(R.id.swipeToLoadLayout));
        waitUntil(() -> requests("home/snap-up-list").size() == 2);
        // After the refresh, row 0 opens goods 109.
        assertEquals("109", tapItem(screen, list, 0));
    }

    @Test
    public void theEndAsksForTheNextPageAndAFailedRefreshKeepsTheGoods() throws Exception {
        final RecyclerView list = openList();
        final SnapUpGoodsListAdapter adapter = (SnapUpGoodsListAdapter) list.getAdapter();
        // Scrolling to the end asks for page 2; load state 2 is the end state, in which the footer
        // shows the no-more text.
        scrollToEnd(list);
        // the stand-in has no page 2, so the footer then says there are no more
        waitUntil(() -> adapter.getLoadState() == 2);
        assertEquals("2", requests("home/snap-up-list").get(1).get("page"));
        assertEquals("已无更多加载", itemText(list, 28, R.id.tv_load_prompt));

        goOffline();
        pull((ViewGroup) screen.findViewById(R.id.swipeToLoadLayout));
        // The failed refresh sets load state 3 but keeps the 29 rows, and the error panel stays
        // hidden because goods are still on screen.
        waitUntil(() -> adapter.getLoadState() == 3);
        assertEquals(29, list.getAdapter().getItemCount());
        assertFalse(screen.findViewById(R.id.linear_error_reload).isShown());

        // the end then asks for page 2, not page 1 again
        goOnline();
        scrollToEnd(list);
        waitUntil(() -> adapter.getLoadState() == 2);
        assertEquals("2", requests("home/snap-up-list").get(0).get("page"));
        assertEquals(29, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedListHidesTheLoadingAndOffersRetry() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            // Status 1 with a message is an answer the screen treats as a failure: it shows the
            // error panel instead of a list.
            byte[] body = "{\"status\":1,\"msg\":\"busy\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // The screen's requests follow http.proxyPort, as the later switch back to
        // server.getPort() relies on, so this server receives them.
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        // Built directly instead of from home, so that its first request meets the refusing
        // server.
        screen = Robolectric.buildActivity(SnapUpActivity.class).setup().get();
        waitUntil(() -> !screen.findViewById(R.id.linear_goods_loading).isShown());
        assertTrue(screen.findViewById(R.id.linear_error_reload).isShown());

        // the retry asks the stand-in again and shows its goods
        refusing.stop(0);
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        screen.findViewById(R.id.btn_error_reload).performClick();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(29, list.getAdapter().getItemCount());
    }
}
