package cn.mividor.phonekey.ui.skin.attr;

import android.view.View;

/**
 * One skinnable view attribute: the resource it refers to (id and type name, e.g. "color",
 * "drawable", "mipmap"), applied to a view from the current skin.
 */
public abstract class SkinAttr {
    public int attrValueRefId;
    public String attrValueTypeName;

    public abstract void apply(View view);

    public int getAttrValueRefId() {
        return attrValueRefId;
    }

    public boolean isColor() {
        return "color".equals(attrValueTypeName);
    }

    public boolean isDrawable() {
        return "drawable".equals(attrValueTypeName) || "mipmap".equals(attrValueTypeName);
    }
}
