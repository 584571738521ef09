// Small stand-in for the outside colour picker library.
package com.jaredrummler.android.colorpicker;

public class SimpleColorPickerView {
    public interface OnColorSelectedListener {
        void onColorChanged(int requestCode, int position, int color);
    }
}
