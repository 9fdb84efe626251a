/*
 * Checks the security level screen, which opens when the level on the account card is tapped, and
 * the flow that opens the phone key from that screen. levelOf seeds a phone with one logged-in
 * account and navigates to the screen, and screen() finds its fragment among the activity's
 * fragments. The offset kept by ProjectModel is set to zero before each test, because opening the
 * phone key checks a dynamic code that depends on it, and one test moves it to force a wrong code.
 */
package cn.mividor.phonekey.business.accountsecurity.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.accountsecurity.openqks.OpenPhoneKeyActivity;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import standin.StandInServer;

/** The security level screen, opened from the account card, and opening the phone key from its row. */
@RunWith(RobolectricTestRunner.class)
public class SecurityLevelFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Before
    public void start() throws Exception {
        // A zero offset is what the right code in the second test relies on.
        new ProjectModel(context).saveOffset(0);
    }

    @After
    public void end() {
        screens.end();
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void levelScreenShowsTheAccountsStatesAndOpensThePhoneKey() throws Exception {
        // A fresh account reads 待加强, with the phone certified and the app bound but the phone key
        // not opened.
        MainActivity main = levelOf("13800138201", "level01");
        View screen = screen(main).getView();
        assertEquals("待加强", text(screen, R.id.tv_account_security_level));
        assertEquals("认证手机 已认证", row(screen, R.id.lb_auth_beyond));
        assertEquals("绑定App 已完成", row(screen, R.id.lb_bind_phone));
        assertEquals("开启手机乾坤锁 去处理", row(screen, R.id.lb_open_qks));
        // The shadow records the activities started for a result, which is how the row taps start
        // screens.
        ShadowActivity shadow = shadowOf(main);
        button(screen, R.id.lb_auth_beyond).performClick(); // already certified: the row does nothing
        // Nothing was started, because the certified row's button takes no action.
        assertNull(shadow.getNextStartedActivityForResult());
        button(screen, R.id.lb_open_qks).performClick();
        // The phone-key row starts OpenPhoneKeyActivity for a result.
        assertEquals(OpenPhoneKeyActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void openingThePhoneKeyTakesTheDynamicCodeThenTheLevelIsSafe() throws Exception {
        MainActivity main = levelOf("13800138202", "level02");
        View screen = screen(main).getView();
        button(screen, R.id.lb_open_qks).performClick();
        // The recorded intent is launched by hand, since Robolectric does not start it by itself.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        OpenPhoneKeyActivity open = Host.launch(OpenPhoneKeyActivity.class, intent);
        assertEquals("当前账号：le****02", text(open.findViewById(android.R.id.content), R.id.tv_account_name));

        new ProjectModel(context).saveOffset(300_000L); // the phone's clock five minutes off: a wrong code
        open.findViewById(R.id.btn_start_phonekey).performClick();
        // The error appears in the error layout and the screen stays open for another try.
        assertTrue(Host.idleUntil(() -> Host.texts(open.findViewById(R.id.gy_linearlayout_error)).contains("动态码错误"), 10_000));
        assertFalse(open.isFinishing());

        new ProjectModel(context).saveOffset(0); // calibrated
        open.findViewById(R.id.btn_start_phonekey).performClick();
        // A right code finishes the activity, which leaves a result behind.
        assertTrue(Host.idleUntil(open::isFinishing, 10_000));
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        // The result is handed back to main by hand, and the level screen then reloads as it would
        // on return.
        shadowOf(main).receiveResult(intent, shadowOf(open).getResultCode(), shadowOf(open).getResultIntent());
        assertTrue(Host.idleUntil(() -> "安全".equals(text(screen, R.id.tv_account_security_level)), 10_000));
        assertEquals("开启手机乾坤锁 已完成", row(screen, R.id.lb_open_qks));
    }

    @Test
    public void aCertifiedPhoneBeingMovedShowsTheCertificationUnderWay() throws Exception {
        Host.startProgram(); // the start chain fetches the request key
        MainActivity main = levelOf("13800138203", "level03");
        // the owner starts moving the account's certified phone to another phone, with the old phone's code
        StandInPage.post("https://api.example/sms/sending", "account", "level03", "sourceType", "VerifyOldMobilePhone");
        // A second phone logs in, and its accessToken is the token under which the move is
        // requested.
        String other = JsonParser.parseString(StandInPage.phoneLogin("13800138204")).getAsJsonObject()
                .getAsJsonObject("data").get("accessToken").getAsString();
        AtomicReference<NetBaseBean> moved = new AtomicReference<>();
        // The old phone's code is read from StandInServer.SMS under the old number, which the
        // VerifyOldMobilePhone request sent it to.
        new AccountModel(context).loadReplaceAuthPhoneOldSmsCode(other, "level03", StandInServer.SMS.get("13800138203"),
                new PhoneKeyListener<NetBaseBean>() {
                    public void onSuccess(NetBaseBean bean) {
                        moved.set(bean);
                    }

                    public void onFail(NetBaseBean bean) {
                    }
                });
        // Only onSuccess sets moved, so a failure leaves it null and the wait runs out after 10 s.
        assertTrue(Host.idleUntil(() -> moved.get() != null, 10_000));
        screen(main).onActivityResult(FunctionEnum.ACCOUNT_AUTH_PHONE.getId(), 0, null); // back from another screen: reloaded
        // The certified-phone row now shows the move as still under way.
        assertTrue(Host.idleUntil(() -> "认证手机 认证中".equals(row(screen(main).getView(), R.id.lb_auth_beyond)), 10_000));
    }

    /** A phone with one account, the main screen, tab 1, and a tap on the card's level. */
    private MainActivity levelOf(String phone, String account) throws Exception {
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, account);
        // With a single account logged in, that account is the one the card and level screen show.
        TestAccounts.accountLoggedIn(context, phone, phoneToken, account, "");
        MainActivity main = screens.open();
        main.findViewById(R.id.ll_tab_account_center).performClick();
        View card = main.findViewById(R.id.account_security_card);
        TextView level = card.findViewById(R.id.tv_account_security_level);
        // The level shows only once the card has loaded.
        assertTrue(Host.idleUntil(level::isShown, 10_000));
        level.performClick();
        // The level screen's fragment sits in the activity's own fragment manager, and it counts
        // as ready once its scroll content is shown.
        assertTrue(Host.idleUntil(() -> screen(main) != null && screen(main).getView().findViewById(R.id.sv_content).isShown(), 10_000));
        return main;
    }

    /**
     * Returns null instead of failing, so callers can poll until the fragment is added.
     */
    private static SecurityLevelFragment screen(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SecurityLevelFragment) {
                return (SecurityLevelFragment) fragment;
            }
        }
        return null;
    }

    private static View button(View screen, int row) {
        // Each row is a layout with its own button_security_item, so the button is looked up
        // inside the row.
        return screen.findViewById(row).findViewById(R.id.button_security_item);
    }

    private static String row(View screen, int row) {
        // Joins the row's texts with spaces, for example the label and state 开启手机乾坤锁 去处理.
        return String.join(" ", Host.texts(screen.findViewById(row)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
