// Small stand-in for the outside editor library.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Context context, Drawable drawable) {
        this.drawable = drawable;
        width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
        height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
        drawable.setBounds(0, 0, width, height);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }
}
