package cn.mividor.phonekey.model;

import static org.junit.Assert.assertEquals;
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

import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;

/** The dynamic code of tab 0: phone number and secret stored AES'd, the server offset stored, the code computed. */
@RunWith(RobolectricTestRunner.class)
public class DynamicCodeTest {
    private static final String PHONE = "13800138000";
    private static final String SECRET = "482913";

    @Test
    public void codeOfTheCurrentMinuteAndAnotherAMinuteOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AesUtil aes = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
        PhoneModel phoneModel = new PhoneModel(context);
        phoneModel.savePhoneNumberAes(Base64Util.encode(aes.encrypt(PHONE.getBytes(StandardCharsets.UTF_8))));
        phoneModel.saveVerificationCodeAes(Base64Util.encode(aes.encrypt(SECRET.getBytes(StandardCharsets.UTF_8))));
        ProjectModel projectModel = new ProjectModel(context);
        projectModel.saveOffset(90_000L); // the server's clock is 90 s ahead
        long offset = projectModel.loadOffset();
        assertEquals(90L, offset);

        AccountModel accountModel = new AccountModel(context);
        String before = expected(offset);
        String code = accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), offset);
        String after = expected(offset);
        assertTrue(code, code.matches("\\d \\d \\d \\d \\d \\d"));
        assertTrue(code, Arrays.asList(before, after).contains(code.replace(" ", "")));

        String nextMinute = accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), offset + 60);
        assertNotEquals(code, nextMinute);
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
