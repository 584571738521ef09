// Small stand-in for the outside image picker library.
package com.andprogram.imagepicker.cropper;

public class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }
}
