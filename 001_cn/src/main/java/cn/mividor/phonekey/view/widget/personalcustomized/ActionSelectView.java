/*
 * Lets the user drag an action from a four-column grid onto one of the fixed slots above it,
 * swapping the two beans. Both lists are read through DBUtil at construction: channel info feeds
 * the grid adapter, and custom info fills slots one to three by item status. A long click on a
 * grid item vibrates, snapshots the item and floats that image in a WindowManager overlay. From
 * then on onInterceptTouchEvent claims the gesture, so onTouchEvent moves the overlay and, on
 * release, maps the raw touch point to a slot using coordinates captured after layout.
 */
package cn.mividor.phonekey.view.widget.personalcustomized;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.ui.adapter.ActionSelectListAdapter;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.List;

/**
 * 功能模块：个性定制查询框，包括添加查询，拖动查询等功能
 * 功能介绍： 按照上面的状态添加左右拖动
 */

public class ActionSelectView extends LinearLayout {
    private Context context;
    /**
     * 定制查询列表
     */
    private List<ActionSelectBean> actionList;

    private LinearLayout layout = null;
    /**
     * 显示
     */
    private WindowManager windowManager = null;
    /**
     * 显示位置
     */
    private WindowManager.LayoutParams windowParams = null;
    /**
     * 震动效果
     */
    private Vibrator mVibrator;
    /**
     * 按下屏幕时被选中的view的图像
     */
    private View dropView;


    /**
     * 缩放系数
     */
    private double dragScale = 1.1;

    /**
     * 高度
     */
    private int selectedViewHeight;

    /**
     * 选中的view的起止位置
     */
    private int selectedViewPonitY;
    /**
     * 选中的view的横坐标
     */
    private int[] selectedViewPonitXArray = new int[4];

    /**
     * 定制查询 选中的view
     */
    private ActionItemView selectedOneView;
    private ActionItemView selectedTwoView;
    private ActionItemView selectedThreeView;
    private ActionItemView selectedFourView;

    /**
     * 选中的view的集合
     */
    private ActionItemView[] targetViewList = new ActionItemView[4];
    /**
     * 点中的是不是定制查询列表view
     */
    private boolean isMove = false;
    /**
     * 点中的定制查询列表的位置。
     */
    private int dropListIndex;
    /**
     * 选中的view
     */
    ActionSelectBean[] targetViewBeanList;

    /**
     * Every constructor runs init, so the layout, adapter and slot data are all loaded from the
     * database during construction.
     */
    public ActionSelectView(Context context) {
        super(context);
        init(context);
    }

