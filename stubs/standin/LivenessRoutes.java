/*
 * Stand-in for the face-liveness service (host visual.volcengineapi.com, "Action=" calls of the face SDK), which is
 * not rebuilt. It accepts requests signed with the short-lived credentials ScanRoutes issued (face/volcano/sts/token),
 * hands out a byted token per check, the liveness settings with the retries left, and judges the liveness engine's
 * SDK data; the verdict it records is what the app's face-check report is checked against (ScanRoutes.LIVENESS).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class LivenessRoutes implements StandInServer.RouteSet {
    private static final String HOST = "visual.volcengineapi.com";
    private static final int MAX_TRIALS = 3;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Checks under way, by byted token: the session token that asked for it and the trials left. */
    static final Map<String, Check> CHECKS = new ConcurrentHashMap<>();

    static final class Check {
        final String session;
        int trialsLeft = MAX_TRIALS;

        Check(String session) {
            this.session = session;
        }
    }

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        String action = url.queryParameter("Action");
        if (!HOST.equals(url.host()) || action == null) {
            return null;
        }
        String body = request.getBody().clone().readUtf8();
        String session = signedBy(request, url, body);
        if (session == null) {
            return error(100010, "SignatureDoesNotMatch");
        }
        JsonObject params = object(body);
        if (params == null) {
            return error(100013, "InvalidParameter");
        }
        switch (action) {
            case "CertInit":
                if (!"cert_init".equals(text(params, "req_key"))) {
                    return error(100013, "InvalidParameter: req_key");
                }
                // No risk-control licence is given out: app_id "0" tells the SDK to go on without one.
                return success("{\"account_id\":" + quote("acct-" + Integer.toHexString(session.hashCode()))
                        + ",\"risk_config\":{\"app_id\":\"0\",\"license\":\"\"}}");
            case "CertTokenForSDK":
                return token(session, params);
            case "CertAuth":
                return auth(session, params);
            default:
                return error(100004, "InvalidActionOrVersion");
        }
    }

    /** A new check for the session the request was signed for. */
    private static MockResponse token(String session, JsonObject params) {
        if (!session.equals(text(params, "sts_token")) || !"cert_pro_token_for_sdk".equals(text(params, "req_key"))) {
            return error(100013, "InvalidParameter: sts_token");
        }
        String token = "bt" + Long.toHexString(RANDOM.nextLong());
        CHECKS.put(token, new Check(session));
        return success("{\"byted_token\":" + quote(token) + ",\"client_config\":" + quote("{\"ref_source\":"
                + quote(text(params, "ref_source")) + "}") + "}");
    }

    /**
     * Without the engine's SDK data: the liveness settings for one more trial. With it (the risk info's device
     * token carries it, behind the length-prefixed version "4.0"): the verdict on the run, which is recorded.
     */
    private static MockResponse auth(String session, JsonObject params) {
        Check check = CHECKS.get(text(params, "byted_token"));
        if (check == null || !check.session.equals(session) || !"cert_pro_auth".equals(text(params, "req_key"))) {
            return error(100013, "InvalidParameter: byted_token");
        }
        JsonObject risk = object(text(params, "risk_info"));
        if (risk == null) {
            return error(100013, "InvalidParameter: risk_info");
        }
        String data = text(risk, "dev_token");
        String version = (char) 3 + "4.0";
        if (data.startsWith(version)) {
            HttpUrl sdk = HttpUrl.get("http://sdk/?" + data.substring(version.length()));
            boolean passed = text(params, "byted_token").equals(sdk.queryParameter("byted_token"))
                    && "1".equals(sdk.queryParameter("result"));
            ScanRoutes.LIVENESS.put(text(params, "byted_token"), passed);
            if (!passed) {
                return error(50207, "活体检测未通过");
            }
            return success("{\"result\":" + quote("{\"result\":true,\"risk_result\":\"pass\"}") + "}");
        }
        synchronized (check) {
            if (check.trialsLeft <= 0) {
                return error(50208, "活体检测次数已用完");
            }
            check.trialsLeft--;
        }
        String settings = "{\"liveness_type\":\"still\",\"liveness_timeout\":10,\"max_liveness_trial\":" + MAX_TRIALS
                + ",\"remaining_retry\":\"" + check.trialsLeft + "\",\"liveness_config\":["
                + "{\"name\":\"REFLECTION_LIVENESS_GO_REFLECTION_LIVENESS\",\"enum\":0,\"value\":\"false\"},"
                + "{\"name\":\"REFLECTION_LIVENESS_PER_FRAME_NUM\",\"enum\":1,\"value\":\"3\"},"
                + "{\"name\":\"REFLECTION_LIVENESS_FAIL_FRAME_NUM\",\"enum\":2,\"value\":\"3\"},"
                + "{\"name\":\"REFLECTION_LIVENESS_TOTAL_COLOR_NUM\",\"enum\":3,\"value\":\"0\"},"
                + "{\"name\":\"REFLECTION_LIVENESS_COLOR_ARRAY\",\"enum\":4,\"value\":\"\"},"
                + "{\"name\":\"ACTION_LIVENESS_INFO_FIX_FRAME\",\"enum\":5,\"value\":\"5\"},"
                + "{\"name\":\"ACTION_LIVENESS_INFO_EXTRA_FRAME\",\"enum\":6,\"value\":\"5\"}]}";
        return success("{\"result\":" + quote(settings) + "}");
    }

    /** The session token whose credentials signed the request (the SDK's HMAC-SHA256 scheme), or null. */
    private static String signedBy(RecordedRequest request, HttpUrl url, String body) {
        String authorization = request.getHeader("Authorization");
        String date = request.getHeader("X-Date");
        if (authorization == null || date == null || date.length() < 8 || !authorization.startsWith("HMAC-SHA256 Credential=")) {
            return null;
        }
        String credential = authorization.substring("HMAC-SHA256 Credential=".length(), authorization.indexOf(','));
        String keyId = credential.substring(0, credential.indexOf('/'));
        String scope = credential.substring(keyId.length() + 1);
        for (Map.Entry<String, String[]> sts : ScanRoutes.STS.entrySet()) {
            if (!sts.getValue()[0].equals(keyId)) {
                continue;
            }
            String payloadHash = hex(sha256(body));
            // In this stub, the canonical request always uses the path "/", the query string
            // exactly as sent, and the fixed header list host, x-content-sha256 and x-date. The
            // SignedHeaders part of the Authorization header is never read. In the HMAC-SHA256
            // request-signing scheme the real service follows, the canonical request is built from
            // the request's own path, its query parameters sorted by name, and the headers that
            // SignedHeaders lists. So a request signed over other headers, or over a differently
            // ordered query, fails here with SignatureDoesNotMatch.
            String canonical = request.getMethod() + "\n/\n" + url.encodedQuery() + "\nhost:" + url.host() + "\n"
                    + "x-content-sha256:" + payloadHash + "\nx-date:" + date + "\n\nhost;x-content-sha256;x-date\n" + payloadHash;
            String toSign = "HMAC-SHA256\n" + date + "\n" + scope + "\n" + hex(sha256(canonical));
            byte[] key = sts.getValue()[1].getBytes(StandardCharsets.UTF_8);
            for (String part : scope.split("/")) {
                key = hmac(key, part);
            }
            return authorization.endsWith("Signature=" + hex(hmac(key, toSign))) && scope.startsWith(date.substring(0, 8))
                    ? sts.getKey() : null;
        }
        return null;
    }

    private static JsonObject object(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A field's text; "" when it is missing or null. */
    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static String requestId() {
        return Long.toHexString(RANDOM.nextLong());
    }

    private static MockResponse success(String data) {
        return json("{\"code\":10000,\"message\":\"Success\",\"request_id\":\"" + requestId() + "\",\"data\":" + data + "}");
    }

    private static MockResponse error(int code, String message) {
        return json("{\"code\":" + code + ",\"message\":" + quote(message) + ",\"request_id\":\"" + requestId() + "\",\"data\":null}");
    }
}
