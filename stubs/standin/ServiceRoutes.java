/*
 * Stand-in for the maker's customer-service servers (cs.example, and the service paths on api.example): the games
 * each service takes, image captchas, uploaded pictures, the online-service address, the service requests (work
 * orders) of each account and their progress, the FAQ knowledge base, and the phone's logout. Answers are computed
 * from the request and what this server issued or stored.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

import static standin.StandInServer.Routes.expired;
import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class ServiceRoutes implements StandInServer.RouteSet {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The games the service centre serves: code, name, and the services (tran_id) that take requests for it. */
    private static final Object[][] GAMES = {
            {2, "问道", new String[]{"2", "4", "20", "23"}},
            {7, "问道手游", new String[]{"2", "4", "23"}},
            {9, "神武", new String[]{"4", "23"}},
    };
    /** The answer of each image captcha issued, by its cookie (what the user sees in the picture). */
    public static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** Pictures uploaded, by the address this server gave them. */
    public static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    /** The reasons an account's items were stolen: code and text. */
    private static final String[][] STOLEN_REASONS = {{"1", "木马盗号"}, {"2", "账号借给他人"}, {"3", "其它"}};
    /** The FAQ knowledge base: title, answer (HTML), date; and the hot words offered before a search. */
    static final String[][] KNOWLEDGE = {
            {"账号被盗怎么办", "<p>请先登录手机令牌冻结账号，再提交物品找回申请。</p>", "2026-11-02"},
            {"角色被封停如何解封", "<p>在服务中心提交游戏解封申请，客服将在三个工作日内处理。</p>", "2026-10-18"},
            {"忘记账号名怎么找回", "<p>在服务中心提交账号找回申请，填写注册时的身份证号。</p>", "2026-09-30"},
            {"如何修改密码", "<p>在游戏助手中选择修改游戏密码，按提示验证手机。</p>", "2026-08-12"},
    };
    private static final String HOT_WORDS = "被盗,解封,找回,密码";
    /** The phone each account proved for its account repair (step 1), by account. */
    private static final Map<String, String> REPAIR_PHONES = new ConcurrentHashMap<>();
    /** Service requests taken, by code. */
    private static final Map<Integer, Order> ORDERS = new ConcurrentHashMap<>();

    private static final class Order {
        final int code;
        final String account;
        final String kind;
        final String askedAccount;
        final String game;
        final String server;
        final String role;
        final String phone;
        final String note;
        final String created = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());

        Order(String account, String kind, Map<String, String> form, String askedAccount, String role, String phone, String note) {
            this.code = 10000 + ORDERS.size() + 1;
            this.account = account;
            this.kind = kind;
            this.askedAccount = askedAccount == null || askedAccount.isEmpty() ? account : askedAccount;
            String game = form.containsKey("gameId") ? form.get("gameId") : form.get("game_id"); // the repair's names
            this.game = gameName(game);
            this.server = serverName(game, form.containsKey("serverId") ? form.get("serverId") : form.get("server_id"));
            this.role = role;
            this.phone = phone;
            this.note = note;
        }
    }

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/game/info/list":
                return games(form.get("tran_id"));
            case "/web/Captcha/Create":
                return captcha(form.get("bid"));
            case "/upload/file":
                return upload(request);
            case "/cs/live800Url":
                return onlineService(form.get("accountToken"));
            case "/phone/logout":
                return logout(LoginRoutes.signingDevice(url, form), form.get("account_token"));
            case "/cs/itemsRecoveredReasons":
                return reasons();
            case "/cs/itemsRecoveredAdd":
                return itemsRecovered(form);
            case "/cs/resumeAdd":
                return submit(form, "游戏解封", "4", form.get("askAccount"), form.get("role"), form.get("phone"),
                        form.get("note"), form.get("checkCode"));
            case "/cs/accountRecoveredAdd":
            case "/cs/serverRecoveredAdd":
                String id = form.get("credentialNumber");
                if (isEmpty(form.get("appRealName")) || id == null || !id.matches("\\d{17}[\\dXx]")) {
                    return json("{\"status\":\"ClientError\",\"message\":\"姓名或身份证号有误\"}");
                }
                boolean account = url.encodedPath().equals("/cs/accountRecoveredAdd");
                return submit(form, account ? "找回账号" : "找回区服", account ? "23" : null, account ? null : form.get("askAccount"),
                        form.get("roleName"), form.get("appPhone"), null, account ? form.get("phoneCheckCode") : form.get("verifyCode"));
            case "/veriRegApp/result/message":
                return repairPhone(form);
            case "/newAccountFixed/info/create":
                return repair(url, form);
            case "/cs/orderList":
                return orders(form.get("accountToken"));
            case "/cs/orderDetail":
                return order(form.get("accountToken"), form.get("code"));
            case "/cs/kwList":
                return json("{\"status\":\"success\",\"data\":" + quote(HOT_WORDS) + "}");
            case "/cs/knowLedgesSearch":
                return search(form.get("kw"));
            default:
                return null;
        }
    }

    /** The online-service page of the account: the service's chat address with the account's visitor id. */
    private static MockResponse onlineService(String token) {
        String account = token == null ? null : StandInServer.ACCOUNT_TOKENS.get(token);
        if (account == null) {
            return expired();
        }
        return json("{\"status\":\"success\",\"data\":" + quote("https://qiyukf.com/client?k=phonekey&uid=" + account) + "}");
    }

    /**
     * The phone logged in on the device whose request key signed the request leaves: the account tokens it held (none
     * when it holds no account) are no longer valid; each must be one this server issued.
     */
    private static MockResponse logout(String device, String tokens) {
        if (device == null) {
            return new MockResponse().setResponseCode(401);
        }
        if (tokens == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"缺少账号令牌\"}");
        }
        if (!StandInServer.DEVICE_PHONES.containsKey(device)) {
            return json("{\"status\":\"PhoneTokenExpired\",\"message\":\"请先登录手机令牌\"}");
        }
        for (String token : tokens.split("_")) {
            if (!token.isEmpty() && !StandInServer.ACCOUNT_TOKENS.containsKey(token)) {
                return expired();
            }
        }
        for (String token : tokens.split("_")) {
            StandInServer.ACCOUNT_TOKENS.remove(token);
        }
        return json("{\"status\":\"success\",\"message\":\"已注销\"}");
    }

    private static MockResponse reasons() {
        StringBuilder data = new StringBuilder();
        for (String[] reason : STOLEN_REASONS) {
            data.append(data.length() == 0 ? "" : ",").append("{\"code\":").append(reason[0]).append(",\"value\":")
                    .append(quote(reason[1])).append(",\"checked\":false}");
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    /**
     * A stolen-items request: the reasons' texts must be those of the reason codes ("其它" alone needs its own
     * words), the theft within 15 days, and at least one item described.
     */
    private static MockResponse itemsRecovered(Map<String, String> form) {
        String ids = form.get("stolenReasonsTypeId");
        StringBuilder texts = new StringBuilder();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            String text = null;
            for (String[] reason : STOLEN_REASONS) {
                text = reason[0].equals(id.trim()) ? reason[1] : text;
            }
            if (text == null) {
                return json("{\"status\":\"ClientError\",\"message\":\"被盗原因有误\"}");
            }
            texts.append(texts.length() == 0 ? "" : ", ").append(text);
        }
        if (texts.length() == 0 || !texts.toString().equals(form.get("stolenReasonsType"))
                || ("其它".equals(texts.toString()) && isEmpty(form.get("otherReason")))) {
            return json("{\"status\":\"ClientError\",\"message\":\"被盗原因有误\"}");
        }
        try {
            long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .parse(form.get("stolenTime")).getTime()) / 86_400_000L;
            if (days < 0 || days > 15) {
                return json("{\"status\":\"ClientError\",\"message\":\"只受理15日内被盗的物品\"}");
            }
        } catch (Exception e) {
            return json("{\"status\":\"ClientError\",\"message\":\"被盗时间有误\"}");
        }
        if (isEmpty(form.get("equipmentNames")) && isEmpty(form.get("necklaceName")) && isEmpty(form.get("jadeName"))
                && isEmpty(form.get("braceletName")) && isEmpty(form.get("petName")) && isEmpty(form.get("stolenItemNote"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"请填写被盗物品\"}");
        }
        return submit(form, "物品找回", "2", form.get("askAccount"), form.get("role"), form.get("phone"),
                form.get("otherReason"), form.get("checkCode"));
    }

    /**
     * Takes a service request of a logged-in account once the code texted to its phone for it ("CSPhoneNo", or the
     * stolen-items one) is right; the game, when the form names one, must be one the service (tranId) takes.
     */
    private static MockResponse submit(Map<String, String> form, String kind, String tranId, String askedAccount,
                                       String role, String phone, String note, String code) {
        String account = form.get("accountToken") == null ? null : StandInServer.ACCOUNT_TOKENS.get(form.get("accountToken"));
        if (account == null) {
            return expired();
        }
        String purpose = "物品找回".equals(kind) ? "CsItemsRecovered" : "CSPhoneNo";
        if (code == null || !code.equals(GateRoutes.TEXTS.get(purpose + "/" + phone))) {
            return json("{\"status\":\"ClientError\",\"message\":\"短信验证码错误\"}");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return json("{\"status\":\"ClientError\",\"message\":\"联系电话有误\"}");
        }
        if (tranId != null && (gameName(form.get("gameId")) == null || !takes(form.get("gameId"), tranId)
                || serverName(form.get("gameId"), form.get("serverId")) == null || isEmpty(role))) {
            return json("{\"status\":\"ClientError\",\"message\":\"游戏信息有误\"}");
        }
        GateRoutes.TEXTS.remove(purpose + "/" + phone);
        Order order = new Order(account, kind, form, askedAccount, role, phone, note);
        ORDERS.put(order.code, order);
        return json("{\"status\":\"success\",\"message\":" + quote("提交成功，工单号" + order.code) + "}");
    }

    /** Step 1 of an account repair: the phone proves itself with the code texted to it ("CSPhoneNo"). */
    private static MockResponse repairPhone(Map<String, String> form) {
        String account = form.get("account_token") == null ? null : StandInServer.ACCOUNT_TOKENS.get(form.get("account_token"));
        if (account == null) {
            return expired();
        }
        String code = form.get("app_phone_validatecode");
        if (code == null || !code.equals(GateRoutes.TEXTS.get("CSPhoneNo/" + form.get("app_phone")))) {
            return json("{\"status\":\"ClientError\",\"message\":\"短信验证码错误\"}");
        }
        REPAIR_PHONES.put(account, form.get("app_phone"));
        return json("{\"status\":\"success\"}");
    }

    /**
     * An account repair: the phone of step 1, the owner's name and e-mail encrypted with the device's request key
     * (the DKey that signed the request), the new password twice, and two pictures this server stored.
     */
    private static MockResponse repair(HttpUrl url, Map<String, String> form) {
        String account = form.get("account_token") == null ? null : StandInServer.ACCOUNT_TOKENS.get(form.get("account_token"));
        if (account == null) {
            return json("{\"status\":\"AccountTokenExpired\",\"error_message\":\"账号登录已过期\"}");
        }
        String name = LoginRoutes.decrypted(url, form, "real_name");
        String email = LoginRoutes.decrypted(url, form, "register_email");
        String[] photos = form.get("auth_photo") == null ? new String[0] : form.get("auth_photo").split(",");
        String error = form.get("app_phone") == null || !form.get("app_phone").equals(REPAIR_PHONES.get(account)) ? "请先验证手机"
                : name == null || email == null || !email.contains("@") ? "姓名或邮箱有误"
                : form.get("new_password") == null || !form.get("new_password").equals(form.get("re_new_password")) ? "两次密码不一致"
                : photos.length != 2 || !UPLOADS.containsKey(photos[0]) || !UPLOADS.containsKey(photos[1]) ? "请上传两张照片" : null;
        if (error != null) {
            return json("{\"status\":\"ClientError\",\"error_message\":" + quote(error) + "}");
        }
        REPAIR_PHONES.remove(account);
        Order order = new Order(account, "账号维修", form, form.get("ask_account"), form.get("role"),
                form.get("app_phone"), form.get("ques_desc"));
        ORDERS.put(order.code, order);
        return json("{\"status\":\"success\",\"error_message\":" + quote("提交成功，工单号" + order.code) + "}");
    }

    private static MockResponse orders(String token) {
        String account = token == null ? null : StandInServer.ACCOUNT_TOKENS.get(token);
        if (account == null) {
            return expired();
        }
        StringBuilder data = new StringBuilder();
        for (Order order : ORDERS.values()) {
            if (order.account.equals(account)) {
                data.append(data.length() == 0 ? "" : ",").append("{\"Code\":").append(order.code).append('}');
            }
        }
        if (data.length() == 0) {
            return json("{\"status\":\"DataNotFound\",\"message\":\"暂无工单\"}");
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    private static MockResponse order(String token, String code) {
        String account = token == null ? null : StandInServer.ACCOUNT_TOKENS.get(token);
        if (account == null) {
            return expired();
        }
        Order order = code == null || !code.matches("\\d+") ? null : ORDERS.get(Integer.parseInt(code));
        if (order == null || !order.account.equals(account)) {
            return json("{\"status\":\"ClientError\",\"message\":\"工单不存在\"}");
        }
        return json("{\"status\":\"success\",\"data\":{\"Code\":" + order.code + ",\"OrderNO\":" + quote("GD" + order.code)
                + ",\"SubmitAccount\":" + quote(order.account)
                + ",\"TransactionName\":" + quote(order.kind) + ",\"StateName\":\"处理中\",\"CreateTimeStr\":" + quote(order.created)
                + ",\"AskedAccount\":" + quote(order.askedAccount) + ",\"GameName\":" + quote(order.game)
                + ",\"ServerName\":" + quote(order.server) + ",\"Role\":" + quote(order.role) + ",\"Telephone\":"
                + quote(order.phone) + ",\"Note\":" + quote(order.note) + ",\"ReplyContent\":\"\"}}");
    }

    /** The articles whose title or answer holds the words. */
    private static MockResponse search(String words) {
        if (isEmpty(words)) {
            return json("{\"status\":\"ClientError\",\"message\":\"请输入要查询的问题\"}");
        }
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < KNOWLEDGE.length; i++) {
            if (KNOWLEDGE[i][0].contains(words) || KNOWLEDGE[i][1].contains(words)) {
                data.append(data.length() == 0 ? "" : ",").append("{\"code\":").append(i + 1).append(",\"title\":")
                        .append(quote(KNOWLEDGE[i][0])).append(",\"content\":").append(quote(KNOWLEDGE[i][1]))
                        .append(",\"create_time\":").append(quote(KNOWLEDGE[i][2])).append('}');
            }
        }
        if (data.length() == 0) {
            return json("{\"status\":\"DataNotFound\",\"message\":\"没有找到相关问题\"}");
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    private static String gameName(String code) {
        for (Object[] game : GAMES) {
            if (String.valueOf(game[0]).equals(code)) {
                return (String) game[1];
            }
        }
        return null;
    }

    /** The name of a server of the game's server list (HelperRoutes). */
    private static String serverName(String game, String code) {
        for (Object[] server : HelperRoutes.GAME_SERVERS.getOrDefault(game == null ? "" : game, new Object[0][])) {
            if (String.valueOf(server[0]).equals(code)) {
                return (String) server[1];
            }
        }
        return null;
    }

    private static boolean takes(String code, String tranId) {
        for (Object[] game : GAMES) {
            if (String.valueOf(game[0]).equals(code)) {
                return Arrays.asList((String[]) game[2]).contains(tranId);
            }
        }
        return false;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The games whose requests the given service takes. */
    private static MockResponse games(String tranId) {
        StringBuilder data = new StringBuilder();
        for (Object[] game : GAMES) {
            if (Arrays.asList((String[]) game[2]).contains(tranId)) {
                data.append(data.length() == 0 ? "" : ",").append("{\"code\":").append(game[0])
                        .append(",\"value\":").append(quote((String) game[1])).append('}');
            }
        }
        if (data.length() == 0) {
            return json("{\"status\":\"ClientError\",\"message\":\"业务类型错误\"}");
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    /**
     * A 150x150 picture: four characters in the title band (rows 0-43), then a 3x3 grid of 50x35 cells (from row 45)
     * holding nine different characters. The answer is the cells of the title's characters, in order, as digits 0-8.
     */
    private static MockResponse captcha(String bid) {
        if (bid == null || bid.isEmpty()) {
            return new MockResponse().setResponseCode(400).setBody("");
        }
        List<Character> cells = new ArrayList<>();
        for (char c : "ABCDEFGHJKMNPQRSTUVWXY3456789".toCharArray()) {
            cells.add(c);
        }
        Collections.shuffle(cells, RANDOM);
        cells = cells.subList(0, 9);
        List<Integer> order = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8));
        Collections.shuffle(order, RANDOM);
        BufferedImage image = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 150, 150);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            answer.append(order.get(i));
            g.drawString(String.valueOf(cells.get(order.get(i))), 15 + 35 * i, 30);
        }
        for (int i = 0; i < 9; i++) {
            g.drawString(String.valueOf(cells.get(i)), 50 * (i % 3) + 18, 45 + 35 * (i / 3) + 25);
        }
        g.dispose();
        String cookie = bid + Long.toHexString(RANDOM.nextLong());
        CAPTCHAS.put(cookie, answer.toString());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png")
                .setHeader("Set-Cookie", "captcha=" + cookie + "; Path=/; HttpOnly").setBody(new Buffer().write(png.toByteArray()));
    }

    /** True once for the cookie of an issued captcha and its answer; the captcha is spent either way. */
    static boolean captchaPasses(String cookie, String answer) {
        String expected = cookie == null ? null : CAPTCHAS.remove(cookie);
        return expected != null && expected.equals(answer);
    }

    /** Stores the JPEG or PNG sent as the multipart field "file" and answers its address. */
    private static MockResponse upload(RecordedRequest request) {
        byte[] picture = part(request, "file");
        boolean jpeg = picture != null && picture.length > 3 && (picture[0] & 0xFF) == 0xFF && (picture[1] & 0xFF) == 0xD8;
        boolean png = picture != null && picture.length > 8 && picture[0] == (byte) 0x89 && picture[1] == 'P' && picture[2] == 'N';
        if (!jpeg && !png) {
            return json("{\"status\":\"ClientError\",\"message\":\"请上传图片\"}");
        }
        String address;
        try {
            address = "https://img.example/upload/" + ByteString.of(MessageDigest.getInstance("SHA-1").digest(picture)).hex()
                    + (jpeg ? ".jpg" : ".png");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        UPLOADS.put(address, picture);
        return json("{\"status\":\"success\",\"data\":" + quote(address) + "}");
    }

    /** The bytes of the named part of a multipart/form-data body; null when there is none. */
    private static byte[] part(RecordedRequest request, String name) {
        String type = request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        ByteString body = request.getBody().clone().readByteString();
        ByteString boundary = ByteString.encodeUtf8("--" + type.substring(at + 9).replace("\"", ""));
        ByteString headerEnd = ByteString.encodeUtf8("\r\n\r\n");
        for (int start = body.indexOf(boundary); start >= 0; ) {
            int next = body.indexOf(boundary, start + boundary.size());
            int head = body.indexOf(headerEnd, start);
            if (next < 0 || head < 0 || head > next) {
                return null;
            }
            if (body.substring(start, head).string(StandardCharsets.UTF_8).contains("name=\"" + name + "\"")) {
                return body.substring(head + 4, next - 2).toByteArray();
            }
            start = next;
        }
        return null;
    }
}
