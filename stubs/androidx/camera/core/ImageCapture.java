// Stand-in for CameraX's ImageCapture: a capture yields the JPEG of the image file named by the system property
// camera.picture (a blank white 1280x960 frame when it is not set), rotation 0, delivered on the caller's executor.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    /** Names the image file a capture yields. */
    private static final String PICTURE_PROPERTY = "camera.picture";

    /** The display rotation the stills are meant for; the stand-in's picture file is already upright, so it is only kept. */
    private int targetRotation;

    private ImageCapture() {
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> callback.onCaptureSuccess(capture()));
    }

    private static ImageProxy capture() {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            Bitmap blank = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            return new JpegImage(encode(blank), blank.getWidth(), blank.getHeight());
        }
        byte[] bytes = readFile(new File(path));
        if (isJpeg(bytes)) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            return new JpegImage(bytes, bounds.outWidth, bounds.outHeight);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalArgumentException(PICTURE_PROPERTY + " is not an image: " + path);
        }
        return new JpegImage(encode(bitmap), bitmap.getWidth(), bitmap.getHeight());
    }

    private static boolean isJpeg(byte[] bytes) {
        return bytes.length >= 3 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 && bytes[2] == (byte) 0xFF;
    }

    private static byte[] encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static byte[] readFile(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + PICTURE_PROPERTY + " " + file, e);
        }
    }

    /** A captured JPEG: one plane with the encoded bytes, no rotation. */
    private static final class JpegImage implements ImageProxy {
        private final PlaneProxy[] planes;
        private final int width;
        private final int height;

        JpegImage(byte[] jpeg, int width, int height) {
            ByteBuffer buffer = ByteBuffer.wrap(jpeg);
            this.planes = new PlaneProxy[] {() -> buffer};
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return () -> 0;
        }

        @Override
        public void close() {
            // The bytes live on the heap; there is no camera buffer to hand back.
        }
    }
}
