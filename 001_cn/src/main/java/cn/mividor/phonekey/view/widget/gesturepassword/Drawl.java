package cn.mividor.phonekey.view.widget.gesturepassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the 3x3 gesture grid and the finger's path, and reports the entered pattern. Points are
 * numbered 1 to 9 row by row, so a top row swiped left to right followed by the centre gives
 * "1235". Each point counts once per pattern.
 */
public class Drawl extends View {

    /**
     * Receives the result when the finger is lifted: the point numbers in the order they were
     * touched, or checkedFail when no point was touched.
     */
    public interface GestureCallBack {
        void checkedSuccess(String password);

        void checkedFail();
    }

    private static final int COLOR_NORMAL = Color.parseColor("#C8C8C8");
    private static final int COLOR_SELECTED = Color.parseColor("#2F80ED");

    private final GestureCallBack callBack;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Centres of the nine points, index 0 is point 1.
     */
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private float pointRadius;
    /**
     * Indexes (0-8) of the touched points in touch order.
     */
    private final List<Integer> selected = new ArrayList<>();
    private float fingerX;
    private float fingerY;
    private boolean drawing;

    public Drawl(Context context, GestureCallBack callBack) {
        super(context);
        this.callBack = callBack;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(COLOR_SELECTED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is the largest centred square; each point sits in the middle of its cell.
        float side = Math.min(w, h);
        float cell = side / 3f;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3) + cell / 2f;
            centerY[i] = top + cell * (i / 3) + cell / 2f;
        }
        pointRadius = cell * 0.3f;
        linePaint.setStrokeWidth(Math.max(2f, cell * 0.05f));
    }

    /**
     * Index of the point whose circle contains (x, y), or -1.
     */
    private int pointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            if (dx * dx + dy * dy <= pointRadius * pointRadius) {
                return i;
            }
        }
        return -1;
    }

    private void addPointAt(float x, float y) {
        int index = pointAt(x, y);
        if (index != -1 && !selected.contains(index)) {
            selected.add(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new pattern; the previous drawing is cleared.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selected.clear();
                drawing = true;
                addPointAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addPointAt(fingerX, fingerY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    addPointAt(fingerX, fingerY);
                    invalidate();
                    if (selected.isEmpty()) {
                        if (callBack != null) {
                            callBack.checkedFail();
                        }
                    } else if (callBack != null) {
                        callBack.checkedSuccess(getPassword());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                selected.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The touched points as digits 1-9 in touch order.
     */
    private String getPassword() {
        StringBuilder builder = new StringBuilder();
        for (int index : selected) {
            builder.append(index + 1);
        }
        return builder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines between the touched points, then on to the finger while it is still down.
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centerX[from], centerY[from], centerX[to], centerY[to], linePaint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], fingerX, fingerY, linePaint);
        }
        // Untouched points are grey rings, touched points a filled dot inside a coloured ring.
        for (int i = 0; i < 9; i++) {
            boolean isSelected = selected.contains(i);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setStrokeWidth(Math.max(2f, pointRadius * 0.08f));
            pointPaint.setColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(centerX[i], centerY[i], pointRadius, pointPaint);
            if (isSelected) {
                pointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX[i], centerY[i], pointRadius * 0.35f, pointPaint);
            }
        }
    }
}
