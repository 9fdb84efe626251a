/*
 * Stand-in for the maker's servers behind the side menu and settings (data repair, skin centre, feedback, share, help)
 * and the entries from other apps, which are not rebuilt. Answers are computed from the request and what this server
 * holds: the account tokens it issued, the skins and share channels it publishes, the results it was told.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static standin.StandInServer.Routes.expired;
import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class SettingsRoutes implements StandInServer.RouteSet {
    /** The share channels the maker has opened (its back office sets them); a channel not named here is closed. */
    public static final Set<String> SHARE_CHANNELS = new CopyOnWriteArraySet<>(
            Arrays.asList("qq", "qzone", "wechat_friend", "wechat_circle", "sina_weibo"));
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Feedback received: its text and the ','-joined addresses of its pictures. */
    public static final List<String[]> FEEDBACK = new CopyOnWriteArrayList<>();
    /** The skins the maker publishes: code to name and colour (the stand-in's pictures are that colour). */
    public static final Map<Integer, String[]> SKINS = new ConcurrentHashMap<>();

    static {
        SKINS.put(101, new String[]{"星空", "#1A237E"});
        SKINS.put(102, new String[]{"竹林", "#2E7D32"});
    }

    /** Apps that log their users in through the phone key: app id to the app key it signs with. */
    private static final Map<String, String> APPS = new ConcurrentHashMap<>();
    /** Login requests the apps opened, by qr id: the app id, then the account that authorized it (none yet). */
    public static final Map<String, String[]> AUTH_REQUESTS = new ConcurrentHashMap<>();
    /** Wallet recharge orders waiting for the account's authorization: order number to account token and state. */
    private static final Map<String, String[]> TRADE_ORDERS = new ConcurrentHashMap<>();
    /** Share results the app reported: channel, "true"/"false", message. */
    public static final List<String[]> SHARE_RESULTS = new CopyOnWriteArrayList<>();

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        if (url.encodedPath().matches("/skin/\\d+/(thumbnail|preview|skin)\\.png")) {
            return skinPicture(url);
        }
        switch (url.encodedPath()) {
            case "/account/synchronize":
                return synchronize(url, form);
            case "/app/skinList":
                return skinList();
            case "/app/skinDownloadInfo":
                return skinInfo(form.get("code"));
            case "/faq/feedback":
                return feedback(form.get("content"), form.get("imagesUrl"));
            case "/oauth2/login":
                return authorize(url, form);
            case "/TradeAuth/AppAuth":
                return tradeAuth(form.get("account_token"), form.get("trade_order_no"));
            case "/share/channels":
                return shareChannels();
            case "/share/content":
                return shareContent(form.get("shareChannel"));
            case "/share/result":
                return shareResult(form);
            case "/config/helpCenter":
                return helpCenter();
            case "/app/share-icon.png":
                return png(new Color(0x1976D2), 120, 120); // the picture shared with the app's page
            default:
                return null;
        }
    }

    /**
     * The accounts this phone key holds on the server: those certified to the phone last logged in on the device
     * whose request key signed the request.
     */
    private static MockResponse synchronize(HttpUrl url, Map<String, String> form) {
        if (form.get("r") == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        String device = LoginRoutes.signingDevice(url, form);
        String phone = device == null ? null : StandInServer.DEVICE_PHONES.get(device);
        if (phone == null) {
            return json("{\"status\":\"PhoneTokenExpired\",\"message\":\"请先登录手机令牌\"}");
        }
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> account : StandInServer.ACCOUNT_TOKENS.entrySet()) {
            String name = account.getValue();
            if (!phone.equals(LoginRoutes.certifiedPhone(name))) {
                continue;
            }
            data.append(data.length() == 0 ? "" : ",").append("{\"accountToken\":").append(quote(account.getKey()))
                    .append(",\"account_mask\":").append(quote(name.length() <= 4 ? name : name.substring(0, 2) + "****" + name.substring(name.length() - 2)))
                    .append(",\"expires_in\":\"7200\"}");
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    private static MockResponse skinList() {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<Integer, String[]> skin : new TreeMap<>(SKINS).entrySet()) {
            data.append(data.length() == 0 ? "" : ",").append("{\"code\":").append(skin.getKey()).append(",\"name\":")
                    .append(quote(skin.getValue()[0])).append(",\"thumbnailImageUrl\":")
                    .append(quote("https://img.example/skin/" + skin.getKey() + "/thumbnail.png")).append('}');
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    private static MockResponse skinInfo(String code) {
        if (code == null || !code.matches("\\d+") || !SKINS.containsKey(Integer.valueOf(code))) {
            return json("{\"status\":\"ClientError\",\"message\":\"皮肤不存在\"}");
        }
        return json("{\"status\":\"success\",\"data\":{\"previewImageUrl\":" + quote("https://img.example/skin/" + code + "/preview.png")
                + ",\"downloadUrl\":" + quote("https://img.example/skin/" + code + "/skin.png") + "}}");
    }

    /** A published skin's picture: a PNG of its colour, sized by kind; 404 for a skin not published. */
    private static MockResponse skinPicture(HttpUrl url) {
        String[] parts = url.encodedPath().split("/");
        String[] skin = SKINS.get(Integer.valueOf(parts[2]));
        if (skin == null) {
            return new MockResponse().setResponseCode(404);
        }
        int width = parts[3].startsWith("thumbnail") ? 90 : 360;
        return png(Color.decode(skin[1]), width, width * 16 / 9);
    }

    /** A PNG picture of one colour. */
    private static MockResponse png(Color colour, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(colour);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        Buffer body = new Buffer();
        try {
            ImageIO.write(image, "png", body.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(body);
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

    /**
     * An app (its server) opens a login request that the user authorizes in the phone key; the app hands the qr id
     * and its key to the phone key in its "xms" bundle. Returns the qr id.
     */
    public static String openAuthRequest(String appId, String appKey) {
        APPS.put(appId, appKey);
        String qrId = "qr-" + Long.toHexString(RANDOM.nextLong());
        AUTH_REQUESTS.put(qrId, new String[]{appId, null});
        return qrId;
    }

    /** The account authorizes an app's open login request; the request is signed with that app's key. */
    private static MockResponse authorize(HttpUrl url, Map<String, String> form) {
        String appId = form.get("appId");
        if (appId == null || !LoginRoutes.signed(url, form, APPS.get(appId))) {
            return json("{\"status\":\"SignError\",\"message\":\"应用签名错误\"}");
        }
        String account = form.get("accountToken") == null ? null : StandInServer.ACCOUNT_TOKENS.get(form.get("accountToken"));
        if (account == null) {
            return expired();
        }
        String[] opened = form.get("qrId") == null ? null : AUTH_REQUESTS.get(form.get("qrId"));
        if (opened == null || !appId.equals(opened[0]) || opened[1] != null) {
            return json("{\"status\":\"ClientError\",\"message\":\"授权请求已失效\"}");
        }
        opened[1] = account;
        return json("{\"status\":\"success\",\"message\":\"授权登录成功\"}");
    }

    /** The wallet opens a recharge order for an account; it stays unpaid until it is paid (only a test says so). */
    public static String openTradeOrder(String accountToken) {
        String order = "T" + Long.toString(Math.abs(RANDOM.nextLong()), 36);
        TRADE_ORDERS.put(order, new String[]{accountToken, "unpaid"});
        return order;
    }

    /** The wallet reports the order paid. */
    public static void setPaid(String order) {
        TRADE_ORDERS.get(order)[1] = "paid";
    }

    /** The account authorizes its wallet order: refused while the order is unpaid (a legacy-style answer). */
    private static MockResponse tradeAuth(String accountToken, String order) {
        String[] trade = order == null ? null : TRADE_ORDERS.get(order);
        if (trade == null || accountToken == null || !StandInServer.ACCOUNT_TOKENS.containsKey(accountToken)
                || !accountToken.equals(trade[0])) {
            return legacy(false, "订单与账号不符");
        }
        if (!"paid".equals(trade[1])) {
            return legacy(false, "订单未支付");
        }
        trade[1] = "authorized";
        return legacy(true, "授权成功");
    }

    private static MockResponse legacy(boolean success, String message) {
        return json("{\"is_success\":" + success + (success ? "" : ",\"error\":\"ClientError\"") + ",\"error_message\":"
                + quote(message) + "}");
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

    /** The help centre's page: the questions of the FAQ knowledge base, each with its answer. */
    private static MockResponse helpCenter() {
        StringBuilder body = new StringBuilder("<html><body><h1>帮助中心</h1>");
        for (String[] entry : ServiceRoutes.KNOWLEDGE) {
            body.append("<h3>").append(entry[0]).append("</h3>").append(entry[1]);
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body + "</body></html>");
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
