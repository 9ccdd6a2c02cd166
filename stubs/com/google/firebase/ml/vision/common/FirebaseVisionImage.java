// Stand-in for Firebase ML's FirebaseVisionImage: holds the bitmap the document recogniser reads.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

public final class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    public Bitmap bitmap() {
        return bitmap;
    }
}
