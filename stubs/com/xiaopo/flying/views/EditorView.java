// Small stand-in for the outside editor library.
package com.xiaopo.flying.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.xiaopo.flying.listeners.EditorViewListener;
import com.xiaopo.flying.listeners.OnStickerOperationAdapter;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.TextStickerOperation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditorView extends FrameLayout {
    private final CollageView collageView;
    private final StickerView stickerView;
    private final OnStickerOperationAdapter adapter = new OnStickerOperationAdapter();
    private EditorViewListener listener;

    public EditorView(Context context) {
        this(context, null);
    }

    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collageView = new CollageView(context);
        collageView.onCardLongPressed = () -> listener.onReplace();
        stickerView = new StickerView(context);
        Button photo = new Button(context);
        photo.setText("Photo");
        photo.setOnClickListener(v -> listener.onPickPhoto());
        addView(collageView);
        addView(stickerView);
        addView(photo, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public CollageView getCollageView() {
        return collageView;
    }

    public OnStickerOperationAdapter getOnStickerOperationAdapter() {
        return adapter;
    }

    public void setEditorViewListener(EditorViewListener listener) {
        this.listener = listener;
    }

    public ImageView getNewCardView() {
        return collageView.addCard();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void inputText() {
        Context c = getContext();
        EditText input = new EditText(c);
        new AlertDialog.Builder(c)
                .setTitle("Enter text")
                .setView(input)
                .setPositiveButton("OK", (d, w) -> {
                    String text = input.getText().toString();
                    if (text.trim().isEmpty()) {
                        toast("Text is empty");
                    } else {
                        stickerView.addSticker(new TextSticker(text));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void reset() {
        stickerView.removeAllStickers();
        collageView.removeAllViews();
        invalidate();
        listener.onReset();
    }

    public void save(String folder) {
        // No selection marks, no Photo button.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        collageView.draw(canvas);
        stickerView.drawStickers(canvas);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, "NameArt_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            toast("Save failed");
            return;
        }
        listener.onSave(Uri.fromFile(file).toString());
    }

    public void showGradientPicker(StickerView stickerView, boolean forText) {
        int[][] gradients = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.MAGENTA}, {Color.GREEN, Color.CYAN}};
        Context c = getContext();
        LinearLayout row = new LinearLayout(c);
        AlertDialog dialog = new AlertDialog.Builder(c).setTitle("Gradient").setView(row).create();
        for (int[] colors : gradients) {
            ImageView swatch = new ImageView(c);
            swatch.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
            swatch.setOnClickListener(v -> {
                TextStickerOperation.setTextShader(stickerView,
                        new LinearGradient(0, 0, 300, 0, colors, null, Shader.TileMode.MIRROR));
                dialog.dismiss();
            });
            row.addView(swatch, 160, 120);
        }
        dialog.show();
    }
}
