/*
 * Stand-in for the maker's phone-key servers behind the account-security tab's key functions, which are not rebuilt:
 * the accounts bound to this phone's key and unbinding one (these requests name no token: the device is the one whose
 * request key (DKey) signed the request, and its phone the one last logged in on it), and child keys (minorekey/*:
 * an account whose phone key is open is opened to applications; another account applies to bind that key as its
 * child key, at most two; the key's owner agrees or refuses; the applicant enables, disables or deletes its child
 * keys). Answers are computed from the request, the tokens this server issued, the accounts whose phone key is open
 * (AccountRoutes) and the applications and child keys it holds.
 */
package standin;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.expired;
import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class KeyRoutes implements StandInServer.RouteSet {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The encrypted account strings handed out in the lists, to the account names. */
    private static final Map<String, String> ENCRYPTED = new ConcurrentHashMap<>();
    /** The accounts open to applications for their phone key. */
    private static final Set<String> OPEN = ConcurrentHashMap.newKeySet();
    /** The applications, by code. */
    private static final Map<Integer, Application> APPLICATIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger CODES = new AtomicInteger(1000);
    /** The child keys of each account, by name. */
    private static final Map<String, List<Child>> CHILDREN = new ConcurrentHashMap<>();

    private static final class Application {
        final int code;
        final String applicant;
        final String owner;
        final String serverName;
        final String remark;
        /** 0 waiting, 1 agreed, 2 refused. */
        volatile int status;

        Application(int code, String applicant, String owner, String serverName, String remark) {
            this.code = code;
            this.applicant = applicant;
            this.owner = owner;
            this.serverName = serverName;
            this.remark = remark;
        }
    }

    /** A child key: the phone key (of the phone) of the owner's account, in the applicant's slot 1 or 2. */
    private static final class Child {
        final int number;
        final String phone;
        volatile boolean open = true;

        Child(int number, String phone) {
            this.number = number;
            this.phone = phone;
        }
    }

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/account/getAccountsEkeyBind":
            case "/account/unBindPhoneEkey":
                break;
            case "/minorekey/manageAccounts":
                return manageAccounts(form.get("account_tokens"));
            case "/minorekey/manageAccount":
                return manageAccount(form.get("encryptedAccount"), form.get("openFlag"));
            case "/minorekey/applyBind":
                return applyBind(form);
            case "/minorekey/applyList":
                return applyList(form.get("account_tokens"));
            case "/minorekey/operateApply":
                return operateApply(form);
            case "/minorekey/list":
                return children(form.get("account_token"));
            case "/minorekey/operate":
                return operate(form);
            default:
                return null;
        }
        String device = LoginRoutes.signingDevice(url, form);
        if (device == null) {
            return new MockResponse().setResponseCode(401);
        }
        String phone = StandInServer.DEVICE_PHONES.get(device);
        if (phone == null) {
            return json("{\"status\":\"PhoneTokenExpired\",\"message\":\"请先登录手机令牌\"}");
        }
        return "/account/unBindPhoneEkey".equals(url.encodedPath()) ? unbind(phone, form) : bound(phone);
    }

    /** Whether the account's phone key is open on this phone (its certified phone). */
    private static boolean boundTo(String name, String phone) {
        return name != null && AccountRoutes.EKEY.getOrDefault(name, false) && phone.equals(LoginRoutes.certifiedPhone(name));
    }

    /** The accounts whose main key (type 0) or a child key (type 1) is this phone's key; DataNotFound when none. */
    private static MockResponse bound(String phone) {
        StringBuilder data = new StringBuilder();
        for (String name : AccountRoutes.EKEY.keySet()) {
            if (boundTo(name, phone)) {
                entry(data, name, 0, "主乾坤锁");
            }
        }
        for (String name : CHILDREN.keySet()) {
            if (child(name, phone) != null) {
                entry(data, name, 1, "子乾坤锁");
            }
        }
        if (data.length() == 0) {
            return json("{\"status\":\"DataNotFound\",\"message\":\"暂无绑定的账号\"}");
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    private static void entry(StringBuilder data, String name, int type, String description) {
        data.append(data.length() == 0 ? "" : ",").append("{\"UserId\":").append(Math.abs(name.hashCode()))
                .append(",\"Account\":").append(quote(name)).append(",\"EkeyType\":").append(type)
                .append(",\"TypeDescription\":").append(quote(description))
                .append(",\"BindStatus\":\"1\",\"BindStatusDescription\":\"已绑定\",\"accountEKeyType\":1")
                .append(",\"account_enc\":").append(quote(encrypted(name))).append('}');
    }

    /** An account's encrypted string, which the app sends back to name it. */
    private static String encrypted(String name) {
        String encrypted = "ae-" + Long.toHexString(RANDOM.nextLong());
        ENCRYPTED.put(encrypted, name);
        return encrypted;
    }

    /** The child key of the account that is this phone's key; null when none. */
    private static Child child(String name, String phone) {
        for (Child child : CHILDREN.getOrDefault(name, List.of())) {
            if (child.phone.equals(phone)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Closes a main key with the account's password and the phone's dynamic code, or ends a child key (the app sends
     * no password of its own for one) with the dynamic code.
     */
    private static MockResponse unbind(String phone, Map<String, String> form) {
        String name = form.get("aesAccount") == null ? null : ENCRYPTED.get(form.get("aesAccount"));
        boolean main = "true".equals(form.get("isMain")) && "0".equals(form.get("ekeyType"));
        Child child = name == null || main || !"1".equals(form.get("ekeyType")) ? null : child(name, phone);
        if (main ? !boundTo(name, phone) : child == null) {
            return json("{\"status\":\"ClientError\",\"message\":\"该账号未绑定此乾坤锁\"}");
        }
        String secret = StandInServer.SMS.get(phone);
        if (secret == null || form.get("opt") == null || !StandInServer.Totp.matches(phone, secret, form.get("opt"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"动态码错误\"}");
        }
        if (!main) {
            CHILDREN.get(name).remove(child);
            return json("{\"status\":\"success\",\"message\":\"解绑成功\"}");
        }
        if (!LoginRoutes.passwordMd5(name, form.get("password"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"密码错误\"}");
        }
        AccountRoutes.EKEY.remove(name);
        OPEN.remove(name);
        return json("{\"status\":\"success\",\"message\":\"解绑成功\"}");
    }

    /** The names of the '_'-joined tokens this server issued; the others are left out. */
    private static List<String> names(String tokens) {
        List<String> names = new CopyOnWriteArrayList<>();
        for (String token : tokens == null ? new String[0] : tokens.split("_")) {
            String name = AccountRoutes.accountOf(token);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    private static MockResponse error(String message) {
        return json("{\"status\":\"ClientError\",\"message\":" + quote(message) + "}");
    }

    /** Each account: whether its phone key is open (it can be opened to applications) and whether it is open. */
    private static MockResponse manageAccounts(String tokens) {
        StringBuilder data = new StringBuilder();
        for (String name : names(tokens)) {
            boolean manage = AccountRoutes.EKEY.getOrDefault(name, false);
            data.append(data.length() == 0 ? "" : ",").append("{\"AccountMask\":").append(quote(mask(name)))
                    .append(",\"EncryptedAccount\":").append(quote(encrypted(name))).append(",\"IsManage\":").append(manage)
                    .append(",\"IsOpen\":").append(OPEN.contains(name))
                    .append(",\"Reason\":").append(quote(manage ? "" : "未开启手机乾坤锁")).append('}');
        }
        return data.length() == 0 ? expired() : json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    private static MockResponse manageAccount(String encrypted, String openFlag) {
        String name = encrypted == null ? null : ENCRYPTED.get(encrypted);
        if (name == null || !("true".equals(openFlag) || "false".equals(openFlag))) {
            return error("参数错误");
        }
        if (!AccountRoutes.EKEY.getOrDefault(name, false)) {
            return error("未开启手机乾坤锁");
        }
        if ("true".equals(openFlag)) {
            OPEN.add(name);
        } else {
            OPEN.remove(name);
        }
        return json("{\"status\":\"success\",\"message\":\"设置成功\"}");
    }

    /** The current account applies to bind the named account's phone key as its child key. */
    private static MockResponse applyBind(Map<String, String> form) {
        String applicant = AccountRoutes.accountOf(form.get("accountToken"));
        String owner = form.get("account");
        if (applicant == null) {
            return expired();
        }
        if (LoginRoutes.certifiedPhone(owner) == null || owner.equals(applicant)) {
            return error("账号不存在");
        }
        if (!serverName(form.get("serverName"))) {
            return error("区服不存在");
        }
        if (form.get("applyRemark") == null || form.get("applyRemark").isEmpty()) {
            return error("请输入申请理由");
        }
        if (!OPEN.contains(owner)) {
            return error("该账号未开放申请");
        }
        if (CHILDREN.getOrDefault(applicant, List.of()).size() >= 2) {
            return error("子乾坤锁已满");
        }
        int code = CODES.incrementAndGet();
        APPLICATIONS.put(code, new Application(code, applicant, owner, form.get("serverName"), form.get("applyRemark")));
        return json("{\"status\":\"success\",\"message\":\"申请已提交\"}");
    }

    private static boolean serverName(String name) {
        for (Object[] server : HelperRoutes.SERVERS) {
            if (server[1].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The applications to these accounts' keys, and the answers to their own applications. */
    private static MockResponse applyList(String tokens) {
        List<String> names = names(tokens);
        if (names.isEmpty()) {
            return expired();
        }
        StringBuilder data = new StringBuilder();
        for (Application application : APPLICATIONS.values()) {
            if (names.contains(application.owner)) {
                data.append(data.length() == 0 ? "" : ",").append("{\"EventType\":\"apply\",\"Code\":").append(application.code)
                        .append(",\"ApplyAccount\":").append(quote(mask(application.applicant)))
                        .append(",\"ServerName\":").append(quote(application.serverName))
                        .append(",\"ApplyRemark\":").append(quote(application.remark))
                        .append(",\"ApplySn\":").append(quote(serial(LoginRoutes.certifiedPhone(application.owner))))
                        .append(",\"Status\":").append(application.status).append('}');
            }
            if (names.contains(application.applicant) && application.status != 0) {
                data.append(data.length() == 0 ? "" : ",").append("{\"EventType\":\"result\",\"Code\":").append(application.code)
                        .append(",\"Status\":").append(application.status).append(",\"ExeResult\":")
                        .append(quote("账号" + mask(application.owner) + (application.status == 1 ? "已同意" : "已拒绝") + "您的绑定申请"))
                        .append('}');
            }
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    /** The owner agrees (the key becomes the applicant's child key in its first free slot) or refuses. */
    private static MockResponse operateApply(Map<String, String> form) {
        Application application;
        try {
            application = APPLICATIONS.get(Integer.parseInt(form.get("applyCode")));
        } catch (NumberFormatException e) {
            application = null;
        }
        if (application == null || !names(form.get("accountTokens")).contains(application.owner)) {
            return error("申请不存在");
        }
        if (application.status != 0) {
            return error("申请已处理");
        }
        if (!"true".equals(form.get("isAgree"))) {
            application.status = 2;
            return json("{\"status\":\"success\",\"message\":\"已拒绝\"}");
        }
        String phone = LoginRoutes.certifiedPhone(application.owner);
        if (!AccountRoutes.EKEY.getOrDefault(application.owner, false)) {
            return error("未开启手机乾坤锁");
        }
        List<Child> children = CHILDREN.computeIfAbsent(application.applicant, name -> new CopyOnWriteArrayList<>());
        int number = children.stream().anyMatch(child -> child.number == 1) ? 2 : 1;
        if (children.size() >= 2) {
            return error("子乾坤锁已满");
        }
        children.add(new Child(number, phone));
        application.status = 1;
        return json("{\"status\":\"success\",\"message\":\"已同意\"}");
    }

    /** The account's child keys. */
    private static MockResponse children(String token) {
        String name = AccountRoutes.accountOf(token);
        if (name == null) {
            return expired();
        }
        StringBuilder data = new StringBuilder();
        for (Child child : CHILDREN.getOrDefault(name, List.of())) {
            data.append(data.length() == 0 ? "" : ",").append("{\"AccountMask\":").append(quote(mask(name)))
                    .append(",\"SnMask\":").append(quote(serial(child.phone))).append(",\"IsOpen\":").append(child.open)
                    .append(",\"Number\":").append(child.number).append('}');
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    /** Enables, disables or deletes one of the account's child keys. */
    private static MockResponse operate(Map<String, String> form) {
        String name = AccountRoutes.accountOf(form.get("accountToken"));
        if (name == null) {
            return expired();
        }
        String type = form.get("operateType");
        for (Child child : CHILDREN.getOrDefault(name, List.of())) {
            if (String.valueOf(child.number).equals(form.get("number"))) {
                if ("Enabled".equals(type) || "Disable".equals(type)) {
                    child.open = "Enabled".equals(type);
                } else if ("Delete".equals(type)) {
                    CHILDREN.get(name).remove(child);
                } else {
                    return error("参数错误");
                }
                return json("{\"status\":\"success\",\"message\":\"操作成功\"}");
            }
        }
        return error("子乾坤锁不存在");
    }

    /** The masked serial of a phone's key. */
    private static String serial(String phone) {
        return phone == null ? "" : "SN" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String mask(String text) {
        return text.length() <= 4 ? text : text.substring(0, 2) + "****" + text.substring(text.length() - 2);
    }
}
