/*
 * Drives app start-up the way a real launch does. It builds the launcher's SplashActivity and
 * waits until the splash has stored the today-classify status and at least one app config row. It
 * then makes the splash start IndexActivity, by clicking skip unless the countdown has already
 * done so. Finally it builds IndexActivity from the captured Intent and waits until the arrival
 * page's list has an adapter. The home controller is kept in a field, and today, arrival and find
 * locate fragments by class through the activity's and child fragment managers.
 */
package com.obneren.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.dao.AppConfigDaoImpl;
import com.obneren.shoppingguide.prefs.TodayClassifyPrefs;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.activity.SplashActivity;
import com.obneren.shoppingguide.ui.fragment.TodayNewsArrivalFragment;
import com.obneren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the home screen as the app does: the launcher's splash, skipped once its start-up data is stored,
 * then IndexActivity built with the Intent the splash starts, until the today page shows its goods.
 */
public abstract class HomeTestBase extends GoodsListTestBase {
    /**
     * The Robolectric application, used for the launch Intent, the preference read and the config
     * check.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by skipToHome, and null until a home screen has been built through it.
     */
    protected ActivityController<IndexActivity> homeController;

    protected IndexActivity startHome() throws Exception {
        SplashActivity splash = startSplash();
        // Both conditions must hold before skipping: status 1 and a non-empty config query.
        waitUntil(() -> TodayClassifyPrefs.getTodayClassifyStatus(app) == 1
                && new AppConfigDaoImpl().query("id=id", "id").size() > 0);
        final IndexActivity home = skipToHome(splash);
        // startHome returns only after the arrival fragment's list has an adapter. The wait fails
        // after its timeout otherwise.
        waitUntil(() -> arrival(home).getRecyclerView().getAdapter() != null);
        return home;
    }

    protected SplashActivity startSplash() {
        // The launcher Intent is the one the package manager resolves for this package, so the
        // splash starts as it would from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    protected IndexActivity skipToHome(SplashActivity splash) {
        // peekNextStartedActivity checks without consuming the Intent. The later
        // getNextStartedActivity call therefore gets the same Intent whether the countdown or the
        // click started it.
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            // not yet opened by the countdown
            splash.findViewById(R.id.linear_splash_skip).performClick();
        }
        // setup runs the create, start and resume steps with the splash's Intent, so IndexActivity
        // receives the extras the splash set.
        homeController = Robolectric.buildActivity(IndexActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        return homeController.get();
    }

    protected static IndexTodayNewsFragment today(IndexActivity home) {
        return find(home.getSupportFragmentManager(), IndexTodayNewsFragment.class);
    }

    protected static TodayNewsArrivalFragment arrival(IndexActivity home) {
        // Works in two steps: the today fragment comes from the activity's manager, then the
        // arrival fragment from that fragment's child manager. A missing today fragment makes this
        // throw NullPointerException.
        return find(today(home).getChildFragmentManager(), TodayNewsArrivalFragment.class);
    }

    /**
     * Returns the first fragment in the manager's list that is an instance of the type, or null
     * when there is none.
     */
    protected static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
