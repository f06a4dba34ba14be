// Stand-in for yzq's zxing library (com.yzq.zxinglibrary, not served): the scanner overlay, a
// dimmed mask around a centred square frame with corner marks and a moving scan line.
package com.yzq.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yzq.zxinglibrary.bean.ZxingConfig;

public final class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final long SCAN_PERIOD_MS = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int reactColor = Color.WHITE;
    private int frameLineColor = Color.TRANSPARENT;
    private int scanLineColor = Color.WHITE;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZxingConfig(ZxingConfig config) {
        if (config.getReactColor() != 0) {
            reactColor = ContextCompat.getColor(getContext(), config.getReactColor());
        }
        if (config.getFrameLineColor() != 0) {
            frameLineColor = ContextCompat.getColor(getContext(), config.getFrameLineColor());
        }
        if (config.getScanLineColor() != 0) {
            scanLineColor = ContextCompat.getColor(getContext(), config.getScanLineColor());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int side = Math.min(w, h) * 3 / 5;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);

        paint.setColor(frameLineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(reactColor);
        int len = frame.width() / 10;
        int t = Math.max(4, len / 6);
        for (int i = 0; i < 4; i++) {
            int x = i % 2 == 0 ? frame.left : frame.right - len;
            int y = i < 2 ? frame.top : frame.bottom - t;
            canvas.drawRect(x, y, x + len, y + t, paint);
            x = i % 2 == 0 ? frame.left : frame.right - t;
            y = i < 2 ? frame.top : frame.bottom - len;
            canvas.drawRect(x, y, x + t, y + len, paint);
        }

        paint.setColor(scanLineColor);
        float phase = (SystemClock.uptimeMillis() % SCAN_PERIOD_MS) / (float) SCAN_PERIOD_MS;
        float lineY = frame.top + t + phase * (frame.height() - 3 * t);
        canvas.drawRect(frame.left + t, lineY, frame.right - t, lineY + t / 2f, paint);
        if (isShown()) {
            postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
