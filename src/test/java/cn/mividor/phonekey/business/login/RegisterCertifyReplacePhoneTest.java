/*
 * Registers an account on the web page, certifies it with the three items, then moves its
 * certified phone from OLD_PHONE to PHONE. The register page's part is played by posting to
 * StandInServer and calling the ShowMessage handler. Certification is typed into the native
 * fields, with one bad ID number first. The login page gets the refused uplinkLogin response
 * through replacePhoneCertification; its dialog starts ReplaceCertificationPhoneActivity for a
 * result. That result is handed back to the login screen by hand, which must reload its page,
 * after which the same uplinkLogin yields a temporaryToken.
 */
package cn.mividor.phonekey.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.draritix.BridgeWebView;
import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.login.account.AccountLoginWebActivity;
import cn.mividor.phonekey.business.login.register.RegisterWebActivity;
import cn.mividor.phonekey.business.login.threeCertification.ThreeCertificationActivity;
import cn.mividor.phonekey.view.activity.ReplaceCertificationPhoneActivity;
import cn.mividor.phonekey.view.widget.GyEditText;
import standin.StandInServer;

/** Register on the page, give the three items, then move the account's certified phone to the phone-key phone. */
@RunWith(RobolectricTestRunner.class)
public class RegisterCertifyReplacePhoneTest {
    /**
     * OLD_PHONE registers the account and gets the codes for it; PHONE is the phone the
     * certification moves to.
     */
    private static final String OLD_PHONE = "13500135000";
    private static final String PHONE = "13400134000";
    private static final String ACCOUNT = "ub2002";

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void registerCertifyAndMoveTheCertifiedPhone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.startProgram();
        RegisterWebActivity register = Host.launch(RegisterWebActivity.class, new Intent());
        BridgeWebView page = register.findViewById(R.id.wv_content);
        // Only the page's prefix is checked; the device id is left unchecked.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://api.example/account/accountRegister?deviceId="));
        StandInPage.post("https://api.example/phone/sendCode", "phone", OLD_PHONE);
        // Registers with the code just sent to OLD_PHONE, which makes it the account's phone.
        StandInPage.post("https://api.example/account/register", "account", ACCOUNT, "password", "pw2002",
                "phone", OLD_PHONE, "code", StandInServer.SMS.get(OLD_PHONE));
        // needPop with delay 1 means the toast shows at once and the screen closes only after one
        // second.
        StandInPage.callHandler(page, "ShowMessage", "{\"message\":\"注册成功\",\"needPop\":true,\"delay\":1}");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by a second so the delayed close runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(register.isFinishing());

        // Gives PHONE a phone token, which both uplinkLogin calls below send.
        String phoneToken = TestAccounts.phoneWithAccounts(app, PHONE);
        ThreeCertificationActivity three = Host.launch(ThreeCertificationActivity.class,
                new Intent(app, ThreeCertificationActivity.class).putExtra("accountName", ACCOUNT));
        ((GyEditText) three.findViewById(R.id.et_user_name)).setText("李四");
        ((GyEditText) three.findViewById(R.id.et_certification_code)).setText("11010519491231");
        ((GyEditText) three.findViewById(R.id.et_user_email)).setText("ub@example.com");
        // A 14-digit ID number must be refused with the format error shown in the error layout.
        three.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Host.texts(three.findViewById(R.id.gy_linearlayout_error)).contains("身份证号码格式不正确"));
        Thread.sleep(1_300); // the user corrects the number (the button ignores a second tap within 1.2 s)
        ((GyEditText) three.findViewById(R.id.et_certification_code)).setText("11010519491231002X");
        three.findViewById(R.id.btn_confirm).performClick();
        // The corrected entry goes to the server; polls up to 5 s for the screen to close with
        // result code 52.
        assertTrue(Host.idleUntil(three::isFinishing, 5_000));
        assertEquals(52, shadowOf(three).getResultCode());

        // the account's certified phone is the old one: the login page asks to move it to this phone
        AccountLoginWebActivity login = Host.launch(AccountLoginWebActivity.class, new Intent());
        // The certified phone differs from PHONE, so the server refuses; that response goes
        // unchanged to the page's replacePhoneCertification handler.
        String refused = StandInPage.post("https://api.example/account/uplinkLogin", "account", ACCOUNT, "password", "pw2002",
                "phoneToken", phoneToken);
        StandInPage.callHandler(login.findViewById(R.id.wv_content), "replacePhoneCertification", refused);
        // Confirming the dialog starts the replace screen for a result; polls up to 5 s for that
        // start.
        Host.dialog().findViewById(R.id.material_positive).performClick();
        assertTrue(Host.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null, 5_000));
        Intent forResult = shadowOf(login).getNextStartedActivityForResult().intent;
        // Robolectric only records the start, so the test launches the screen itself with the
        // captured intent.
        ReplaceCertificationPhoneActivity replace = Host.launch(ReplaceCertificationPhoneActivity.class, forResult);
        // The code goes to OLD_PHONE first; the test waits for its toast before typing it.
        assertTrue(Host.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        Thread.sleep(1_300); // the user reads the text message on the old phone and types the code
        ((GyEditText) replace.findViewById(R.id.et_check_code)).setText(StandInServer.SMS.get(OLD_PHONE));
        // Remembers PHONE's last code so the wait below sees a fresh one arrive after the tap.
        String secret = StandInServer.SMS.get(PHONE);
        replace.findViewById(R.id.et_replace_certification_phone).performClick();
        assertTrue(Host.idleUntil(() -> !secret.equals(StandInServer.SMS.get(PHONE)), 5_000));
        ((GyEditText) Host.dialog().findViewById(R.id.ed_verfication)).setText(StandInServer.SMS.get(PHONE));
        // The fresh code for PHONE, typed into the dialog, confirms the move.
        Host.dialog().findViewById(R.id.material_positive).performClick();
        assertTrue(Host.idleUntil(replace::isFinishing, 5_000));
        // The replace screen must finish with result code 101.
        assertEquals(101, shadowOf(replace).getResultCode());
        // Delivers the replace screen's result to the login screen, as the system would on return.
        shadowOf(login).receiveResult(forResult, shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());
        // The result must make the login screen reload its page exactly once.
        assertEquals(1, shadowOf(login.<BridgeWebView>findViewById(R.id.wv_content)).getReloadInvocations());
        String retried = StandInPage.post("https://api.example/account/uplinkLogin", "account", ACCOUNT, "password", "pw2002",
                "phoneToken", phoneToken);
        // The same request now succeeds, shown by the temporaryToken in the response.
        assertTrue(retried, retried.contains("\"temporaryToken\""));
    }
}
