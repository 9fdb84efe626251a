/*
 * Stand-in for the maker's message servers behind the message centre and push (notification/*, the click log
 * Log/clickUrlLogNew, the push receipt pushMessage/receipt): the messages the server sent, security ones by account
 * token and news/other ones by type, which a test sends as the maker would (send) and hands to the push stand-ins.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.expired;
import static standin.StandInServer.Routes.json;

public final class MessageRoutes implements StandInServer.RouteSet {
    /** Network pages hold up to 100 messages (the app pages 20 a screen, five screens a request). */
    private static final int PAGE = 100;
    private static final AtomicInteger IDS = new AtomicInteger(1000);
    /** The messages sent and not deleted, newest first: security ones by account token, others by type. */
    private static final Map<String, List<JsonObject>> SENT = new ConcurrentHashMap<>();
    /** Receipts the app sent for pushed messages (message ids), and click-log entries ("Type Title"). */
    public static final List<Integer> RECEIPTS = new CopyOnWriteArrayList<>();
    public static final List<String> CLICKS = new CopyOnWriteArrayList<>();

    /**
     * The maker sends a message: "security" to one account (by the token this server issued it), "news" or "other"
     * to every phone. Returns the message as the push servers carry it.
     */
    public static String send(String accountToken, String type, String title, String brief, String body) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        JsonObject message = new JsonObject();
        message.addProperty("code", "m" + IDS.incrementAndGet());
        message.addProperty("msgType", type);
        message.addProperty("msgTitle", title);
        message.addProperty("msgBrief", brief);
        message.addProperty("msgBody", body);
        message.addProperty("showTime", format.format(new Date(now - 60_000L)));
        message.addProperty("expireTime", format.format(new Date(now + 7 * 86_400_000L)));
        message.addProperty("sendType", "push");
        message.addProperty("msgShowType", "normal");
        if ("security".equals(type)) {
            String account = StandInServer.ACCOUNT_TOKENS.get(accountToken);
            if (account == null) {
                throw new IllegalArgumentException("no account holds the token " + accountToken);
            }
            message.addProperty("maskAccount", LoginRoutes.mask(account));
            message.addProperty("accountUniqueId", "uid-" + Math.abs(accountToken.hashCode()));
            message.addProperty("acountToken", accountToken);
        }
        SENT.computeIfAbsent("security".equals(type) ? accountToken : type, key -> new CopyOnWriteArrayList<>()).add(0, message);
        return message.toString();
    }

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/notification/messageInfo/count":
                return issued(form.get("accountTokens")) ? count(security(form.get("accountTokens"))) : expired();
            case "/notification/messageInfo":
                return issued(form.get("accountTokens")) ? page(security(form.get("accountTokens")), form.get("pageIndex")) : expired();
            case "/notification/otherMessage/count":
                return count(others(form.get("type")));
            case "/notification/otherMessage":
                return page(others(form.get("type")), form.get("pageIndex"));
            case "/notification/delete":
                return delete(form.get("accountToken"));
            case "/Log/clickUrlLogNew":
                if (form.get("Type") == null || form.get("device_id") == null) {
                    return json("{\"status\":\"ClientError\",\"message\":\"缺少参数\"}");
                }
                if (!StandInServer.DEVICE_PHONES.containsKey(form.get("device_id"))) { // no phone logged in on it
                    return json("{\"status\":\"ClientError\",\"message\":\"设备未登录\"}");
                }
                CLICKS.add(form.get("Type") + " " + form.getOrDefault("Title", ""));
                return json("{\"status\":\"success\"}");
            case "/pushMessage/receipt":
                return receipt(form.get("messageId"), form.get("token"));
            default:
                return null;
        }
    }

    /** Whether each of the '_'-joined account tokens is one this server issued (none named is answered as a parameter error). */
    private static boolean issued(String tokens) {
        return tokens == null || tokens.isEmpty() || Arrays.stream(tokens.split("_")).allMatch(StandInServer.ACCOUNT_TOKENS::containsKey);
    }

    /** The security messages of the '_'-joined account tokens, newest first; null when no token is named. */
    private static List<JsonObject> security(String tokens) {
        if (tokens == null || tokens.isEmpty()) {
            return null;
        }
        List<JsonObject> list = new ArrayList<>();
        for (String token : tokens.split("_")) {
            list.addAll(SENT.getOrDefault(token, new ArrayList<>()));
        }
        list.sort((a, b) -> b.get("showTime").getAsString().compareTo(a.get("showTime").getAsString()));
        return list;
    }

    private static List<JsonObject> others(String type) {
        return "news".equals(type) || "other".equals(type) ? SENT.getOrDefault(type, new ArrayList<>()) : null;
    }

    private static MockResponse count(List<JsonObject> messages) {
        if (messages == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        return json("{\"status\":\"success\",\"data\":" + messages.size() + "}");
    }

    private static MockResponse page(List<JsonObject> messages, String pageIndex) {
        if (messages == null || pageIndex == null || !pageIndex.matches("[1-9]\\d*")) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        int from = Math.min((Integer.parseInt(pageIndex) - 1) * PAGE, messages.size());
        return json("{\"status\":\"success\",\"data\":" + messages.subList(from, Math.min(from + PAGE, messages.size())) + "}");
    }

    /**
     * "token:code,code_token:code": each account's messages of those codes go; a token this server did not issue has
     * expired, and nothing goes while a code is not one of its account's messages.
     */
    private static MockResponse delete(String accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        for (String account : accounts.split("_")) {
            String[] parts = account.split(":", 2);
            if (parts.length < 2 || !StandInServer.ACCOUNT_TOKENS.containsKey(parts[0])) {
                return expired();
            }
            for (String code : parts[1].split(",")) {
                if (SENT.getOrDefault(parts[0], List.of()).stream().noneMatch(message -> message.get("code").getAsString().equals(code))) {
                    return json("{\"status\":\"ClientError\",\"message\":\"消息不存在\"}");
                }
            }
        }
        for (String account : accounts.split("_")) {
            String[] parts = account.split(":", 2);
            List<String> codes = List.of(parts[1].split(","));
            SENT.get(parts[0]).removeIf(message -> codes.contains(message.get("code").getAsString()));
        }
        return json("{\"status\":\"success\",\"message\":\"删除成功\"}");
    }

    /** A receipt names a message the server sent (its code's number) and the push client id the phone registered. */
    private static MockResponse receipt(String id, String clientId) {
        boolean sent = SENT.values().stream().flatMap(List::stream)
                .anyMatch(message -> message.get("code").getAsString().equals("m" + id));
        if (!sent) {
            return json("{\"status\":\"ClientError\",\"message\":\"消息不存在\"}");
        }
        if (clientId == null || !TokenRoutes.PUSH_CLIENTS.contains(clientId)) {
            return json("{\"status\":\"ClientError\",\"message\":\"推送客户端未注册\"}");
        }
        RECEIPTS.add(Integer.valueOf(id));
        return json("{\"status\":\"success\"}");
    }
}
