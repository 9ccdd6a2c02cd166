// Stand-in for Firebase ML's cloud document text recogniser: Debian's tesseract reads the image on a background thread.
package com.google.firebase.ml.vision.document;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import java.util.ArrayList;
import java.util.List;
import tesseract.TesseractOcr;

public final class FirebaseVisionDocumentTextRecognizer {
    public FirebaseVisionDocumentTextRecognizer() {}

    public Task<FirebaseVisionDocumentText> processImage(FirebaseVisionImage image) {
        return TesseractOcr.recognize(image.bitmap(), words -> {
            List<FirebaseVisionDocumentText.Block> blocks = new ArrayList<>();
            for (List<TesseractOcr.Word> blockWords : TesseractOcr.group(words, w -> w.block)) {
                List<FirebaseVisionDocumentText.Paragraph> paragraphs = new ArrayList<>();
                for (List<TesseractOcr.Word> paragraphWords : TesseractOcr.group(blockWords, w -> w.paragraph)) {
                    List<FirebaseVisionDocumentText.Word> list = new ArrayList<>();
                    // Each word passes on only the text and bounding box that tesseract gives it,
                    // whereas Firebase's own document words also carry symbols, confidence and
                    // recognised languages.
                    for (TesseractOcr.Word w : paragraphWords) list.add(new FirebaseVisionDocumentText.Word(w.text, w.box));
                    paragraphs.add(new FirebaseVisionDocumentText.Paragraph(
                            TesseractOcr.join(paragraphWords), TesseractOcr.union(paragraphWords), list));
                }
                blocks.add(new FirebaseVisionDocumentText.Block(paragraphs));
            }
            return new FirebaseVisionDocumentText(blocks);
        });
    }
}
