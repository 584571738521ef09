/*
 * Checks AppOpenManager across background and foreground cycles of MainActivity, watching the
 * latest shown dialog to see whether an app-open ad appeared.
 */
package com.aldelin.urdunameart.stylishtext;

import static com.aldelin.urdunameart.stylishtext.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The process-wide foreground count lives in ProcessLifecycleOwner, so this runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /**
     * Sends the home screen to the background and back, letting one second pass on the main looper
     * in between.
     */
    private static void backAndForth(ActivityController<MainActivity> home) {
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
        idle();
    }

    @Test
    public void freshAdShowsWhenTheAppReturns() throws Exception {
        createProviders();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        AppOpenManager manager = AppOpenManager.getInstance(home.get().getApplication());
        // At first launch an ad is loaded, yet the latest dialog is not showing.
        assertTrue(manager.isAdAvailable());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        backAndForth(home);
        // Coming back to the foreground shows the ad, and after it closes another one is
        // available.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        closeAd();
        assertTrue(manager.isAdAvailable());

        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Backdating the load by four hours (4 x 3,600,000 ms) must keep the next return from
        // showing any new dialog.
        loadTime.setLong(manager, System.currentTimeMillis() - 4 * 3600000L);
        Dialog closed = ShadowDialog.getLatestDialog();
        backAndForth(home);
        assertSame(closed, ShadowDialog.getLatestDialog());

        // With no live activity the ad fails to show: the splash waiting for it closes.
        assertTrue(manager.isAdAvailable());
        home.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }
}
