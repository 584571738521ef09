// Small stand-in for the outside image picker library.
package com.andprogram.imagepicker.cropper;

import android.graphics.Bitmap;

public class CropImage {
    public static class ActivityBuilder {
        private boolean multiTouch;
        private CropImageView.Guidelines guidelines;
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        private CropImageView.CropShape shape;

        public ActivityBuilder setMultiTouchEnabled(boolean b) {
            multiTouch = b;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines g) {
            guidelines = g;
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat f) {
            format = f;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape s) {
            shape = s;
            return this;
        }
    }
}
