/*
 * Stand-in for the maker's game-helper servers (tab 2 of the app): the game's server list, and the game-helper
 * functions' own paths. Answers are computed from the request and the state this server holds.
 */
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static standin.StandInServer.Routes.expired;
import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class HelperRoutes implements StandInServer.RouteSet {
    /** The servers of game 2: code, name, net type code and name, and whether it is a test server. */
    static final Object[][] SERVERS = {
            {101, "紫气东来", 1, "电信", false},
            {102, "天下无双", 1, "电信", false},
            {201, "龙腾四海", 2, "网通", false},
            {901, "测试一区", 9, "测试", true},
    };
    /** The servers of each game the service centre serves (ServiceRoutes), by game code, in the form of SERVERS. */
    static final Map<String, Object[][]> GAME_SERVERS = Map.of("2", SERVERS,
            "7", new Object[][]{{701, "蓬莱仙岛", 1, "电信", false}, {702, "昆仑瑶池", 2, "网通", false}},
            "9", new Object[][]{{951, "长安城", 1, "电信", false}});

    /** The game-helper function list the maker has published (null: none yet), and its version. */
    static final int FUNCTION_LIST_VERSION = 3;
    public static final String FUNCTION_LIST = "[{\"functionId\":28,\"functionName\":\"玩家排行榜\",\"icon\":\"https://img.example/app/action-icon/icon_wjpaihangbang.png\",\"rank\":true},"
            + "{\"functionId\":27,\"functionName\":\"问道官网\",\"icon\":\"https://img.example/app/action-icon/icon_wdgw.png\"},"
            + "{\"functionId\":22,\"functionName\":\"道可道论坛\",\"icon\":\"https://img.example/app/action-icon/icon-dkd.png\"},"
            + "{\"functionId\":5,\"functionName\":\"游戏动态\",\"icon\":\"https://img.example/app/action-icon/icon-yxdt.png\"},"
            + "{\"functionId\":23,\"functionName\":\"奇宝斋\",\"icon\":\"https://img.example/app/action-icon/icon-qbz.png\"},"
            + "{\"functionId\":26,\"functionName\":\"问道口袋版\",\"icon\":\"https://img.example/app/action-icon/icon_wdkoudaiban.png\"},"
            + "{\"functionId\":15,\"functionName\":\"客服电话\",\"icon\":\"https://img.example/app/action-icon/icon-kfdh.png\"},"
            + "{\"functionId\":901,\"functionName\":\"周年庆\",\"icon\":\"https://img.example/app/action-icon/icon_event.png\","
            + "\"redirectUrl\":\"https://game-portal.example/event/anniversary\"}]";
    public static volatile String functionList = FUNCTION_LIST;

    /** Each account's SMS-notice setting (on unless its owner turned it off), by account name. */
    private static final Map<String, Boolean> SMS_NOTICE = new ConcurrentHashMap<>();

    /** The forum's mobile address the forum service hands out (null: the service is down). */
    public static final String FORUM_URL = "https://forum.example/apph5/index.html";
    public static volatile String forumUrl = FORUM_URL;

    /** The companion apps' download files (what the download host serves), by path. */
    static final Map<String, String> DOWNLOADS = new ConcurrentHashMap<>();

    static {
        DOWNLOADS.put("/Default.ashx?typeid=581&netType=1", "wdkdb.apk");
        DOWNLOADS.put("/app/qbz.apk", "qbz.apk");
    }

    /** What was done to each account's roles (currency locks, seals, passwords), by account name: the game log. */
    private static final Map<String, List<String>> LOG = new ConcurrentHashMap<>();
    /** The sealed roles, as "account/server code". */
    private static final Set<String> SEALED = ConcurrentHashMap.newKeySet();

    /** The currency locks, by account name and server code: true while an unlock waits out its delay. */
    private static final Map<String, Map<Integer, Boolean>> LOCKS = new ConcurrentHashMap<>();

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/game/serverlist":
                return serverList(form.containsKey("gameId") ? form.get("gameId") : form.get("game_id"),
                        Boolean.parseBoolean(form.get("showTest")));
            case "/quickFunction/list/expand":
                return functionList(form.get("version"), form.get("app_channel"));
            case "/game/messageNotifyStatusByAccount":
                return account(form) == null ? expired()
                        : json("{\"status\":\"success\",\"data\":{\"status\":" + SMS_NOTICE.getOrDefault(account(form), true) + "}}");
            case "/game/openOrCloseAccountMessageNotity":
                if (account(form) == null) {
                    return expired();
                }
                if (!"true".equals(form.get("status")) && !"false".equals(form.get("status"))) {
                    return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
                }
                SMS_NOTICE.put(account(form), Boolean.parseBoolean(form.get("status")));
                return json("{\"status\":\"success\",\"message\":\"设置成功\"}");
            case "/forum/url":
                String forum = forumUrl;
                return forum == null ? json("{\"status\":\"ServerError\",\"message\":\"论坛维护中\"}")
                        : json("{\"status\":\"success\",\"data\":" + quote(forum) + "}");
            case "/game/announcements":
                if (!"2".equals(form.get("gameId"))) {
                    return json("{\"status\":\"DataNotFound\",\"message\":\"暂无公告\"}");
                }
                return json("{\"status\":\"success\",\"data\":{\"moreUrl\":\"https://game-portal.example/news/list?gameId=2\"}}");
            case "/game/appurl":
                if (!"1".equals(form.get("urlType"))) { // only the treasure-shop app is downloaded through here
                    return json("{\"status\":\"ClientError\",\"message\":\"未知的应用\"}");
                }
                return json("{\"status\":\"success\",\"message\":\"https://download.example/app/qbz.apk\",\"data\":\"https://download.example/app/qbz.apk\"}");
            case "/Default.ashx":
            case "/app/qbz.apk":
                return download(url);
            case "/gamelog/selectAccount":
            case "/account/selfSeal":
            case "/account/selfUnSeal":
            case "/account/changeGamePwd":
                return "GET".equals(request.getMethod()) ? page(form) : pageCall(url, form);
            case "/game/consumeLock":
            case "/game/consumeStatusList":
            case "/game/verifyIsNeedSms":
            case "/game/consumeUnLock":
            case "/game/consumeCancelUnLock":
                return account(form) == null ? expired() : currencyLock(url.encodedPath(), account(form), form);
            default:
                return null;
        }
    }

    /**
     * The currency lock of an account's role on a server: locked with a consumption password; an unlock, confirmed by
     * the code texted for "UnlockCoin" about the account, waits out a delay during which it can be cancelled.
     */
    private static MockResponse currencyLock(String path, String account, Map<String, String> form) {
        Map<Integer, Boolean> locks = LOCKS.computeIfAbsent(account, name -> new ConcurrentHashMap<>());
        if (path.equals("/game/verifyIsNeedSms")) {
            return json("{\"status\":\"success\",\"message\":\"需要验证码\"}"); // every account here has its phone
        }
        if (path.equals("/game/consumeStatusList")) {
            StringBuilder data = new StringBuilder();
            for (Object[] server : SERVERS) {
                Boolean unlocking = locks.get((Integer) server[0]);
                if (unlocking != null) {
                    data.append(data.length() == 0 ? "" : ",").append("{\"ServerId\":\"").append(server[0]).append("\",\"ServerName\":")
                            .append(quote((String) server[1])).append(",\"Status\":").append(unlocking ? "\"解锁中\"" : "\"已加锁\"")
                            .append(",\"ButtonDes\":").append(unlocking ? 2 : 1).append('}');
                }
            }
            return json("{\"status\":\"success\",\"data\":" + (data.length() == 0 ? "null" : "[" + data + "]") + "}");
        }
        Object[] row = server(form.get("serverId"));
        if (row == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"区服不存在\"}");
        }
        Integer server = (Integer) row[0];
        Boolean unlocking = locks.get(server);
        switch (path) {
            case "/game/consumeLock":
                String password = form.get("password");
                if (password == null || !password.matches("[0-9a-zA-Z_]{6,16}")) {
                    return json("{\"status\":\"ClientError\",\"message\":\"消费密码格式错误\"}");
                }
                if (unlocking != null) {
                    return json("{\"status\":\"ClientError\",\"message\":\"该区服已加锁\"}");
                }
                locks.put(server, false);
                return json("{\"status\":\"success\",\"message\":\"加锁成功\"}");
            case "/game/consumeUnLock":
                String sent = GateRoutes.TEXTS.get("UnlockCoin/" + account);
                if (unlocking == null || unlocking) {
                    return json("{\"status\":\"ClientError\",\"message\":\"该区服未加锁\"}");
                }
                if (sent == null || !sent.equals(form.get("checkCode"))) {
                    return json("{\"status\":\"ClientError\",\"message\":\"验证码错误\"}");
                }
                GateRoutes.TEXTS.remove("UnlockCoin/" + account);
                locks.put(server, true);
                return json("{\"status\":\"success\",\"message\":\"解锁申请已提交\"}");
            default:
                if (unlocking == null || !unlocking) {
                    return json("{\"status\":\"ClientError\",\"message\":\"该区服没有待生效的解锁\"}");
                }
                locks.put(server, false);
                return json("{\"status\":\"success\",\"message\":\"已取消解锁\"}");
        }
    }

    private static Object[] server(String serverId) {
        for (Object[] server : SERVERS) {
            if (String.valueOf(server[0]).equals(serverId)) {
                return server;
            }
        }
        return null;
    }

    /**
     * A game-helper web page, opened with the app's common parameters: the phone's token and number and the accounts
     * bound on it. A page whose phone or accounts this server does not know asks for a new login.
     */
    static MockResponse page(Map<String, String> form) {
        String phone = form.get("phoneToken") == null ? null : StandInServer.PHONE_TOKENS.get(form.get("phoneToken"));
        StringBuilder accounts = new StringBuilder();
        String[] tokens = form.get("accToken") == null ? new String[0] : form.get("accToken").split("_");
        String[] names = form.get("accName") == null ? new String[0] : form.get("accName").split("_");
        for (int i = 0; i < tokens.length && i < names.length; i++) {
            if (StandInServer.ACCOUNT_TOKENS.containsKey(tokens[i])) {
                accounts.append("<option value=\"").append(tokens[i]).append("\">").append(names[i]).append("</option>");
            }
        }
        String body = phone == null || !phone.equals(form.get("phoneNo")) || form.get("deviceId") == null || accounts.length() == 0
                ? "<html><body>请重新登录</body></html>" : "<html><body><select>" + accounts + "</select></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    /**
     * A game-helper page's own request, its form signed by the app with the request key of the device it names: the
     * game log of an account, sealing or unsealing its role on a server, changing its in-game password.
     */
    private static MockResponse pageCall(HttpUrl url, Map<String, String> form) {
        Map<String, String> signed = new HashMap<>(form);
        String device = "MD5".equals(signed.remove("signType")) ? LoginRoutes.signingDevice(url, signed) : null;
        if (device == null || !device.equals(form.get("deviceId"))) {
            return new MockResponse().setResponseCode(401);
        }
        String account = account(form);
        if (account == null) {
            return expired();
        }
        List<String> log = LOG.computeIfAbsent(account, name -> new CopyOnWriteArrayList<>());
        if (url.encodedPath().equals("/gamelog/selectAccount")) {
            StringBuilder data = new StringBuilder();
            for (String entry : log) {
                data.append(data.length() == 0 ? "" : ",").append(quote(entry));
            }
            return json("{\"status\":\"success\",\"data\":[" + data + "]}");
        }
        if (url.encodedPath().equals("/account/changeGamePwd")) {
            if (form.get("newPassword") == null || !form.get("newPassword").matches("[0-9a-zA-Z_]{6,16}")) {
                return json("{\"status\":\"ClientError\",\"message\":\"密码为6-16位字母、数字或下划线\"}");
            }
            log.add("修改游戏密码");
            return json("{\"status\":\"success\",\"message\":\"密码已修改\"}");
        }
        Object[] server = server(form.get("serverId"));
        if (server == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"区服不存在\"}");
        }
        boolean seal = url.encodedPath().equals("/account/selfSeal");
        String role = account + "/" + server[0];
        if (seal ? !SEALED.add(role) : !SEALED.remove(role)) {
            return json("{\"status\":\"ClientError\",\"message\":" + (seal ? "\"该角色已封停\"" : "\"该角色未封停\"") + "}");
        }
        log.add((seal ? "自助封停 " : "自助解封 ") + server[1]);
        return json("{\"status\":\"success\",\"message\":" + (seal ? "\"封停成功\"" : "\"解封成功\"") + "}");
    }

    /** A companion app's package file: bytes of its own, on the download host only. */
    private static MockResponse download(HttpUrl url) {
        String name = url.host().equals("download.example") ? DOWNLOADS.get(url.encodedPath()
                + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery())) : null;
        if (name == null) {
            return new MockResponse().setResponseCode(404).setBody("");
        }
        Buffer body = new Buffer();
        for (int i = 0; i < 4096; i++) {
            body.writeUtf8(name);
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(body);
    }

    /** The list for a client that has an older version; a client with the newest keeps its copy. */
    private static MockResponse functionList(String version, String channel) {
        if (version == null || !version.matches("\\d+") || channel == null || channel.isEmpty()) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        if (functionList == null) {
            return json("{\"status\":\"DataNotFound\",\"message\":\"暂无功能列表\"}");
        }
        if (Integer.parseInt(version) >= FUNCTION_LIST_VERSION) {
            return json("{\"status\":\"NoNewVersion\",\"message\":\"已是最新版本\"}");
        }
        return json("{\"status\":\"success\",\"data\":{\"version\":" + FUNCTION_LIST_VERSION + ",\"data\":" + functionList + "}}");
    }

    /** The account a request's token stands for, when this server knows the token (as AccountRoutes). */
    static String account(Map<String, String> form) {
        return AccountRoutes.accountOf(form.get("accountToken"));
    }

    /** The servers of a game the server knows; test servers only when asked for. */
    private static MockResponse serverList(String gameId, boolean showTest) {
        if (gameId == null || gameId.isEmpty()) {
            return json("{\"status\":\"ClientError\",\"message\":\"缺少游戏编号\"}");
        }
        if (!GAME_SERVERS.containsKey(gameId)) {
            return json("{\"status\":\"DataNotFound\",\"message\":\"没有该游戏的区服\"}");
        }
        StringBuilder data = new StringBuilder();
        for (Object[] server : GAME_SERVERS.get(gameId)) {
            if (showTest || !(Boolean) server[4]) {
                data.append(data.length() == 0 ? "" : ",").append("{\"code\":").append(server[0])
                        .append(",\"serverName\":").append(quote((String) server[1])).append(",\"netTypeCode\":")
                        .append(server[2]).append(",\"netTypeName\":").append(quote((String) server[3])).append('}');
            }
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }
}
