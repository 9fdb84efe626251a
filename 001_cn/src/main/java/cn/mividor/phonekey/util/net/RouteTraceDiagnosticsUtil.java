/*
 * Traces the route to a URL's host one hop at a time, using ping with a rising TTL, and reports or
 * logs the hops it finds. trace resolves the host to an address. For each TTL from 1 to maxHop it
 * sends one ping to learn which router answers, pings that router sendTime times to measure delay,
 * and records a RouteNodeResult. It stops as soon as the answering address equals the target.
 * startTrace and startTraceAndLog run trace on a new named thread and pass the TraceResult to a
 * callback or to logTraceResult.
 */
package cn.mividor.phonekey.util.net;

import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 路由追踪诊断 静态工具类：
 * <p>
 * - 通过域名解析到目标IP用于追踪
 * - 从ttl=1开始循环追踪，逐跳解析网络
 * - 记录每一跳的转发IP、是否为目标IP以及延迟列表
 * - 未到达目标IP时打印提示日志
 * - 追踪出现异常时记录error日志
 * - 追踪结果解析类 路由追踪诊断所得到的结果
 */
public final class RouteTraceDiagnosticsUtil {

    /**
     * Fixed TTL for the delay pings aimed at a hop's own router, so those packets reach it instead
     * of expiring at an earlier hop.
     */
    private static final int ROUTE_NODE_PING_TTL = 30;
    private static final String DEFAULT_LOG_TAG = "RouteTraceDiagnostics";
    private static final String DEFAULT_THREAD_NAME = "RouterNodeDialogLogger";

    //避免外部实例化
    private RouteTraceDiagnosticsUtil() {
        //无操作
    }

    /**
     * The returned thread is already started; all blocking pings run on it, and the result is
     * logged under logTag or the default tag.
     */
    public static Thread startTraceAndLog(String httpUrl, int maxHop, int timeoutSeconds, int sendTime, String logTag) {
        Thread thread = new Thread(() -> {
            TraceResult result = trace(httpUrl, maxHop, timeoutSeconds, sendTime);
            logTraceResult(logTag, result);
        }, DEFAULT_THREAD_NAME);
        //启动线程
        thread.start();
        return thread;
    }

    /**
     * The callback runs on the worker thread, not on the caller's thread; with a null callback the
     * trace still runs but its result is dropped.
     */
    public static Thread startTrace(String httpUrl, int maxHop, int timeoutSeconds, int sendTime, TraceResultCallback callback) {
        Thread thread = new Thread(() -> {
            TraceResult result = trace(httpUrl, maxHop, timeoutSeconds, sendTime);
            if (callback != null) {
                callback.onComplete(result);
            }
        }, DEFAULT_THREAD_NAME);
        //启动线程
        thread.start();
        return thread;
    }


    /**
     * Blocks for the whole trace, starting up to two ping processes per hop. An exception such as
     * a malformed URL or a failed lookup ends the loop, keeps the nodes gathered so far and fills
     * errorMessage.
     */
    public static TraceResult trace(String httpUrl, int maxHop, int timeoutSeconds, int sendTime) {
        List<RouteNodeResult> routeNodeResultList = new ArrayList<>();
        boolean reachedTargetHost = false;
        String errorMessage = "";
        String pingIp = "";
        try {
            //1 找到对应域名ip
            URL url = new URL(httpUrl);
            String host = url.getHost();
            InetAddress address = InetAddress.getByName(host);
            // pingIp stays "" if the lookup throws, and the returned TraceResult then carries that
            // empty hostIp.
            pingIp = address.getHostAddress();

            for (int hop = 1; hop <= maxHop; hop++) {
                // One packet with TTL equal to hop expires at that hop's router, whose address
                // follows "from" in the output; "* * *" comes back when no token holds
                // "from"/"From".
                String ttlResult = NetDiagnosticsUtil.ping(pingIp, hop, timeoutSeconds, 1);
                String routeIp = NetDiagnosticsUtil.parseRouteIp(ttlResult);
                String ttlTimeResult = "";

                // A hop without an address gets an empty routeIp and no delay ping, so its
                // timeList is empty: parsing "" finds no "time=" token.
                if (!TextUtils.isEmpty(routeIp) && !routeIp.contains("*")) {
                    //2 对该跳的路由ip执行TTL=30的ping命令
                    ttlTimeResult = NetDiagnosticsUtil.ping(routeIp, ROUTE_NODE_PING_TTL, timeoutSeconds, sendTime);
                } else {
                    routeIp = "";
                }

                List<String> timeList = NetDiagnosticsUtil.parseRouteTimeList(ttlTimeResult, sendTime);
                // Exact string match against the resolved address; if the target answers at hop 7,
                // seven nodes are recorded and only the last is marked.
                boolean isSameHostIp = TextUtils.equals(routeIp, pingIp);
                RouteNodeResult routeNodeResult = new RouteNodeResult(hop, routeIp, isSameHostIp, timeList);
                routeNodeResultList.add(routeNodeResult);

                if (isSameHostIp) {
                    reachedTargetHost = true;
                    break;
                }
            }
        } catch (Exception e) {
            reachedTargetHost = false;
            errorMessage = e.getMessage();
            // Some exceptions carry no message; the class name keeps errorMessage non-empty so
            // that logTraceResult treats the trace as failed.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = e.getClass().getSimpleName();
            }
        }

