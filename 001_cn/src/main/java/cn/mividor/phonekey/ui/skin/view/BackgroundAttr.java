/*
 * Skin attribute that repaints a view's background from the current skin's resources, as a color
 * or a drawable depending on what the attribute references. If it references neither, the view is
 * left unchanged.
 */
package cn.mividor.phonekey.ui.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.mividor.phonekey.ui.skin.attr.SkinAttr;
import cn.mividor.phonekey.ui.skin.attr.SkinResourcesUtils;

public class BackgroundAttr extends SkinAttr {
    Drawable drawable;

    @Override
    public void apply(View view) {
        if (isColor()) {
            view.setBackgroundColor(SkinResourcesUtils.getColor(getAttrValueRefId()));
        } else if (isDrawable()) {
            drawable = SkinResourcesUtils.getDrawable(getAttrValueRefId());
            view.setBackgroundDrawable(drawable);
        }
    }
}
