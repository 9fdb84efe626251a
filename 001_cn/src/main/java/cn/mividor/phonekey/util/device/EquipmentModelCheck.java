/*
 * Tells whether the device brand reported by DeviceUtil is exactly the lowercase string "xiaomi".
 */
package cn.mividor.phonekey.util.device;

import android.content.Context;
import android.text.TextUtils;

public class EquipmentModelCheck {



    /**
     * 是否为小米手机
     */
    static public boolean checkPhoneModel(Context context) {
        boolean flag = false;
        String manufacturer;
        // The comparison below is case-sensitive, so the flag is true only when DeviceUtil returns
        // the brand in lowercase.
        manufacturer = DeviceUtil.getDeviceBrand(context);
        if (!TextUtils.isEmpty("xiaomi") && !TextUtils.isEmpty(manufacturer)) {
            if ( "xiaomi".equals(manufacturer)) {
                flag = true;
            }
        }
        return flag;
    }

}