    public ActionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化数据view，各个点击拖动事件
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.context = context;
        /**
         * 初始化定制查询列表整体布局
         */
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with this view as the parent attaches the layout and returns this view
            // itself, so the later findViewById calls search this view.
            layout = (LinearLayout) inflater.inflate(R.layout.widget_action_select_main, this);
        }

        /**
         * 初始化定制查询集合
         */
        ActionSelectRecyclerView recylcer = (ActionSelectRecyclerView) layout.findViewById(R.id.widget_action_select_list);


        /**
         * 初始化选项一
         */
        selectedOneView = (ActionItemView) layout.findViewById(R.id.widget_item_one);
        targetViewList[0] = selectedOneView;
        /**
         * 初始化选项二
         */
        selectedTwoView = (ActionItemView) layout.findViewById(R.id.widget_item_two);
        targetViewList[1] = selectedTwoView;
        /**
         * 初始化选项三
         */
        selectedThreeView = (ActionItemView) layout.findViewById(R.id.widget_item_three);
        targetViewList[2] = selectedThreeView;
        /**
         * 选项四
         */
        selectedFourView = (ActionItemView) layout.findViewById(R.id.widget_item_four);
        targetViewList[3] = selectedFourView;
        /**
         * 隐藏图片
         */
        selectedFourView.setImageGone();
        // The fourth slot shows text only; initData never fills it, and the drop search never
        // returns index 3.
        selectedFourView.setTextColorAndSize();
        /**
         * 定制查询列表初始化
         */
        GridLayoutManager mgr = new GridLayoutManager(context, 4);
        recylcer.setLayoutManager(mgr);
        // getAdapter also loads actionList and installs the long-click listener that starts a
        // drag; that listener uses mVibrator, which initData sets later in this same init call.
        recylcer.setAdapter(getAdapter());
        /**
         * 触摸移动
         */
        recylcer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the grid's own handling, so long clicks
                // still reach the adapter.
                return false;
            }
        });
        /**
         * 获取选项四个位置的位置信息
         */
        post(new Runnable() {
            // Posted so it runs after layout, when the slots have positions; until then the X
            // array holds zeros and a drop would compare against them.
            @Override
            public void run() {
                // Only the first slot's Y is read; the four slots are treated as one row.
                selectedViewPonitY = UIThreadUtil.getViewYPoint(selectedOneView);
                selectedViewPonitXArray[0] = UIThreadUtil.getViewXPoint(selectedOneView);
                selectedViewPonitXArray[1] = UIThreadUtil.getViewXPoint(selectedTwoView);
                selectedViewPonitXArray[2] = UIThreadUtil.getViewXPoint(selectedThreeView);
                selectedViewPonitXArray[3] = UIThreadUtil.getViewXPoint(selectedFourView);
            }
        });

        initData();

    }

    /**
     * 初始化定制查询的数据
     */
    private void initData() {
        /***
         * 设置震动器
         */
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // mVibrator is set before the null check, so a drag still vibrates when no custom info
        // exists.
        List<ActionSelectBean> selectBeen = DBUtil.findAllCustomInfo(context);
        if (selectBeen == null) {
            return;
        }
        // The array is kept even when its length fails the range check below, so getTargetBeanList
        // returns it then too; it stays null only when the query returns null.
        targetViewBeanList = selectBeen.toArray(new ActionSelectBean[selectBeen.size()]);
        // Only one to three stored selections are shown; more than three leaves every slot
        // unfilled.
        if (targetViewBeanList.length <= 0 || targetViewBeanList.length > 3) {
            return;
        }
        // Each bean goes to the slot whose status constant it carries; a bean matching none of the
        // three is skipped, and a later bean with the same status overwrites an earlier one.
        for (int i = 0; i < targetViewBeanList.length; i++) {
            if (targetViewBeanList[i].getItemStatus() == ChannelManage.SELECT_ITEM_ONE) {
                targetViewList[0].setData(targetViewBeanList[i]);
            }
            if (targetViewBeanList[i].getItemStatus() == ChannelManage.SELECT_ITEM_TWO) {
                targetViewList[1].setData(targetViewBeanList[i]);
            }
            if (targetViewBeanList[i].getItemStatus() == ChannelManage.SELECT_ITEM_THREE) {
                targetViewList[2].setData(targetViewBeanList[i]);
            }
        }
    }

    /**
     * Returns null when the query returned null; drops replace its entries in place.
     */
    public ActionSelectBean[] getTargetBeanList() {
        return targetViewBeanList;
    }

    public List<ActionSelectBean> getChannelBeanList() {
        return actionList;
    }

    ActionSelectListAdapter reAdapter;

    /**
     * 获取适配器
     *
     * @return 定制查询的集合适配器
     */
    private ActionSelectListAdapter getAdapter() {
        // replaceTargetView edits actionList in place and then notifies reAdapter, so this list
        // must stay the one the adapter shows.
        actionList = DBUtil.findAllChannelInfo(context);
        reAdapter = new ActionSelectListAdapter(context, new ActionSelectListAdapter.ActionListener() {
            @Override
            public void itemLongClickListener(int x, int y, int index, View view) {
                // Setting isMove makes onInterceptTouchEvent take the rest of the gesture away
                // from the grid.
                isMove = true;

                mVibrator.vibrate(50);
                dropListIndex = index;
                // The grid item's height, not a slot's, is later used as the slot row height in
                // the drop test.
                selectedViewHeight = view.getHeight();
                // Clearing the cache before enabling it makes getDrawingCache render the item's
                // current look rather than an older snapshot.
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(true);
                Bitmap dragBitmap = Bitmap.createBitmap(view.getDrawingCache());
                startDrag(dragBitmap, x, y);
            }
        });
        reAdapter.setData(actionList);
        return reAdapter;
    }


    /**
     * 开始拖动(不断更新截图的位置即可实现拖动功能)
     *
     * @param bm 截图
     * @param x  x坐标
     * @param y  y坐标
     */
    private void startDrag(Bitmap bm, int x, int y) {

        // Any previous overlay is removed first, so at most one floats at a time.
        removeDropView();

        windowParams = new WindowManager.LayoutParams();

        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Centres the unscaled bitmap on the touch point: a 100x80 bitmap at (500, 600) gives x
        // 450 and y 560, while the window becomes 110 by 88.
        windowParams.x = x - bm.getWidth() / 2;
        windowParams.y = y - bm.getHeight() / 2;

        windowParams.width = (int) (dragScale * bm.getWidth());
        windowParams.height = (int) (dragScale * bm.getHeight());
        // 拖动图像不获取焦点、不接收触摸，保持屏幕常亮，按整个屏幕布局
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;// 半透明
        windowParams.windowAnimations = 0;

        ImageView iv = new ImageView(context);
        iv.setImageBitmap(bm);

        dropView = iv;
        // Only reached after removeDropView and onMove have checked dropView, so neither uses
        // windowManager before a drag has started.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(iv, windowParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                onMove((int) ev.getRawX(), (int) ev.getRawY());
                break;
            // isMove is cleared before the drop so later gestures reach the grid again.
            case MotionEvent.ACTION_UP:
                isMove = false;
                removeDropView();
                /**
                 * 查看抬起的位置对应哪个定制选项
                 */
                int targetIndex = getDropViewToTargetViewIndex((int) ev.getRawX(), (int) ev.getRawY());
                replaceTargetView(targetIndex);
                break;
            case MotionEvent.ACTION_CANCEL:
                isMove = false;
                removeDropView();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 链接是否拖动，如果是拖动则，拖动，否则不管。
     *
     * @param ev 触摸事件
     * @return 正在拖动时拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On UP or CANCEL the overlay and isMove are cleared before returning, so such an event is
        // not intercepted here.
        if (MotionEvent.ACTION_UP == ev.getAction() || MotionEvent.ACTION_CANCEL == ev.getAction()) {

            removeDropView();
            isMove = false;
        }
        // Once isMove is true the next event is intercepted, and the remaining events of the
        // gesture go to onTouchEvent.
        return isMove;

    }

    /**
     * 拖动游戏的view添加到定制查询中.
     *
     * @param targetIndex 游戏名称辅助的标题view的索引
     */
    private void replaceTargetView(int targetIndex) {
        if (targetIndex == -1) {
            return;
        }
        LogUtil.i("targetIndex : " + targetIndex);
        /**
         * 将原来的信息存储起来
         */
        ActionSelectBean tempBean = targetViewList[targetIndex].getSelectBean();
        // Only an occupied slot takes part in a swap; dropping on an empty slot changes nothing.
        if (tempBean == null) {
            return;
        }
        /**
         * 替换新的数据view被更改
         */
        targetViewList[targetIndex].setData(actionList.get(dropListIndex));
        /**
         * 定制数据
         * 1.先取出新数据更换定制信息，同时记录一份
         * 2.之前的数据变成新的数据。表示为当前的。
         * 3.更新被更换的数据，更新列表。
         */
        int status = tempBean.getItemStatus();
        // The two beans trade item status: the grid bean takes the slot's status constant and the
        // old slot bean takes the grid bean's.
        tempBean.setItemStatus(actionList.get(dropListIndex).getItemStatus());
        actionList.get(dropListIndex).setItemStatus(status);
        /***
         * 数据更新
         */
        if (targetViewBeanList != null) {
            // Compared by reference, so the entry is replaced only when getSelectBean returned the
            // same object that initData placed in this array.
            for (int i = 0; i < targetViewBeanList.length; i++) {
                if (targetViewBeanList[i] == tempBean) {
                    targetViewBeanList[i] = actionList.get(dropListIndex);
                }
            }
        }
        /**
         * 显示更新
         */
        actionList.set(dropListIndex, tempBean);
        // The old slot bean now sits at the dragged grid position, completing the swap on screen.
        reAdapter.notifyDataSetChanged();
    }

    /**
     * 拖动的时候不断刷新图片的位置(实现了拖动效果)
     *
     * @param x x坐标
     * @param y y坐标
     */
    private void onMove(int x, int y) {
        // MOVE events before a long click, or after the overlay is removed, do nothing.
        if (dropView == null) {
            return;
        }
        // The overlay starts fully opaque and becomes translucent from the first move.
        windowParams.alpha = 0.8f;
        windowParams.x = x - dropView.getWidth() / 2;
        windowParams.y = y - dropView.getHeight() / 2;
        windowManager.updateViewLayout(dropView, windowParams); // 时时更新
    }


    /**
     * 移除视图
     */
    private void removeDropView() {
        // The null check makes every call after the first do nothing, since UP, CANCEL,
        // interception and detach may each call this for one gesture.
        if (dropView == null) {
            return;
        }
        windowManager.removeView(dropView);
        dropView = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the overlay on detach keeps it from staying on screen after this view is gone.
        isMove = false;
        removeDropView();
        super.onDetachedFromWindow();
    }

    /**
     * 判断拖动的view去到的位置的坐标。
     *
     * @param x 当前坐标x
     * @param y 当前坐标y
     * @return 目标选项的索引，不在任何选项上时为-1
     */
    private int getDropViewToTargetViewIndex(int x, int y) {
        // A release below the slot row top plus the dragged item's height misses; there is no
        // upper bound, so points above the row still count.
        if (y > selectedViewPonitY + selectedViewHeight) {
            return -1;
        }
        // Anything left of the first slot's X maps to slot one.
        if (x < selectedViewPonitXArray[0]) {
            return 0;
        }
        // At or right of the fourth slot's X is a miss, which is why index 3 is never returned.
        if (x >= selectedViewPonitXArray[selectedViewPonitXArray.length - 1]) {
            return -1;
        }
        // With X values 0, 270, 540 and 810, x = 300 is first below 540 at i = 2, giving slot
        // index 1; this search needs the X values in ascending order.
        for (int i = 1; i < selectedViewPonitXArray.length; i++) {
            if (x < selectedViewPonitXArray[i]) {
                return i - 1;
            }
        }
        return -1;
    }

}
