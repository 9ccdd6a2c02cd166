// Shared engine of the ML Kit and Firebase ML text recognition stand-ins: Debian's tesseract reads the bitmap.
package tesseract;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class TesseractOcr {
    private TesseractOcr() {}

    /** One word tesseract read; block, paragraph and line number the groups it belongs to, counted over the whole page. */
    public static final class Word {
        public final String text;
        public final Rect box;
        public final int block;
        public final int paragraph;
        public final int line;

        Word(String text, Rect box, int block, int paragraph, int line) {
            this.text = text;
            this.box = box;
            this.block = block;
            this.paragraph = paragraph;
            this.line = line;
        }
    }

    /**
     * Runs tesseract on a background thread; the task gets build's result from the words read
     * (in reading order), or fails with the engine's error.
     */
    public static <T> Task<T> recognize(Bitmap bitmap, Function<List<Word>, T> build) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                source.setResult(build.apply(read(bitmap)));
            } catch (Exception e) {
                source.setException(e);
            }
        }, "tesseract").start();
        return source.getTask();
    }

    /** Splits words into runs of consecutive words with the same key (e.g. w -> w.line). */
    public static List<List<Word>> group(List<Word> words, ToIntFunction<Word> key) {
        List<List<Word>> groups = new ArrayList<>();
        List<Word> current = null;
        for (Word w : words) {
            if (current == null || key.applyAsInt(current.get(0)) != key.applyAsInt(w)) {
                current = new ArrayList<>();
                groups.add(current);
            }
            current.add(w);
        }
        return groups;
    }

    public static Rect union(List<Word> words) {
        Rect box = new Rect(words.get(0).box);
        for (Word w : words) box.union(w.box);
        return box;
    }

    public static String join(List<Word> words) {
        StringBuilder sb = new StringBuilder();
        for (Word w : words) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(w.text);
        }
        return sb.toString();
    }

    private static List<Word> read(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        File err = new File(png.getPath() + ".err");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("PNG encoding failed");
            }
            // Recognition needs a tesseract program on the path. Without one, start throws an
            // IOException and the task fails, whereas ML Kit's recogniser does not depend on that
            // program.
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "tsv")
                    .redirectError(err).start();
            String tsv;
            try (InputStream in = process.getInputStream()) {
                tsv = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException("tesseract exited with " + exit + ": "
                        + new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).trim());
            }
            return parse(tsv);
        } finally {
            png.delete();
            err.delete();
        }
    }

    // Columns: level page_num block_num par_num line_num word_num left top width height conf text
    private static List<Word> parse(String tsv) {
        List<Word> words = new ArrayList<>();
        String lastBlock = null, lastParagraph = null, lastLine = null;
        int block = -1, paragraph = -1, line = -1;
        String[] rows = tsv.split("\n");
        for (int i = 1; i < rows.length; i++) {
            String[] f = rows[i].split("\t", -1);
            if (f.length < 12 || !f[0].equals("5")) continue;
            String text = f[11].trim();
            if (text.isEmpty() || Float.parseFloat(f[10]) < 0) continue;
            String blockKey = f[1] + "/" + f[2];
            String paragraphKey = blockKey + "/" + f[3];
            String lineKey = paragraphKey + "/" + f[4];
            if (!blockKey.equals(lastBlock)) block++;
            if (!paragraphKey.equals(lastParagraph)) paragraph++;
            if (!lineKey.equals(lastLine)) line++;
            lastBlock = blockKey;
            lastParagraph = paragraphKey;
            lastLine = lineKey;
            int left = Integer.parseInt(f[6]), top = Integer.parseInt(f[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
            words.add(new Word(text, box, block, paragraph, line));
        }
        return words;
    }
}
