/*
 * Builds a permission explanation panel and lays it over the current Activity by adding it to the
 * window's decor view. The panel's text is chosen from the permission code by substring match.
 */
package cn.mividor.phonekey.view.widget;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.RHelper;

/**
 * desc: 权限说明弹框
 */

public class PermissionNoticeDialog {
    public PermissionNoticeDialog() {
    }

    /**
     * Returns the added view so the caller can later remove it from the decor view. An empty code,
     * or any exception raised on the way (a null code included), yields null instead.
     */
    public View showPermissionNoticeView(Activity mActivity, String permissionCode) {
        try {
            if (permissionCode.isEmpty()) {
                return null;
            }
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_permission_notice, null);
            ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();

            TextView mTvNoticeContent;

            // The text view's id comes from RHelper using the name tv_notice_content rather than
            // from R.
            mTvNoticeContent = (TextView) view.findViewById(RHelper.getIdResIDByName(mActivity, "tv_notice_content"));
            mTvNoticeContent.setText(permissionNotificationContent(permissionCode));
            rootView.addView(view);
            return view;
        } catch (Exception e) {
            Log.d("----->GYYX", e.toString());
            return null;
        }
    }

    /**
     * 动态显示权限文案
     */
    private String permissionNotificationContent(String permission_code) {
        // The checks run in this order and the first substring hit wins, so a code containing
        // READ_PHONE_STATE gets the third text. A code that matches none gives an empty string.
        if (permission_code.contains("STORAGE")) {
            return "实现帐号、图片的缓存和使用，图片保存与分享";
        } else if (permission_code.contains("CAMERA")) {
            return "实现账号登录扫码";
        } else if (permission_code.contains("PHONE_STATE")) {
            return "读取设备唯一标识用于保护帐号安全";
        }
        return "";
    }

}
