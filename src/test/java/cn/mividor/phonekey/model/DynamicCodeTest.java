/*
 * Stores a phone number and a secret the way the app does: AES-encrypted with the local key and
 * IV, then Base64-encoded. It also stores a server clock offset. It then compares the code
 * AccountModel computes from these against the code StandInServer.Totp gives for the same moment.
 * A second call, with the offset moved 60 s on, must give a different code.
 */
package cn.mividor.phonekey.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import standin.StandInServer;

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
        // saveOffset takes milliseconds and loadOffset returns seconds: 90_000 ms reads back as
        // 90.
        projectModel.saveOffset(90_000L); // the server's clock is 90 s ahead
        long offset = projectModel.loadOffset();
        assertEquals(90L, offset);

        AccountModel accountModel = new AccountModel(context);
        // The expected code is taken once before and once after the call. If a minute boundary
        // falls in between, one of the two still matches.
        String before = expected(offset);
        String code = accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), offset);
        String after = expected(offset);
        // The code comes as six digits separated by single spaces, such as "1 2 3 4 5 6", so the
        // spaces are removed before comparing.
        assertTrue(code, code.matches("\\d \\d \\d \\d \\d \\d"));
        assertTrue(code, Arrays.asList(before, after).contains(code.replace(" ", "")));

        // Adding 60 to the offset puts the computed time one minute later, so the code must
        // change.
        String nextMinute = accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), offset + 60);
        assertNotEquals(code, nextMinute);
    }

    /** The code the server expects for this minute, shifted by the offset. */
    private static String expected(long offsetSeconds) {
        // The offset is converted from seconds to milliseconds to match currentTimeMillis.
        return StandInServer.Totp.code(PHONE, SECRET, System.currentTimeMillis() + offsetSeconds * 1000);
    }
}
