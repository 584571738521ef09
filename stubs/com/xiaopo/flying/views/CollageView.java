// Small stand-in for the outside editor library.
package com.xiaopo.flying.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CollageView extends FrameLayout {
    Runnable onCardLongPressed;

    public CollageView(Context context) {
        super(context);
    }

    public ImageView addCard() {
        ImageView card = new ImageView(getContext());
        card.setScaleType(ImageView.ScaleType.FIT_CENTER);
        card.setOnLongClickListener(v -> {
            removeView(card);
            addView(card); // the last child is the handling card
            onCardLongPressed.run();
            return true;
        });
        LayoutParams lp = new LayoutParams(240, 240);
        lp.leftMargin = lp.topMargin = 40 * (getChildCount() % 8);
        addView(card, lp);
        return card;
    }

    public ImageView getHandlingCardView() {
        return (ImageView) getChildAt(getChildCount() - 1);
    }
}
