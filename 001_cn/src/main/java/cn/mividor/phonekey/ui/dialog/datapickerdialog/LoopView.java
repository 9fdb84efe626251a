/*
 * Scroll state lives in totalScrollY, which touch moves change directly and the settle task
 * changes through posts to handler. Background tasks run on one single-thread scheduled executor
 * and ask for redraws through handler. onDraw derives the middle item from totalScrollY and
 * initPosition, which is why setItems and setInitPosition reset the offset to zero.
 */
package cn.mividor.phonekey.ui.dialog.datapickerdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Text wheel: the item in the middle is the selected one. Dragging moves the items, a fling keeps
 * them moving (InertiaTimerTask, one step every 10 ms), and when the movement stops the wheel
 * settles on the nearest item and tells the listener (OnItemSelectedRunnable). In loop mode the
 * items repeat endlessly; otherwise scrolling stops at the first and last item.
 */
public class LoopView extends View {

    /**
     * Seven rows fill the measured height; onDraw paints one more row above and below so rows
     * scrolled partly into view are drawn too.
     */
    private static final int VISIBLE_ITEMS = 7;
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;
    private static final int MSG_ITEM_SELECTED = 3000;

    /**
     * Bound to the main looper, so messages sent from executor threads are handled on the UI
     * thread, where invalidate and scroll changes run.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_ITEM_SELECTED:
                    if (onItemSelectedListener != null) {
                        // The selection is reported 200 ms after settling, and only when a
                        // listener is set.
                        handler.postDelayed(new OnItemSelectedRunnable(LoopView.this), 200L);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Pixels scrolled from the initial position; one item is lineSpacingMultiplier * maxTextHeight.
     */
    int totalScrollY;
    boolean isLoop = true;
    float lineSpacingMultiplier = 2.0f;
    int maxTextHeight;
    int initPosition;
    List<String> items = new ArrayList<>();
    OnItemSelectedListener onItemSelectedListener;

    /**
     * Written by onDraw on every frame, so it holds the row last drawn in the middle.
     */
    private int selectedItem;
    /**
     * Single thread; scrollBy and smoothScroll cancel the current future before scheduling, so one
     * periodic task is scheduled at a time.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();
    private float previousY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuterText.setColor(Color.parseColor("#AFAFAF"));
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(Color.parseColor("#313131"));
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(Color.parseColor("#C5C5C5"));
        Rect rect = new Rect();
        paintCenterText.getTextBounds("星期", 0, 2, rect);
        // Row height comes from the measured height of a two-character sample, kept at least 1 px
        // so itemHeight stays positive with the default multiplier.
        maxTextHeight = Math.max(1, rect.height());
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        // Resetting the offset makes the wheel show initPosition again for the new list.
        totalScrollY = 0;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private float itemHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Preferred height is seven rows, e.g. 7 * 40 px = 280 px, limited by the parent's spec
        // through resolveSize.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Starts the fling: InertiaTimerTask moves the items every 10 ms and slows down until it
     * stops and asks for the settling scroll.
     */
    void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) interrupts a run in progress; clearing future lets the next start
            // schedule a fresh task.
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Settles on the nearest item: moves the remaining offset in steps of a tenth, at least one
     * pixel, then reports the selection.
     */
    private void smoothScroll() {
        cancelFuture();
        // After detach the executor is shut down and would reject the task, so the settle is
        // skipped.
        if (executor.isShutdown()) {
            return;
        }
        float h = itemHeight();
        // Offset into the current row, made non-negative: with h = 40, totalScrollY = -50 gives
        // (-10 + 40) % 40 = 30.
        final int offset = (int) ((totalScrollY % h + h) % h);
        // Past half a row it moves on to the next row, otherwise back: offset 30 gives +10 and
        // ends at -40, offset 10 gives -10.
        final int target = offset > h / 2 ? (int) (h - offset) : -offset;
        future = executor.scheduleWithFixedDelay(new Runnable() {
            private int remaining = target;

            @Override
            public void run() {
                if (remaining == 0) {
                    cancelFuture();
                    handler.sendEmptyMessage(MSG_ITEM_SELECTED);
                    return;
                }
                // Each step is a tenth of what is left, truncated, but at least 1 px, so the
                // motion slows near the end: 30 left moves 3, then 27 moves 2.
                int step = (int) (remaining * 0.1f);
                if (step == 0) {
                    step = remaining < 0 ? -1 : 1;
                }
                if (Math.abs(remaining) <= 1) {
                    step = remaining;
                }
                final int delta = step;
                // The offset is changed on the main thread by posting, and the redraw message sent
                // after it on the same handler runs after the change.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        totalScrollY += delta;
                    }
                });
                remaining -= step;
                handler.sendEmptyMessage(MSG_INVALIDATE);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        // The gesture detector gets every event first; the drag handling below runs only for
        // events it does not consume.
        if (!gestureDetector.onTouchEvent(event)) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    cancelFuture();
                    previousY = event.getRawY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging up gives a positive dy and moves toward later items.
                    float dy = previousY - event.getRawY();
                    previousY = event.getRawY();
                    totalScrollY += (int) dy;
                    if (!isLoop) {
                        float h = itemHeight();
                        // Without looping the middle row stays between the first and last item:
                        // with initPosition 2, five items and h = 40, totalScrollY stays within
                        // -80..80.
                        int top = (int) (-initPosition * h);
                        int bottom = (int) ((items.size() - 1 - initPosition) * h);
                        totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    smoothScroll();
                    break;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelFuture();
            previousY = event.getRawY();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = items.size();
        if (size == 0) {
            return;
        }
        float h = itemHeight();
        // Whole rows scrolled plus leftover pixels: totalScrollY = -50 with h = 40 gives steps =
        // -2 and rest = 30, so with initPosition 3 the middle row is item 1.
        int steps = (int) Math.floor(totalScrollY / h);
        float rest = totalScrollY - steps * h;
        int center = initPosition + steps;
        if (isLoop) {
            // Wraps into range for either sign, e.g. -2 in a list of five becomes 3.
            center = ((center % size) + size) % size;
        } else {
            center = Math.max(0, Math.min(size - 1, center));
            // At the first or last item the leftover offset is dropped so the end row stays
            // centred.
            if (center == 0 || center == size - 1) {
                rest = 0;
            }
        }
        selectedItem = center;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = center + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Each row is drawn i rows from the middle and shifted up by rest; adding half the
            // text height centres the baseline on the row.
            float y = centerY + i * h - rest + maxTextHeight / 2f;
            canvas.drawText(items.get(index), x, y, i == 0 ? paintCenterText : paintOuterText);
        }
        // Lines above and below the selected row.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintIndicator);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintIndicator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreated because detaching shuts it down and a shut-down executor cannot be restarted.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        // shutdownNow drops pending scheduled runs and interrupts one in progress.
        executor.shutdownNow();
    }
}
