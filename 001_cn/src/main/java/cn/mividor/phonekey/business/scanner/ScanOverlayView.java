/*
 * Draws a camera overlay in one of two modes. In SCAN mode it draws a frame inset from the view
 * edges and a gradient line that sweeps down it on an endless animator. In RESULT mode it draws a
 * green dot at the center of each HmsScan border rect, scaled from preview pixels to view pixels
 * when a preview size was given. Taps in RESULT mode are mapped back to preview pixels and passed
 * to the listener for the first rect they hit. The animator starts from setMode(SCAN) or
 * onSizeChanged once the frame exists, and stops on any other mode or on detach.
 */
package cn.mividor.phonekey.business.scanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * 扫描覆盖层：
 * 1. SCAN 模式：绘制扫描框与循环扫描线动画。
 * 2. RESULT 模式：对识别到的二维码做高亮标注，并支持点击回调。
 */
public class ScanOverlayView extends View {
    /**
     * 覆盖层模式：扫码中 / 展示识别结果。
     */
    public enum Mode {
        SCAN,
        RESULT
    }

    public interface OnQrCodeClickListener {
        void onQrCodeClick(HmsScan scan);
    }

    // 当前渲染模式（扫码 / 结果展示）。
    private Mode mode = Mode.SCAN;
    // 扫描框画笔（当前实现中仅保留描边逻辑入口，宽度默认为 0）。
    private final Paint framePaint = new Paint();
    // 扫描线画笔。
    private final Paint scanPaint = new Paint();
    // 扫描框在视图内的几何区域。
    private RectF frameRect;
    // 扫描线当前 Y 坐标，由动画驱动更新。
    private float scanY;
    // 扫描线动画器，退出 SCAN 模式或销毁视图时需要主动取消。
    private ValueAnimator scanAnimator;
    // SCAN 模式下上下移动的扫描线高度（像素）。
    private final float scanLineHeight = 6f;
    // 识别结果列表。
    private HmsScan[] scans;
    // 结果坐标映射时使用的预览宽度。
    private int previewWidth;
    // 结果坐标映射时使用的预览高度。
    private int previewHeight;
    // 结果点点击回调，将命中的 HmsScan 透传给外部处理业务逻辑。
    private OnQrCodeClickListener clickListener;

    private final Paint qrRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        framePaint.setStyle(Paint.Style.STROKE);
        // With a transparent color the frame draws nothing visible, although drawScanFrame still
        // runs each frame.
        framePaint.setStrokeWidth(0f);
        framePaint.setColor(Color.TRANSPARENT);

        // No shader is set here; drawScanLine attaches a new one every frame.
        scanPaint.setStyle(Paint.Style.FILL);


