/*
 * Stand-in for the maker's servers behind the side menu and settings (data repair, skin centre, feedback, share)
 * and the entries from other apps, which are not rebuilt. Answers are computed from the request and what this server
 * holds: the account tokens it issued, the skins and share channels it publishes, the results it was told.
 */
package standin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class SettingsRoutes implements StandInServer.RouteSet {
    /** The share channels the maker has opened (its back office sets them); a channel not named here is closed. */
    public static final Set<String> SHARE_CHANNELS = new CopyOnWriteArraySet<>(
            Arrays.asList("qq", "qzone", "wechat_friend", "wechat_circle", "sina_weibo"));
    /** Feedback received: its text and the ','-joined addresses of its pictures. */
    public static final List<String[]> FEEDBACK = new CopyOnWriteArrayList<>();
    /** Share results the app reported: channel, "true"/"false", message. */
    public static final List<String[]> SHARE_RESULTS = new CopyOnWriteArrayList<>();

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/account/synchronize":
                return synchronize(form.get("r"));
            case "/faq/feedback":
                return feedback(form.get("content"), form.get("imagesUrl"));
            case "/share/channels":
                return shareChannels();
            case "/share/content":
                return shareContent(form.get("shareChannel"));
            case "/share/result":
                return shareResult(form);
            default:
                return null;
        }
    }

    /** The accounts this phone key holds on the server (the stand-in serves one phone): every token it issued. */
    private static MockResponse synchronize(String r) {
        if (r == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> account : StandInServer.ACCOUNT_TOKENS.entrySet()) {
            String name = account.getValue();
            data.append(data.length() == 0 ? "" : ",").append("{\"accountToken\":").append(quote(account.getKey()))
                    .append(",\"account_mask\":").append(quote(name.length() <= 4 ? name : name.substring(0, 2) + "****" + name.substring(name.length() - 2)))
                    .append(",\"expires_in\":\"7200\"}");
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    /** Feedback needs its text; each picture must be one this server stored (ServiceRoutes' upload/file). */
    private static MockResponse feedback(String content, String images) {
        if (content == null || content.trim().isEmpty()) {
            return json("{\"status\":\"ClientError\",\"message\":\"请填写反馈内容\"}");
        }
        if (images != null && !images.isEmpty()) {
            for (String image : images.split(",")) {
                if (!ServiceRoutes.UPLOADS.containsKey(image)) {
                    return json("{\"status\":\"ClientError\",\"message\":\"图片不存在，请重新上传\"}");
                }
            }
        }
        FEEDBACK.add(new String[]{content, images});
        return json("{\"status\":\"success\",\"message\":\"感谢您的反馈\"}");
    }

    private static MockResponse shareChannels() {
        StringBuilder data = new StringBuilder();
        for (String channel : new String[]{"qzone", "tencent_weibo", "qq", "wechat_circle", "sina_weibo", "wechat_friend"}) {
            data.append(data.length() == 0 ? "" : ",").append(quote(channel)).append(':').append(SHARE_CHANNELS.contains(channel));
        }
        return json("{\"status\":\"success\",\"data\":{" + data + "}}");
    }

    /** What to share through an open channel: the app's page, with the channel in its address. */
    private static MockResponse shareContent(String channel) {
        if (channel == null || !SHARE_CHANNELS.contains(channel)) {
            return json("{\"status\":\"ClientError\",\"message\":\"该分享渠道未开放\"}");
        }
        return json("{\"status\":\"success\",\"data\":{\"title\":\"手机乾坤锁\",\"content\":\"账号安全，一键守护\","
                + "\"url\":" + quote("https://wd.vendor.example/m/app/index.html?from=" + channel)
                + ",\"headPortrait\":\"https://img.example/app/share-icon.png\"}}");
    }

    private static MockResponse shareResult(Map<String, String> form) {
        String channel = form.get("shareChannel");
        String success = form.get("isSuccess");
        if (channel == null || !SHARE_CHANNELS.contains(channel) || !("true".equals(success) || "false".equals(success))) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        SHARE_RESULTS.add(new String[]{channel, success, form.get("message")});
        return json("{\"status\":\"success\"}");
    }
}
