// Stand-in for Firebase ML's FirebaseVisionDocumentText: blocks of paragraphs of words, boxes in bitmap pixels.
package com.google.firebase.ml.vision.document;

import android.graphics.Rect;
import java.util.List;

/**
 * Blocks hold only paragraphs here, and there is no whole-document text; Firebase ML also gives
 * text and boxes at those levels.
 */
public final class FirebaseVisionDocumentText {
    private final List<Block> blocks;

    FirebaseVisionDocumentText(List<Block> blocks) {
        this.blocks = blocks;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public static final class Block {
        private final List<Paragraph> paragraphs;

        Block(List<Paragraph> paragraphs) {
            this.paragraphs = paragraphs;
        }

        public List<Paragraph> getParagraphs() {
            return paragraphs;
        }
    }

    public static final class Paragraph {
        private final String text;
        private final Rect boundingBox;
        private final List<Word> words;

        Paragraph(String text, Rect boundingBox, List<Word> words) {
            this.text = text;
            this.boundingBox = boundingBox;
            this.words = words;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        public List<Word> getWords() {
            return words;
        }
    }

    public static final class Word {
        private final String text;
        private final Rect boundingBox;

        Word(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
