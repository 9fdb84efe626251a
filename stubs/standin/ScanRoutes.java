/*
 * Stand-in for the maker's QR-code servers (scan-to-confirm login, game-zone activation, the face check of a login,
 * the data-transfer code), which are not rebuilt. Websites, game clients and the old phone's transfer page show QR
 * codes this server issued (a test plays them through the public methods below); every answer is computed from
 * those codes and the tokens the server issued.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.expired;
import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class ScanRoutes implements StandInServer.RouteSet {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The QR codes shown, by their text. */
    private static final Map<String, Code> CODES = new ConcurrentHashMap<>();
    /** The game zones each account (by name) has activated. */
    private static final Map<String, Set<String>> ZONES = new ConcurrentHashMap<>();
    /** Face checks the server asked for, by request id. */
    private static final Map<String, FaceCheck> FACE_CHECKS = new ConcurrentHashMap<>();
    /** The face check (request id) each device's last login prompt asked for, by the device that signed the confirmation. */
    private static final Map<String, String> FACE_DEVICES = new ConcurrentHashMap<>();
    /** Data transfers a new phone has scanned and not yet confirmed, by request id. */
    private static final Map<String, Code> TRANSFERS = new ConcurrentHashMap<>();
    /** Credentials issued for the face-check service, by session token: key id, secret and the face check's request id. */
    static final Map<String, String[]> STS = new ConcurrentHashMap<>();
    /** Liveness verdicts the face-check service gave, by the byted token of the check. */
    static final Map<String, Boolean> LIVENESS = new ConcurrentHashMap<>();

    /** A code shown on a website, in a game client, or on the old phone's transfer page. */
    private static final class Code {
        final String kind;
        final boolean multi;
        final boolean secondConfirm;
        final String zone;
        final int faceType;
        final String[] transfer;
        volatile String loggedIn;
        volatile boolean faceDone;

        Code(String kind, boolean multi, boolean secondConfirm, String zone, int faceType, String[] transfer) {
            this.kind = kind;
            this.multi = multi;
            this.secondConfirm = secondConfirm;
            this.zone = zone;
            this.faceType = faceType;
            this.transfer = transfer;
        }
    }

    private static final class FaceCheck {
        final Code code;
        final String tokens;
        final int type;

        FaceCheck(Code code, String tokens, int type) {
            this.code = code;
            this.tokens = tokens;
            this.type = type;
        }
    }

    /**
     * A website's login code: several accounts may log in at once when multi is set; with secondConfirm the page asks
     * the phone to confirm twice; faceType 1 (silent) or 2 (deep) asks for a face check first (0: none).
     */
    public static String websiteCode(boolean multi, boolean secondConfirm, int faceType) {
        return show(new Code("web", multi, secondConfirm, null, faceType, null), "https://login.example/qr?id=");
    }

    /** A game client's login code for one of its zones; faceType as for websiteCode. */
    public static String gameCode(String zone, int faceType) {
        return show(new Code("game", false, false, zone, faceType, null), "https://game.example/qr?id=");
    }

    /**
     * The old phone's transfer page: its phone token, its '_'-joined account tokens, remarks and groups (in the same
     * order) and the selected account's index.
     */
    public static String transferCode(String phoneToken, String accounts, String remarks, String groups, int selectedIdx) {
        return show(new Code("transfer", false, false, null, 0, new String[]{phoneToken, accounts, remarks, groups,
                String.valueOf(selectedIdx)}), "https://transfer.example/qr?id=");
    }

    /** The '_'-joined account tokens a code logged in, which the website or game then shows; null until then. */
    public static String loggedIn(String code) {
        Code shown = CODES.get(code);
        return shown == null ? null : shown.loggedIn;
    }

    private static String show(Code code, String prefix) {
        String text = prefix + Long.toHexString(RANDOM.nextLong());
        CODES.put(text, code);
        return text;
    }

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/qrcode/qrcodelog":
                return accounts(form.get("accountToken")) == null ? expired() : json("{\"status\":\"success\"}");
            case "/qrcode/qrnotify":
                return notify(form.get("accountToken"), form.get("qrId"));
            case "/qrcode/login":
                return login(form.get("accountToken"), form.get("qrId"), form.get("isValidateqr"),
                        LoginRoutes.signingDevice(url, form));
            case "/qrcode/activateServer":
                return activate(form.get("accountToken"), form.get("qrId"), form.get("password"));
            case "/face/volcano/sts/token":
                return stsToken(LoginRoutes.signingDevice(url, form));
            case "/face/silentVerifyCallback":
            case "/face/deepVerifyCallback":
            case "/face/gameQr/silentVerifyCallback":
            case "/face/gameQr/deepVerifyCallback":
                return faceResult(url.encodedPath(), parts(request));
            case "/qrcode/dataMigration":
                return transfer(form.get("qrId"));
            case "/qrcode/dataMigration/confirm":
                return confirmTransfer(form.get("requestId"));
            case "/account/dataMigration":
                return transferPage(form);
            default:
                return null;
        }
    }

    /** What the page asks the phone: which site, how many accounts, and the second confirmation's items. */
    private static MockResponse notify(String tokens, String qrId) {
        if (accounts(tokens) == null) {
            return expired();
        }
        Code code = qrId == null ? null : CODES.get(qrId);
        if (code == null || "transfer".equals(code.kind)) {
            return error("ClientError", "不是有效的登录二维码");
        }
        if (code.loggedIn != null) {
            return error("QrExpired", "二维码已使用，请刷新后重新扫描");
        }
        String site = "game".equals(code.kind) ? "游戏客户端（" + code.zone + "）" : "网站";
        StringBuilder data = new StringBuilder("{\"NotifyMsg\":").append(quote("您正在登录|||" + site))
                .append(",\"Type\":").append(quote(code.kind)).append(",\"Action\":\"确认登录\"")
                .append(",\"IsMulitAccount\":").append(code.multi).append(",\"MulitAccountCount\":").append(code.multi ? 3 : 1);
        if (code.secondConfirm) {
            data.append(",\"Tip2Title\":\"请再次确认登录\",\"Tip2Submit\":\"确认\",\"Tip2Cancel\":\"取消\"")
                    .append(",\"Tip2Items\":[{\"key\":\"登录位置\",\"value\":").append(quote(site)).append("}]")
                    .append(",\"Tip2WarnItems\":[{\"key\":\"提示\",\"value\":\"请确认是您本人操作\"}]");
        }
        return json("{\"status\":\"success\",\"data\":" + data + "}}");
    }

    /**
     * Confirms a login: with isValidateqr true a code that asks for a second confirmation answers "confirm again";
     * a game zone the account has not activated answers ServerNotActivate; a code that wants a face check asks for
     * it (once); otherwise the accounts are logged in.
     */
    private static MockResponse login(String tokens, String qrId, String isValidateqr, String device) {
        List<String> names = accounts(tokens);
        if (names == null) {
            return expired();
        }
        Code code = qrId == null ? null : CODES.get(qrId);
        if (code == null || "transfer".equals(code.kind)) {
            return error("ClientError", "不是有效的登录二维码");
        }
        if (code.loggedIn != null) {
            return error("QrExpired", "二维码已使用，请刷新后重新扫描");
        }
        if (names.size() > (code.multi ? 3 : 1)) {
            return error("ClientError", "登录账号数量超出限制");
        }
        if (code.zone != null && !ZONES.getOrDefault(names.get(0), Set.of()).contains(code.zone)) {
            return error("ServerNotActivate", "该账号尚未激活" + code.zone + "，是否激活？");
        }
        if ("true".equals(isValidateqr) && code.secondConfirm) {
            return json("{\"status\":\"success\",\"message\":\"请再次确认\",\"data\":{\"needVerify\":false}}");
        }
        if (code.faceType != 0 && !code.faceDone) {
            String requestId = "fr-" + Long.toHexString(RANDOM.nextLong());
            FACE_CHECKS.put(requestId, new FaceCheck(code, tokens, code.faceType));
            if (device != null) {
                FACE_DEVICES.put(device, requestId);
            }
            String scene = code.zone != null ? "GAME_FACE_VERIFY" : "LOGIN_FACE_VERIFY";
            return json("{\"status\":\"success\",\"message\":\"本次登录需要进行人脸识别认证\",\"data\":{\"needVerify\":true,\"requestId\":"
                    + quote(requestId) + ",\"verifyType\":" + code.faceType + ",\"scene\":" + quote(scene) + "}}");
        }
        code.loggedIn = tokens;
        return json("{\"status\":\"success\",\"message\":\"登录成功\",\"data\":{\"needVerify\":false}}");
    }

    /** Activates the code's game zone for the account, which proves itself with its password. */
    private static MockResponse activate(String token, String qrId, String password) {
        List<String> names = accounts(token);
        if (names == null || names.size() != 1) {
            return expired();
        }
        Code code = qrId == null ? null : CODES.get(qrId);
        if (code == null || code.zone == null) {
            return error("ClientError", "不是有效的游戏二维码");
        }
        if (!LoginRoutes.passwordMatches(names.get(0), password)) {
            return error("ClientError", "密码错误");
        }
        ZONES.computeIfAbsent(names.get(0), name -> ConcurrentHashMap.newKeySet()).add(code.zone);
        return json("{\"status\":\"success\",\"message\":\"激活成功\"}");
    }

    /**
     * Short-lived credentials for the face-check service, which it then accepts (session token to key id and secret),
     * for the face check the last login prompt of the device whose request key signed the request asked for.
     */
    private static MockResponse stsToken(String device) {
        if (device == null) {
            return new MockResponse().setResponseCode(401);
        }
        String requestId = FACE_DEVICES.get(device);
        if (requestId == null || !FACE_CHECKS.containsKey(requestId)) {
            return error("ClientError", "认证请求无效");
        }
        String[] sts = {"AK" + Long.toHexString(RANDOM.nextLong()), "SK" + Long.toHexString(RANDOM.nextLong()),
                "ST" + Long.toHexString(RANDOM.nextLong())};
        STS.put(sts[2], new String[]{sts[0], sts[1], requestId});
        long now = System.currentTimeMillis();
        return json("{\"status\":\"success\",\"data\":{\"accessKeyId\":" + quote(sts[0]) + ",\"secretAccessKey\":" + quote(sts[1])
                + ",\"sessionToken\":" + quote(sts[2]) + ",\"currentTime\":\"" + now + "\",\"expiredTime\":\"" + (now + 900_000) + "\"}}");
    }

    /**
     * The app's report of a face check: the request must be one this server asked for on this path's scene and
     * type, and the face-check service must have passed the check the token names, under the credentials issued for
     * this request; then the login goes on.
     */
    private static MockResponse faceResult(String path, Map<String, String> parts) {
        FaceCheck check = parts.get("requestId") == null ? null : FACE_CHECKS.get(parts.get("requestId"));
        boolean game = path.startsWith("/face/gameQr/");
        int type = path.contains("silent") ? 1 : 2;
        if (check == null || check.type != type || (check.code.zone != null) != game) {
            return error("ClientError", "认证请求无效");
        }
        Boolean passed = parts.get("bytedToken") == null ? null : LIVENESS.get(parts.get("bytedToken"));
        LivenessRoutes.Check liveness = passed == null ? null : LivenessRoutes.CHECKS.get(parts.get("bytedToken"));
        String[] sts = liveness == null ? null : STS.get(liveness.session);
        if (!"1".equals(parts.get("result")) || !Boolean.TRUE.equals(passed) || sts == null
                || !sts[2].equals(parts.get("requestId"))) {
            return error("FaceVerifyFailed", "人脸识别未通过，请本人重新扫码登录");
        }
        FACE_CHECKS.remove(parts.get("requestId"));
        check.code.faceDone = true;
        check.code.loggedIn = check.tokens;
        return json("{\"status\":\"success\",\"message\":\"人脸识别通过，登录成功\"}");
    }

    /** The old phone's transfer page (api.service.example): the code of the phone token and accounts its address gives. */
    private static MockResponse transferPage(Map<String, String> form) {
        String body = "<html><body>请重新登录手机令牌</body></html>";
        if (form.get("phoneToken") != null && StandInServer.PHONE_TOKENS.containsKey(form.get("phoneToken"))) {
            String code = transferCode(form.get("phoneToken"), form.getOrDefault("accounts", ""), form.getOrDefault("remarks", ""),
                    form.getOrDefault("groups", ""), Integer.parseInt(form.getOrDefault("selectedIdx", "0")));
            body = "<html><body><p>用新手机扫描二维码</p><div class=\"qrcode\" data-text=\"" + code + "\"></div></body></html>";
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    /** The new phone scanned the old phone's code: it gets the old phone's data, to keep once it confirms. */
    private static MockResponse transfer(String qrId) {
        Code code = qrId == null ? null : CODES.get(qrId);
        if (code == null || !"transfer".equals(code.kind) || code.loggedIn != null) {
            return error("ClientError", "不是有效的数据迁移二维码");
        }
        String[] page = code.transfer;
        String phone = StandInServer.PHONE_TOKENS.get(page[0]);
        if (phone == null) {
            return error("PhoneTokenExpired", "原手机登录已过期");
        }
        List<String> tokens = Arrays.asList(page[1].split("_", -1));
        String[] remarks = page[2].split("_", -1);
        String[] groups = page[3].split("_", -1);
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            String name = StandInServer.ACCOUNT_TOKENS.get(tokens.get(i));
            if (name == null) {
                return error("AccountTokenExpired", "账号登录已过期");
            }
            list.append(i == 0 ? "" : ",").append("{\"accountToken\":").append(quote(tokens.get(i)))
                    .append(",\"accountMask\":").append(quote(name.substring(0, Math.min(2, name.length())) + "****"))
                    .append(",\"account\":").append(quote(name)).append(",\"accountUniqueId\":")
                    .append(quote("uid-" + Math.abs(tokens.get(i).hashCode()))).append(",\"remark\":")
                    .append(quote(i < remarks.length ? remarks[i] : "")).append(",\"group\":")
                    .append(quote(i < groups.length ? groups[i] : "")).append('}');
        }
        String requestId = "dm-" + Long.toHexString(RANDOM.nextLong());
        TRANSFERS.put(requestId, code);
        return json("{\"status\":\"success\",\"data\":{\"requestId\":" + quote(requestId) + ",\"data\":{\"phoneToken\":"
                + quote(page[0]) + ",\"phoneNumMask\":" + quote(phone.substring(0, 3) + "****" + phone.substring(7))
                + ",\"phone\":" + quote(phone) + ",\"ekeySecret\":" + quote(StandInServer.PHONE_SECRETS.get(page[0]))
                + ",\"selectedIdx\":" + page[4] + ",\"accountInfoList\":[" + list + "]}}}");
    }

    /** The new phone kept the data: the transfer is done and its code used up. */
    private static MockResponse confirmTransfer(String requestId) {
        Code code = requestId == null ? null : TRANSFERS.remove(requestId);
        if (code == null) {
            return error("ClientError", "数据迁移请求无效");
        }
        code.loggedIn = code.transfer[1];
        return json("{\"status\":\"success\",\"message\":\"数据迁移成功\"}");
    }

    /** The account names of '_'-joined tokens this server issued; null when any is unknown or none is given. */
    private static List<String> accounts(String tokens) {
        if (tokens == null || tokens.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (String token : tokens.split("_")) {
            String name = StandInServer.ACCOUNT_TOKENS.get(token);
            if (name == null) {
                return null;
            }
            names.add(name);
        }
        return names;
    }

    /** The text parts of a multipart form. */
    private static Map<String, String> parts(RecordedRequest request) {
        Map<String, String> parts = new HashMap<>();
        String type = request.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : request.getBody().readString(StandardCharsets.UTF_8).split(boundary)) {
            int name = part.indexOf("name=\"");
            int body = part.indexOf("\r\n\r\n");
            if (name >= 0 && body > name) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(body + 4, part.lastIndexOf("\r\n")));
            }
        }
        return parts;
    }

    private static MockResponse error(String status, String message) {
        return json("{\"status\":" + quote(status) + ",\"message\":" + quote(message) + "}");
    }
}
