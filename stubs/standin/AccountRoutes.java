/*
 * Stand-in for the maker's account servers behind tab 1 of the app (the account card, security level, opening the
 * phone key, changing an account's key to the phone key, natively or on the web page, the web pages certifying a
 * phone, finding a password and listing the phone's accounts, logout) and game recharge with its click captcha, which are not rebuilt. Answers are computed from the
 * request and the accounts this server issued tokens for (StandInServer.ACCOUNT_TOKENS); a payment is unpaid unless
 * a test's own call pays.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.expired;
import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class AccountRoutes implements StandInServer.RouteSet {
    /** When each account token was bound to its phone: its account's login. */
    static final Map<String, Long> BOUND = new ConcurrentHashMap<>();
    /** Accounts (by name) whose phone key is open. */
    static final Map<String, Boolean> EKEY = new ConcurrentHashMap<>();
    /** The hardware keys (serial and secret) accounts are locked with, by account name: only a test's own call binds one. */
    static final Map<String, String[]> HARDWARE_KEYS = new ConcurrentHashMap<>();
    /** The game-coin balance of each account, by name: nothing until its owner pays (a test's own call). */
    private static final Map<String, Double> GYB = new ConcurrentHashMap<>();
    /** Prepaid cards sold and paid for ("no1-no2-no3-no4" and password), to their value; a card pays once. */
    private static final Map<String, Integer> CARDS = new ConcurrentHashMap<>();
    /** The captcha answers by cookie, each good for one payment. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** The answer of the last captcha image served: what the person looking at it sees. */
    private static volatile String shownCaptcha;
    /** The captcha's nine cell colours. */
    private static final int[] COLOURS = {0xD32F2F, 0x388E3C, 0x1976D2, 0xFBC02D, 0x7B1FA2, 0x00796B, 0xF57C00, 0x5D4037, 0x455A64};
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The account's owner buys game coins (paid outside the app): only a test's own call does this. */
    public static void paid(String account, double gyb) {
        GYB.merge(account, gyb, Double::sum);
    }

    /** The account's owner binds a hardware key to it (outside the app): only a test's own call does this; returns its serial and secret. */
    public static String[] hardwareKey(String account) {
        String[] key = {String.format(Locale.US, "%012d", Math.floorMod(RANDOM.nextLong(), 1_000_000_000_000L)), Long.toHexString(RANDOM.nextLong())};
        HARDWARE_KEYS.put(account, key);
        return key;
    }

    /** A prepaid card of this value is sold and paid for: only a test's own call does this. */
    public static void cardPaid(String number, String password, int value) {
        CARDS.put(number + "/" + password, value);
    }

    /** The cells (0 to 8) the last captcha image asks for, in order, as its viewer reads them. */
    public static String shownCaptcha() {
        return shownCaptcha;
    }

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/account/securityLevel":
                return securityLevel(form.get("accountToken"), form.get("op"));
            case "/account/getAccountBindInfo":
                return bindInfo(form.get("account_token"));
            case "/account/gyb":
                return gyb(form.get("accountToken"));
            case "/account/CheckChangeEkey":
            case "/account/ChangeEkey":
            case "/account/ChangeEkeyByPhone":
                return LoginRoutes.signedWithDKey(url, form) ? changeKey(url.encodedPath(), form) : new MockResponse().setResponseCode(401);
            case "/account/changeQiankunLock":
                return "GET".equals(request.getMethod()) ? HelperRoutes.page(form) : changeKeyOnPage(url, form);
            case "/account/mobilePhoneCertify":
            case "/account/findPwd":
            case "/account/accountQuery":
                if (!"GET".equals(request.getMethod())) {
                    return phonePageCall(url, form);
                }
                return url.encodedPath().equals("/account/mobilePhoneCertify") ? HelperRoutes.page(form) : phonePage(form);
            case "/account/phonekeyBinding":
                return phoneKeyBinding(form.get("accountToken"), form.get("opt"));
            case "/captcha-route.js":
                return new MockResponse().setHeader("Content-Type", "application/javascript")
                        .setBody("var captchaRoute = \"https://" + url.host() + "/captcha/image\";");
            case "/captcha/image":
                return url.queryParameter("bid") == null ? new MockResponse().setResponseCode(400) : captchaImage();
            case "/charge/gybchange":
                return gybChange(form);
            case "/charge/yktpay":
                return cardPay(form);
            case "/account/logout":
                return accountOf(form.get("accountToken")) == null ? expired() : logout(form.get("accountToken"));
            default:
                return null;
        }
    }

    /** The account name of a token this server issued or holds a QR-login setting for (as CodeRoutes); else null. */
    static String accountOf(String token) {
        String name = token == null ? null : StandInServer.ACCOUNT_TOKENS.get(token);
        if (name == null && token != null && CodeRoutes.QR_LOGIN.containsKey(token)) {
            name = token;
        }
        return name;
    }

    /**
     * The states of one account (op "single") or of several '_'-joined ones (op "list"; unknown tokens are left out).
     * The phone states are the account's (LoginRoutes.phoneAuth); the level is SAFE with the phone key open as well,
     * UNSAFE without it.
     */
    private MockResponse securityLevel(String tokens, String op) {
        if (tokens == null || tokens.isEmpty() || !(tokens.contains("_") ? "list" : "single").equals(op)) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        StringBuilder data = new StringBuilder();
        for (String token : tokens.split("_")) {
            String name = accountOf(token);
            if (name == null) {
                if ("single".equals(op)) {
                    return expired();
                }
                continue;
            }
            boolean ekey = EKEY.getOrDefault(name, false);
            data.append(data.length() == 0 ? "" : ",").append("{\"account_token\":").append(quote(token))
                    .append(",\"ekey_bind\":").append(ekey)
                    .append(",\"phone_bind\":").append(LoginRoutes.certifiedPhone(name) != null)
                    .append(",\"phone_auth\":").append(quote(LoginRoutes.phoneAuth(name)))
                    .append(",\"phone_security\":").append(quote(ekey ? "SAFE" : "UNSAFE"))
                    .append(",\"is_phone_account\":").append(name.matches("1\\d{10}"))
                    .append(",\"qr_activate\":").append(quote(CodeRoutes.QR_LOGIN.getOrDefault(token, "close"))).append('}');
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    private MockResponse bindInfo(String token) {
        Long time = token == null ? null : BOUND.get(token);
        if (accountOf(token) == null || time == null) {
            return expired();
        }
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        return json("{\"status\":\"success\",\"data\":{\"bind_time_str\":" + quote(text) + ",\"bind_time\":"
                + quote(String.valueOf(time / 1000)) + ",\"bind_status\":\"bind\"}}");
    }

    private MockResponse gyb(String token) {
        String name = accountOf(token);
        if (name == null) {
            return expired();
        }
        return json("{\"status\":\"success\",\"data\":" + GYB.getOrDefault(name, 0d) + "}");
    }

    /** Opens the account's phone key when the code is the dynamic code of the account's certified phone. */
    private MockResponse phoneKeyBinding(String token, String code) {
        String name = accountOf(token);
        if (name == null) {
            return expired();
        }
        String phone = LoginRoutes.certifiedPhone(name);
        String secret = phone == null ? null : StandInServer.SMS.get(phone);
        if (secret == null || code == null || !StandInServer.Totp.matches(phone, secret, code)) {
            return json("{\"status\":\"ClientError\",\"message\":\"动态码错误\"}");
        }
        EKEY.put(name, true);
        return json("{\"status\":\"success\"}");
    }

    private static MockResponse legacy(boolean success, String error, String message) {
        return json("{\"is_success\":" + success + ",\"error\":" + quote(error) + ",\"error_message\":" + quote(message) + "}");
    }

    /**
     * Changing the key of an account certified on the asking phone to that phone's key: checked first (by phone, or
     * for a hardware key, which is told to lose its lock), then done with the hardware key's serial and code or with
     * the code texted for "ChangeMainEKeyByPhone" (used once), either confirmed by the phone's own dynamic code.
     */
    private static MockResponse changeKey(String path, Map<String, String> form) {
        String phone = form.get("phone_token") == null ? null : StandInServer.PHONE_TOKENS.get(form.get("phone_token"));
        String name = accountOf(form.get("account_token"));
        if (phone == null) {
            return legacy(false, "PhoneTokenExpired", "手机登录已过期");
        } else if (name == null) {
            return legacy(false, "AccountTokenExpired", "账号登录已过期");
        } else if (!phone.equals(LoginRoutes.certifiedPhone(name))) {
            return legacy(false, "ClientError", "该账号的认证手机不是本手机");
        }
        String[] hardware = HARDWARE_KEYS.get(name);
        if (path.equals("/account/CheckChangeEkey")) {
            if ("true".equals(form.get("is_byphone"))) {
                return legacy(true, "", "可以更换");
            }
            return hardware == null ? legacy(false, "NoEKey", "该账号未绑定权限钥匙，请用手机认证更换")
                    : legacy(true, "NotPhoneEKey", "更换后原权限钥匙将不能再用");
        }
        if (path.equals("/account/ChangeEkey")) {
            if (hardware == null || !hardware[0].equals(form.get("ekey_sn")) || form.get("otp") == null
                    || !StandInServer.Totp.matches(hardware[0], hardware[1], form.get("otp"))) {
                return legacy(false, "ClientError", "序列号或动态口令错误");
            }
        } else if (form.get("check_code") == null || !GateRoutes.TEXTS.remove("ChangeMainEKeyByPhone/" + name, form.get("check_code"))) {
            return legacy(false, "ClientError", "验证码错误");
        }
        String secret = StandInServer.SMS.get(phone);
        if (secret == null || form.get("new_otp") == null || !StandInServer.Totp.matches(phone, secret, form.get("new_otp"))) {
            return legacy(false, "ClientError", "动态码错误");
        }
        HARDWARE_KEYS.remove(name);
        EKEY.put(name, true);
        return legacy(true, "", "更换成功");
    }

    /** The change-key web page's own request, signed by the app: the hardware key's serial and code move the lock to the phone key. */
    private static MockResponse changeKeyOnPage(HttpUrl url, Map<String, String> form) {
        Map<String, String> signed = new HashMap<>(form);
        if (!"MD5".equals(signed.remove("signType")) || !LoginRoutes.signedWithIssuedDKey(url, signed)) {
            return new MockResponse().setResponseCode(401);
        }
        String name = accountOf(form.get("accountToken"));
        if (name == null) {
            return expired();
        }
        String[] hardware = HARDWARE_KEYS.get(name);
        if (hardware == null || !hardware[0].equals(form.get("ekeySn")) || form.get("otp") == null
                || !StandInServer.Totp.matches(hardware[0], hardware[1], form.get("otp"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"序列号或动态口令错误\"}");
        }
        HARDWARE_KEYS.remove(name);
        EKEY.put(name, true);
        return json("{\"status\":\"success\",\"message\":\"更换成功\"}");
    }

    /** The phone's own page (find password, its accounts): the accounts certified on the phone its token and number name. */
    private static MockResponse phonePage(Map<String, String> form) {
        String phone = form.get("phoneToken") == null ? null : StandInServer.PHONE_TOKENS.get(form.get("phoneToken"));
        StringBuilder accounts = new StringBuilder();
        for (String name : phone == null ? new ArrayList<String>() : LoginRoutes.certifiedOn(phone)) {
            accounts.append("<option value=\"").append(name).append("\">").append(name).append("</option>");
        }
        String body = phone == null || !phone.equals(form.get("phoneNo")) || form.get("deviceId") == null
                ? "<html><body>请重新登录</body></html>" : "<html><body><select>" + accounts + "</select></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    /**
     * The phone pages' own requests, signed by the app: the accounts certified on the phone; a new password for one
     * of them with the code texted for "FindPwd"; a new certified phone for a logged-in account with the code texted
     * for "CertifyPhone" (each code used once).
     */
    private static MockResponse phonePageCall(HttpUrl url, Map<String, String> form) {
        Map<String, String> signed = new HashMap<>(form);
        if (!"MD5".equals(signed.remove("signType")) || !LoginRoutes.signedWithIssuedDKey(url, signed)) {
            return new MockResponse().setResponseCode(401);
        }
        if (url.encodedPath().equals("/account/mobilePhoneCertify")) {
            String name = accountOf(form.get("accountToken"));
            String mobile = form.get("mobile");
            if (name == null) {
                return expired();
            } else if (mobile == null || !mobile.matches("1\\d{10}")) {
                return json("{\"status\":\"ClientError\",\"message\":\"手机号格式不正确\"}");
            } else if (form.get("checkCode") == null || !GateRoutes.TEXTS.remove("CertifyPhone/" + mobile, form.get("checkCode"))) {
                return json("{\"status\":\"ClientError\",\"message\":\"验证码错误\"}");
            }
            LoginRoutes.changed(name, null, mobile);
            return json("{\"status\":\"success\",\"message\":\"认证成功\"}");
        }
        String phone = form.get("phoneToken") == null ? null : StandInServer.PHONE_TOKENS.get(form.get("phoneToken"));
        if (phone == null) {
            return json("{\"status\":\"PhoneTokenExpired\",\"message\":\"手机登录已过期\"}");
        }
        List<String> names = LoginRoutes.certifiedOn(phone);
        if (url.encodedPath().equals("/account/accountQuery")) {
            StringBuilder data = new StringBuilder();
            for (String name : names) {
                data.append(data.length() == 0 ? "" : ",").append(quote(name));
            }
            return json("{\"status\":\"success\",\"data\":[" + data + "]}");
        }
        String password = form.get("newPassword");
        if (!names.contains(form.get("account"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"该账号未认证本手机\"}");
        } else if (password == null || !password.matches("[0-9a-zA-Z_]{6,16}")) {
            return json("{\"status\":\"ClientError\",\"message\":\"密码为6-16位字母、数字或下划线\"}");
        } else if (form.get("checkCode") == null || !GateRoutes.TEXTS.remove("FindPwd/" + phone, form.get("checkCode"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"验证码错误\"}");
        }
        LoginRoutes.changed(form.get("account"), password, null);
        return json("{\"status\":\"success\",\"message\":\"密码已修改\"}");
    }

    /** Unbinds the account from the phone: its token is no longer valid. */
    private static MockResponse logout(String token) {
        StandInServer.ACCOUNT_TOKENS.remove(token);
        BOUND.remove(token);
        return json("{\"status\":\"success\"}");
    }

    /**
     * A click captcha of 150x150: a strip (44 high) showing four colours in order, then a 3x3 grid of 50x35 cells
     * of nine colours; the answer is the cells of those colours. The image comes as Base64, the cookie as message.
     */
    private static MockResponse captchaImage() {
        StringBuilder answer = new StringBuilder();
        BufferedImage image = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
        for (int k = 0; k < 4; k++) {
            int cell = RANDOM.nextInt(9);
            answer.append(cell);
            fill(image, 4 + k * 36, 4, 34, 36, COLOURS[cell]);
        }
        for (int cell = 0; cell < 9; cell++) {
            fill(image, cell % 3 * 50, 45 + cell / 3 * 35, 50, 35, COLOURS[cell]);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String cookie = "cc-" + Long.toHexString(RANDOM.nextLong());
        CAPTCHAS.put(cookie, answer.toString());
        shownCaptcha = answer.toString();
        return json("{\"status\":\"success\",\"data\":" + quote(Base64.getEncoder().encodeToString(png.toByteArray()))
                + ",\"message\":" + quote(cookie) + "}");
    }

    private static void fill(BufferedImage image, int x, int y, int width, int height, int rgb) {
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                image.setRGB(i, j, rgb);
            }
        }
    }

    /** The name of a token's account when its captcha is right (used up either way) and its server is a game server. */
    private static String chargeCheck(Map<String, String> form, StringBuilder error) {
        String name = accountOf(form.get("accountToken"));
        String expected = form.get("captchaCookie") == null ? null : CAPTCHAS.remove(form.get("captchaCookie"));
        if (name == null) {
            error.append("AccountTokenExpired");
        } else if (expected == null || !expected.equals(form.get("captcha")) || form.get("captchaBid") == null) {
            error.append("验证码错误");
        } else if (!gameServer(form.get("serverId"))) {
            error.append("区服不存在");
        }
        return name;
    }

    private static boolean gameServer(String serverId) {
        for (Object[] server : HelperRoutes.SERVERS) {
            if (String.valueOf(server[0]).equals(serverId)) {
                return true;
            }
        }
        return false;
    }

    private static MockResponse chargeError(StringBuilder error) {
        return "AccountTokenExpired".contentEquals(error) ? expired()
                : json("{\"status\":\"ClientError\",\"message\":" + quote(error.toString()) + "}");
    }

    /** Game coins of the account's balance go into the game server; unpaid (no balance to cover it) unless paid first. */
    private static MockResponse gybChange(Map<String, String> form) {
        StringBuilder error = new StringBuilder();
        String name = chargeCheck(form, error);
        if (error.length() > 0) {
            return chargeError(error);
        }
        int amount;
        try {
            amount = Integer.parseInt(form.get("chargeNum"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return json("{\"status\":\"ClientError\",\"message\":\"充值数量有误\"}");
        }
        double balance = GYB.getOrDefault(name, 0d);
        if (balance < amount) {
            return json("{\"status\":\"ClientError\",\"message\":\"游戏币余额不足\"}");
        }
        GYB.put(name, balance - amount);
        return json("{\"status\":\"success\",\"message\":\"充值成功\"}");
    }

    /** A prepaid card pays into the game server once, when it was sold and paid for; any other card is refused. */
    private static MockResponse cardPay(Map<String, String> form) {
        StringBuilder error = new StringBuilder();
        chargeCheck(form, error);
        if (error.length() > 0) {
            return chargeError(error);
        }
        String card = form.get("cardNo1") + "-" + form.get("cardNo2") + "-" + form.get("cardNo3") + "-" + form.get("cardNo4")
                + "/" + form.get("cardPwd");
        if (CARDS.remove(card) == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"卡号或密码错误\"}");
        }
        return json("{\"status\":\"success\",\"message\":\"充值成功\"}");
    }
}
