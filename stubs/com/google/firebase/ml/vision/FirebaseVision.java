// Stand-in for Firebase ML's FirebaseVision: its cloud document recogniser runs Debian's tesseract locally.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.document.FirebaseVisionDocumentTextRecognizer;

public final class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private FirebaseVision() {}

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionDocumentTextRecognizer getCloudDocumentTextRecognizer() {
        return new FirebaseVisionDocumentTextRecognizer();
    }
}
