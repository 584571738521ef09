/*
 * Wraps a ListPopupWindow built once from a list of labels; showPowerMenu anchors and shows it,
 * and each tap passes the row position to the listener.
 */
package com.nztech.commonproject;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A plain popup list under its anchor that reports the chosen item's position.
 */
public class CustomPowerMenu {

    private final ListPopupWindow popup;

    public CustomPowerMenu(Activity activity, List<String> items, final OnCustomMenuItemClickListener listener) {
        popup = new ListPopupWindow(activity);
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // 180 dp converted to pixels: at density 2.0 the popup is 360 px wide.
        popup.setWidth((int) (180 * activity.getResources().getDisplayMetrics().density));
        // Being modal, a touch outside dismisses the popup and does not reach the views beneath.
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onCustomMenuItemClick(position);
            }
        });
    }

    public void showPowerMenu(View anchor) {
        // The anchor is set on every show, so one menu can open under different views.
        popup.setAnchorView(anchor);
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public interface OnCustomMenuItemClickListener {
        void onCustomMenuItemClick(int position);
    }
}
