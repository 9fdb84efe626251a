/*
 * Reads battery state from the sticky broadcast that registerReceiver returns when given a null
 * receiver, and keeps a short rolling list of packed samples. refreshSamples joins the raw level
 * and the percent into one int and appends it. Once the list passes 20 entries it is cut to its
 * last 10, and getRecentSamples returns at most the last 10. One process-wide instance is built
 * lazily from the first Context passed in, and any later context is ignored.
 */
package app.netutil;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public final class BatteryMonitor {
  private static BatteryMonitor instance = null;

  private BatteryMonitor(Context context) {
    this.context = context;
  }

  /**
   * The context from the first call is kept for the life of the process; arguments to later calls
   * are not used.
   */
  public static BatteryMonitor getInstance(Context context) {
    if (instance == null) {
      synchronized (BatteryMonitor.class) {
        if (instance == null) {
          instance = new BatteryMonitor(context);
        }
      }
    }
    return instance;
  }

  private Context context = null;
  private ArrayList samples = new ArrayList();

  public final void refreshSamples() {
    Integer level = -10001;
    try {
      synchronized (this) {
        // Packs two readings into one int: raw 57 and percent 57 give 57*10000+57 = 570057. A
        // missing broadcast yields -1 readings, which pack into negative values. If either call
        // throws, the -10001 marker is stored instead.
        level = getRawBatteryLevel() * 10000 + getBatteryPercent();
      }
    } catch (Exception ignore) {
    }
    if (null == level) {
      return;
    }
    samples.add(level);

    try {
      int size = this.samples.size();
      // The list is trimmed only after it passes 20 entries, and the newest 10 are kept, so it
      // holds at most 20 once the call returns.
      if (size > 20) {
        ArrayList recent = new ArrayList(this.samples.subList(size - 10, size));
        this.samples.clear();
        this.samples = recent;
      }
    } catch (Throwable ignore2) {
    }
  }

  public final int getChargingState() {
    Intent intent =
        context.registerReceiver(
            null,
            new IntentFilter(
                (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {})));
    if (intent == null) {
      return -1;
    }

    int status =
        intent.getIntExtra(
            (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}), -1);
    // Status values 2 and 5 map to 1. Any other value, including the -1 default, maps to 0, and a
    // missing broadcast returns -1.
    return (status == 2 || status == 5) ? 1 : 0;
  }

  public final int getBatteryPercent() {
    Intent intent =
        context.registerReceiver(
            null,
            new IntentFilter(
                (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {})));
    if (intent == null) {
      return -1;
    }

    int level =
        intent.getIntExtra(
            (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}), -1);
    int scale =
        intent.getIntExtra(
            (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}), -1);
    float pct = (level / (float) scale) * 100.0f;

    // Rounds to the nearest tenth, then integer division drops the tenth: 75.46 becomes 755 and
    // then 75.
    return Math.round(pct * 10) / 10;
  }

  public final int getRawBatteryLevel() {
    Intent intent =
        context.registerReceiver(
            null,
            new IntentFilter(
                (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {})));
    if (intent == null) {
      return -1;
    }

    return intent.getIntExtra(
        (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}), -1);
  }

  /**
   * Returns a copy of the newest 10 samples or fewer, oldest first. Any failure while copying
   * gives an empty array.
   */
  public final synchronized int[] getRecentSamples() {
    int size = this.samples.size();
    if (size <= 0) {
      return new int[0];
    }
    if (size == 1) {
      return new int[] {(Integer) this.samples.get(0)};
    }

    try {
      int from = size - 10 < 0 ? 0 : size - 10;
      List<Integer> subList = this.samples.subList(from, size);
      int[] result = new int[subList.size()];
      for (int i = 0; i < subList.size(); i++) {
        result[i] = subList.get(i);
      }
      return result;
    } catch (Throwable ignore) {
      return new int[0];
    }
  }
}
