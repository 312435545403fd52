/*
 * Tests the splash screen. Its countdown or skip opens home with from_type 0, and its title and
 * countdown digits are shown. Tapping the start-page image opens home with from_type 1, and home
 * then starts a goods detail or a web page. The last test checks that device info is posted once
 * while every home start sends a visit carrying the device id. startSplash and startHome come from
 * HomeTestBase.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.obneren.shoppingguide.HomeTestBase;
import com.obneren.shoppingguide.util.DeviceInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class SplashActivityTest extends HomeTestBase {

    @Test
    public void countdownOpensHome() throws Exception {
        // Built without startSplash and left alone, so only the countdown can start the next
        // activity.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 keeps a missing extra from passing as 0.
        assertEquals(0, next.getIntExtra("from_type", -1));
    }

    @Test
    public void showsNameAndCountdownAndSkipOpensHomeAtOnce() throws Exception {
        final SplashActivity splash = startSplash();
        assertEquals("购物指南", splash.getTitleView().getText().toString());
        waitUntil(() -> splash.getCountdownText().getText().length() > 0);
        // The countdown shows one digit from 1 to 4.
        assertTrue(splash.getCountdownText().getText().toString().matches("[1-4]"));
        splash.getSkipLayout().performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from_type", -1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startPageOpensItsPageThroughHomeUntilClickedTwice() throws Exception {
        // Expected target on each launch: goods 105 on the first two clicks, then the web address
        // on the third.
        String[] opened = {"105", "105", "http://www.shop.example/topic/welcome.html"};
        for (String page : opened) {
            final SplashActivity splash = startSplash();
            // The image gets its click listener only once the start page has loaded.
            waitUntil(() -> splash.getStartPageImage().hasOnClickListeners());
            splash.getStartPageImage().performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(1, next.getIntExtra("from_type", -1));
            // Home is built with the splash intent and itself starts the target. A web address is
            // read from WebViewaddress and a goods id from intent_detail_goods_id.
            IndexActivity home = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
            Intent shown = shadowOf(home).getNextStartedActivity();
            assertEquals(page, page.startsWith("http") ? shown.getStringExtra("WebViewaddress")
                    : shown.getStringExtra("intent_detail_goods_id"));
        }
    }

    @Test
    public void devicePostsItsInfoOnceAndEachHomeVisit() throws Exception {
        // The shadow telephony manager supplies the device id that every visit must carry.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // a fresh process: no device info cached from another test's application
        ReflectionHelpers.setStaticField(DeviceInfoUtils.class, "instance", null);
        // The cached telephony manager is cleared too, so the id set above is read again.
        ReflectionHelpers.setStaticField(DeviceInfoUtils.class, "telephonyManager", null);
        startHome();
        startHome();
        // Two home starts make three visits: one center/count post of device info and one visit
        // per start.
        waitUntil(() -> server.getVisits().size() == 3);
        int infos = 0;
        for (java.util.Map<String, String> visit : server.getVisits()) {
            assertEquals("860000000000001", visit.get("imei"));
            infos += visit.get("r").equals("center/count") ? 1 : 0;
        }
        assertEquals(1, infos);
    }
}
