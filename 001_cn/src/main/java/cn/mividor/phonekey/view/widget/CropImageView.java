package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame of a fixed aspect ratio on top. The frame
 * starts as large as fits, centred, and can be dragged within the picture; getCropImage returns
 * the part of the picture inside the frame.
 */
public class CropImageView extends View {

    private Drawable drawable;
    private int cropWidth;
    private int cropHeight;
    /**
     * Where the picture is drawn, in view coordinates.
     */
    private final Rect imageRect = new Rect();
    /**
     * The crop frame, in view coordinates, always inside imageRect.
     */
    private final RectF frameRect = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shadePaint.setColor(Color.parseColor("#99000000"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
    }

    /**
     * @param drawable   the picture to crop
     * @param cropWidth  frame width ratio
     * @param cropHeight frame height ratio
     */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        layoutImage(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(w, h);
    }

    /**
     * Fits the picture into the view (keeping its ratio, centred) and puts the largest frame of
     * the crop ratio in its middle.
     */
    private void layoutImage(int w, int h) {
        if (drawable == null || w <= 0 || h <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
        int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
        float scale = Math.min((float) w / dw, (float) h / dh);
        int iw = Math.round(dw * scale);
        int ih = Math.round(dh * scale);
        int left = (w - iw) / 2;
        int top = (h - ih) / 2;
        imageRect.set(left, top, left + iw, top + ih);
        drawable.setBounds(imageRect);

        float ratio = cropWidth > 0 && cropHeight > 0 ? (float) cropWidth / cropHeight : 1f;
        float fw = iw;
        float fh = fw / ratio;
        if (fh > ih) {
            fh = ih;
            fw = fh * ratio;
        }
        float fl = imageRect.centerX() - fw / 2f;
        float ft = imageRect.centerY() - fh / 2f;
        frameRect.set(fl, ft, fl + fw, ft + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        drawable.draw(canvas);
        // Darkens everything outside the frame.
        canvas.drawRect(0, 0, getWidth(), frameRect.top, shadePaint);
        canvas.drawRect(0, frameRect.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect.right, frameRect.top, getWidth(), frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                // The frame follows the finger but never leaves the picture.
                dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
                dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
                frameRect.offset(dx, dy);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The part of the picture inside the frame, at the picture's own resolution, or null before a
     * picture is set.
     */
    public Bitmap getCropImage(Context context) {
        if (drawable == null || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return null;
        }
        int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageRect.width();
        int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageRect.height();
        float scale = (float) dw / imageRect.width();
        int outW = Math.max(1, Math.round(frameRect.width() * scale));
        int outH = Math.max(1, Math.round(frameRect.height() * scale));
        Bitmap bitmap = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the whole picture at full size, shifted so the frame's corner is at (0, 0).
        Rect old = new Rect(drawable.getBounds());
        canvas.translate(-(frameRect.left - imageRect.left) * scale, -(frameRect.top - imageRect.top) * scale);
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }
}
