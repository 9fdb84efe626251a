/*
 * Placeholder operator: get immediately reports no payload with TRACE_UAID, and reset holds
 * nothing to release.
 */
package cn.mividor.phonekey.util.device.uaid;

import android.content.Context;

import cn.mividor.phonekey.thirdparty.share.mobileunicomtelecom.GetUAIDNetStatusEnum;

class ChinaTelecomUaid implements IUaidOperator {

    @Override
    public void get(Context context, UaidCallBack back) {
        back.uaid(null, GetUAIDNetStatusEnum.TRACE_UAID);
    }

    @Override
    public void reset(Context context) {

    }
}
