/*
 * Inflates a layout holding an icon and a title into this RelativeLayout and fills both from an
 * ActionSelectBean or from a raw image name and title. Each constructor runs init, which keeps the
 * inflated root and looks up the two child views, so setData and setSelectItemInfo work once
 * construction is done. The icon is found at run time by its mipmap name through RHelper.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.util.project.RHelper;

public class SelectItemView extends RelativeLayout {
    private RelativeLayout layout = null;
    private ImageView imgIcon;
    private TextView tvTitle;
    private Context mContext;
    private ActionSelectBean selectBean;

    public SelectItemView(Context context) {
        super(context);
        init(context);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        if (layout == null) {
            // With this view passed as the root, inflate attaches the layout's children here and
            // returns this view, so layout is this SelectItemView and the RelativeLayout cast
            // holds.
            layout = (RelativeLayout) ((LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.widget_select_item, this);
        }
        imgIcon = (ImageView) layout.findViewById(R.id.iv_select_item);
        tvTitle = (TextView) layout.findViewById(R.id.tv_select_item);
    }
    public void setData(ActionSelectBean selectBean){
        // Only setData stores a bean; setSelectItemInfo leaves it alone, so getSelectBean returns
        // the last bean given to setData, or null if there was none.
        this.selectBean=selectBean;
        // The image name from the bean is turned into a mipmap resource ID by name, not by a
        // compile-time constant.
        int drawable= RHelper.getMipmapResIDByName(mContext,selectBean.getImageResourse());
        imgIcon.setImageResource(drawable);
        tvTitle.setText(selectBean.getTitle());
    }
    /**
     * @param title 标题
     * @param path  图片路径
     */
    public void setSelectItemInfo(String path, String title) {
        int drawable= RHelper.getMipmapResIDByName(mContext,path);
        imgIcon.setImageResource(drawable);
        tvTitle.setText(title);
    }
    public  ActionSelectBean getSelectBean(){
        return selectBean;
    }
}
