/* Stand-in for the BGAQRCode-Android library (served by no registry): only the members this app calls. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Draws the scan frame: a centred square box with corner marks over a dimmed surround. */
public class ScanBoxView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRectWidth;
    private final int mCornerLength;
    private final int mCornerSize;

    public ScanBoxView(Context context) {
        super(context);
        mRectWidth = BGAQRCodeUtil.dp2px(context, 200);
        mCornerLength = BGAQRCodeUtil.dp2px(context, 20);
        mCornerSize = BGAQRCodeUtil.dp2px(context, 3);
        mMaskPaint.setColor(0x33000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(BGAQRCodeUtil.dp2px(context, 1));
        mCornerPaint.setColor(Color.WHITE);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(mCornerSize);
    }

    /** Sets the side of the square box in pixels; it is limited to the view size when drawn. */
    public void setRectWidth(int rectWidth) {
        mRectWidth = rectWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub draws only the dimmed surround, the border and the corner marks, with no
        // moving scan line, unlike the library's scan box, which animates one over the frame.
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int size = Math.min(mRectWidth, Math.min(w, h));
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        int right = left + size;
        int bottom = top + size;

        canvas.drawRect(0, 0, w, top, mMaskPaint);
        canvas.drawRect(0, top, left, bottom, mMaskPaint);
        canvas.drawRect(right, top, w, bottom, mMaskPaint);
        canvas.drawRect(0, bottom, w, h, mMaskPaint);

        canvas.drawRect(left, top, right, bottom, mBorderPaint);

        float half = mCornerSize / 2f;
        float l = left + half, t = top + half, r = right - half, b = bottom - half;
        int len = Math.min(mCornerLength, size / 2);
        canvas.drawLine(l, t, l + len, t, mCornerPaint);
        canvas.drawLine(l, t, l, t + len, mCornerPaint);
        canvas.drawLine(r, t, r - len, t, mCornerPaint);
        canvas.drawLine(r, t, r, t + len, mCornerPaint);
        canvas.drawLine(l, b, l + len, b, mCornerPaint);
        canvas.drawLine(l, b, l, b - len, mCornerPaint);
        canvas.drawLine(r, b, r - len, b, mCornerPaint);
        canvas.drawLine(r, b, r, b - len, mCornerPaint);
    }
}
