/*
 * Shows one selectable action as an icon and a title, inflated from a fixed item layout. setData
 * stores the bean, looks up the icon by the bean's image name and shows its title. getSelectBean
 * hands that bean back, so a click handler can tell which action the item holds. The other setters
 * restyle the item by hiding the icon or greying and shrinking the title.
 */
package cn.mividor.phonekey.view.widget.personalcustomized;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.util.project.RHelper;

public class ActionItemView extends RelativeLayout {

    private RelativeLayout layout   = null;
    private ImageView      imgIcon;
    private TextView       tvTitle;
    private Context        mContext;
    private ActionSelectBean selectBean;

    public ActionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionItemView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as root attaches the item views to this view and returns it, which is
            // why the result casts to RelativeLayout.
            layout = (RelativeLayout) inflater.inflate(
                    R.layout.action_title_item, this);
        }
        imgIcon = (ImageView) layout.findViewById(R.id.iv_action_item);
        tvTitle = (TextView) layout.findViewById(R.id.tv_action_item);
    }

    /***
     * 设置数据
     * **/
    public void setData(ActionSelectBean bean) {
        this.selectBean = bean;
        // The bean is dereferenced without a check, and the icon id is resolved from the bean's
        // image name at runtime.
        int resID = RHelper.getMipmapResIDByName(mContext, bean.getImageResourse());
        imgIcon.setImageResource(resID);
        tvTitle.setText(bean.getTitle());
    }

    public ActionSelectBean getSelectBean() {
        return this.selectBean;
    }

    public void setImageGone() {
        imgIcon.setVisibility(View.GONE);
    }

    /***
     * 设置字体样式
     * **/
    public void setTextColorAndSize() {
        tvTitle.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        // The bare number is read in scaled pixels, the default unit for TextView.
        tvTitle.setTextSize(12);
    }

}
