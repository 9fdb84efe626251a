/*
 * Sends registry calls with codes 196609 to 196611 to subclass methods that encrypt a request
 * body, build headers and build parameters, unpacking each argument array by position. A feature
 * switch is checked first on every call, and while it is off every code returns null, including
 * codes this class does not handle. Codes outside the three go to the base Handler. The two
 * closeQuietly helpers close a stream if it is non-null and swallow any IOException.
 */
package app.netutil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class AbstractPayloadCallback extends HandlerRegistry.Handler {
  public abstract Object[] encryptPayload(
      String appID, byte[] payload, String host, String pathAndQuery);

  public abstract Object[] buildHeaders(String host, String pathAndQuery, String localId);

  public abstract Object[] buildParams(String appID, String channel, String ver);

  protected static void closeQuietly(BufferedInputStream stream) {
    try {
      if (stream != null) stream.close();
    } catch (IOException e) {
      com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {});
    }
  }

  protected static void closeQuietly(OutputStream writer) {
    try {
      if (writer != null) writer.close();
    } catch (IOException e) {
      com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {});
    }
  }

  @Override
  public final Object handleCall(int what, int caller, long instanceID, String appID, Object arg)
      throws Throwable {
    // This gate comes before the switch, so a disabled feature also blocks the super.handleCall
    // fallback.
    if (!FeatureSwitch.isEnabled(
        (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}))) {
      return null;
    }

    switch (what) {
      case (65536 * 3 + 1):
        // The expected layout is [0] payload bytes, [1] host, [2] path and query. A shorter array
        // throws out of handleCall.
        Object[] payloadParams = (Object[]) arg;
        return this.encryptPayload(
            appID, (byte[]) payloadParams[0], (String) payloadParams[1], (String) payloadParams[2]);
      case (65536 * 3 + 2):
        Object[] headerParams = (Object[]) arg;
        // appID fills the first parameter, and the array supplies the other two in order.
        return this.buildHeaders(appID, (String) headerParams[0], (String) headerParams[1]);
      case (65536 * 3 + 3):
        Object[] paramParams = (Object[]) arg;
        return this.buildParams(appID, (String) paramParams[0], (String) paramParams[1]);
      default:
        return super.handleCall(what, caller, instanceID, appID, arg);
    }
  }
}
