/*
 * Decodes an image synchronously into an ImageView, choosing the stream from the form of the path
 * string.
 */
package com.nztech.commonproject;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image into a view from a plain path, a file:// or content:// URI, or an "assets://" path.
 */
public class GlideHelper {

    public static void loadImageWithGlide(Context context, ImageView imageView, String path) {
        try (InputStream in = path.startsWith("assets://") ? context.getAssets().open(path.substring(9))
                : path.contains("://") ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path)) {
            // A stream that does not decode yields null, which clears the view.
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
