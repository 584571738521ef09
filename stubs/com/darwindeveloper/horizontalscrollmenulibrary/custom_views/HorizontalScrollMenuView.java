// Small stand-in for the outside horizontal scroll menu library.
package com.darwindeveloper.horizontalscrollmenulibrary.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import com.darwindeveloper.horizontalscrollmenulibrary.extras.MenuItem;
import java.util.ArrayList;

public class HorizontalScrollMenuView extends HorizontalScrollView {
    public interface OnHSMenuClickListener {
        void onHSMClick(MenuItem menuItem, int position);
    }

    private final ArrayList<MenuItem> items = new ArrayList<>();
    private final LinearLayout strip;
    private OnHSMenuClickListener listener;

    public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void addItems(ArrayList<MenuItem> list) {
        items.addAll(list);
    }

    public void setOnHSMenuClickListener(OnHSMenuClickListener l) {
        listener = l;
    }

    public void showItems() {
        for (int i = 0; i < items.size(); i++) {
            Context c = getContext();
            LinearLayout cell = new LinearLayout(c); // child 0 icon, child 1 label
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.addView(new ImageView(c));
            TextView label = new TextView(c);
            label.setTextColor(Color.WHITE);
            cell.addView(label);
            int pos = i;
            cell.setOnClickListener(v -> listener.onHSMClick(items.get(pos), pos));
            strip.addView(cell);
            editItem(i, items.get(i).getText(), items.get(i).getIcon(), false, 0);
        }
    }

    public View getChildView(int position) {
        return strip.getChildAt(position);
    }

    public void editItem(int position, String text, int icon, boolean unused1, int unused2) {
        items.set(position, new MenuItem(icon, text));
        LinearLayout cell = (LinearLayout) strip.getChildAt(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(icon);
        ((TextView) cell.getChildAt(1)).setText(text);
    }
}
