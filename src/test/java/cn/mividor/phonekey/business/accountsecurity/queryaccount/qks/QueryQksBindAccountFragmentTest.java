/*
 * Lists the accounts whose phone key is bound to this phone, and unbinds one of them with its
 * password. Of two accounts, only ekey01's phone key is opened, by posting the binding request
 * directly with a code from StandInServer.Totp, which is computed from the phone, the value
 * StandInServer.SMS holds for it, and the current time. The program is then started, because the
 * list's request must be signed. The unbind dialog refuses an empty password itself, a wrong
 * password comes back refused by the server, and after a successful unbind the list reloads empty.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.qks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import cn.mividor.phonekey.model.PhoneModel;
import standin.StandInServer;

/** The accounts bound to this phone's key, from tab 1's row, and unbinding one with its password. */
@RunWith(RobolectricTestRunner.class)
public class QueryQksBindAccountFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @After
    public void end() {
        // controller stays null if the test stops before the activity is built, so teardown skips
        // it then.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void boundAccountUnbindsWithItsPasswordThenNoneIsLeft() throws Exception {
        String phone = "13800138601";
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, "ekey01", "ekey02");
        String token = TestAccounts.accountLoggedIn(context, phone, phoneToken, "ekey01", "");
        TestAccounts.accountLoggedIn(context, phone, phoneToken, "ekey02", "");
        // ekey01's phone key opened (the open-phone-key screen's call), ekey02's not
        StandInPage.post("https://api.example/account/phonekeyBinding", "accountToken", token,
                "opt", StandInServer.Totp.code(phone, StandInServer.SMS.get(phone), System.currentTimeMillis()));
        Intent routed = Host.startProgram(); // the start chain fetches the request key that signs the list's request
        // The activity is built with the intent that the start chain routed to.
        controller = Robolectric.buildActivity(MainActivity.class, routed).setup();
        MainActivity main = controller.get();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.ll_tab_account_center) != null, 10_000));
        main.findViewById(R.id.ll_tab_account_center).performClick();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.fl_qks_bind_account_find) != null, 5_000));
        main.findViewById(R.id.fl_qks_bind_account_find).performClick();

        // The fragment is added after the click, so the test polls until both it and its view
        // exist.
        assertTrue(Host.idleUntil(() -> screen(main) != null && screen(main).getView() != null, 5_000));
        View screen = screen(main).getView();
        RecyclerView list = screen.findViewById(R.id.rv_account_list);
        // Only ekey01 is listed, since only its key was opened.
        assertTrue(Host.idleUntil(() -> list.isShown() && list.getChildCount() == 1, 10_000));
        // The header shows the phone number masked.
        assertEquals("138****8601", ((TextView) screen.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("ekey01 【主乾坤锁】", ((TextView) list.getChildAt(0).findViewById(R.id.tv_security_item)).getText().toString());

        list.getChildAt(0).findViewById(R.id.button_security_item).performClick();
        Dialog dialog = Host.dialog();
        // The dialog comes filled in with the row's account.
        assertEquals("ekey01", ((EditText) dialog.findViewById(R.id.et_account)).getText().toString());
        dialog.findViewById(R.id.button_sure).performClick(); // no password typed
        // An empty password only raises a toast, and the dialog stays open.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("pw-ekey02"); // the other account's
        dialog.findViewById(R.id.button_sure).performClick();
        // The other account's password is refused by the server, and the list stays on screen.
        assertTrue(Host.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue(list.isShown());

        list.getChildAt(0).findViewById(R.id.button_security_item).performClick();
        // After the row is tapped again, the new dialog is taken from Host.dialog().
        Dialog again = Host.dialog();
        ((EditText) again.findViewById(R.id.et_password)).setText("pw-ekey01");
        again.findViewById(R.id.button_sure).performClick();
        assertTrue(Host.idleUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // the list reloads: none is left, and the no-data view says so
        View loading = screen.findViewById(R.id.loading);
        // The list is hidden, and the loading view shows the no-data text instead.
        assertTrue(Host.idleUntil(() -> !list.isShown() && Host.texts(loading).contains("暂无绑定的账号"), 10_000));
    }

    /**
     * Returns null until the fragment is added, so that callers can poll.
     */
    private static QueryQksBindAccountFragment screen(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QueryQksBindAccountFragment) {
                return (QueryQksBindAccountFragment) fragment;
            }
        }
        return null;
    }
}
