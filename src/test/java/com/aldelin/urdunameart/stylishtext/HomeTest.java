/*
 * Exercises the home screen under Robolectric. Before each test the lifecycle provider is created,
 * MainActivity is built and the main looper is drained. Taps then go through click, which hands
 * back the next activity started for result. With storage permission granted, the tests check
 * which screen each button opens. They also check that a denied permission blocks the screen until
 * a later grant, that back asks before finishing, and that a frame or gallery pick reaches the
 * editor through its image_path extra.
 */
package com.aldelin.urdunameart.stylishtext;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.aldelin.urdunameart.stylishtext.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Button;

import com.xiaopo.flying.views.EditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode gives real pixel encoding and decoding, which the 40-pixel width check in
 * pickedImageOpensTheEditorCropped depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Must run before buildActivity, as on a device, where manifest providers exist before the
        // first activity.
        createProviders();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Drains the looper so work posted by the click listener runs, then pops the oldest unread
     * started intent. It gives null when nothing was started, and each call consumes one intent.
     */
    private ShadowActivity.IntentForResult click(int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Only for explicit intents: an implicit one has no component and throws here.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void startsAsTheLauncherDoes() {
        String pkg = activity.getPackageName();
        assertEquals(MainActivity.class.getName(), screen(activity.getPackageManager().getLaunchIntentForPackage(pkg)));
        assertTrue(activity.getApplication() instanceof StylishTextEditor);
        for (int id : new int[] {R.id.create_new, R.id.select_frame, R.id.select_image, R.id.my_album, R.id.app_privacy}) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
            assertTrue(button.getText().length() > 0);
        }
        // Fails with a NullPointerException unless startup created some dialog, and that dialog
        // must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void grantedButtonsStartTheirScreens() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertEquals(NameArtActivity.class.getName(), screen(click(R.id.create_new).intent));
        assertEquals(WorkActivity.class.getName(), screen(click(R.id.my_album).intent));
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.select_image).intent.getAction());

        // The frame picker is started with request code 4. Its real screen is then run and its
        // first image tapped, and that result is fed back as if the picker had returned.
        ShadowActivity.IntentForResult frame = click(R.id.select_frame);
        assertEquals(4, frame.requestCode);
        shadowOf(activity).receiveResult(frame.intent, Activity.RESULT_OK, tapFirstImage(frame.intent));
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("assets://bg/bg_1.png", editor.getStringExtra("image_path"));
        // Opening NameArtActivity with that intent must load the chosen frame into the handling
        // card.
        NameArtActivity nameArt = Robolectric.buildActivity(NameArtActivity.class, editor).setup().get();
        EditorView editorView = nameArt.findViewById(R.id.editorView);
        assertNotNull(editorView.getCollageView().getHandlingCardView().getDrawable());
    }

    @Test
    public void withoutPermissionNothingOpensUntilGranted() {
        shadowOf(activity.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        // When permission is denied, Robolectric records the permission request as a started
        // activity, so no screen intent appears.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(R.id.create_new).intent.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        // A denial with code 101 starts nothing. The later grant alone opens NameArtActivity, so
        // the tapped target waits for permission.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(NameArtActivity.class.getName(), screen(shadowOf(activity).getNextStartedActivityForResult().intent));
    }

    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() {
        Intent view = click(R.id.app_privacy).intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), view.getDataString());
    }

    @Test
    public void pickedImageOpensTheEditorCropped() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Intent chooser = click(R.id.select_image).intent;
        // A cancelled chooser must start nothing.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A 40×30 JPEG in the cache dir plays the picked photo.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An OK result with a file URI must start the editor. The .png suffix shows that the
        // output format is PNG, and the width of 40 shows that the image kept its size.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String path = shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("image_path");
        assertTrue(path.endsWith(".png"));
        assertEquals(40, BitmapFactory.decodeStream(new FileInputStream(path)).getWidth());
    }
}
