/*
 * Runs the name-art editor screen. It is built from an editor view that holds a background card
 * and a sticker layer, a horizontal bar of text tools, a font picker layout and a pop-up action
 * menu. Clicking a text sticker shows the tool bar. Each tool either changes the current sticker
 * directly through TextStickerOperation or opens a pop-up whose seek bars and color bars write to
 * that sticker while they move. Two flags, isPanelOpen and isFontLayoutOpen, record whether the
 * bar and the font layout are showing, and they decide what a canvas tap or the menu button
 * closes. Images picked in ThumbnailActivity come back through onActivityResult under request
 * codes 3 to 6.
 */
package com.aldelin.urdunameart.stylishtext;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.andprogram.fontviewpicker.FontPickerView;
import com.darwindeveloper.horizontalscrollmenulibrary.custom_views.HorizontalScrollMenuView;
import com.darwindeveloper.horizontalscrollmenulibrary.extras.MenuItem;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.android.colorpicker.ColorView;
import com.jaredrummler.android.colorpicker.ColorViewListener;
import com.jaredrummler.android.colorpicker.SimpleColorPickerView;
import com.nztech.commonproject.Commons;
import com.nztech.commonproject.CustomPowerMenu;
import com.nztech.commonproject.GlideHelper;
import com.nztech.commonproject.SmartAdAlert;
import com.xiaopo.flying.listeners.EditorViewListener;
import com.xiaopo.flying.listeners.OnStickerOperationAdapter;
import com.xiaopo.flying.popup.EasyPopup;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Shadow;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.TextStickerOperation;
import com.xiaopo.flying.views.ColorSeekBar;
import com.xiaopo.flying.views.EditorView;
import com.xiaopo.flying.views.TriangleLabelView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implements ColorPickerDialogListener so that a color dialog's id is routed to setColors, using
 * the same id scheme as the pop-up color pickers.
 */
public class NameArtActivity extends AdBasedActivity implements ColorPickerDialogListener {

