/*
 * Stand-in for the maker's account servers behind the login jobs (register, account login by uplink text message,
 * three-item certification, replacing an account's certified phone) and behind the request key (DKey) each device
 * fetches at start, which are not rebuilt. Answers are computed from the request and the accounts this server holds.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class LoginRoutes implements StandInServer.RouteSet {
    /** The number users text the login message to. */
    public static final String UPLINK_NUMBER = "10690000";

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Registered accounts by name. */
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Uplink logins the page started, by temporary token. */
    private static final Map<String, Pending> PENDING = new ConcurrentHashMap<>();
    /** Text messages received on the uplink number: body to the sender's phone. */
    private static final Map<String, String> UPLINK = new ConcurrentHashMap<>();
    /** Each device's request key (dKey), which the legacy requests encrypt account names with. */
    private static final Map<String, String> DKEYS = new ConcurrentHashMap<>();
    /** The salt of the L key, which signs the DKey request and encrypts its answer. */
    private static final String L_KEY_SALT = "YOUR_DNS_SIGN_SALT";
    /** The legacy requests, signed with the device's DKey. */
    private static final List<String> SIGNED_WITH_DKEY = Arrays.asList("/account/validateAccountType",
            "/account/ChangePhoneAuthSetp1", "/account/ChangePhoneAuthSetp2");

    private static final class Account {
        volatile String password;
        volatile String phone;
        volatile String newPhone;
        volatile boolean certified;

        Account(String password, String phone) {
            this.password = password;
            this.phone = phone;
        }
    }

    private static final class Pending {
        final String account;
        final String phoneToken;
        final String text;

        Pending(String account, String phoneToken, String text) {
            this.account = account;
            this.phoneToken = phoneToken;
            this.text = text;
        }
    }

    /** The carrier hands over a text message a phone sent to this server's number. */
    public static void uplinkSms(String fromPhone, String toNumber, String body) {
        if (UPLINK_NUMBER.equals(toNumber)) {
            UPLINK.put(body, fromPhone);
        }
    }

    /** Issues a device its request key: 24 characters of AES key, then 16 of IV. */
    public static String issueDKey(String deviceId) {
        return DKEYS.computeIfAbsent(deviceId, id -> digits(40));
    }

    /** The certified phone of an account this server holds; null for any other. */
    static String certifiedPhone(String name) {
        Account account = name == null ? null : ACCOUNTS.get(name);
        return account == null ? null : account.phone;
    }

    /** An account's phone certification: none, bound, a change of phone under way, or done. */
    static String phoneAuth(String name) {
        Account account = name == null ? null : ACCOUNTS.get(name);
        return account == null || account.phone == null ? "Unbind" : !account.certified ? "Bind"
                : account.newPhone != null ? "Authing" : "AuthFinish";
    }

    /** The accounts whose certified phone is this one (the phone's pages list them). */
    static List<String> certifiedOn(String phone) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Account> account : ACCOUNTS.entrySet()) {
            if (account.getValue().phone.equals(phone)) {
                names.add(account.getKey());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** A new password (the find-password page) or certified phone (the certify-phone page) for an account this server holds. */
    static void changed(String name, String password, String phone) {
        Account account = ACCOUNTS.get(name);
        if (password != null) {
            account.password = password;
        }
        if (phone != null) {
            account.phone = phone;
        }
    }

    /** Whether this is the MD5 of the password of an account this server holds. */
    static boolean passwordMd5(String name, String md5) {
        Account account = name == null ? null : ACCOUNTS.get(name);
        return account != null && md5 != null && md5.equalsIgnoreCase(md5(account.password));
    }

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        if (SIGNED_WITH_DKEY.contains(url.encodedPath()) && !signedWithDKey(url, form)) {
            return new MockResponse().setResponseCode(401);
        }
        switch (url.encodedPath()) {
            case "/security/key":
                return securityKey(url, form);
            case "/account/register":
                return register(form);
            case "/account/uplinkLogin":
                return uplinkLogin(form);
            case "/account/newlogin":
                return newLogin(form);
            case "/account/setThreeTerms":
                return threeTerms(form);
            case "/sms/sending":
                return sendSms(form.get("account"), form.get("sourceType"));
            case "/account/validateAccountType":
                return legacy(account(form) != null, "账号不存在");
            case "/account/ChangePhoneAuthSetp1":
                return verifyOldPhone(account(form), form.get("phone_token"), form.get("old_check_code"));
            case "/account/ChangePhoneAuthSetp2":
                return changePhone(account(form), form.get("check_code"));
            default:
                return null;
        }
    }

    /**
     * Hands the device its DKey, AES-encrypted with the L key that signed the request (made from the request's
     * device_id and timestamp), in Base64; a wrong sign answers 401.
     */
    private MockResponse securityKey(HttpUrl url, Map<String, String> form) {
        String device = form.get("device_id");
        String time = form.get("timestamp");
        if (device == null || device.isEmpty() || time == null || time.length() < 8) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        String lKey = md5(L_KEY_SALT + device + time) + time.substring(0, 8);
        if (!signed(url, form, lKey)) {
            return new MockResponse().setResponseCode(401);
        }
        try {
            byte[] key = cipher(Cipher.ENCRYPT_MODE, lKey).doFinal(issueDKey(device).getBytes(StandardCharsets.UTF_8));
            return json("{\"status\":\"success\",\"data\":{\"key\":" + quote(Base64.getEncoder().encodeToString(key)) + "}}");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the request is signed as the app signs: MD5 of its path, "?", its sorted fields and the key. */
    static boolean signed(HttpUrl url, Map<String, String> form, String key) {
        Map<String, String> fields = new TreeMap<>(form);
        String sign = fields.remove("sign");
        fields.remove("sign_type");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        return key != null && sign != null && sign.equals(md5(url.encodedPath() + "?" + text + key));
    }

    /** Whether the request is signed with the DKey this server issued to the device it names. */
    static boolean signedWithDKey(HttpUrl url, Map<String, String> form) {
        return signed(url, form, form.get("device_id") == null ? null : DKEYS.get(form.get("device_id")));
    }

    /** Whether the request is signed with a DKey this server issued (the Retrofit requests name no device). */
    static boolean signedWithIssuedDKey(HttpUrl url, Map<String, String> form) {
        for (String dKey : DKEYS.values()) {
            if (signed(url, form, dKey)) {
                return true;
            }
        }
        return false;
    }

    /** The device whose issued DKey signed a request that names no device; null when none did. */
    static String signingDevice(HttpUrl url, Map<String, String> form) {
        for (Map.Entry<String, String> device : DKEYS.entrySet()) {
            if (signed(url, form, device.getValue())) {
                return device.getKey();
            }
        }
        return null;
    }

    /** The same for a request that names no device: with the issued DKey that signed it. */
    static String decrypted(HttpUrl url, Map<String, String> form, String field) {
        for (Map.Entry<String, String> device : DKEYS.entrySet()) {
            if (signed(url, form, device.getValue())) {
                Map<String, String> named = new HashMap<>(form);
                named.put("device_id", device.getKey());
                return decrypted(named, field);
            }
        }
        return null;
    }

    /** A field the app AES-encrypted with its device's DKey, in Base64; null when missing or not so encrypted. */
    static String decrypted(Map<String, String> form, String field) {
        String dKey = form.get("device_id") == null ? null : DKEYS.get(form.get("device_id"));
        if (dKey == null || form.get(field) == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, dKey).doFinal(Base64.getMimeDecoder().decode(form.get(field))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's AES: 24 characters of key, then the IV. */
    private static Cipher cipher(int mode, String keyAndIv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(keyAndIv.substring(0, 24).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(keyAndIv.substring(24).getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static String md5(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }

    /** The register page: the phone proves itself with the code /phone/sendCode texted it; the three items are optional. */
    private MockResponse register(Map<String, String> form) {
        String account = form.get("account");
        String phone = form.get("phone");
        if (account == null || account.isEmpty() || ACCOUNTS.containsKey(account)) {
            return json("{\"status\":\"ClientError\",\"message\":\"账号已存在\"}");
        }
        if (phone == null || form.get("code") == null || !form.get("code").equals(StandInServer.SMS.get(phone))) {
            return json("{\"status\":\"ClientError\",\"message\":\"验证码错误\"}");
        }
        Account created = new Account(form.get("password"), phone);
        created.certified = threeItemsValid(form);
        ACCOUNTS.put(account, created);
        return json("{\"status\":\"success\",\"message\":\"注册成功\"}");
    }

    /**
     * The account-login page: checks the password and asks for the uplink text message, or for the three items or
     * a certified-phone change first.
     */
    private MockResponse uplinkLogin(Map<String, String> form) {
        String name = form.get("account");
        Account account = name == null ? null : ACCOUNTS.get(name);
        String phone = phoneOf(form.get("phoneToken"));
        if (account == null || form.get("password") == null || !form.get("password").equals(account.password)) {
            return json("{\"status\":\"ClientError\",\"message\":\"账号或密码错误\"}");
        }
        if (phone == null) {
            return json("{\"status\":\"PhoneTokenExpired\",\"message\":\"请先登录手机令牌\"}");
        }
        String data = "{\"account\":" + quote(name) + ",\"phone_mask\":" + quote(mask(account.phone));
        if (!account.certified) {
            return json("{\"status\":\"NeedInfoCertification\",\"message\":\"请先完成三项认证\",\"data\":" + data + "}}");
        }
        if (!phone.equals(account.phone)) {
            return json("{\"status\":\"ReplacePhoneCertification\",\"message\":\"请更换认证手机\",\"data\":" + data + "}}");
        }
        String token = "tt-" + Long.toHexString(RANDOM.nextLong());
        String text = "DL" + digits(6);
        PENDING.put(token, new Pending(name, form.get("phoneToken"), text));
        return json("{\"status\":\"success\",\"data\":{\"temporaryToken\":" + quote(token) + ",\"phoneNum\":"
                + quote(UPLINK_NUMBER) + ",\"text\":" + quote(text) + "}}");
    }

    /** Binds the account once its phone has texted the message and the dynamic code is the phone's (an account with a hardware key told so). */
    private MockResponse newLogin(Map<String, String> form) {
        Pending pending = form.get("temporaryToken") == null ? null : PENDING.get(form.get("temporaryToken"));
        if (pending == null || !pending.account.equals(form.get("account")) || !pending.text.equals(form.get("msgContent"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"登录信息已失效\"}");
        }
        String phone = phoneOf(pending.phoneToken);
        if (phone == null || !phone.equals(UPLINK.get(pending.text))) {
            return json("{\"status\":\"unSendUpMsg\",\"message\":\"尚未收到短信\"}");
        }
        if (!StandInServer.Totp.matches(phone, StandInServer.PHONE_SECRETS.get(pending.phoneToken), form.get("opt"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"动态码错误\"}");
        }
        PENDING.remove(form.get("temporaryToken"));
        String token = "at-" + Long.toHexString(RANDOM.nextLong());
        StandInServer.ACCOUNT_TOKENS.put(token, pending.account);
        AccountRoutes.BOUND.put(token, System.currentTimeMillis());
        return json("{\"status\":\"success\",\"data\":{\"access_token\":" + quote(token) + ",\"account_mask\":"
                + quote(mask(pending.account)) + ",\"accountUniqueId\":" + quote("uid-" + Math.abs(token.hashCode()))
                + ",\"account\":" + quote(pending.account) + ",\"group\":" + quote(form.get("group"))
                + ",\"remark\":" + quote(form.get("remark")) + (AccountRoutes.HARDWARE_KEYS.containsKey(pending.account)
                ? ",\"error\":\"NotPhoneEKey\",\"message\":\"该账号使用权限钥匙，可更换为手机令牌\"" : "") + "}}");
    }

    private MockResponse threeTerms(Map<String, String> form) {
        Account account = form.get("account") == null ? null : ACCOUNTS.get(form.get("account"));
        if (account == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"账号不存在\"}");
        }
        if (!threeItemsValid(form)) {
            return json("{\"status\":\"ClientError\",\"message\":\"认证信息有误\"}");
        }
        account.certified = true;
        return json("{\"status\":\"success\",\"message\":\"认证成功\"}");
    }

    /** Real name, an 18-character ID number and an e-mail address. */
    private static boolean threeItemsValid(Map<String, String> form) {
        String id = form.get("idNumber");
        String email = form.get("email");
        return form.get("trueName") != null && id != null && id.matches("\\d{17}[\\dXx]") && email != null && email.contains("@");
    }

    /** Texts a code to the account's certified phone, or to the phone it is being changed to. */
    private MockResponse sendSms(String name, String sourceType) {
        boolean old = "VerifyOldMobilePhone".equals(sourceType);
        if (!old && !"ChangeMobilePhone".equals(sourceType)) {
            return null;
        }
        Account account = name == null ? null : ACCOUNTS.get(name);
        String phone = account == null ? null : old ? account.phone : account.newPhone;
        if (phone == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"账号信息有误\"}");
        }
        StandInServer.SMS.put(phone, digits(6));
        return json("{\"status\":\"success\"}");
    }

    /** Step 1: the old phone's code; the phone-key phone becomes the phone the account changes to. */
    private MockResponse verifyOldPhone(Account account, String phoneToken, String code) {
        String phone = phoneOf(phoneToken);
        if (account == null || phone == null || code == null || !code.equals(StandInServer.SMS.get(account.phone))) {
            return legacy(false, "验证码错误");
        }
        account.newPhone = phone;
        return legacy(true, "原手机验证成功");
    }

    private MockResponse changePhone(Account account, String code) {
        if (account == null || account.newPhone == null || code == null || !code.equals(StandInServer.SMS.get(account.newPhone))) {
            return legacy(false, "验证码错误");
        }
        account.phone = account.newPhone;
        account.newPhone = null;
        return legacy(true, "认证手机已更换");
    }

    /** Whether the password is the account's (other services check an account's password too). */
    static boolean passwordMatches(String name, String password) {
        Account account = name == null ? null : ACCOUNTS.get(name);
        return account != null && account.password.equals(password);
    }

    /** The account of a legacy request: its name AES-encrypted with the device's dKey, in Base64. */
    private static Account account(Map<String, String> form) {
        String name = decrypted(form, "account");
        return name == null ? null : ACCOUNTS.get(name);
    }

    private static MockResponse legacy(boolean success, String message) {
        return json("{\"is_success\":" + success + (success ? "" : ",\"error\":\"ClientError\"") + ",\"error_message\":"
                + quote(message) + "}");
    }

    private static String phoneOf(String phoneToken) {
        return phoneToken == null ? null : StandInServer.PHONE_TOKENS.get(phoneToken);
    }

    static String mask(String text) {
        return text.length() <= 4 ? text : text.substring(0, 2) + "****" + text.substring(text.length() - 2);
    }

    private static String digits(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
