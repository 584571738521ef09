// Small stand-in for the outside editor library.
package com.xiaopo.flying.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleLabelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        paint.setColor(0xFFE91E63);
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h / 5);
        canvas.save();
        canvas.rotate(45, w * 2 / 3, h / 3);
        canvas.drawText("Menu", w * 2 / 3, h / 3 + h / 15, paint);
        canvas.restore();
    }
}
