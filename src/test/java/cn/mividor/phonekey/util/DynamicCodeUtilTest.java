package cn.mividor.phonekey.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SystemDataManager;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SystemDataManagerParams;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;

/** The dynamic code from the phone number and secret stored AES'd in the app's preferences, with the server offset. */
@RunWith(RobolectricTestRunner.class)
public class DynamicCodeUtilTest {
    private static final String PHONE = "13800138000";
    private static final String SECRET = "482913";

    @Test
    public void codeOfTheCurrentMinuteAndAnotherAMinuteOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AesUtil aes = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
        store(context, SharepreferenceEnum.PHONE_NUMBER, Base64Util.encode(aes.encrypt(PHONE.getBytes(StandardCharsets.UTF_8))));
        store(context, SharepreferenceEnum.VERIFICATION_CODE, Base64Util.encode(aes.encrypt(SECRET.getBytes(StandardCharsets.UTF_8))));
        long offset = 90;

        String before = expected(offset);
        String code = DynamicCodeUtil.getFormatDynamicCode(load(context, SharepreferenceEnum.PHONE_NUMBER),
                load(context, SharepreferenceEnum.VERIFICATION_CODE), offset);
        String after = expected(offset);
        assertTrue(code, code.matches("\\d \\d \\d \\d \\d \\d"));
        assertTrue(code, Arrays.asList(before, after).contains(code.replace(" ", "")));
        assertNotEquals(code, DynamicCodeUtil.getFormatDynamicCode(load(context, SharepreferenceEnum.PHONE_NUMBER),
                load(context, SharepreferenceEnum.VERIFICATION_CODE), offset + 60));
    }

    private static void store(Context context, SharepreferenceEnum key, String value) {
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, key);
        params.setSaveData(value);
        new SystemDataManager<String>().save(params);
    }

    private static String load(Context context, SharepreferenceEnum key) {
        return new SystemDataManager<String>().get(new SystemDataManagerParams(context, null, key)).getReturnData();
    }

    /** TOTP as the server computes it: minutes since 2012-09-12 18:10:00 (local time), HMAC-SHA1, 6 digits. */
    private static String expected(long offsetSeconds) throws Exception {
        long epoch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2012-09-12 18:10:00").getTime();
        long minutes = (System.currentTimeMillis() + offsetSeconds * 1000 - epoch) / 60000;
        byte[] key = MessageDigest.getInstance("SHA-1").digest(("sn=" + PHONE + "&secret_key=" + SECRET).getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        byte[] h = mac.doFinal(String.valueOf(minutes).getBytes(StandardCharsets.UTF_8));
        int o = h[h.length - 1] & 0xF;
        int bin = ((h[o] & 0x7F) << 24) | ((h[o + 1] & 0xFF) << 16) | ((h[o + 2] & 0xFF) << 8) | (h[o + 3] & 0xFF);
        return String.format(Locale.US, "%06d", bin % 1_000_000);
    }
}
