// Small stand-in for the outside editor library.
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;

public class TextStickerOperation {
    // invalidate() only schedules a redraw, so it may come before the change.
    private static TextSticker current(StickerView v) {
        if (v.getCurrentSticker() instanceof TextSticker) {
            v.invalidate();
            return (TextSticker) v.getCurrentSticker();
        }
        v.showError();
        return null;
    }

    public static void setTypeface(StickerView v, Typeface typeface) {
        TextSticker t = current(v);
        if (t != null) {
            t.typeface = typeface;
            t.update();
        }
    }

    public static void setTextColor(StickerView v, int color) {
        TextSticker t = current(v);
        if (t != null) {
            t.textColor = color;
            t.shader = null;
        }
    }

    public static void setTextBackgroundColor(StickerView v, int color) {
        TextSticker t = current(v);
        if (t != null) t.backgroundColor = color;
    }

    public static void setTextStrokeColor(StickerView v, int color) {
        TextSticker t = current(v);
        if (t != null) t.strokeColor = color;
    }

    public static void setBackgroundStrokeColor(StickerView v, int color) {
        TextSticker t = current(v);
        if (t != null) t.backgroundStrokeColor = color;
    }

    public static void setTextStroke(StickerView v, int width) {
        TextSticker t = current(v);
        if (t != null) t.strokeWidth = width;
    }

    public static void setTextLetterSpacing(StickerView v, int progress) {
        TextSticker t = current(v);
        if (t != null) {
            t.letterSpacing = progress / 100f;
            t.update();
        }
    }

    public static void setTextLineSpacing(StickerView v, int extra) {
        TextSticker t = current(v);
        if (t != null) {
            t.lineSpacing = extra;
            t.update();
        }
    }

    public static void setTextAlign(StickerView v, Layout.Alignment alignment) {
        TextSticker t = current(v);
        if (t != null) {
            t.alignment = alignment;
            t.update();
        }
    }

    public static void setTextShadow(StickerView v, Shadow shadow) {
        TextSticker t = current(v);
        if (t != null) {
            t.shadow = shadow;
            t.update();
        }
    }

    public static void setTextShader(StickerView v, Shader shader) {
        TextSticker t = current(v);
        if (t != null) t.shader = shader;
    }

    public static void setPatternText(StickerView v, Bitmap pattern) {
        setTextShader(v, new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public static void setTextEmboss(StickerView v, boolean emboss) {
        TextSticker t = current(v);
        if (t != null) {
            t.emboss = emboss;
            t.update();
        }
    }

    public static void setTextBlur(StickerView v) {
        TextSticker t = current(v);
        if (t != null) {
            t.blurMask = TextSticker.BlurMask.values()[(t.blurMask.ordinal() + 1) % 5];
            t.update();
        }
    }

    public static void setTextOnArc(StickerView v) {
        TextSticker t = current(v);
        if (t != null) {
            t.arc = !t.arc;
            t.update();
        }
    }
}
