package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obneren.shoppingguide.ServerBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends ServerBase {

    @Test
    public void countdownOpensHome() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from_type", -1));
    }
}
