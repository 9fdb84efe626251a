package cn.mividor.phone.simulator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 模拟器特征检测：QEMU 文件与模拟器的 adb 端口
 */
public class FindEmulator {

    /** Device files and libraries that only a QEMU-based emulator image has. */
    private static final String[] QEMU_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props"
    };

    /** adbd of an emulator listens on TCP port 5555 (hex 15B3). */
    private static final String EMULATOR_ADB_PORT = ":15B3";
    /** State column value of a listening socket in /proc/net/tcp. */
    private static final String TCP_LISTEN = "0A";

    /**
     * 是否存在 QEMU 特有的文件
     */
    public static boolean hasQEmuFiles() {
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有监听模拟器 adb 端口的 TCP 连接
     */
    public static boolean hasEmulatorAdb() {
        for (String table : new String[]{"/proc/net/tcp", "/proc/net/tcp6"}) {
            File file = new File(table);
            if (!file.canRead()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine(); // header
                while ((line = reader.readLine()) != null) {
                    String[] columns = line.trim().split("\\s+");
                    // columns: sl, local_address, rem_address, st, ...
                    if (columns.length > 3 && columns[1].toUpperCase().endsWith(EMULATOR_ADB_PORT)
                            && TCP_LISTEN.equals(columns[3])) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // An unreadable table tells nothing.
            }
        }
        return false;
    }
}
