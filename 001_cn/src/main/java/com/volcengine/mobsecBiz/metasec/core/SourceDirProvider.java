/*
 * Answers a registry call with the path of the app's installed package file, taken from
 * ApplicationInfo.sourceDir, or from publicSourceDir when that is null. ContextProvider must
 * already hold a context, as init arranges.
 */
package com.volcengine.mobsecBiz.metasec.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.netutil.ContextProvider;
import app.netutil.HandlerRegistry;

final class SourceDirProvider extends HandlerRegistry.Handler {
  @Override
  public final Object handle(long instanceID, String appID, Object config) throws Throwable {
    Context ctx = ContextProvider.getInstance().getContext();
    ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
    String sDir = info.sourceDir;
    if (sDir == null) {
      sDir = info.publicSourceDir;
    }
    return sDir;
  }
}
