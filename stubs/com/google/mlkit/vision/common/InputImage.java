// Stand-in for ML Kit's InputImage: holds the bitmap the text recogniser reads.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Callers pass rotation 0 (the bitmap as stored), which is how it is read. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap);
    }

    public Bitmap bitmap() {
        return bitmap;
    }
}