        centerPointPaint.setStyle(Paint.Style.FILL);
        centerPointPaint.setColor(0xFF00FF00);
    }

    /**
     * 切换覆盖层模式，并触发相应的动画与重绘。
     *
     * @param mode 新模式
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        // Before the first layout frameRect is null and startScanAnim returns at once, so
        // onSizeChanged starts the line later.
        if (mode == Mode.SCAN) {
            startScanAnim();
        } else {
            stopScanAnim();
        }
        invalidate();
    }

    /**
     * 展示识别结果。
     *
     * @param scans 识别到的二维码列表
     */
    public void setScans(HmsScan[] scans) {
        this.scans = scans;
        // Zero sizes make onDraw take the unscaled path and make onTouchEvent skip coordinate
        // mapping.
        this.previewWidth = 0;
        this.previewHeight = 0;
        setMode(Mode.RESULT);
    }

    /**
     * 展示识别结果并携带预览像素尺寸，用于映射坐标到视图。
     *
     * @param scans          识别到的二维码列表
     * @param previewWidth   预览宽度（像素）
     * @param previewHeight  预览高度（像素）
     */
    public void setScans(HmsScan[] scans, int previewWidth, int previewHeight) {
        this.scans = scans;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        setMode(Mode.RESULT);
    }

    /**
     * 注册识别结果被点击后的回调。
     *
     * @param l 回调实现
     */
    public void setOnQrCodeClickListener(OnQrCodeClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the frame 6 px on each side, so a 1080x1920 view gets a frame from (6,6) to
        // (1074,1914).
        frameRect = new RectF(6, 6, w - 6, h - 6);
        if (mode == Mode.SCAN) {
            startScanAnim();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == Mode.SCAN) {
            drawScanFrame(canvas);
            drawScanLine(canvas);
        } else if (mode == Mode.RESULT) {
            if (previewWidth > 0 && previewHeight > 0) {
                drawResultRect(canvas, previewWidth, previewHeight);
            } else {
                drawResultRect(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false outside RESULT mode lets touches reach the views underneath. In RESULT
        // mode every event is consumed, which is needed for the later ACTION_UP to arrive here.
        if (mode != Mode.RESULT || scans == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            if (previewWidth > 0 && previewHeight > 0 && getWidth() > 0 && getHeight() > 0) {
                // Inverts the draw scaling: with a 1080 px wide view and a 720 px preview, a tap
                // at x 540 maps to 360.
                x = x * previewWidth / getWidth();
                y = y * previewHeight / getHeight();
            }
            // Scans are checked in array order and the loop breaks at the first hit, so
            // overlapping codes give a single callback.
            for (HmsScan scan : scans) {
                Rect rect = scan.getBorderRect();
                if (rect != null && rect.contains((int) x, (int) y)) {
                    if (clickListener != null) {
                        clickListener.onQrCodeClick(scan);
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator so its updates stop invalidating a view that is no longer attached.
        stopScanAnim();
    }

    /**
     * 绘制扫描框矩形。
     */
    private void drawScanFrame(Canvas canvas) {
        if (frameRect == null) {
            return;
        }
        canvas.drawRect(frameRect, framePaint);
    }

    /**
     * 绘制上下移动的扫描线。
     */
    private void drawScanLine(Canvas canvas) {
        // Rebuilt every frame because the gradient's y follows scanY; it runs horizontally from
        // transparent at the frame edges to opaque at the center.
        Shader shader = new LinearGradient(
                frameRect.left, scanY,
                frameRect.right, scanY,
                new int[]{0x00F74C31, 0xFFF74C31, 0x00F74C31},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP
        );
        scanPaint.setShader(shader);

        RectF line = new RectF(frameRect.left, scanY, frameRect.right,
                scanY + scanLineHeight);
        canvas.drawRoundRect(line, 6f, 6f, scanPaint);
    }

    /**
     * 在识别结果区域中心绘制圆点，帮助用户定位二维码。
     */
    private void drawResultRect(Canvas canvas) {
        if (scans == null) {
            return;
        }
        for (HmsScan scan : scans) {
            Rect borderRect = scan.getBorderRect();
            if (borderRect == null) {
                continue;
            }
            // Border rect coordinates are used directly as view coordinates here, with a 50 px
            // radius.
            float centerX = borderRect.centerX();
            float centerY = borderRect.centerY();
            Log.d("----->GYYX", "中心点坐标：" + centerX);
            Log.d("----->GYYX", "中心点坐标：" + centerY);
            canvas.drawCircle(centerX , centerY, 50, centerPointPaint);
        }
    }


    private void drawResultRect(Canvas canvas, int previewWidth, int previewHeight) {
        if (scans == null) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // With a 1080x1920 view and a 720x1280 preview both scales are 1.5, so a center at
        // (200,300) is drawn at (300,450) with a 40 px radius.
        float scaleX = (float) viewWidth / previewWidth;
        float scaleY = (float) viewHeight / previewHeight;

        for (HmsScan scan : scans) {
            Rect borderRect = scan.getBorderRect();
            if (borderRect != null) {
                float centerX = borderRect.centerX() * scaleX;
                float centerY = borderRect.centerY() * scaleY;
                canvas.drawCircle(centerX, centerY, 40, centerPointPaint);
            }
        }
    }



    /**
     * 启动或刷新扫描线动画。
     */
    private void startScanAnim() {
        // Needs the frame from onSizeChanged to know the sweep range.
        if (frameRect == null) {
            return;
        }
        // Cancels any running animator first, so repeated calls never leave two animators driving
        // scanY.
        stopScanAnim();
        // Ends at bottom minus the line height so the whole line stays inside the frame: a frame
        // from 6 to 1914 sweeps scanY from 6 to 1908 every 5 s, then restarts at the top.
        scanAnimator = ValueAnimator.ofFloat(frameRect.top, frameRect.bottom - scanLineHeight);
        scanAnimator.setDuration(5000);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(animation -> {
            scanY = (float) animation.getAnimatedValue();
            invalidate();
        });
        scanAnimator.start();
    }

    /**
     * 停止扫描线动画并释放资源。
     */
    private void stopScanAnim() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            // Nulling the field makes a later stop a no-op and lets startScanAnim tell that
            // nothing is running.
            scanAnimator = null;
        }
    }
}
