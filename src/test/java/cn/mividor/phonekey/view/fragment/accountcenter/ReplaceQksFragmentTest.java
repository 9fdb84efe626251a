/*
 * Walks an account that signs in with a hardware key through moving its key to the phone. A phone
 * login holding the account is created, the account's web login is driven by posting the uplink
 * login, sending its message from the phone and calling the page's recursiveAccountLogin handler
 * with the answer. The MainActivity the page starts then offers the change in a dialog. The change
 * screen's two pages, found through page, are used in turn: first the hardware key's serial and
 * current code, then a code texted to the phone, each ending in the same success toast.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.account.AccountLoginActivity;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.widget.GyEditText;
import standin.AccountRoutes;
import standin.GateRoutes;
import standin.LoginRoutes;
import standin.StandInServer;

/** Changing an account's key to the phone key, from the main screen's dialog after a web login with a hardware key. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceQksFragmentTest {
    private static final String PHONE = "13600136941";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the test and torn down in end, which also clears the phone token so it does not carry
     * over.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
        new PhoneModel(context).cleanPhoneToken();
    }

    @Test
    public void theHardwareKeyThenATextedCodeMoveTheLockToThePhone() throws Exception {
        Host.startProgram(); // the start chain fetches the request key
        // The account name also selects the hardware key record, whose serial and secret are used
        // below as elements 0 and 1.
        String phoneToken = TestAccounts.phoneWithAccounts(context, PHONE, "key401");
        String[] hardware = AccountRoutes.hardwareKey("key401");
        // the account's web login, its uplink message texted: the server tells the app the account has a hardware key
        Host.launch(AccountLoginActivity.class, new Intent());
        // The login screen opens a web page activity, whose webview receives the handler call.
        Activity web = Host.openNextStarted();
        // The uplink login answer carries the number to text, the message text and a temporary
        // token.
        JsonObject sms = JsonParser.parseString(StandInPage.post("https://api.example/account/uplinkLogin", "account", "key401",
                "password", "pw-key401", "phoneToken", phoneToken)).getAsJsonObject().getAsJsonObject("data");
        // The message is sent from the phone to the number the answer gave.
        LoginRoutes.uplinkSms(PHONE, sms.get("phoneNum").getAsString(), sms.get("text").getAsString());
        // The handler's JSON repeats the temporary token, the credentials and the message, with
        // empty group and remark.
        StandInPage.callHandler(web.findViewById(R.id.wv_content), "recursiveAccountLogin", "{\"temporaryToken\":\""
                + sms.get("temporaryToken").getAsString() + "\",\"account\":\"key401\",\"password\":\"pw-key401\",\"msgContent\":\""
                + sms.get("text").getAsString() + "\",\"group\":\"\",\"remark\":\"\"}");
        assertTrue(Host.idleUntil(web::isFinishing, 8_000));
        // The page finishes by starting MainActivity; that intent is built into a controller so
        // end can tear it down.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(web).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        // Runs the main looper 400 ms ahead so delayed work, such as showing the dialog, gets
        // done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("该账号使用权限钥匙，可更换为手机令牌"));
        Host.dialog().findViewById(R.id.material_positive).performClick(); // 更换

        // Confirming opens the change screen, and the page the test waits for first is the
        // dynamic-code page.
        View dyCode = page(main, ReplaceDyCodeQksFragment.class);
        assertTrue(Host.idleUntil(() -> dyCode.findViewById(R.id.ll_authentication).isShown(), 10_000));
        assertTrue(Host.texts(dyCode.findViewById(R.id.ll_authentication)).contains("更换后原权限钥匙将不能再用"));
        ((GyEditText) dyCode.findViewById(R.id.serial_number)).setText(hardware[0]);
        dyCode.findViewById(R.id.btn_ensure).performClick(); // the key's code not typed yet
        // Without a code the page stays put and asks for it in ll_payment.
        assertTrue(Host.texts(dyCode.findViewById(R.id.ll_payment)).contains("请输入动态码"));
        Thread.sleep(1_300); // the user reads the key (the button ignores a second tap within 1.2 s)
        ((GyEditText) dyCode.findViewById(R.id.dynamic_code)).setText(StandInServer.Totp.code(hardware[0], hardware[1], System.currentTimeMillis()));
        dyCode.findViewById(R.id.btn_ensure).performClick();
        assertTrue(Host.idleUntil(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // the phone tab: a code texted to the certified phone does it without the hardware key (now gone)
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the pager is the phone-code page; the looper then runs so it is created and
        // shown.
        View byPhone = page(main, ReplacePhoneCodeQksFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        // A text left by an earlier request would satisfy the wait below at once, so the entry is
        // cleared first.
        GateRoutes.TEXTS.remove("ChangeMainEKeyByPhone/key401");
        byPhone.findViewById(R.id.bt_vrcode).performClick();
        assertTrue(Host.idleUntil(() -> GateRoutes.TEXTS.containsKey("ChangeMainEKeyByPhone/key401"), 10_000));
        ((GyEditText) byPhone.findViewById(R.id.et_vrcode)).setText(GateRoutes.TEXTS.get("ChangeMainEKeyByPhone/key401"));
        // The first change's toast is cleared so the same success text must appear anew.
        ShadowToast.reset();
        // Waits out the button's 1.2 s guard again.
        Thread.sleep(1_300);
        byPhone.findViewById(R.id.btn_ensure).performClick();
        assertTrue(Host.idleUntil(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    /** The view of the change screen's page of this type, once the screen shows it. */
    private static View page(MainActivity main, Class<? extends Fragment> type) throws InterruptedException {
        // A one-slot array lets the lambda keep what it finds.
        Fragment[] found = new Fragment[1];
        assertTrue(Host.idleUntil(() -> {
            for (Fragment screen : main.getSupportFragmentManager().getFragments()) {
                // Pages belong to ReplaceQksFragment's own fragment manager, not to the
                // activity's.
                if (screen instanceof ReplaceQksFragment) {
                    for (Fragment page : screen.getChildFragmentManager().getFragments()) {
                        // A page counts only once its view exists; if several match, the last one
                        // is kept.
                        if (type.isInstance(page) && page.getView() != null) {
                            found[0] = page;
                        }
                    }
                }
            }
            return found[0] != null;
        }, 10_000));
        return found[0].getView();
    }
}
