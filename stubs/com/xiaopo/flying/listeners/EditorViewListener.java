// Small stand-in for the outside editor library.
package com.xiaopo.flying.listeners;

import android.view.MotionEvent;

public interface EditorViewListener {
    void onStickerViewLock(boolean isLock);

    void onTouch(MotionEvent ev);

    void onSave(String filePath);

    void onReset();

    void onPickPhoto();

    void onReplace();
}
