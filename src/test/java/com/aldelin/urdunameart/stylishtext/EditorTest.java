/*
 * Robolectric tests that drive the editor screen the way a user would: menu rows, dialogs, taps on
 * the canvas and clicks on the control strip. Each check looks at sticker state, at strip and
 * panel visibility, or at pixels, by rendering the sticker view to a bitmap before and after an
 * action. Every test starts from a freshly built editor with window focus, and addText is the
 * usual first step because most strip actions need a selected text sticker.
 */
package com.aldelin.urdunameart.stylishtext;

import static com.aldelin.urdunameart.stylishtext.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.andprogram.fontviewpicker.FontPickerView;
import com.darwindeveloper.horizontalscrollmenulibrary.custom_views.HorizontalScrollMenuView;
import com.jaredrummler.android.colorpicker.ColorView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.views.EditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private NameArtActivity activity;
    private EditorView editor;
    private StickerView stickers;
    private HorizontalScrollMenuView strip;

    @Before
    public void start() {
        createProviders();
        activity = Robolectric.buildActivity(NameArtActivity.class).setup().windowFocusChanged(true).get();
        idle();
        // The editor, its sticker view and the strip are looked up once, so tests can read
        // selection and visibility directly.
        editor = activity.findViewById(R.id.editorView);
        stickers = editor.getStickerView();
        strip = activity.findViewById(R.id.controlsHSMV);
    }

    private View popup() {
        // The last popup window opened must still be showing; its content view is then searched
        // for controls.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private void menu(int position) {
        ListPopupWindow menu = shadowOf(activity.getApplication()).getLatestListPopupWindow();
        // The menu opens on the first focus; later the corner button closes the panels, then opens it.
        for (int i = 0; i < 2 && !menu.isShowing(); i++) {
            activity.findViewById(R.id.btnMenu).performClick();
        }
        // Items are clicked by position: 0 adds text, 1 a sticker, 2 resets and 3 saves, in the
        // order Commons lists them.
        menu.performItemClick(position);
        idle();
    }

    private TextSticker addText() {
        menu(0);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Sameer");
        answer(AlertDialog.BUTTON_POSITIVE);
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        RectF bounds = text.getBounds();
        // Tapping the sticker's centre selects it, which must bring up the control strip.
        tap(bounds.centerX(), bounds.centerY());
        assertEquals(View.VISIBLE, strip.getVisibility());
        return text;
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make one tap with no movement.
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private String tapStrip(int position) {
        strip.getChildView(position).performClick();
        idle();
        // Returns the label of the tapped strip item, the second child of its view, so toggling
        // items can be read after each press.
        return ((TextView) ((ViewGroup) strip.getChildView(position)).getChildAt(1)).getText().toString();
    }

    private Bitmap drawn() {
        // Renders the sticker view at its laid-out size so that two states can be compared pixel
        // by pixel.
        Bitmap bitmap = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void assertChanges(Runnable act) {
        Bitmap before = drawn();
        act.run();
        // Fails when the action leaves every pixel the same.
        assertFalse(before.sameAs(drawn()));
    }

    private Intent pickerResult() {
        // The picker must be ThumbnailActivity; tapFirstImage turns it into the result intent.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThumbnailActivity.class.getName(), picker.getComponent().getClassName());
        return tapFirstImage(picker);
    }

    @Test
    public void stripStylesTheSelectedText() {
        TextSticker text = addText();
        assertChanges(() -> {
            tapStrip(1);
            // Strip item 1 opens a colour popup, and picking its third swatch must repaint the
            // text.
            find(popup(), ColorView.class).getChildAt(2).performClick();
        });
        tapStrip(3);
        ((SeekBar) popup().findViewById(R.id.rangeBarStrokeWidth)).setProgress(6);
        assertEquals(6f, text.getStrokeWidth(), 0f);
        tapStrip(6);
        ((SeekBar) popup().findViewById(R.id.rangeBarBlur)).setProgress(12);
        // Blur progress 12 becomes shadow radius 12.
        assertEquals(12f, text.getShadowLayer().getShadowRadius(), 0f);
        tapStrip(4);
        ((SeekBar) popup().findViewById(R.id.rangeBarLetterSpacing)).setProgress(25);
        // Letter spacing is the progress divided by 100, so 25 gives 0.25.
        assertEquals(0.25f, text.getLetterSpacingExtra(), 1e-6f);
        tapStrip(4);
        // Reopening the panel restores the seek bar to the current spacing.
        assertEquals(25, ((SeekBar) popup().findViewById(R.id.rangeBarLetterSpacing)).getProgress());

        // Alignment cycles Left, Right and Center, and the label names the alignment now applied;
        // Left is ALIGN_NORMAL.
        assertEquals("Left", tapStrip(5));
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.getTextAlignment());
        assertEquals("Right", tapStrip(5));
        assertEquals("Center", tapStrip(5));
        // Item 10 steps through these five labels in order.
        for (String label : new String[] {"Normal", "*Solid", "*Outer", "*Inner", "*Blur*"}) {
            assertEquals(label, tapStrip(10));
        }
        // Items 11 and 9 must each visibly change the drawing.
        assertChanges(() -> tapStrip(11));
        assertChanges(() -> tapStrip(9));
    }

    @Test
    public void fontsFromBothFoldersReachTheText() {
        addText();
        tapStrip(0);
        // Item 0 opens the font panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fontsLayout).getVisibility());
        ViewGroup fonts = (ViewGroup) ((FontPickerView) activity.findViewById(R.id.fontPickerView)).getChildAt(0);
        // Choosing the first font in the default list repaints the text.
        assertChanges(() -> fonts.getChildAt(0).performClick());

        activity.findViewById(R.id.ivFontMore).performClick();
        // The more button's popup switches the picker to the urduFont list, whose first entry
        // shows the expected sample.
        popup().findViewById(R.id.urduFont).performClick();
        assertEquals("\u0633\u0645\u06cc\u0631", ((TextView) fonts.getChildAt(0)).getText().toString());
        assertChanges(() -> fonts.getChildAt(0).performClick());

        // Done hides the font panel and brings the strip back.
        activity.findViewById(R.id.ivFontDone).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fontsLayout).getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void withoutSelectedTextOperationsOnlyShowTheError() {
        addText();
        // A tap at (160, 20), away from the sticker, clears the selection.
        tap(160, 20);
        assertNull(stickers.getCurrentSticker());
        Bitmap before = drawn();
        tapStrip(5);
        tapStrip(9);
        // Both operations only post the toast and leave the pixels untouched.
        assertEquals("Select a text first", ShadowToast.getTextOfLatestToast());
        assertTrue(before.sameAs(drawn()));
    }

    @Test
    public void deletingTheSelectedTextHidesTheStrip() {
        Bitmap blank = drawn();
        RectF bounds = addText().getBounds();
        // A tap at the top-left corner of the bounds removes the sticker and leaves the canvas as
        // blank as before.
        tap(bounds.left, bounds.top);
        assertNull(stickers.getCurrentSticker());
        assertEquals(View.GONE, strip.getVisibility());
        assertTrue(blank.sameAs(drawn()));
    }

    @Test
    public void resetClearsTheCanvas() {
        Bitmap blank = drawn();
        addText();
        // Reset clears every sticker and hides the strip.
        menu(2);
        assertNull(stickers.getCurrentSticker());
        assertEquals(View.GONE, strip.getVisibility());
        assertTrue(blank.sameAs(drawn()));
    }

    @Test
    public void savedDesignOpensInDetail() throws Exception {
        addText();
        menu(3);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Nothing starts before closeAd, so the detail screen opens only after the ad step.
        assertNull(shadowOf(activity).getNextStartedActivity());
        closeAd();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The saved file must have the editor view's width and height.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(Uri.parse(detail.getStringExtra("ImgUrl")).getPath()));
        assertEquals(editor.getWidth(), saved.getWidth());
        assertEquals(editor.getHeight(), saved.getHeight());
    }

    @Test
    public void stickersPhotosAndPatternsComeFromThePickers() {
        menu(1);
        closeAd();
        // The sticker picker starts behind the ad step, and its result adds a drawable sticker.
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivity(), Activity.RESULT_OK, pickerResult());
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);

        // The editor's button picks a photo for the collage card.
        find(editor, Button.class).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivity(), Activity.RESULT_OK, pickerResult());
        assertNotNull(editor.getCollageView().getHandlingCardView().getDrawable());

        addText();
        assertChanges(() -> {
            // Strip item 7 opens the picker again, and its image must change the drawing of the
            // selected text.
            tapStrip(7);
            shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivity(), Activity.RESULT_OK, pickerResult());
        });
    }
}
