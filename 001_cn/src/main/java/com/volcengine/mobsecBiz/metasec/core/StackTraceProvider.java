/*
 * Answers a registry call with the last error that ErrorTracker recorded, as the string form of
 * its stack-frame array, or with an empty string when none is recorded.
 */
package com.volcengine.mobsecBiz.metasec.core;

import java.util.Arrays;

import app.netutil.ErrorTracker;
import app.netutil.HandlerRegistry;

final class StackTraceProvider extends HandlerRegistry.Handler {
  @Override
  public final Object handle(long instanceID, String appId, Object config) throws Throwable {
    Throwable t = ErrorTracker.getInstance().getLastError();
    if (t != null) {
      return Arrays.toString(t.getStackTrace());
    }
    return "";
  }
}