        return new TraceResult(httpUrl, pingIp, maxHop, timeoutSeconds, sendTime, routeNodeResultList, reachedTargetHost, errorMessage);
    }

    public static void logTraceResult(String logTag, TraceResult result) {
        String tag = TextUtils.isEmpty(logTag) ? DEFAULT_LOG_TAG : logTag;
        // A failed trace logs only the error, so nodes gathered before the failure are not
        // printed.
        if (!TextUtils.isEmpty(result.getErrorMessage())) {
            String errLog = "[router_node_dialog] failed to print route nodes, domain=" + result.getDomain()
                    + ", error=" + result.getErrorMessage();
            Log.e(tag, errLog);
            return;
        }
        String startLog = "[router_node_dialog] domain=" + result.getDomain()
                + ", hostIp=" + result.getHostIp();
        Log.d(tag, startLog);
        for (RouteNodeResult node : result.getRouteNodeResults()) {
            String nodeLog = "[router_node_dialog] ttl=" + node.getTtl()
                    + ", ip=" + node.getRouteIp()
                    + ", isSameHostIp=" + node.isSameHostIp()
                    + ", time=" + node.getTimeList();
            Log.d(tag, nodeLog);
        }
        if (!result.isReachedTargetHost()) {
            // maxTtl holds the maxHop that was passed to trace.
            Log.d(tag, "[router_node_dialog] target host not reached within ttl 1-" + result.getMaxTtl());
        }
    }

    public static String buildRouteIpChain(TraceResult result) {
        if (result == null || result.getRouteNodeResults().isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (RouteNodeResult node : result.getRouteNodeResults()) {
            if (node == null || !isValidRouteIp(node.getRouteIp())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(node.getRouteIp().trim());
        }
        return builder.toString();
    }

    private static boolean isValidRouteIp(String routeIp) {
        if (TextUtils.isEmpty(routeIp)) {
            return false;
        }
        String value = routeIp.trim();
        // Rejects blank values, "*" placeholders and the text "null" in any letter case.
        return !TextUtils.isEmpty(value) && !value.contains("*") && !"null".equalsIgnoreCase(value);
    }


    public interface TraceResultCallback {
        void onComplete(TraceResult result);
    }

    /**
     * Summary of one trace; errorMessage is "" on success and non-empty after any exception.
     */
    public static final class TraceResult {
        private final String domain;
        private final String hostIp;
        private final int maxTtl;
        private final int pingTimeoutSeconds;
        private final int pingCount;
        private final List<RouteNodeResult> routeNodeResults;
        private final boolean reachedTargetHost;
        private final String errorMessage;

        public TraceResult(
                String domain,
                String hostIp,
                int maxTtl,
                int pingTimeoutSeconds,
                int pingCount,
                List<RouteNodeResult> routeNodeResults,
                boolean reachedTargetHost,
                String errorMessage
        ) {
            this.domain = domain;
            this.hostIp = hostIp;
            this.maxTtl = maxTtl;
            this.pingTimeoutSeconds = pingTimeoutSeconds;
            this.pingCount = pingCount;
            // Copies the list before wrapping it, so later changes to the caller's list do not
            // show through.
            this.routeNodeResults = Collections.unmodifiableList(new ArrayList<>(routeNodeResults));
            this.reachedTargetHost = reachedTargetHost;
            this.errorMessage = errorMessage;
        }

        public String getDomain() {
            return domain;
        }

        public String getHostIp() {
            return hostIp;
        }

        public int getMaxTtl() {
            return maxTtl;
        }

        public int getPingTimeoutSeconds() {
            return pingTimeoutSeconds;
        }

        public int getPingCount() {
            return pingCount;
        }

        public List<RouteNodeResult> getRouteNodeResults() {
            return routeNodeResults;
        }

        public boolean isReachedTargetHost() {
            return reachedTargetHost;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Data for one hop; routeIp is "" when nothing answered, and timeList holds entries such as
     * "12.3ms", at most the sendTime given to trace.
     */
    public static final class RouteNodeResult {
        private final int ttl;
        private final String routeIp;
        private final boolean sameHostIp;
        private final List<String> timeList;

        public RouteNodeResult(int ttl, String routeIp, boolean sameHostIp, List<String> timeList) {
            this.ttl = ttl;
            this.routeIp = routeIp;
            this.sameHostIp = sameHostIp;
            this.timeList = Collections.unmodifiableList(new ArrayList<>(timeList));
        }

        public int getTtl() {
            return ttl;
        }

        public String getRouteIp() {
            return routeIp;
        }

        public boolean isSameHostIp() {
            return sameHostIp;
        }

        public List<String> getTimeList() {
            return timeList;
        }
    }
}
