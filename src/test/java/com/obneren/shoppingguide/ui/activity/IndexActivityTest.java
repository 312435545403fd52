/*
 * Drives the home screen that HomeTestBase's startHome opens, with its five bottom-bar radio
 * buttons over a ViewPager. The tests check that tab clicks select pages and show their fragments,
 * and that a relaunch from the browse history screen returns to the first page. They also check
 * how back and other keys are handled, and that recreating the screen swaps the instance in
 * ActivityStack's list. homeController from the base class delivers new intents and recreates the
 * activity.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.HomeTestBase;
import com.obneren.shoppingguide.adapter.BaseFragmentAdapter;
import com.obneren.shoppingguide.ui.activity.base.ActivityStack;

import org.junit.Test;
import org.robolectric.Robolectric;


public class IndexActivityTest extends HomeTestBase {

    /**
     * Array index i is the pager page that tab selects, as the first test asserts for every entry.
     */
    private static final int[] TABS = {R.id.rbt_index_tab_home, R.id.rbt_index_tab_nine_nine, R.id.rbt_index_tab_ddq,
            R.id.rbt_index_tab_broadcast, R.id.rbt_index_tab_mine};

    @Test
    public void bottomBarSwitchesPages() throws Exception {
        IndexActivity home = startHome();
        ViewPager pager = home.getViewPager();
        // Going from the last tab back to the first makes each click change the page, so no check
        // can pass by the pager simply staying put.
        for (int i = TABS.length - 1; i >= 0; i--) {
            home.findViewById(TABS[i]).performClick();
            idle(50);
            assertEquals(i, pager.getCurrentItem());
            // getGlobalVisibleRect returns true only when part of the fragment's view is on
            // screen, so the page is really shown, not just selected.
            assertTrue(((BaseFragmentAdapter) pager.getAdapter()).getItem(i).getView().getGlobalVisibleRect(new Rect()));
        }
        // the broadcast page's fixed progress
        assertEquals(48, ((ProgressBar) home.findViewById(R.id.bar_ProgressBar)).getProgress());
    }

    @Test
    public void goingHomeFromBrowseHistoryReturnsToFirstPage() throws Exception {
        IndexActivity home = startHome();
        home.findViewById(R.id.rbt_index_tab_mine).performClick();
        home.findViewById(R.id.tv_setting_browse).performClick();
        // Robolectric does not launch started activities, so the intent the settings row produced
        // is replayed into a new browse screen.
        final BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The go-home button's listener is attached later, so clicking before it exists would do
        // nothing.
        waitUntil(() -> browse.getGoHomeButton().hasOnClickListeners());
        browse.getGoHomeButton().performClick();
        Intent relaunch = shadowOf(browse).getNextStartedActivity();
        assertTrue(browse.isFinishing());
        // newIntent hands the relaunch to the existing home instance, as happens when a running
        // activity is started again.
        homeController.newIntent(relaunch);
        idle(50);
        assertEquals(0, home.getViewPager().getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.rbt_index_tab_home)).isChecked());
    }

    @Test
    public void backKeyClosesTabPanelFirstThenLeavesOtherKeysPassOn() throws Exception {
        IndexActivity home = startHome();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // The volume key returns false on both the home and ddq tabs, so the key passes on to the
        // system.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        home.findViewById(R.id.rbt_index_tab_ddq).performClick();
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        home.findViewById(R.id.rbt_index_tab_home).performClick();
        home.findViewById(R.id.linear_today_deploy).performClick();
        idle(50);
        assertTrue(home.findViewById(R.id.layout_today_pop).isShown());
        // The first back press only closes the open panel, and the second one finishes the screen.
        back(home);
        assertFalse(home.findViewById(R.id.layout_today_pop).isShown());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatedHomeLeavesTheActivityList() throws Exception {
        IndexActivity home = startHome();
        // recreate replaces the instance, so the old one must be gone from
        // ActivityStack.activities and the new one present.
        homeController.recreate();
        assertFalse(ActivityStack.activities.contains(home));
        assertTrue(ActivityStack.activities.contains(homeController.get()));
    }

    /**
     * Sends a full press, down then up, as a real key would, then idles so that the resulting view
     * changes settle.
     */
    private static void back(IndexActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(50);
    }
}
