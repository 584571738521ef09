// Small stand-in for the outside editor library.
package com.xiaopo.flying.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int color);
    }

    private final Paint paint = new Paint();
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private static int hue(float h) {
        return Color.HSVToColor(new float[] {h, 1, 1});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] colors = new int[7];
        for (int i = 0; i < 7; i++) {
            colors[i] = hue(60 * i);
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawPaint(paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int a = event.getActionMasked();
        if (listener != null && (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE)) {
            listener.onColorChangeListener(hue(Math.max(0, Math.min(360, 360 * event.getX() / getWidth()))));
        }
        return true;
    }
}
