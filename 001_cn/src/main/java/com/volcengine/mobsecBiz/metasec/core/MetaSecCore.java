/*
 * Sets up a core security module and keeps per-app configurations and token observers. register
 * first runs a one-time init, which stores the application context, binds many numeric handler
 * codes in HandlerRegistry and runs startup work. register then packs the config into a JSON array
 * and passes it to the core call with code 67108865; the config is kept and collection scheduled
 * only on success. createSession and startCollect depend on both init and an accepted register,
 * and startCollect also feeds AppLog's device and install ids to that app's manager. Every entry
 * point except notifyTokenLoaded is synchronized on the class.
 */
package com.volcengine.mobsecBiz.metasec.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.MSManager;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.netutil.ClassPresenceChecker;
import app.netutil.CollectScheduler;
import app.netutil.ContextProvider;
import app.netutil.HandlerRegistry;
import app.netutil.OptionFlags;
import app.netutil.PluginBootstrap;
import app.netutil.ProviderHub;
import app.netutil.RuntimeInfo;
import app.netutil.StartupTasks;

import org.json.JSONArray;

public final class MetaSecCore {
  protected MetaSecCore() {}

  /**
   * initialized guards init. tokenReported records that device and install ids have already been
   * pushed to a manager, after which updateBddid does nothing.
   */
  private static volatile boolean initialized = false;
  private static volatile boolean observerRegistered = false;
  private static volatile boolean tokenReported = false;

  public interface MetaSecApi {
    String getToken();

    void setBDDeviceID(String did);

    void setInstallID(String iid);

    String updateToken();

    void setCollectMode(int flag);

    void report(String collector);

    void updateTokenAsync(ITokenObserver observer);
  }

  public static final int DEFAULT_FLAG = 0;
  /**
   * configs maps each appID to its accepted MetaSecConfig and also serves as the
   * duplicate-registration check. tokenObservers maps an appID to that config's observer set once
   * startCollect runs.
   */
  private static final ConcurrentHashMap configs = new ConcurrentHashMap();
  private static HashMap tokenObservers = new HashMap();

  /**
   * The body runs only while initialized is false and sets it at the end, so a later call returns
   * at once. The application context is what gets stored and what the last core call receives.
   */
  static synchronized void init(Context context, String processName) {
    if (!initialized) {
      Context appContext = context.getApplicationContext();
      ContextProvider.getInstance().setContext(appContext);
      ProviderHub.init(appContext, processName);

      com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {});
      // Each code maps to one handler object; 16777217 gets SourceDirProvider and 16777254 gets
      // StackTraceProvider, whose results are then available by code.
      HandlerRegistry.register(16777218, new Handler16777218());
      HandlerRegistry.register(16777217, new SourceDirProvider());

      com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {});
      HandlerRegistry.register(16777219, new Handler16777219());
      HandlerRegistry.register(16777221, new Handler16777221());
      HandlerRegistry.register(16777222, new Handler16777222());
      HandlerRegistry.register(16777223, new Handler16777223());
      HandlerRegistry.register(16777224, new Handler16777224());
      HandlerRegistry.register(16777225, new Handler16777225());
      HandlerRegistry.register(16777226, new Handler16777226());
      HandlerRegistry.register(16777228, new Handler16777228());
      HandlerRegistry.register(16777232, new Handler16777232());
      HandlerRegistry.register(16777233, new Handler16777233());
      HandlerRegistry.register(16777235, new Handler16777235());
      HandlerRegistry.register(16777238, new Handler16777238());
      HandlerRegistry.register(16777239, new Handler16777239());
      HandlerRegistry.register(16777241, new Handler16777241());
      HandlerRegistry.register(16777242, new Handler16777242());
      HandlerRegistry.register(16777243, new Handler16777243());
      HandlerRegistry.register(16777244, new Handler16777244());
      HandlerRegistry.register(16777245, new Handler16777245());
      HandlerRegistry.register(16777246, new Handler16777246());
      HandlerRegistry.register(16777247, new Handler16777247());
      HandlerRegistry.register(16777248, new Handler16777248());
      HandlerRegistry.register(16777249, new Handler16777249());
      HandlerRegistry.register(16777250, new Handler16777250());
      HandlerRegistry.register(16777251, new Handler16777251());
      HandlerRegistry.register(16777240, new Handler16777240());
      HandlerRegistry.register(16777252, new Handler16777252());
      HandlerRegistry.register(16777253, new Handler16777253());
      HandlerRegistry.register(16777254, new StackTraceProvider());
      HandlerRegistry.register(16777255, new Handler16777255());
      HandlerRegistry.register(16777256, new Handler16777256());
      HandlerRegistry.register(16777257, new Handler16777257());
      HandlerRegistry.register(16777317, new Handler16777317());
      HandlerRegistry.register(16777318, new Handler16777318());
      HandlerRegistry.register(16777261, new Handler16777261());
      HandlerRegistry.register(16777319, new Handler16777319());
      HandlerRegistry.register(16777266, new Handler16777266());
      HandlerRegistry.register(16777320, new Handler16777320());
      HandlerRegistry.register(16777268, new Handler16777268());
      HandlerRegistry.register(16777258, new Handler16777258());
      HandlerRegistry.register(16777259, new Handler16777259());
      HandlerRegistry.register(16777262, new Handler16777262());
      HandlerRegistry.register(33554435, new Handler33554435());

