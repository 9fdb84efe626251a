/*
 * Operator-specific UAID source; reset releases anything that get acquired.
 */
package cn.mividor.phonekey.util.device.uaid;

import android.content.Context;

interface IUaidOperator {
    void get(Context context, UaidCallBack back);

    void reset(Context context);
}
