/*
 * Draws a vertical column of rows with one row centred between two lines and lets the user drag or
 * fling it. Touches go to a GestureDetector: drags call doScroll directly, while flings start the
 * Scroller and computeScroll feeds its motion into doScroll as pixel deltas. doScroll keeps
 * currentItem and scrollOffset in step and notifies the listeners. When a drag or fling ends,
 * justify animates the leftover offset to zero. Drawing, measuring and scrolling all share the
 * adapter, current item and offset.
 */
package cn.mividor.phonekey.ui.timepaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of the time picker. The adapter supplies one view per item; the current item is
 * drawn in the middle between two lines, with neighbours above and below. Dragging or flinging
 * moves the items, and on release the wheel settles on the nearest one. Every change of the
 * current item is reported to the changing listeners.
 */
public class WheelView extends View {

    /**
     * Five full rows fit the measured height; itemViews holds two more for the rows partly visible
     * at the top and bottom while scrolling.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Row height measured from the first item and cached; 0 means it has not been measured yet.
     */
    private int itemHeight;
    /**
     * How far the items are moved from the rest position of the current item, in pixels. Positive
     * moves towards later items. It stays within half an item height either way.
     */
    private float scrollOffset;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * The scroller position already applied, so computeScroll passes doScroll only the change
     * since the last frame.
     */
    private int lastScrollY;
    /**
     * True while the scroller is running a justify rather than a fling, so finishScroll knows
     * whether another justify is needed.
     */
    private boolean justifying;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or justify in progress so the finger takes over at
                // once.
                scroller.forceFinished(true);
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves towards later items.
                doScroll(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The velocity is negated so that an upward fling runs towards later items, like a
                // drag. The bounds are so wide that the fling ends by slowing down or by reaching
                // an end of the items.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
        // The line is one density unit thick, and never thinner than one pixel.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The cached row views belong to the old adapter, and the row height is measured again
        // from the new one.
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i] = null;
        }
        itemHeight = 0;
        scrollOffset = 0;
        int count = getItemsCount();
        // The index is clamped without telling listeners. setRange follows this with
        // setCurrentItem.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index (clamped to the items); listeners hear the change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        // Any running fling or justify is stopped so it cannot move the wheel away from index.
        scroller.forceFinished(true);
        scrollOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            // The loop runs over a copy, so a listener that adds another listener does not disturb
            // it.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Rows are at least 36 dp tall. The height is cached only once an item has been measured,
        // so an empty wheel measures again later.
        int fallback = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        if (getItemsCount() > 0) {
            View item = viewAdapter.getItem(0, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = Math.max(item.getMeasuredHeight(), fallback);
                return itemHeight;
            }
        }
        return fallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five row heights and lets resolveSize fit that to the parent's limits.
        int wanted = getItemHeight() * VISIBLE_ITEMS;
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Moves the items by distance pixels, stepping the current item whenever more than half an
     * item has passed the middle, and stopping at the first and last item.
     */
    private void doScroll(float distance) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        scrollOffset += distance;
        int index = currentItem;
        // Example with h 36: offset 10 plus distance 30 gives 40, which is past 18, so the offset
        // becomes 4 and the index moves on by one. A long distance can step several items in one
        // call.
        while (scrollOffset > h / 2f && index < count - 1) {
            scrollOffset -= h;
            index++;
        }
        while (scrollOffset < -h / 2f && index > 0) {
            scrollOffset += h;
            index--;
        }
        // At the first or last item the offset cannot point past the end, so dragging stops there.
        if (index == 0 && scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (index == count - 1 && scrollOffset > 0) {
            scrollOffset = 0;
        }
        changeCurrent(index);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // While a fling is running the scroller is not finished, so computeScroll justifies when
        // the fling ends instead.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * Slides the items back so the current item rests in the middle.
     */
    private void justify() {
        // An offset that rounds to 0 is simply dropped rather than animated.
        if (Math.round(scrollOffset) == 0) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // Scrolls by minus the offset; for example, an offset of 12 scrolls -12, which
        // computeScroll hands to doScroll until the offset is 0.
        scroller.startScroll(0, 0, 0, -Math.round(scrollOffset), JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The scroller reports an absolute position, and only the change since the last frame
            // is applied.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling stops at either end of the items.
            int count = getItemsCount();
            // doScroll pins the offset to 0 at either end, which is what this test detects. A
            // justify is left to run to its end.
            if (!justifying && (currentItem == 0 || currentItem == count - 1) && scrollOffset == 0) {
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                finishScroll();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * After a justify the offset is exact 0; after a fling ends, a justify is started to centre
     * the current item.
     */
    private void finishScroll() {
        if (justifying) {
            justifying = false;
            scrollOffset = 0;
            invalidate();
        } else {
            justify();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int h = getItemHeight();
        int width = getWidth();
        // The middle row's top edge; for example, a height of 180 with h 36 gives 72.
        float centerTop = (getHeight() - h) / 2f;
        PickerConfig config = viewAdapter == null ? null : viewAdapter.getConfig();
        if (count > 0) {
            // half is 3, so rows -3..3 around the current item are drawn into slots 0..6, matching
            // the seven entries of itemViews.
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (index < 0 || index >= count) {
                    continue;
                }
                int slot = i + half;
                View item = viewAdapter.getItem(index, itemViews[slot], null);
                itemViews[slot] = item;
                if (item == null) {
                    continue;
                }
                if (item instanceof TextView && config != null) {
                    ((TextView) item).setTextColor(i == 0 ? config.getWheelTVSelectorColor() : config.getWheelTVNormalColor());
                }
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                item.layout(0, 0, width, h);
                canvas.save();
                // Row i sits i row heights from the middle, moved up by the offset, so a positive
                // offset shows later items rising into place.
                canvas.translate(0, centerTop + i * h - scrollOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }
        // The two lines mark the selected row.
        linePaint.setColor(config != null ? config.getThemeColor() : DefaultConfig.COLOR);
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
    }
}
