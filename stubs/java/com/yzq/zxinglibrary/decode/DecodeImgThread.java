// Stand-in for yzq's zxing library (com.yzq.zxinglibrary, not served): decodes a code in a picked
// image or a camera frame off the main thread, with zxing core's MultiFormatReader.
package com.yzq.zxinglibrary.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class DecodeImgThread extends Thread {
    private final Bitmap bitmap;
    private final LuminanceSource source;
    private final boolean decodeBarCode;
    private final DecodeImgCallback callback;

    /** With decodeBarCode false only QR codes are looked for. */
    public DecodeImgThread(Bitmap bitmap, boolean decodeBarCode, DecodeImgCallback callback) {
        this.bitmap = bitmap;
        this.source = null;
        this.decodeBarCode = decodeBarCode;
        this.callback = callback;
    }

    /** A camera frame, as the luminance source of its scanned area. */
    public DecodeImgThread(LuminanceSource source, boolean decodeBarCode, DecodeImgCallback callback) {
        this.bitmap = null;
        this.source = source;
        this.decodeBarCode = decodeBarCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        Result result = source != null ? decode(source) : bitmap == null ? null : decode(pictureSource());
        if (result == null) {
            callback.onImageDecodeFailed();
        } else {
            callback.onImageDecodeSuccess(result);
        }
    }

    private LuminanceSource pictureSource() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }

    private Result decode(LuminanceSource luminance) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeBarCode
                ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A)
                : EnumSet.of(BarcodeFormat.QR_CODE));
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(luminance));
        try {
            return new MultiFormatReader().decode(binary, hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
