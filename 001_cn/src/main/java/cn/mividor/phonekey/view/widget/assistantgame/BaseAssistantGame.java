/*
 * Base for game assistant panels that show up to thirteen action slots, each an icon, a label and
 * a clickable container from one shared layout. Subclasses fill in init and action, which run
 * right after inflation, and describe slots with AssistantGameActionBean objects passed to
 * setAction. Slot views are found at run time by building resource names from the slot number, so
 * every slot number in use needs matching ids in the layout.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.RHelper;

public abstract  class BaseAssistantGame extends LinearLayout {
    Context context;
    LinearLayout layout;
    /**动作1位置**/
    public static final int ACTIONNUM_ONE = 1;
    /**动作2位置**/
    public static final int ACTIONNUM_TWO = 2;
    /**动作3位置**/
    public static final int ACTIONNUM_THREE = 3;
    /**动作4位置**/
    public static final int ACTIONNUM_FOUR = 4;
    /**动作5位置**/
    public static final int ACTIONNUM_FIVE = 5;
    /**动作6位置**/
    public static final int ACTIONNUM_SIX = 6;
    /**动作7位置**/
    public static final int ACTIONNUM_SEVEN = 7;
    /**动作8位置**/
    public static final int ACTIONNUM_EIGHT = 8;
    /**动作9位置**/
    public static final int ACTIONNUM_NINE = 9;
    /**动作10位置**/
    public static final int ACTIONNUM_TEN = 10;
    /**动作11位置**/
    public static final int ACTIONNUM_ELEVEN = 11;
    /**动作12位置**/
    public static final int ACTIONNUM_TWELVE = 12;
    /**动作13位置**/
    public static final int ACTIONNUM_THIRTEEN = 13;
    /**
     * Container of the slot most recently looked up; setAction and the bean methods share it and
     * each resets it before use.
     */
    private RelativeLayout rlAction;

    public BaseAssistantGame(Context context) {
        super(context);
        init(context);
    }

    public BaseAssistantGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the slot views to it and returns this view
        // itself, so layout refers to the panel.
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflater.inflate(R.layout.widget_assistant_game, this);
        }
        // The hooks run after inflation, so subclasses can find slot views, but inside the super
        // constructor, so subclass field initializers have not run yet.
        init();
        action();
    }

    private void rlAssistantActionInit(int action){
        // Builds the id name from the slot number; for example, slot 5 looks up
        // "rl_assistant_action5".
        rlAction = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context, "rl_assistant_action"+action));
    }

    abstract void init();

    abstract void action();

    /**
     * 统一设置动作
     * 
     */
    public void setAction(AssistantGameActionBean... actions) {
        LogUtil.i("AssistantGameActionBean lenght is:"+actions.length);
        // Beans are applied in order, so a later bean with the same slot number overwrites an
        // earlier one.
        for (int i = 0; i < actions.length; i++) {
            setAction(actions[i]);
        }
    }

    public void setAction(AssistantGameActionBean actionBean) {
        if (actionBean != null) {
            // Slot numbers outside 1 to 13 are ignored without notice.
            if (actionBean.actionNum < ACTIONNUM_ONE || actionBean.getActionNum() > ACTIONNUM_THIRTEEN) {
                return;
            }
            ImageView imgIcon = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "img_assistant_action"+actionBean.actionNum));
            TextView tvText = (TextView) layout.findViewById(RHelper.getIdResIDByName(context, "tv_assistant_action"+actionBean.actionNum) );
            // rlAction must be refreshed for this slot before the listener is attached, because it
            // still points at the slot used last.
            rlAssistantActionInit(actionBean.actionNum);
            imgIcon.setBackgroundDrawable(context.getResources().getDrawable(actionBean.iconID));
            tvText.setText(context.getResources().getText(actionBean.textID));
            // A null listener in the bean clears any earlier listener on the container.
            rlAction.setOnClickListener(actionBean.clickListenr);

        }

    }

    /**
     * Inner, non-static class: each bean is created through a panel instance, and its methods act
     * on that panel's views for its slot number.
     */
    public class AssistantGameActionBean {
        private int iconID;
        private View.OnClickListener clickListenr;
        private int textID;
        private int actionNum;

        public AssistantGameActionBean(int iconID, int textID, int actionNum) {
            this.iconID = iconID;
            this.textID = textID;
            this.actionNum = actionNum;
        }


        public View.OnClickListener getClickListenr() {
            return clickListenr;
        }

        /**
         * Stores the listener and attaches it right away, so it takes effect without another
         * setAction call.
         */
        public void setClickListenr(View.OnClickListener clickListener) {
            this.clickListenr = clickListener;
            rlAssistantActionInit(actionNum);
            rlAction.setOnClickListener(clickListener);
        }

        /**
         * 设置背景资源
         *
         */
        public void setIconBackgroundResource(int id) {
            ((ImageView) layout.findViewById(RHelper.getIdResIDByName(context, "img_assistant_action"+actionNum )) ).setBackgroundResource(id);
        }

        /**
         * Enables or disables only the slot's clickable container; the icon and label views are
         * not touched.
         */
        public void setEnabled(boolean flag){
            rlAssistantActionInit(actionNum);
            rlAction.setEnabled(flag);
        }

        public int getIconID() {
            return iconID;
        }

        /**
         * Changing the stored ids does not update the views; setAction must be called again with
         * the bean.
         */
        public void setIconID(int iconID) {
            this.iconID = iconID;
        }

        public int getTextID() {
            return textID;
        }

        public void setTextID(int textID) {
            this.textID = textID;
        }

        public int getActionNum() {
            return actionNum;
        }

        /**
         * Later view lookups by this bean use the new slot; views already configured stay as they
         * are.
         */
        public void setActionNum(int actionNum) {
            this.actionNum = actionNum;
        }

    }
}