    /**
     * Created once in onCreate. Both the menu button and the first window focus open this same
     * instance.
     */
    private CustomPowerMenu powerMenu;
    private EditorView editorView;
    private StickerView stickerView;
    private HorizontalScrollMenuView controlsHSMV;
    private FontPickerView fontPickerView;
    private TriangleLabelView btnMenu;
    /**
     * Forwards the tapped position unchanged, so the switch in textOperationClick must follow the
     * order of the items from MenuManager.getTextMenuItems.
     */
    private HorizontalScrollMenuView.OnHSMenuClickListener textMenuClickListener = new HorizontalScrollMenuView.OnHSMenuClickListener() {
        @Override
        public void onHSMClick(MenuItem menuItem, int position) {
            textOperationClick(position);
        }
    };
    /**
     * Written only by fontsLayoutVisibility. While true, canvas touches do not close panels, and a
     * clicked text sticker does not bring the bar back.
     */
    private boolean isFontLayoutOpen;
    /**
     * Makes onWindowFocusChanged open the power menu only on the first focus gain, not on every
     * later one.
     */
    private boolean isInit = false;
    /**
     * True from a text-sticker click until hidePanels, onReset or a deletion hides the tool bar.
     * It also decides whether the menu button opens the menu or closes panels.
     */
    private boolean isPanelOpen = false;
    /**
     * Activity-wide record of the last emboss request. It is not read back from any sticker, so
     * the next tap requests the opposite of this value whichever text sticker is current.
     */
    private boolean emboss;
    /**
     * Passes the picker's request code to setColors as the color id: 0 for text, 1 for background,
     * 2 for stroke, 3 for background stroke.
     */
    public SimpleColorPickerView.OnColorSelectedListener onSimpleColorSelectedListener = new SimpleColorPickerView.OnColorSelectedListener() {
        @Override
        public void onColorChanged(int requestCode, int position, int color) {
            setColors(color, requestCode);
        }
    };
    /**
     * fontPath is an asset path, so the typeface is loaded from the app's assets and applied to
     * the current sticker.
     */
    private FontPickerView.FontPickerViewListener fontPickerViewListener = new FontPickerView.FontPickerViewListener() {
        @Override
        public void onFontSelected(String fontPath, int position) {
            TextStickerOperation.setTypeface(stickerView, Typeface.createFromAsset(getAssets(), fontPath));
        }
    };
    private CustomPowerMenu.OnCustomMenuItemClickListener onMenuItemClickListener = new CustomPowerMenu.OnCustomMenuItemClickListener() {
        @Override
        public void onCustomMenuItemClick(int position) {
            // Position 0 adds text, 1 picks a sticker image (result code 5), 2 resets the editor
            // and 3 saves.
            switch (position) {
                case 0:
                    editorView.inputText();
                    break;
                case 1:
                    Intent intent = new Intent(getActivityContext(), ThumbnailActivity.class);
                    intent.putExtra("folder_name", "stickers");
                    intent.putExtra("title", "Pick Sticker");
                    intent.putExtra("image_picker", true);
                    adsHandler.startActivityForResult(intent, 5);
                    break;
                case 2:
                    editorView.reset();
                    break;
                case 3:
                    // The save name is the app name with its spaces removed, so a name like "My
                    // App" is saved under "MyApp".
                    editorView.save(getString(R.string.app_name).replace(" ", ""));
                default:
                    break;
            }
            // Runs after every branch, including unknown positions, so the menu closes whatever
            // was chosen.
            powerMenu.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_name_art);
        powerMenu = new CustomPowerMenu(this, Commons.getCustomPowerMenuItems(), onMenuItemClickListener);
        // editorView must be found before initStickerView, which takes the sticker layer from it.
        editorView = findViewById(R.id.editorView);
        initStickerView();

        // When the launching intent carries an image path, that image becomes the first background
        // card.
        if (getIntent().getStringExtra("image_path") != null) {
            String path = getIntent().getStringExtra("image_path");
            GlideHelper.loadImageWithGlide(this, editorView.getNewCardView(), path);
        }

        controlsHSMV = findViewById(R.id.controlsHSMV);
        controlsHSMV.addItems(MenuManager.getTextMenuItems());
        controlsHSMV.setOnHSMenuClickListener(textMenuClickListener);
        controlsHSMV.showItems();
        // The tool bar stays hidden until a text sticker is clicked.
        controlsHSMV.setVisibility(View.GONE);

        fontPickerView = findViewById(R.id.fontPickerView);
        fontPickerView.setFontPickerViewListener(fontPickerViewListener);

        btnMenu = findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no panel open the button shows the menu. Otherwise it only closes the open
                // panel, and the menu needs a second tap.
                if (!isPanelOpen) {
                    onPowerMenu(view);
                } else
                    hidePanels();
            }
        });
        // Prepares the interstitial ad, which adsHandler uses when starting the other screens.
        adsHandler.initInterstitialAd(getString(R.string.admob_interstitial));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus gain, when the window and the anchor button are attached and
        // laid out, so the menu can be shown next to the button.
        if (!isInit) {
            onPowerMenu(btnMenu);
            isInit = true;
        }
    }

    private void hidePanels() {
        // Closes one level at a time. If the font layout is open, only that layout closes, and
        // fontsLayoutVisibility shows the bar again while isPanelOpen stays true. A later call
        // then hides the bar.
        if (!isFontLayoutOpen && isPanelOpen) {
            controlsHSMV.setVisibility(View.GONE);
            isPanelOpen = false;
        }
        if (isFontLayoutOpen)
            fontsLayoutVisibility(false);
    }

    private void textOperationClick(int position) {
        // Each case uses the tapped item's own child view as the pop-up anchor, so the pop-up
        // opens just above the control that was tapped.
        switch (position) {
            case 0:
                // Opens with the English font set. The Urdu set is reached from the more button in
                // the font layout.
                openFontPicker(0);
                break;
            case 1:
                // Color id 0 sets the text color. Case 2 uses id 1 for the text background color.
                showColorPicker(controlsHSMV.getChildView(position), 0);
                break;
            case 2:
                showColorPicker(controlsHSMV.getChildView(position), 1);
                break;
            case 3:
                showStrokePopup(controlsHSMV.getChildView(position));
                break;
            case 4:
                showSpacingPopup(controlsHSMV.getChildView(position));
                break;
            case 5:
                // Cycles the alignment of the selected text sticker and relabels this same item,
                // at index 5, to show the new state.
                TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                if (sticker != null)
                    TextStickerOperation.setTextAlign(stickerView, toggleAlignmentView(sticker.getTextAlignment(), position));
                else
                    stickerView.showError();
                break;
            case 6:
                showShadowPopup(controlsHSMV.getChildView(position));
                break;
            case 7:
                Intent intent = new Intent(getActivityContext(), ThumbnailActivity.class);
                intent.putExtra("folder_name", "Patterns");
                intent.putExtra("title", "Select Text Pattern");
                adsHandler.startActivityForResult(intent, 6);
                break;
            case 8:
                // The true flag is passed to the editor's gradient picker along with the sticker
                // view.
                editorView.showGradientPicker(stickerView, true);
                break;
            case 9:
                // Sends the negation of the stored flag and then flips the flag, so repeated taps
                // alternate between on and off.
                TextStickerOperation.setTextEmboss(stickerView, !emboss);
                emboss = !emboss;
                break;
            case 10:
                TextStickerOperation.setTextBlur(stickerView);
                // The blur call is applied first, so the label then reflects the sticker's new
                // blur mask.
                controlsHSMV.editItem(position, getBlurMaskName(), R.drawable.ic_blur_on_white_24dp, false, 0);
                break;
            case 11:
                TextStickerOperation.setTextOnArc(stickerView);
                break;
            default:
                break;
        }
    }

    private String getBlurMaskName() {
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        // Maps the current sticker's blur mask to a label. NORMAL gets a plain name, and the other
        // three known masks get a leading star. Any other value falls through to "*Blur*".
        switch (sticker.getBlurMask()) {
            case NORMAL:
                return "Normal";
            case SOLID:
                return "*Solid";
            case OUTER:
                return "*Outer";
            case INNER:
                return "*Inner";
        }
        return "*Blur*";
    }

    private Layout.Alignment toggleAlignmentView(Layout.Alignment align, int itemIndex) {
        // Steps center to left (NORMAL), left to right (OPPOSITE) and right back to center, and
        // updates the bar label at each step. Any other alignment is returned unchanged and the
        // label is left as it is.
        if (align == Layout.Alignment.ALIGN_CENTER) {
            align = Layout.Alignment.ALIGN_NORMAL;
            updateAlignment(align, itemIndex);
        } else if (align == Layout.Alignment.ALIGN_NORMAL) {
            align = Layout.Alignment.ALIGN_OPPOSITE;
            updateAlignment(align, itemIndex);
        } else if (align == Layout.Alignment.ALIGN_OPPOSITE) {
            align = Layout.Alignment.ALIGN_CENTER;
            updateAlignment(align, itemIndex);
        }
        return align;
    }

    private void updateAlignment(Layout.Alignment align, int itemIndex) {
        // Keeps the alignment item's text and icon in line with the sticker. onStickerClicked also
        // calls this with index 5 when a text sticker is selected.
        switch (align) {
            case ALIGN_CENTER:
                controlsHSMV.editItem(itemIndex, "Center", R.drawable.ic_format_align_center_black_24dp, false, 0);
                break;
            case ALIGN_NORMAL:
                controlsHSMV.editItem(itemIndex, "Left", R.drawable.ic_format_align_left_black_24dp, false, 0);
                break;
            case ALIGN_OPPOSITE:
                controlsHSMV.editItem(itemIndex, "Right", R.drawable.ic_format_align_right_black_24dp, false, 0);
                break;
            default:
                break;
        }
    }

    private void openColorPicker(int colorType) {
        showColorPicker(stickerView, colorType);
    }

    private void openFontPicker(int fontType) {
        // Type 0 loads fonts from the English asset folder and type 1 from the Urdu folder, each
        // with its own sample text. Any other value keeps the previous folder but still opens the
        // layout.
        switch (fontType) {
            case 0:
                fontPickerView.setFontDisplayText("Sameer");
                fontPickerView.setFontsDirectory("fonts/english");
                break;
            case 1:
                fontPickerView.setFontDisplayText("\u0633\u0645\u06cc\u0631");
                fontPickerView.setFontsDirectory("fonts/urdu");
                break;
        }
        // Opening the font layout hides the tool bar and sets isFontLayoutOpen.
        fontsLayoutVisibility(true);
    }

    private void setColors(int color, int dialogId) {
        // Color ids not listed here are ignored, and nothing changes.
        switch (dialogId) {
            case 0: // text color
                TextStickerOperation.setTextColor(stickerView, color);
                break;
            case 1: // bgcolor
                TextStickerOperation.setTextBackgroundColor(stickerView, color);
                break;
            case 2: // stroke color
                TextStickerOperation.setTextStrokeColor(stickerView, color);
                break;
            case 3: // background stroke color
                TextStickerOperation.setBackgroundStrokeColor(stickerView, color);
                break;
        }
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Dialog ids follow the same 0 to 3 scheme as the pop-up pickers.
        setColors(color, dialogId);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    // _________ Controls ___________
    private void fontsLayoutVisibility(boolean isVisible) {
        // The font layout and the tool bar are shown in turn: showing one hides the other.
        RelativeLayout layout = findViewById(R.id.fontsLayout);
        if (isVisible) {
            layout.setVisibility(View.VISIBLE);
            controlsHSMV.setVisibility(View.GONE);
            isFontLayoutOpen = true;
        } else {
            layout.setVisibility(View.GONE);
            // Closing the fonts layout always shows the tool bar again, even if it was hidden
            // before.
            controlsHSMV.setVisibility(View.VISIBLE);
            isFontLayoutOpen = false;

        }
    }

    public void onFontsLayoutClick(View view) {
        // Handles the done and more buttons inside the font layout. Done returns to the tool bar,
        // and more offers the choice between the English and Urdu font sets.
        switch (view.getId()) {
            case R.id.ivFontDone:
                fontsLayoutVisibility(false);
                break;
            case R.id.ivFontMore:
                showFontPopup(view);
                break;
        }
    }

    private void showFontPopup(final View v) {
        // Each choice reloads the picker with that font folder and closes the pop-up.
        final EasyPopup popup = EasyPopup.create().setContentView(this, R.layout.layout_popup_fonts_select).setAnimationStyle(R.style.LeftBottomPopAnim).setFocusAndOutsideEnable(true).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, final EasyPopup popup) {
                view.findViewById(R.id.engFont).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openFontPicker(0);
                        popup.dismiss();
                    }
                });
                view.findViewById(R.id.urduFont).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openFontPicker(1);
                        popup.dismiss();
                    }
                });
            }
        }).apply();
        int[] pts = new int[2];
        // Reads the anchor's position on screen and places the pop-up's top-left corner one
        // anchor-height above the anchor's top edge.
        v.getLocationOnScreen(pts);
        popup.showAtLocation(v, Gravity.NO_GRAVITY, pts[0], pts[1] - v.getHeight());
    }

    private void showColorPopup(final View v) {
        final EasyPopup popup = EasyPopup.create().setContentView(this, R.layout.layout_popup_color_select).setAnimationStyle(R.style.LeftBottomPopAnim).setFocusAndOutsideEnable(true).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, final EasyPopup popup) {
                view.findViewById(R.id.bgColor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openColorPicker(1);
                        popup.dismiss();
                    }
                });
                view.findViewById(R.id.textColor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openColorPicker(0);
                        popup.dismiss();
                    }
                });
                view.findViewById(R.id.textStrokeColor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openColorPicker(2);
                        popup.dismiss();
                    }
                });
                view.findViewById(R.id.textBgStrokeColor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openColorPicker(3);
                        popup.dismiss();
                    }
                });
            }
        }).apply();
        int[] pts = new int[2];
        v.getLocationOnScreen(pts);
        popup.showAtLocation(v, Gravity.NO_GRAVITY, pts[0], pts[1] - v.getHeight());
    }

    private void showSpacingPopup(final View v) {
        final EasyPopup popup = EasyPopup.create().setContentView(this, R.layout.layout_popup_spacing_extra).setAnimationStyle(R.style.LeftBottomPopAnim).setFocusAndOutsideEnable(true).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, final EasyPopup popup) {
                // The seek bars are filled from the selected sticker, so with no sticker selected
                // the pop-up only triggers the error display.
                if (stickerView.getCurrentSticker() != null) {
                    // Letter spacing is only offered from Lollipop (API 21) on, where Android
                    // paints support letter spacing. Older devices hide its row.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        SeekBar rbLetterSpacing = view.findViewById(R.id.rangeBarLetterSpacing);
                        rbLetterSpacing.setMax(100);
                        // The stored spacing is scaled by 100 for the bar, so a spacing of 0.25
                        // shows at position 25 of 100.
                        rbLetterSpacing.setProgress((int) (((TextSticker) stickerView.getCurrentSticker()).getLetterSpacingExtra() * 100));
                        rbLetterSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                                // Passes the bar's raw position, 0 to 100, to the sticker
                                // operation.
                                TextStickerOperation.setTextLetterSpacing(stickerView, progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                    }
                    else
                        view.findViewById(R.id.letterSpacingLayout).setVisibility(View.GONE);

                    SeekBar rbLineSpacing = view.findViewById(R.id.rangeBarLineSpacing);
                    rbLineSpacing.setMax(20);
                    // Line spacing extra is shown directly on a 0 to 20 bar, with any fraction
                    // dropped by the int cast.
                    rbLineSpacing.setProgress((int) ((TextSticker) stickerView.getCurrentSticker()).getLineSpacingExtra());
                    rbLineSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                            TextStickerOperation.setTextLineSpacing(stickerView, progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                } else
                    stickerView.showError();
            }
        }).apply();
        int[] pts = new int[2];
        v.getLocationOnScreen(pts);
        popup.showAtLocation(v, Gravity.NO_GRAVITY, pts[0], pts[1] - v.getHeight());
    }

    private void showStrokePopup(final View v) {
        final EasyPopup popup = EasyPopup.create().setContentView(this, R.layout.layout_popup_stroke).setAnimationStyle(R.style.LeftBottomPopAnim).setFocusAndOutsideEnable(true).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, final EasyPopup popup) {
                // The stroke width bar runs from 0 to 20 and starts at the sticker's current
                // width, with fractions dropped. The color bar sets the stroke color live.
                if (stickerView.getCurrentSticker() != null) {
                    SeekBar rbStroke = view.findViewById(R.id.rangeBarStrokeWidth);
                    rbStroke.setMax(20);
                    rbStroke.setProgress((int) ((TextSticker) stickerView.getCurrentSticker()).getStrokeWidth());
                    rbStroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                            TextStickerOperation.setTextStroke(stickerView, progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    ColorSeekBar colorbarStroke = view.findViewById(R.id.colorbarStroke);
                    // Each color change is applied immediately. The stroke color is not read back
                    // from the sticker to set the bar's start.
                    colorbarStroke.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                        @Override
                        public void onColorChangeListener(int cColor) {
                            TextStickerOperation.setTextStrokeColor(stickerView, cColor);
                        }
                    });
                } else
                    stickerView.showError();
            }
        }).apply();
        int[] pts = new int[2];
        v.getLocationOnScreen(pts);
        popup.showAtLocation(v, Gravity.NO_GRAVITY, pts[0], pts[1] - v.getHeight());
    }

    private void showShadowPopup(final View v) {
        final EasyPopup popup = EasyPopup.create().setContentView(this, R.layout.layout_popup_shadow).setAnimationStyle(R.style.LeftBottomPopAnim).setFocusAndOutsideEnable(true).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, final EasyPopup popup) {
                // One Shadow object taken from the sticker is changed by every control below and
                // reapplied after each change, so radius, offsets and color stay combined.
                TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                if (sticker != null) {
                    final Shadow shadow = sticker.getShadowLayer();
                    SeekBar rbRadius = view.findViewById(R.id.rangeBarBlur);
                    // The blur radius bar covers 0 to 30, starting from the current radius with
                    // fractions dropped.
                    rbRadius.setMax(30);
                    rbRadius.setProgress((int) shadow.getShadowRadius());
                    rbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                            shadow.setShadowRadius(progress);
                            TextStickerOperation.setTextShadow(stickerView, shadow);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    // offset of 10 lets the bar cover negative shadow offsets
                    SeekBar rbDx = view.findViewById(R.id.rangeBarX);
                    rbDx.setMax(20);
                    // Bar positions 0 to 20 stand for offsets from -10 to 10. For example, an
                    // offset of -3 shows at 7, and moving the bar to 15 sets the offset to 5.
                    rbDx.setProgress((int) shadow.getShadowDx() + 10);

                    rbDx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                            // Undoes the +10 shift applied when the bar was filled.
                            shadow.setShadowDx(progress - 10);
                            TextStickerOperation.setTextShadow(stickerView, shadow);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    SeekBar rbDy = view.findViewById(R.id.rangeBarY);
                    rbDy.setMax(20);
                    // The vertical offset uses the same mapping, with positions 0 to 20 for
                    // offsets from -10 to 10.
                    rbDy.setProgress((int) shadow.getShadowDy() + 10);

                    rbDy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                            shadow.setShadowDy(progress - 10);
                            TextStickerOperation.setTextShadow(stickerView, shadow);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    ColorSeekBar colorbarShadow = view.findViewById(R.id.colorbarShadow);
                    // A color change is written into the shared Shadow and reapplied, keeping the
                    // current radius and offsets.
                    colorbarShadow.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                        @Override
                        public void onColorChangeListener(int cColor) {
                            shadow.setShadowColor(cColor);
                            TextStickerOperation.setTextShadow(stickerView, shadow);
                        }
                    });
                } else
                    stickerView.showError();
            }
        }).apply();
        int[] pts = new int[2];
        v.getLocationOnScreen(pts);
        popup.showAtLocation(v, Gravity.NO_GRAVITY, pts[0], pts[1] - v.getHeight());
    }

    private void initStickerView() {
        // The sticker layer belongs to the editor view. This activity sets its own operation
        // listener on it.
        stickerView = editorView.getStickerView();
        stickerView.setOnStickerOperationListener(new OnStickerOperationAdapter() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                super.onStickerAdded(sticker);
                // Added, deleted and touched-down events are passed on to the editor's own adapter
                // so it can still react to them. Clicks are handled only here.
                editorView.getOnStickerOperationAdapter().onStickerAdded(sticker);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                super.onStickerDeleted(sticker);
                editorView.getOnStickerOperationAdapter().onStickerDeleted(sticker);
                // Deleting a text sticker while the bar is open closes the font layout and then
                // the bar.
                if (sticker instanceof TextSticker && isPanelOpen) {
                    fontsLayoutVisibility(false);
                    hidePanels();
                }
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                super.onStickerClicked(sticker);
                // Clicking an image sticker closes the text panels. Clicking a text sticker opens
                // the bar and syncs the alignment label, unless the font layout is in front.
                if (sticker instanceof DrawableSticker && isPanelOpen) {
                    fontsLayoutVisibility(false);
                    hidePanels();
                } else if (sticker instanceof TextSticker && !isFontLayoutOpen) {
                    controlsHSMV.setVisibility(View.VISIBLE);
                    updateAlignment(((TextSticker) sticker).getTextAlignment(), 5);
                    isPanelOpen = true;
                }

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                super.onStickerTouchedDown(sticker);
                editorView.getOnStickerOperationAdapter().onStickerTouchedDown(sticker);
            }
        });
        editorView.setEditorViewListener(new EditorViewListener() {
            @Override
            public void onStickerViewLock(boolean isLock) {

            }

            @Override
            public void onTouch(MotionEvent ev) {
                // Canvas touches close the bar but leave an open font layout alone, so choosing a
                // font is not interrupted by touching the canvas.
                if (!isFontLayoutOpen)
                    hidePanels();
            }

            @Override
            public void onSave(String filePath) {
                // Called with the saved file's path once the editor finishes saving.
                showSavedFilePath(filePath);
            }

            @Override
            public void onReset() {
                // After a reset the bar is hidden and the flag cleared, so the next menu-button
                // tap opens the menu again.
                controlsHSMV.setVisibility(View.GONE);
                isPanelOpen = false;
            }

            @Override
            public void onPickPhoto() {
                Intent intent = new Intent(getActivityContext(), ThumbnailActivity.class);
                intent.putExtra("folder_name", "bg");
                intent.putExtra("title", "Pick Background");
                intent.putExtra("image_picker", true);
                // Request code 3 adds the picked image as a new background card.
                adsHandler.startActivityForResult(intent, 3);
            }

            @Override
            public void onReplace() {
                Intent intent = new Intent(getActivityContext(), ThumbnailActivity.class);
                intent.putExtra("folder_name", "bg");
                intent.putExtra("title", "Pick Background");
                intent.putExtra("image_picker", true);
                // Request code 4 replaces the image in the card currently being handled.
                adsHandler.startActivityForResult(intent, 4);
            }
        });
    }

    private void showSavedFilePath(final String path) {
        // Offers a view action for the saved image next to the message.
        SmartAdAlert.alert(this, "Image saved to " + path, "View", new SmartAdAlert.SmartAdAlertListener() {
            @Override
            public void result(SmartAdAlert alert, int result) {
                // Only result 1 opens the detail screen, with the saved path passed under
                // "ImgUrl".
                if (result == 1) {
                    Intent intent = new Intent(getActivityContext(), ImageDetailActivity.class);
                    intent.putExtra("ImgUrl", path);
                    adsHandler.startActivity(intent);
                }
            }
        });
    }

    private void showColorPicker(View v, final int pickerId) {
        // Shows a color grid pop-up along the bottom of the screen. Each color tapped is applied
        // at once under pickerId, and the pop-up stays open for further picks.
        EasyPopup.create().setContentView(this, R.layout.layout_colors_view).setAnimationStyle(R.style.LeftBottomPopAnim).setFocusAndOutsideEnable(true).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, final EasyPopup popup) {
                ColorView colorView = view.findViewById(R.id.colorView);
                colorView.setColorViewListener(new ColorViewListener() {
                    @Override
                    public void onColorSelected(int i) {
                        setColors(i, pickerId);
                    }
                });
            }
        }).apply().showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, so data is read only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    GlideHelper.loadImageWithGlide(this, editorView.getNewCardView(), data.getStringExtra("image_path"));
                    break;
                case 4:
                    // Code 4 loads into the card the collage view is currently handling, replacing
                    // its image instead of adding a card.
                    GlideHelper.loadImageWithGlide(this, editorView.getCollageView().getHandlingCardView(), data.getStringExtra("image_path"));
                    break;
                case 5:
                    // The picker reports whether the result is an image file. If so, a drawable is
                    // made from the file path. Otherwise the returned path is turned into an asset
                    // path and loaded from assets.
                    if (data.getBooleanExtra("image_picker", false)) {
                        String path = data.getStringExtra("image_path");
                        Drawable drawable = Drawable.createFromPath(path);
                        stickerView.addSticker(new DrawableSticker(this, drawable));
                    } else {
                        // Drops the first nine characters of the returned path and loads the rest
                        // from assets.
                        String path = data.getStringExtra("image_path").substring(9);
                        stickerView.addStickerFromAssets(path);
                    }
                    break;
                case 6:
                    try {
                        // Uses the same nine-character trim as code 5 to get the pattern's asset
                        // path, then decodes it into a bitmap for the text pattern.
                        String strName = data.getStringExtra("image_path").substring(9);
                        InputStream stream = getAssets().open(strName);
                        Bitmap pic = BitmapFactory.decodeStream(stream);
                        // The stream is closed once decoding finishes and before the pattern is
                        // applied.
                        stream.close();
                        TextStickerOperation.setPatternText(stickerView, pic);
                    } catch (IOException e) {
                        // If the asset cannot be opened or read, the stack trace is printed and
                        // the text keeps its current look.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void onPowerMenu(View anchor) {
        // Opens the shared action menu anchored to the given view.
        powerMenu.showPowerMenu(anchor);
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass, so leaving the screen goes only through the exit
        // confirmation.
        showExitConfirmation();
    }
}
