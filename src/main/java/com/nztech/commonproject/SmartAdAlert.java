/*
 * Builds an AlertDialog through one private show method and reports the pressed button to a
 * listener as a number. The listener also receives the SmartAdAlert instance, so it can dismiss
 * the dialog.
 */
package com.nztech.commonproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message dialog whose buttons answer 1 (yes, or the single button), 2 (no) and 3 (cancel).
 */
public class SmartAdAlert {

    private AlertDialog dialog;

    public static void confirm(Activity activity, String message, SmartAdAlertListener listener) {
        show(activity, message, "Yes", "No", "Cancel", listener);
    }

    public static void alert(Activity activity, String message, String button, SmartAdAlertListener listener) {
        // Null labels for the negative and neutral buttons leave only the one button on the
        // dialog.
        show(activity, message, button, null, null, listener);
    }

    private static void show(Activity activity, String message, String yes, String no, String cancel,
                             final SmartAdAlertListener listener) {
        final SmartAdAlert smartAdAlert = new SmartAdAlert();
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Positive gives 1, negative gives 2, and anything else, the neutral Cancel, gives
                // 3.
                listener.result(smartAdAlert, which == DialogInterface.BUTTON_POSITIVE ? 1
                        : which == DialogInterface.BUTTON_NEGATIVE ? 2 : 3);
            }
        };
        // The field is assigned when show returns, before any button press can be handled, so a
        // dismiss from the listener finds it set.
        smartAdAlert.dialog = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(yes, onClick)
                .setNegativeButton(no, onClick).setNeutralButton(cancel, onClick).show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SmartAdAlertListener {
        void result(SmartAdAlert smartAdAlert, int result);
    }
}
