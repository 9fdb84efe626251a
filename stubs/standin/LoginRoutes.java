/*
 * Stand-in for the maker's account servers behind the login jobs (register, account login by uplink text message,
 * three-item certification, replacing an account's certified phone), which are not rebuilt. Answers are computed
 * from the request and the accounts this server holds.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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
    /** The dynamic-code secret of each phone token, taken when this server first sees the token. */
    private static final Map<String, String> SECRETS = new ConcurrentHashMap<>();
    /** Each device's request key (dKey), which the legacy requests encrypt account names with. */
    private static final Map<String, String> DKEYS = new ConcurrentHashMap<>();

    private static final class Account {
        final String password;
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

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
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

    /** Binds the account once its phone has texted the message and the dynamic code is the phone's. */
    private MockResponse newLogin(Map<String, String> form) {
        Pending pending = form.get("temporaryToken") == null ? null : PENDING.get(form.get("temporaryToken"));
        if (pending == null || !pending.account.equals(form.get("account")) || !pending.text.equals(form.get("msgContent"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"登录信息已失效\"}");
        }
        String phone = phoneOf(pending.phoneToken);
        if (phone == null || !phone.equals(UPLINK.get(pending.text))) {
            return json("{\"status\":\"unSendUpMsg\",\"message\":\"尚未收到短信\"}");
        }
        if (!StandInServer.Totp.matches(phone, SECRETS.get(pending.phoneToken), form.get("opt"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"动态码错误\"}");
        }
        PENDING.remove(form.get("temporaryToken"));
        String token = "at-" + Long.toHexString(RANDOM.nextLong());
        StandInServer.ACCOUNT_TOKENS.put(token, pending.account);
        return json("{\"status\":\"success\",\"data\":{\"access_token\":" + quote(token) + ",\"account_mask\":"
                + quote(mask(pending.account)) + ",\"accountUniqueId\":" + quote("uid-" + Math.abs(token.hashCode()))
                + ",\"account\":" + quote(pending.account) + ",\"group\":" + quote(form.get("group"))
                + ",\"remark\":" + quote(form.get("remark")) + "}}");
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

    /** The account of a legacy request: its name AES-encrypted with the device's dKey, in Base64. */
    private static Account account(Map<String, String> form) {
        String dKey = form.get("device_id") == null ? null : DKEYS.get(form.get("device_id"));
        if (dKey == null || form.get("account") == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(dKey.substring(0, 24).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(dKey.substring(24).getBytes(StandardCharsets.UTF_8)));
            return ACCOUNTS.get(new String(cipher.doFinal(Base64.getMimeDecoder().decode(form.get("account"))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static MockResponse legacy(boolean success, String message) {
        return json("{\"is_success\":" + success + (success ? "" : ",\"error\":\"ClientError\"") + ",\"error_message\":"
                + quote(message) + "}");
    }

    private static String phoneOf(String phoneToken) {
        String phone = phoneToken == null ? null : StandInServer.PHONE_TOKENS.get(phoneToken);
        if (phone != null) {
            SECRETS.computeIfAbsent(phoneToken, token -> StandInServer.SMS.get(phone));
        }
        return phone;
    }

    private static String mask(String text) {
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
