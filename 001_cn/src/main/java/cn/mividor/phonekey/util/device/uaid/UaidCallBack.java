/*
 * Receives either a payload string or null with a status code.
 */
package cn.mividor.phonekey.util.device.uaid;

import cn.mividor.phonekey.thirdparty.share.mobileunicomtelecom.GetUAIDNetStatusEnum;

public interface UaidCallBack {
    void uaid(String uaid, GetUAIDNetStatusEnum statusEnum);
}
