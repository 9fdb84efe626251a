/*
 * States for NetDataManager's static gate on outgoing requests.
 */
package cn.mividor.phonekey.model.datamanger.netmanger;

public enum  NetStatus{
    //初始状态，还没尝试联网
    INIT,
    //联网完成且返回200，可正常联网
    NORMAL,
    //返回401，非法请求，后续禁止联网，除utcnow
    ERROR_401,
}
