/*
 * Exercises the first page of the home screen's today tab. Its list starts with three header rows:
 * a banner, a navigation row, and a hot row that carries the recommend title. Recommended goods
 * follow, then a load-more footer. Tests read positions through row, which scrolls a position into
 * view and returns its item view, and read started screens through next. goOffline and goOnline
 * switch server answers off and on around paging, pull refresh, the floating count button, the
 * retry panel and the classify tabs. served reaches into the server object's data by reflection so
 * a test can change the lists it returns before the app asks for them.
 */
package com.obneren.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.google.gson.JsonArray;
import com.obneren.shoppingguide.HomeTestBase;
import com.obneren.shoppingguide.prefs.TodayClassifyPrefs;
import com.obneren.shoppingguide.ui.activity.ForecastGoodsActivity;
import com.obneren.shoppingguide.ui.activity.GoodsDetailActivity;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.activity.NineNieActivity;
import com.obneren.shoppingguide.ui.activity.SnapUpActivity;
import com.obneren.shoppingguide.ui.activity.SplashActivity;
import com.obneren.shoppingguide.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;


public class TodayNewsArrivalFragmentTest extends HomeTestBase {

    @Test
    public void showsBannerNavigationHotAndRecommendedGoods() throws Exception {
        RecyclerView list = arrival(startHome()).getRecyclerView();
        // 3 header rows, the 20 recommended goods of page 1 and the footer make 24 items.
        assertEquals(3 + 20 + 1, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).findViewById(R.id.img_new_banner) != null);
        // texts joins the navigation labels in child order, which makes the order part of the
        // check.
        assertEquals("[9.9包邮, 明日预告, 限时抢购, 品牌专题]", texts(row(list, 1).findViewById(R.id.linear_today_news_navigation)));
        ViewGroup hot = (ViewGroup) row(list, 2).findViewById(R.id.linear_today_news_hot);
        assertEquals(10, hot.getChildCount());
        assertEquals("运动卫衣", text(hot.getChildAt(0), R.id.tv_today_news_hot_name));
        // The title shows the total of 28 recommended goods, although only 20 are loaded.
        assertEquals("为你推荐（共28件）", text(row(list, 2), R.id.tv_today_news_recommend_title));
        assertEquals("碎花连衣裙", text(row(list, 3), R.id.tv_today_news_goods_name));
        // Position 23 is the footer. Before any further page it shows the loading prompt.
        assertEquals("正在加载...", text(row(list, 23), R.id.tv_load_prompt));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        IndexActivity home = startHome();
        RecyclerView list = arrival(home).getRecyclerView();
        ViewGroup navigation = (ViewGroup) row(list, 1).findViewById(R.id.linear_today_news_navigation);
        Class<?>[] screens = {NineNieActivity.class, ForecastGoodsActivity.class, SnapUpActivity.class, WebViewActivity.class};
        // Each navigation entry starts its own screen, and next consumes the intent so every pass
        // sees only its own start.
        for (int i = 0; i < screens.length; i++) {
            navigation.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
        // The fourth entry is clicked again to read the address it passes to the web page.
        navigation.getChildAt(3).performClick();
        assertEquals("http://www.shop.example/topic/brands.html", next(home).getStringExtra("WebViewaddress"));
        // banner 1 is a goods (type 1), banner 2 a web page (type 2)
        ViewGroup pages = (ViewGroup) ((ViewGroup) row(list, 0).findViewById(R.id.banner_today_news)).getChildAt(0);
        pages.getChildAt(0).findViewById(R.id.img_new_banner).performClick();
        assertEquals("103", next(home).getStringExtra("intent_detail_goods_id"));
        pages.getChildAt(1).findViewById(R.id.img_new_banner).performClick();
        assertEquals("http://www.shop.example/topic/spring.html", next(home).getStringExtra("WebViewaddress"));
        ((ViewGroup) row(list, 2).findViewById(R.id.linear_today_news_hot)).getChildAt(0).performClick();
        assertEquals("107", next(home).getStringExtra("intent_detail_goods_id"));
        // Row 4 is the second recommended goods, since goods start at row 3.
        row(list, 4).performClick();
        Intent detail = next(home);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("intent_detail_goods_id"));
    }

    @Test
    public void scrollingLoadsPageTwoThenNoMoreAndPullRefreshStartsOver() throws Exception {
        IndexActivity home = startHome();
        final RecyclerView list = arrival(home).getRecyclerView();
        // An offline scroll makes the page-2 load fail, and the footer reads 加载失败. Scrolling again
        // once online asks for page 2 again.
        goOffline();
        scrollToEnd(list);
        waitUntil(() -> "加载失败".equals(text(row(list, 23), R.id.tv_load_prompt)));
        goOnline();
        scrollToEnd(list);
        // Page 2 adds the remaining 8 goods, giving 3 + 28 + 1 = 32 items.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 + 28 + 1);
        assertEquals("2", lastRecommendPage());
        // With all 28 goods shown, the next scroll asks for page 3. That page brings nothing, so
        // the footer at 31 reads 已无更多加载.
        scrollToEnd(list);
        waitUntil(() -> "已无更多加载".equals(text(row(list, 31), R.id.tv_load_prompt)));
        assertEquals("3", lastRecommendPage());
        // Once the list is at its end, scrolling sends no request, so the last recommend page
        // stays 3.
        scrollToEnd(list);
        assertEquals("3", lastRecommendPage());

        SwipeToLoadLayout swipe = arrival(home).getSwipeToLoadLayout();
        // Pulling reloads page 1, bringing the list back to 24 items. The banner list has still
        // been asked for only once.
        pull(swipe);
        waitUntil(() -> list.getAdapter().getItemCount() == 3 + 20 + 1);
        assertEquals("1", lastRecommendPage());
        assertEquals(1, requests("home/banner").size());
        // Child 1 of the swipe layout is its refresh indicator, which is gone once the refresh
        // ends.
        assertEquals(View.GONE, swipe.getChildAt(1).getVisibility());
        // no answer: a message, the list stays
        goOffline();
        pull(swipe);
        // The failed pull also hides the indicator again, and all 24 items stay.
        waitUntil(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, swipe.getChildAt(1).getVisibility());
        assertEquals(3 + 20 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void floatCountShowsPastTenGoodsAndGoesBackToTop() throws Exception {
        IndexActivity home = startHome();
        RecyclerView list = arrival(home).getRecyclerView();
        // The float button is hidden at first and shows after scrolling to position 18.
        View floatButton = home.findViewById(R.id.relative_float_btn);
        assertEquals(View.GONE, floatButton.getVisibility());
        list.smoothScrollToPosition(18);
        idle(60);
        assertEquals(View.VISIBLE, floatButton.getVisibility());
        // Its total is 28, the full recommend count, not the 20 loaded.
        assertEquals("28", text(home, R.id.tv_float_btn_num_total));
        // idle: the to-top button shows instead of the number
        assertEquals(View.GONE, home.findViewById(R.id.linear_float_btn_num).getVisibility());
        // Clicking to-top scrolls back so that position 0 is the first visible item.
        home.findViewById(R.id.linear_float_btn_to_top).performClick();
        idle(20);
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void serverDownShowsRetryPanelAndStoredTabsThenRetryLoadsBoth() throws Exception {
        startHome();
        goOffline();
        // the app started again while the server is down: the classify tabs come from the store
        SplashActivity splash = startSplash();
        // Waits until the splash's classify load has ended with status 0 before going to home.
        waitUntil(() -> TodayClassifyPrefs.getTodayClassifyStatus(app) == 0);
        final IndexActivity home = skipToHome(splash);
        final View panel = arrival(home).getErrorReloadLayout();
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        // The pager still holds the six tabs stored by the earlier start, while the page itself
        // shows the retry panel.
        assertEquals(6, today(home).getViewPager().getAdapter().getCount());

        goOnline();
        // The retry reloads both the page and the classify tabs. It ends with status 1, one
        // classify request and the same six tabs.
        arrival(home).getErrorReloadButton().performClick();
        waitUntil(() -> arrival(home).getRecyclerView().getAdapter() != null
                && TodayClassifyPrefs.getTodayClassifyStatus(app) == 1);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, requests("home/classify").size());
        assertEquals(6, today(home).getViewPager().getAdapter().getCount());
    }

    @Test
    public void noBannersEndsTheLoadWithTheRetryPanel() throws Exception {
        // The served banner list is copied and then emptied in place, so the home load gets no
        // banners. The copy is put back before the retry.
        JsonArray banners = served("banners");
        JsonArray kept = new JsonArray();
        kept.addAll(banners);
        while (banners.size() > 0) {
            banners.remove(0);
        }
        SplashActivity splash = startSplash();
        // Status 1 shows the classify load succeeded, so the missing banners are what makes the
        // page fail.
        waitUntil(() -> TodayClassifyPrefs.getTodayClassifyStatus(app) == 1);
        final IndexActivity home = skipToHome(splash);
        final View panel = arrival(home).getErrorReloadLayout();
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);

        banners.addAll(kept);
        arrival(home).getErrorReloadButton().performClick();
        waitUntil(() -> arrival(home).getRecyclerView().getAdapter() != null);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void firstTabLoadsAgainAfterThePagerDroppedItsView() throws Exception {
        // Adding the first classify six more times gives 11 category tabs. With 上新 that makes 12
        // pages, the last at index 11.
        JsonArray classify = served("classify");
        for (int i = 0; i < 6; i++) {
            classify.add(classify.get(0)); // 11 category tabs
        }
        final IndexActivity home = startHome();
        ViewPager pager = today(home).getViewPager();
        // Jumping to the last page and back lets the pager drop the first page's view. The wait
        // passes once the first tab's list has an adapter again.
        pager.setCurrentItem(11, false);
        idle(10);
        pager.setCurrentItem(0, false);
        waitUntil(() -> arrival(home).getRecyclerView().getAdapter() != null);
    }

    /** A list in the stand-in server's data. */
    private JsonArray served(String name) throws Exception {
        // Reads the server's private data field, then the named JsonArray inside it. The live list
        // is returned, so changes to it reach later answers.
        Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        Field list = data.getType().getDeclaredField(name);
        list.setAccessible(true);
        return (JsonArray) list.get(data.get(server));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first gives the position a bound view holder. For a position with none,
        // findViewHolderForAdapterPosition returns null and .itemView throws.
        list.scrollToPosition(position);
        idle(5);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds "[a, b]" from each child's tv_today_news_navigation text, with ", " between entries.
     */
    private static String texts(View group) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            out.append(out.length() == 0 ? "" : ", ").append(text(((ViewGroup) group).getChildAt(i), R.id.tv_today_news_navigation));
        }
        return "[" + out + "]";
    }

    private static Intent next(IndexActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns the page parameter of the latest recommend request. It throws if no such request has
     * been made.
     */
    private String lastRecommendPage() {
        List<Map<String, String>> recommend = requests("home/recommend");
        return recommend.get(recommend.size() - 1).get("page");
    }
}
