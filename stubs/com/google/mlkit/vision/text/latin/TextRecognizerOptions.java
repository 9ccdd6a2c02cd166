// Stand-in for ML Kit's Latin text recogniser options: there is nothing to set.
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {
    private TextRecognizerOptions() {}

    public static final class Builder {
        public TextRecognizerOptions build() {
            return new TextRecognizerOptions();
        }
    }
}
