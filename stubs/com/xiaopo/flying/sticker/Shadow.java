// Small stand-in for the outside editor library.
package com.xiaopo.flying.sticker;

import android.graphics.Color;

public class Shadow {
    float radius, dx, dy;
    int color = Color.GRAY;

    public float getShadowRadius() {
        return radius;
    }

    public void setShadowRadius(float radius) {
        this.radius = radius;
    }

    public float getShadowDx() {
        return dx;
    }

    public void setShadowDx(float dx) {
        this.dx = dx;
    }

    public float getShadowDy() {
        return dy;
    }

    public void setShadowDy(float dy) {
        this.dy = dy;
    }

    public void setShadowColor(int color) {
        this.color = color;
    }
}
