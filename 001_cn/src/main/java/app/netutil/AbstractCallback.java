/*
 * Turns numbered calls from the handler registry into two questions for a subclass: whether an
 * event name is enabled, and where to send an event report. One instance sits in a synchronized
 * static slot. TimingRecorder reads that slot only when a measurement ends, so setInstance must
 * run before stopAndReport or stopWithError has any effect; while the slot is null they do
 * nothing. Times are wall-clock milliseconds taken in start.
 */
package app.netutil;

import org.json.JSONObject;

public abstract class AbstractCallback extends HandlerRegistry.Handler {
  public abstract void reportEvent(
      String name, JSONObject tags, JSONObject attrs, JSONObject headers);

  public abstract boolean isEnabled(String eventName);

  /**
   * Holds one tag and one start time at a time. Calling start again overwrites both, so one
   * recorder measures one span.
   */
  public static final class TimingRecorder {
    private String tag;
    private long startTime;

    public final void start(String name) {
      this.tag = name;
      this.startTime = System.currentTimeMillis();
    }

    public final void stopAndReport(String eventName, int flag) {
      AbstractCallback callback = getInstance();
      if (null == callback) return;
      // The duration is now minus the stored start: starting at 1000 and stopping at 1250 reports
      // 250, with startTs 1000.
      callback.reportDuration(
          System.currentTimeMillis() - this.startTime, this.startTime, this.tag, eventName, flag);
    }

    public final void stopWithError(String eventName, int flag) {
      AbstractCallback callback = getInstance();
      if (null == callback) return;
      callback.reportFailure(
          System.currentTimeMillis() - this.startTime, this.startTime, this.tag, eventName, flag);
    }
  }

  public abstract void reportFailure(
      long duration, long startTs, String tag, String eventName, int reserved);

  public abstract void reportDuration(
      long duration, long startTs, String tag, String eventName, int reserved);

  @Override
  public final Object handleCall(int what, int caller, long instanceID, String appID, Object arg)
      throws Throwable {
    switch (what) {
      // Code 131073 (2*65536+1) gives a string only when appID is non-null and the subclass
      // reports it as enabled; otherwise it gives null.
      case (65536 * 2 + 1):
        if (appID != null && this.isEnabled(appID)) {
          return (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {});
        }
        return null;
      case (65536 * 2 + 2):
        String[] detailParams = (String[]) arg;
        // arg is read as three JSON strings in the order tags, attributes, headers. Each one is
        // parsed into a JSONObject before reportEvent is called.
        if (appID != null && (detailParams != null && detailParams.length != 0)) {
          this.reportEvent(
              appID,
              new JSONObject(detailParams[0]),
              new JSONObject(detailParams[1]),
              new JSONObject(detailParams[2]));
        }
        return null;
    }
    // Codes other than the two above return null here; they are not passed on to the base handler.
    return null;
  }

  private static AbstractCallback instance;

  public static synchronized AbstractCallback getInstance() {
    return instance;
  }

  public static synchronized void setInstance(AbstractCallback callback) {
    AbstractCallback.instance = callback;
  }
}
