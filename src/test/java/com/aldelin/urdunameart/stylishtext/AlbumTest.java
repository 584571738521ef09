/*
 * Robolectric tests with native graphics that drive the picker, the album and the detail screen
 * through their intents and results. Real PNG files are written to disk, so the screens decode
 * actual images and a deletion can be checked on the file itself. Results pass between screens by
 * hand through receiveResult, the way the framework would deliver them.
 */
package com.aldelin.urdunameart.stylishtext;

import static com.aldelin.urdunameart.stylishtext.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    @Before
    public void start() {
        createProviders();
    }

    /**
     * Writes a blank 20x20 PNG, creating the folder first, and returns its file.
     */
    private static File png(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static <T extends Activity> T run(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start, resume and visible; idle is then called
        // before the screen is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void galleryImageComesBackAsAFile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThumbnailActivity.class)
                .putExtra("folder_name", "stickers").putExtra("title", "Pick Sticker").putExtra("image_picker", true);
        ThumbnailActivity thumbs = run(ThumbnailActivity.class, intent);
        assertEquals("Pick Sticker", thumbs.getTitle().toString());
        // Clicks the Gallery button, which must start the content chooser for a result.
        find(thumbs.findViewById(android.R.id.content), Button.class).performClick();
        Intent gallery = shadowOf(thumbs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        File photo = png(thumbs.getCacheDir(), "photo.png");
        shadowOf(thumbs).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent result = shadowOf(thumbs).getResultIntent();
        assertTrue(result.getBooleanExtra("image_picker", false));
        // The returned path must name an image file that can be read, that is, the copy made in
        // the files directory.
        assertNotNull(Drawable.createFromPath(result.getStringExtra("image_path")));
    }

    @Test
    public void albumListsSavedDesignsAndDeleteRemovesOne() throws Exception {
        // This must be the folder that WorkActivity derives from the app name.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "UrduNameArt");
        // A modification time of 1000 ms, against the current time of the next file, fixes the
        // order so that newer.png comes first.
        png(folder, "older.png").setLastModified(1000);
        File newer = png(folder, "newer.png");
        WorkActivity album = run(WorkActivity.class, null);
        assertEquals(2, find(album.findViewById(android.R.id.content), GridView.class).getCount());

        find(album.findViewById(android.R.id.content), GridView.class).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(album).getNextStartedActivityForResult();
        assertTrue(open.intent.getBooleanExtra("isWork", false));
        // Grid position 0 must be the newest design.
        assertEquals(Uri.fromFile(newer).toString(), open.intent.getStringExtra("ImgUrl"));

        // The detail screen is started with the same intent the album sent.
        ImageDetailActivity detail = run(ImageDetailActivity.class, open.intent);
        detail.findViewById(R.id.deleteBtn).performClick();
        // The deletion is confirmed and the ad step closed before the file is checked.
        answer(AlertDialog.BUTTON_POSITIVE);
        closeAd();
        assertFalse(newer.exists());
        assertTrue(detail.isFinishing());
        // The detail's result code is handed back as the album would receive it; the reload then
        // finds one file.
        shadowOf(album).receiveResult(open.intent, shadowOf(detail).getResultCode(), null);
        assertEquals(1, find(album.findViewById(android.R.id.content), GridView.class).getCount());
    }

    @Test
    public void detailSharesReturnsHomeAndKeepsTheDesignUnlessDeleted() throws Exception {
        // This design lies outside the album folder and is opened without isWork.
        File design = png(RuntimeEnvironment.getApplication().getCacheDir(), "design.png");
        String url = Uri.fromFile(design).toString();
        ImageDetailActivity detail = run(ImageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class).putExtra("ImgUrl", url));

        detail.findViewById(R.id.shareBtn).performClick();
        closeAd();
        // The share goes out wrapped in a chooser whose inner intent carries the file URI as its
        // stream.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(url), share.getParcelableExtra(Intent.EXTRA_STREAM));

        detail.findViewById(R.id.doneBtn).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Done returns to MainActivity with CLEAR_TOP set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        detail.onBackPressed();
        // Back asks first, and the neutral answer keeps the screen open.
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.deleteBtn).performClick();
        // The negative answer to delete finishes the screen yet leaves the file in place.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(detail.isFinishing());
        assertTrue(design.exists());
    }
}
