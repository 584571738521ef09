// Small stand-in for the outside editor library.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.xiaopo.flying.listeners.OnStickerOperationAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private static final float HANDLE = 24;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private OnStickerOperationAdapter listener = new OnStickerOperationAdapter();
    private Sticker current;
    private boolean moved;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null); // for the mask filters
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStrokeWidth(3);
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void setOnStickerOperationListener(OnStickerOperationAdapter listener) {
        this.listener = listener;
    }

    public void showError() {
        Toast.makeText(getContext(), "Select a text first", Toast.LENGTH_SHORT).show();
    }

    public void addSticker(Sticker sticker) {
        // The sticker is centred at its own size, whereas the library's StickerView also scales a
        // newly added sticker to fit the view.
        sticker.setPosition((getWidth() - sticker.width) / 2f, (getHeight() - sticker.height) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        listener.onStickerAdded(sticker);
    }

    public void addStickerFromAssets(String assetPath) {
        try (InputStream in = getContext().getAssets().open(assetPath)) {
            addSticker(new DrawableSticker(getContext(), Drawable.createFromStream(in, assetPath)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    // Without selection marks, for saving.
    public void drawStickers(Canvas canvas) {
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
        if (current == null) {
            return;
        }
        RectF b = current.getBounds();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(b, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(b.left, b.top, HANDLE, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(b.left - 12, b.top - 12, b.left + 12, b.top + 12, paint);
        canvas.drawLine(b.left - 12, b.top + 12, b.left + 12, b.top - 12, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            Sticker old = current;
            current = null;
            invalidate();
            // Only this top-left delete handle is hit-tested, whereas the library's StickerView by
            // default also has zoom and flip icons on other corners.
            if (old != null && Math.hypot(x - old.getBounds().left, y - old.getBounds().top) <= HANDLE) {
                stickers.remove(old);
                listener.onStickerDeleted(old);
                return true;
            }
            for (Sticker s : stickers) {
                if (s.contains(x, y)) current = s; // the last match is topmost
            }
            if (current == null) {
                return false;
            }
            lastX = x;
            lastY = y;
            moved = false;
            listener.onStickerTouchedDown(current);
        } else if (current != null && action == MotionEvent.ACTION_MOVE) {
            // the last point stays at the DOWN point until past the slop
            moved |= Math.hypot(x - lastX, y - lastY) > touchSlop;
            if (moved) {
                current.translate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
            }
        } else if (current != null && action == MotionEvent.ACTION_UP && !moved) {
            listener.onStickerClicked(current);
        }
        return true;
    }
}
