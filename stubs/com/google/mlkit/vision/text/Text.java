// Stand-in for ML Kit's recognised Text: blocks of lines of elements (words), boxes in bitmap pixels.
package com.google.mlkit.vision.text;

import android.graphics.Rect;
import java.util.List;

/**
 * Only blocks, lines and elements are kept; ML Kit's Text and TextBlock also give their own text,
 * and a TextBlock its bounding box.
 */
public final class Text {
    private final List<TextBlock> textBlocks;

    Text(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static final class TextBlock {
        private final List<Line> lines;

        TextBlock(List<Line> lines) {
            this.lines = lines;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static final class Line {
        private final String text;
        private final Rect boundingBox;
        private final List<Element> elements;

        Line(String text, Rect boundingBox, List<Element> elements) {
            this.text = text;
            this.boundingBox = boundingBox;
            this.elements = elements;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static final class Element {
        private final String text;
        private final Rect boundingBox;

        Element(String text, Rect boundingBox) {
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
