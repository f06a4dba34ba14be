// Stand-in for the phone's camera (a device), beside the stand-in for yzq's zxing library: its preview frames are the
// picture a run puts in front of it, the image file named by the system property housemeet.camera.picture, read when
// the camera opens. With none, or one that cannot be read, it delivers no frames.
package com.yzq.zxinglibrary.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public final class ScanCamera {
    public static final String PICTURE_PROPERTY = "housemeet.camera.picture";
    private static final long FRAME_INTERVAL_MS = 100;

    /** A preview frame in NV21: the width x height luminance plane first, then the chroma. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder holder;
    private Bitmap picture;
    private byte[] frame;
    private int width;
    private int height;
    private boolean previewing;

    /** Opens the camera onto the holder's surface; the picture before it is read now. */
    public void openDriver(SurfaceHolder holder) {
        String path = System.getProperty(PICTURE_PROPERTY);
        picture = path == null ? null : BitmapFactory.decodeFile(path);
        frame = picture == null ? null : nv21(picture);
        this.holder = holder;
    }

    /** The preview shows the picture on the surface. */
    public void startPreview() {
        previewing = true;
        Canvas canvas = picture == null ? null : holder.lockCanvas();
        if (canvas == null) return;
        canvas.drawBitmap(picture, null, holder.getSurfaceFrame(), null);
        holder.unlockCanvasAndPost(canvas);
    }

    /** The next frame goes to callback once, on the main thread; none comes without a picture or a running preview. */
    public void requestPreviewFrame(PreviewCallback callback) {
        if (!previewing || frame == null) return;
        handler.postDelayed(() -> {
            if (previewing && frame != null) callback.onPreviewFrame(frame, width, height);
        }, FRAME_INTERVAL_MS);
    }

    /** Stops the preview and releases the camera. */
    public void closeDriver() {
        previewing = false;
        handler.removeCallbacksAndMessages(null);
        picture = null;
        frame = null;
    }

    private byte[] nv21(Bitmap picture) {
        width = picture.getWidth() & ~1;
        height = picture.getHeight() & ~1;
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            data[i] = (byte) ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000);
        }
        // The chroma half is a flat 128, so every frame is grey; a real camera's NV21 preview
        // frames carry colour.
        for (int i = pixels.length; i < data.length; i++) data[i] = (byte) 128;
        return data;
    }
}
