/*
 * Checks the today fragment's header, search entry and classify panel. It also checks that the
 * fragment drops its static view and its activity when home is destroyed, and keeps home as its
 * activity after another screen closes. Each test starts home and fetches the fragment through
 * today. Lifecycle steps run on homeController and on a second activity built with Robolectric, in
 * the order a user going to another screen and back would produce.
 */
package com.obneren.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.HomeTestBase;
import com.obneren.shoppingguide.ui.activity.GoodsSearchActivity;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.activity.NineNieActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


public class IndexTodayNewsFragmentTest extends HomeTestBase {

    @Test
    public void showsLogoHotWordAndClassifyTabsAndOpensSearch() throws Exception {
        IndexActivity home = startHome();
        IndexTodayNewsFragment today = today(home);
        assertTrue(today.getTopLayout().isShown());
        assertEquals("连衣裙 限时领券", today.getHotSearchView().getText().toString());
        String[] tabs = {"上新", "女装", "男装", "美食", "居家", "数码"};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab view is cast to TextView and matched in order against the six expected
            // labels.
            assertEquals(tabs[i], ((TextView) today.getTabLayout().getTabAt(i)).getText().toString());
        }
        home.findViewById(R.id.linear_title_today_search).performClick();
        assertEquals(GoodsSearchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabPanelMarksTheCurrentTabAndSelectsAnother() throws Exception {
        IndexActivity home = startHome();
        IndexTodayNewsFragment today = today(home);
        View panel = home.findViewById(R.id.layout_today_pop);
        GridView grid = today.getGridView();
        // Clicking the deploy button opens the panel, and idle(50) gives it time to show before it
        // is checked.
        home.findViewById(R.id.linear_today_deploy).performClick();
        idle(50);
        assertTrue(panel.isShown());
        assertEquals(6, grid.getAdapter().getCount());
        // The current tab's cell uses colorPrimary and the others use text_dark. Position 0 is
        // current at start.
        assertEquals(colour(R.color.colorPrimary), cellColour(grid, 0));
        assertEquals(colour(R.color.text_dark), cellColour(grid, 2));

        // Picking cell 2 moves the pager to page 2 and closes the panel. Reopening the panel then
        // marks cell 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        idle(50);
        assertEquals(2, today.getViewPager().getCurrentItem());
        assertFalse(panel.isShown());

        home.findViewById(R.id.linear_today_deploy).performClick();
        idle(50);
        assertEquals(colour(R.color.colorPrimary), cellColour(grid, 2));
        home.findViewById(R.id.view_pop_close).performClick();
        idle(50);
        assertFalse(panel.isShown());
    }

    @Test
    public void leavingHomeDropsItsStaticViewsAndActivity() throws Exception {
        IndexTodayNewsFragment today = today(startHome());
        // After destroy, both the static cut line view and the stored host activity are null.
        homeController.pause().stop().destroy();
        assertNull(IndexTodayNewsFragment.getViewCutLine());
        assertNull(today.getHostActivity());
    }

    @Test
    public void searchOpensFromHomeAfterTheNineNineScreenClosed() throws Exception {
        IndexActivity home = startHome();
        // These calls follow the order of opening NineNieActivity from home and pressing back.
        // Home pauses, the new screen starts and home stops; then the new screen pauses, home
        // restarts and resumes, and the new screen is destroyed last.
        homeController.pause();
        ActivityController<NineNieActivity> nine = Robolectric.buildActivity(NineNieActivity.class).setup();
        homeController.stop();
        // back
        nine.pause();
        homeController.restart().start().resume();
        nine.stop().destroy();
        // Destroying the other screen last leaves home as the host activity, which the search
        // click then uses to start GoodsSearchActivity.
        assertSame(home, today(home).getHostActivity());
        home.findViewById(R.id.linear_title_today_search).performClick();
        assertEquals(GoodsSearchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private int colour(int id) {
        return ContextCompat.getColor(app, id);
    }

    private static int cellColour(GridView grid, int position) {
        // Asks the adapter for a fresh cell view instead of reading the grid's child, so the
        // colour comes from the adapter's current state.
        return ((TextView) grid.getAdapter().getView(position, null, grid)).getCurrentTextColor();
    }
}
