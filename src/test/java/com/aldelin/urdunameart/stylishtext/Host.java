/*
 * Static helpers shared by the home tests. Every tap is followed by idle, so that posted work,
 * dialogs and callbacks run before the caller asserts. answer and closeAd act on the most recently
 * created AlertDialog. tapFirstImage builds the picker screen from the given intent, finds its
 * grid with find and returns the picker's result intent.
 */
package com.aldelin.urdunameart.stylishtext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the device does around the app in tests: the manifest's provider, the main looper, taps.
 */
final class Host {

    /**
     * The authority is written out here, while Launch builds it from the package name.
     */
    static void createProviders() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.aldelin.urdunameart.stylishtext.lifecycle-process");
    }

    /**
     * Runs every task that is due on the main looper. Work posted by FullScreenAd.deliver, for
     * example, runs only here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if no AlertDialog exists or if it lacks that button.
     */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Checks that the latest dialog is the one FullScreenAd.show opens. Its Close button dismisses
     * the dialog, which fires onAdDismissedFullScreenContent.
     */
    static void closeAd() {
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Depth-first and pre-order, with the root itself checked first. Gives the first match, or
     * null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Runs the picker of this intent, taps the first image of its grid and returns its result.
     */
    static Intent tapFirstImage(Intent intent) {
        Activity screen = Robolectric.buildActivity(ThumbnailActivity.class, intent).setup().get();
        GridView grid = find(screen.getWindow().getDecorView(), GridView.class);
        // Position 0 with a null view reaches the grid's item-click listener directly, without any
        // layout or touch.
        grid.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }
}
