// Small stand-in for the outside editor library.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class Sticker {
    protected int width, height;
    /**
     * Position only; the library's Sticker holds a Matrix that also scales, rotates and flips.
     */
    private float x, y;

    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        drawContent(canvas);
        canvas.restore();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public RectF getBounds() {
        return new RectF(x, y, x + width, y + height);
    }

    public boolean contains(float px, float py) {
        return getBounds().contains(px, py);
    }
}
