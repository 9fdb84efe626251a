/*
 * Runs the system ping command and picks values out of its text output by scanning space-separated
 * tokens. ping builds a command line from a packet count, an optional TTL and an optional timeout,
 * then returns all output lines joined with newlines. The three parsers each turn tabs and line
 * breaks into spaces, split on single spaces and look for a marker token. The marker is
 * "from"/"From" for the replying address, "time=" for round-trip times, and "received" for a
 * delivery check. Each method catches its own exceptions and returns a default value instead of
 * throwing.
 */
package cn.mividor.phonekey.util.net;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络诊断 静态工具类：
 * - ping：执行ping命令并收集结果
 * - parseRouteIp：从ping结果中提取"from/From"后的IP地址
 * - parseRouteTimeList：从ping结果中提取"time="之后的值，并拼接其后的一段（单位）
 * - isReceivedDataPacketsState：判断是否已有数据包送达目标（receivedPackets ≥ sendCount/2）
 * - 捕获并打印异常（e.printStackTrace()）
 */
public final class NetDiagnosticsUtil {

    //避免外部实例化
    private NetDiagnosticsUtil() {
        //无操作
    }

    /**
     * 执行ping命令
     *
     * @param ip      要连接的ip
     * @param ttl     Time To Live
     * @param timeout 超时时间 单位秒
     * @param times   发送的消息包数量
     * @return ping结果
     */
    public static String ping(String ip, Integer ttl, Integer timeout, int times) {
        // Stays "" when exec or reading fails, so callers get an empty result rather than an
        // exception.
        String str = "";
        try {
            StringBuilder str1 = new StringBuilder();
            str1.append("ping -n -c ");
            str1.append(times);
            if (null != ttl) {
                str1.append(" -t ").append(ttl);
            }
            if (null != timeout) {
                str1.append(" -w ").append(timeout);
            }
            str1.append(" ").append(ip);
            Process process = Runtime.getRuntime().exec(str1.toString());
            // Output is read to end of stream before the process is destroyed, so the call blocks
            // until ping finishes; destroy sits in finally so the process is ended even if reading
            // throws.
            try (BufferedReader inputStream = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                StringBuilder stringBuilder = new StringBuilder();
                String line = inputStream.readLine();//读取结果
                while (line != null) {
                    //一直读到最后一行
                    stringBuilder.append(line).append("\n");
                    line = inputStream.readLine();
                }
                str = stringBuilder.toString();//保存执行结果
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 找ip
     *
     * @param result ping的结果
     * @return 找到的ip 如果没有则返回"* * *"
     */
    public static String parseRouteIp(String result) {
        // Returned when no token holds "from"/"From", or when the matching token is the last one.
        String routePing = "* * *";
        try {
            // Flattening the line breaks lets one split walk the whole multi-line output as a
            // single token list; runs of spaces still produce empty tokens.
            String su = result.replaceAll("[\\t\\n\\r]+", " ");
            String[] ptbs = su.split(" ");

            for (int i = 0; i < ptbs.length; i++) {
                String pt = ptbs[i];
                if (pt.contains("from") || pt.contains("From")) {
                    // The pre-increment moves i onto the token after the marker, which is taken as
                    // the address.
                    if (++i < ptbs.length) {
                        routePing = ptbs[i];
                        if (routePing.endsWith(":")) {
                            routePing = routePing.substring(0, routePing.length() - 1);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routePing;

    }

    /**
     * 从ping的结果中解析时间
     *
     * @param result   ping的结果
     * @param sendTime 发送了多少个消息包
     * @return 解析的时间列表
     */
    public static List<String> parseRouteTimeList(String result, int sendTime) {
        List<String> timeList = new ArrayList<>();
        try {
            String sub = result.replaceAll("[\\t\\n\\r]+", " ");
            String[] subs = sub.split(" ");
            for (int i = 0; i < subs.length; i++) {
                String pt = subs[i];
                // Collection stops once sendTime entries exist; e.g. tokens "time=12.3" "ms" give
                // "12.3" + "ms" = "12.3ms".
                if (pt.contains("time=") && timeList.size() != sendTime) {
                    String[] subSubs = pt.split("=");
                    String timeShort = subSubs.length > 1 ? subSubs[1] : "";
                    // The unit is the following token; "" is used when "time=" is the last token.
                    String timeLong = (i + 1) < subs.length ? subs[i + 1] : "";
                    String time = timeShort + timeLong;
                    timeList.add(time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeList;
    }

    /**
     * 判断是否已经拿到数据包结果
     *
     * @param result   ping的结果
     * @param sendTime 发送了多少个消息包
     * @return 收到的数据包是否不少于发送数量的一半
     */
    public static boolean isReceivedDataPacketsState(String result, int sendTime) {
        boolean isPing = false;
        try {
            String sub = result.replaceAll("[\\t\\n\\r]+", " ");
            String[] sub2 = sub.split(" ");
            for (int i = 0; i < sub2.length; i++) {
                String pt = sub2[i];
                // Every "received" token is tested, and isPing stays true once any of them passes.
                if (pt.contains("received")) {
                    // The threshold is half of sendTime rounded down, but at least 1; e.g.
                    // sendTime 5 needs 2, sendTime 1 needs 1. A preceding token that is not an
                    // integer gives -1, which never passes.
                    if ((i - 1) >= 0 && parseCount(sub2[i - 1]) >= Math.max(1, sendTime / 2)) {
                        isPing = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPing;

    }

    // 解析数据包数量，无法解析时返回-1
    private static int parseCount(String value) {
        try {
            // Trimmed first so surrounding spaces do not cause a parse failure.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
