// Small stand-in for the outside editor library.
package com.xiaopo.flying.sticker;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    public enum BlurMask { NONE, NORMAL, SOLID, OUTER, INNER }

    private static final int PAD = 24;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arcPath = new Path();
    private final String text;
    private StaticLayout layout;
    // Set by TextStickerOperation, which calls update() as needed.
    Typeface typeface = Typeface.DEFAULT;
    int textColor = Color.BLACK, backgroundColor, backgroundStrokeColor, strokeColor = Color.GRAY;
    float strokeWidth, letterSpacing, lineSpacing;
    Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    Shadow shadow = new Shadow();
    boolean emboss, arc;
    BlurMask blurMask = BlurMask.NONE;
    Shader shader;

    public TextSticker(String text) {
        this.text = text;
        paint.setTextSize(64);
        boxPaint.setStrokeWidth(4);
        update();
    }

    @SuppressWarnings("deprecation")
    void update() {
        paint.setTypeface(typeface);
        paint.setLetterSpacing(letterSpacing);
        paint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color); // radius 0 = none
        paint.setMaskFilter(emboss ? new EmbossMaskFilter(new float[] {1, 1, 1}, 0.4f, 6, 3.5f)
                : blurMask == BlurMask.NONE ? null
                : new BlurMaskFilter(8, BlurMaskFilter.Blur.valueOf(blurMask.name())));
        if (arc) {
            // Upper half circle as long as the text.
            float m = PAD + 64, r = paint.measureText(text.replace('\n', ' ')) / (float) Math.PI;
            arcPath.reset();
            arcPath.addArc(new RectF(m, m, m + 2 * r, m + 2 * r), 180, 180);
            width = (int) (2 * (m + r));
            height = (int) (m + r + PAD);
        } else {
            int w = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            layout = new StaticLayout(text, paint, w, alignment, 1, lineSpacing, false);
            width = w + 2 * PAD;
            height = layout.getHeight() + 2 * PAD;
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, boxPaint);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(backgroundStrokeColor);
        canvas.drawRect(0, 0, width, height, boxPaint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            paint.setShader(null);
            drawText(canvas);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(textColor);
        paint.setShader(shader);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        if (arc) {
            canvas.drawTextOnPath(text.replace('\n', ' '), arcPath, 0, 0, paint);
        } else {
            canvas.save();
            canvas.translate(PAD, PAD);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    public String getText() {
        return text;
    }

    public Layout.Alignment getTextAlignment() {
        return alignment;
    }

    public BlurMask getBlurMask() {
        return blurMask;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public Shadow getShadowLayer() {
        return shadow;
    }

    public float getLetterSpacingExtra() {
        return letterSpacing;
    }

    public float getLineSpacingExtra() {
        return lineSpacing;
    }
}
