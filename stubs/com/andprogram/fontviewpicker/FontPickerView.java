// Small stand-in for the outside font picker library.
package com.andprogram.fontviewpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.*;
import java.io.IOException;

public class FontPickerView extends ScrollView {
    public interface FontPickerViewListener {
        void onFontSelected(String fontPath, int position);
    }

    private final LinearLayout rows;
    private FontPickerViewListener listener;
    private String text;

    public FontPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setFontPickerViewListener(FontPickerViewListener l) {
        listener = l;
    }

    public void setFontDisplayText(String text) {
        this.text = text;
    }

    public void setFontsDirectory(String assetsFolder) {
        rows.removeAllViews();
        String[] files;
        try {
            files = getContext().getAssets().list(assetsFolder);
        } catch (IOException e) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String path = assetsFolder + "/" + files[i];
            int pos = i;
            TextView row = new TextView(getContext());
            row.setText(text);
            row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
            row.setOnClickListener(v -> listener.onFontSelected(path, pos));
            rows.addView(row);
        }
    }
}
