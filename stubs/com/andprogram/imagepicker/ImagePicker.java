// Small stand-in for the outside image picker library.
package com.andprogram.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.net.Uri;
import com.andprogram.imagepicker.cropper.CropImage;
import java.io.*;

public class ImagePicker {
    public static final int REQUEST_PICK = 2404;

    private Callback callback;

    public void startChooser(Activity activity, Callback callback) {
        this.callback = callback;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) return;
        callback.onPickImage(uri);
        CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder();
        callback.cropConfig(builder);
        Bitmap.CompressFormat format = builder.format;
        String ext = format == Bitmap.CompressFormat.PNG ? "png"
                : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + "." + ext);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null && bitmap.compress(format, 100, out)) {
                callback.onCropImage(Uri.fromFile(file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionDenied(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    public static abstract class Callback {
        public void cropConfig(CropImage.ActivityBuilder builder) {}

        public abstract void onPickImage(Uri imageUri);

        public void onCropImage(Uri imageUri) {}

        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {}
    }
}
