// Stand-in for ML Kit's TextRecognizer: Debian's tesseract reads the image on a background thread.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayList;
import java.util.List;
import tesseract.TesseractOcr;

public final class TextRecognizer {
    TextRecognizer() {}

    public Task<Text> process(InputImage image) {
        return TesseractOcr.recognize(image.bitmap(), words -> {
            List<Text.TextBlock> blocks = new ArrayList<>();
            for (List<TesseractOcr.Word> blockWords : TesseractOcr.group(words, w -> w.block)) {
                List<Text.Line> lines = new ArrayList<>();
                // Tesseract's paragraph level is skipped, since ML Kit's Text goes straight from
                // blocks to lines.
                for (List<TesseractOcr.Word> lineWords : TesseractOcr.group(blockWords, w -> w.line)) {
                    List<Text.Element> elements = new ArrayList<>();
                    for (TesseractOcr.Word w : lineWords) elements.add(new Text.Element(w.text, w.box));
                    lines.add(new Text.Line(TesseractOcr.join(lineWords), TesseractOcr.union(lineWords), elements));
                }
                blocks.add(new Text.TextBlock(lines));
            }
            return new Text(blocks);
        });
    }
}