      PluginBootstrap.registerHandlers();

      StartupTasks.run();
      com.volcengine.mobsecBiz.matrix.a.a(16777219, 0, 0L, null, appContext);
      initialized = true;
    }
  }

  /**
   * Pushes AppLog's device and install ids to the manager only when the runtime check passes and
   * both ids are non-empty, and then marks tokenReported. The init report tagged with the appID is
   * sent in either case.
   */
  private static synchronized void reportInit(String appID) {
    MSManager manager = MSManagerUtils.get(appID);
    if (manager == null) return;
    if (ClassPresenceChecker.isRuntimeSupported()
        && !TextUtils.isEmpty(AppLog.getDid())
        && !TextUtils.isEmpty(AppLog.getIid())) {
      manager.setBDDeviceID(AppLog.getDid());
      manager.setInstallID(AppLog.getIid());
      tokenReported = true;
    }
    manager.report("_init_report_" + appID);
  }

  /**
   * Forwards ids that arrive later to each app that reached startCollect and sends an update
   * report for each. Once the loop finishes, tokenReported is set and later calls do nothing.
   */
  static synchronized void updateBddid(String did, String iid) {
    if (!tokenReported) {
      synchronized (MetaSecCore.class) {
        if (!tokenReported) {
          if (tokenObservers.size() > 0) {
            for (String appID : (Set<String>) tokenObservers.keySet()) {
              MSManager manager = MSManagerUtils.get(appID);
              if (manager == null) return;
              manager.setBDDeviceID(did);
              manager.setInstallID(iid);
              manager.report("_update_bddid_" + appID);
            }
          }
          tokenReported = true;
        }
      }
    }
  }

  public static synchronized boolean register(Context context, MetaSecConfig config) {
    if (context == null) throw new NullPointerException("context could not be null");
    if (config == null) throw new NullPointerException("config could not be null");
    String appID = null;
    // An empty appId falls back to fallbackAppId. If both are null or empty, the call throws
    // NullPointerException.
    if (config.appId != null && config.appId.length() > 0) {
      appID = config.appId;
    } else {
      appID = config.fallbackAppId;
    }
    if (appID == null || appID.length() <= 0) {
      throw new NullPointerException("appID must be set");
    }

    if (!initialized) {
      synchronized (MetaSecCore.class) {
        if (!initialized) {
          init(context, "");
          initialized = true;
        }
      }
    }

    // A second register for the same appID returns false without reaching the core, so the first
    // config stays.
    if (configs.containsKey(appID)) return false;

    // The array has 15 positional entries: ten encoded strings with runtime info at index 4, three
    // numeric values as strings at 10 to 12, then the custom pairs at 13 and the extra pairs at 14
    // as flat key, value arrays.
    JSONArray params = new JSONArray();
    params.put(MetaSecConfig.encode(config.appId));
    params.put(MetaSecConfig.encode(config.initParam1));
    params.put(MetaSecConfig.encode(config.fallbackAppId));
    params.put(MetaSecConfig.encode(config.initParam3));
    params.put(MetaSecConfig.encode(RuntimeInfo.get()));
    params.put(MetaSecConfig.encode(config.initParam5));
    params.put(MetaSecConfig.encode(config.initParam6));
    params.put(MetaSecConfig.encode(config.initParam7));
    params.put(MetaSecConfig.encode(config.initParam8));
    params.put(MetaSecConfig.encode(config.initParam9));
    params.put(String.valueOf(config.initParam10));
    params.put(String.valueOf(config.initParam11));
    params.put(String.valueOf(config.initParam12));
    JSONArray customHeaders = new JSONArray();
    // Entries with an empty key are skipped. Each kept pair adds its encoded key and then its
    // encoded value, so one entry becomes two array items.
    for (Map.Entry<String, String> entry : config.customParams.entrySet()) {
      if (TextUtils.isEmpty(entry.getKey())) {
        continue;
      }
      customHeaders.put(MetaSecConfig.encode(entry.getKey()));
      customHeaders.put(MetaSecConfig.encode(entry.getValue()));
    }
    params.put(customHeaders);

    JSONArray extraParams = new JSONArray();
    for (Map.Entry entry : (Set<Map.Entry>) config.extraOptions.entrySet()) {
      if (TextUtils.isEmpty((CharSequence) entry.getKey())) {
        continue;
      }
      if (((String) entry.getKey()).equals("")
          && TextUtils.equals((CharSequence) entry.getValue(), "1")) {
        OptionFlags.enabled = false;
      }
      extraParams.put(MetaSecConfig.encode(entry.getKey()));
      extraParams.put(MetaSecConfig.encode(entry.getValue()));
    }
    params.put(extraParams);

    String paramsStr = params.toString();
    int registryStatus = HandlerRegistry.status;
    Boolean result =
        (Boolean) com.volcengine.mobsecBiz.matrix.a.a(67108865, 0, 0L, paramsStr, null);
    // A false result leaves the app unregistered, so a later register with the same appID can try
    // again.
    if (!result) return false;

    configs.put(appID, config);
    CollectScheduler.getInstance(context).start();
    return true;
  }

  /**
   * Returns null before init, when the core gives no instance id, or when the appID was never
   * accepted. Otherwise the core's id becomes the session's instance id.
   */
  public static synchronized MetaSecSession createSession(String appID) {
    if (appID == null) throw new NullPointerException("appID must be set");
    if (!initialized) return null;
    int registryStatus = HandlerRegistry.status;
    Object instanceID = com.volcengine.mobsecBiz.matrix.a.a(67108866, 0, 0L, appID, null);
    if (instanceID == null) return null;
    MetaSecConfig config = (MetaSecConfig) configs.get(appID);
    if (config == null) return null;
    return new MetaSecSession(config, ContextProvider.getInstance().getContext(), (Long) instanceID);
  }

  /**
   * Not synchronized: it reads tokenObservers and calls each observer for the appID on the
   * caller's thread. An empty token or appID does nothing.
   */
  public static void notifyTokenLoaded(String token, String appID) {
    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(appID)) {
      if (tokenObservers.containsKey(appID)) {
        Set<ITokenObserver> observers = (Set<ITokenObserver>) tokenObservers.get(appID);
        if (observers != null && observers.size() > 0) {
          for (ITokenObserver observer : observers) {
            observer.onTokenLoaded(token);
          }
        }
      }
    }
  }

  /**
   * Requires a stored context, a session that can be created and an accepted config. Only then are
   * the config's observers exposed to notifyTokenLoaded and updateBddid.
   */
  public static synchronized void startCollect(String appID) {
    if (ContextProvider.getInstance().getContext() == null) {
      return;
    }
    MetaSecConfig config = (MetaSecConfig) configs.get(appID);
    if (createSession(appID) == null || config == null) {
      return;
    }
    tokenObservers.put(appID, config.tokenObservers);
    // The AppLog observer is added only while observerRegistered is false. The flag is set after
    // reportInit whatever the runtime check gave, so later apps never add another.
    if (!observerRegistered && ClassPresenceChecker.isRuntimeSupported()) {
      AppLog.addDataObserver(new DeviceIdObserver());
    }
    reportInit(appID);
    observerRegistered = true;
  }
}
