/*
 * Provides shared Activity helpers: a permission request whose single hook, onPermissionGranted,
 * fires either at once or from the system's answer, two finish-confirmation dialogs, action bar
 * hiding, opening the policy URL and a VM policy reset. Subclasses override onPermissionGranted
 * and switch on the request code they passed to askForPermission.
 */
package com.nztech.commonproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;

/**
 * Common screen behaviour: permissions, exit dialogs and the privacy policy.
 */
public class BaseActivity extends Activity {

    /**
     * Returns this screen itself, for code that needs an Activity rather than a Context.
     */
    public Activity getActivityContext() {
        return this;
    }

    /**
     * onPermissionGranted runs at once when the permission is held, else after the user grants it.
     */
    public void askForPermission(String permission, int requestCode) {
        // Checking with the process's own pid and uid asks whether this app holds the permission.
        if (checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is read because askForPermission requests one permission at a time;
        // a denial calls nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        }
    }

    /**
     * An empty hook; the request code is the one given to askForPermission.
     */
    public void onPermissionGranted(int requestCode) {
    }

    public void showAppExitDialog() {
        confirmFinish("Do you want to exit the app?");
    }

    public void showExitConfirmation() {
        confirmFinish("Do you want to leave? Your design will be lost if not saved.");
    }

    private void confirmFinish(String message) {
        // The No button has no listener, so it only closes the dialog; Yes finishes the activity.
        new AlertDialog.Builder(this).setMessage(message).setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    public void hideActionBar() {
        getActionBar().hide();
    }

    public void openPrivacyPolicy() {
        // Opens the URL from the privacy_policy_url string in whichever app handles viewing it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
    }

    /**
     * Lets file:// URIs be handed to other apps, as when a saved design is shared.
     */
    public void handleUriExposedException() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
