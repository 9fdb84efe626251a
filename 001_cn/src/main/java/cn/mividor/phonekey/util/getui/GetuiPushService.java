/*
 * Subclasses the Getui SDK's PushService without adding or overriding any behaviour.
 */
package cn.mividor.phonekey.util.getui;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService{
    public GetuiPushService() {
    }

}
