// Small stand-in for the outside colour picker library.
package com.jaredrummler.android.colorpicker;

public interface ColorViewListener {
    void onColorSelected(int color);
}
