/*
 * Supplies the device's ABI list as ProviderHub's AbiSource. It uses the platform's supported-ABI
 * array when that array is non-empty, and otherwise builds one or two entries from the legacy CPU
 * fields.
 */
package app.netutil;

import android.os.Build;

// 提供设备支持的 ABI 列表。
final class AbiProvider implements ProviderHub.AbiSource {

    /**
     * Null and zero-length strings are treated the same, so a missing or blank secondary ABI is
     * dropped from the legacy result.
     */
    private boolean isEmpty(String value) {
        boolean result = value == null;
        if (result) {
            return true;
        }
        result = value.length() == 0;
        return result;
    }

    // 优先返回新系统的 SUPPORTED_ABIS；旧系统只组合 CPU_ABI/CPU_ABI2。
    @Override
    public final String[] getAbis() {
        if (Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        }
        // On an older device where CPU_ABI2 is empty, the array has exactly one element.
        if (isEmpty(Build.CPU_ABI2)) {
            return new String[]{Build.CPU_ABI};
        }
        return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
    }
}
