// Small stand-in for the outside editor library.
package com.xiaopo.flying.listeners;

import com.xiaopo.flying.sticker.Sticker;

public class OnStickerOperationAdapter {
    public void onStickerAdded(Sticker sticker) {
    }

    public void onStickerDeleted(Sticker sticker) {
    }

    public void onStickerClicked(Sticker sticker) {
    }

    public void onStickerTouchedDown(Sticker sticker) {
    }
}
