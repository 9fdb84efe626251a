/*
 * Checks that a function needing an account is gated behind a login. A phone is logged in with no
 * account, and the first account-security function, the group list, is tapped. That tap shows a
 * login prompt instead of opening anything. Cancelling leaves nothing started. Choosing to log in
 * leads through AccountLoginActivity into AccountLoginWebActivity. Once that login's success
 * reaches its presenter, the token is saved and MainActivity goes on to show the group list.
 */
package cn.mividor.phonekey.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginWebBean;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.accountsecurity.group.list.GroupListFragment;
import cn.mividor.phonekey.business.login.account.AccountLoginActivity;
import cn.mividor.phonekey.business.login.account.AccountLoginWebActivity;
import cn.mividor.phonekey.business.login.account.AccountLoginWebPresenter;
import cn.mividor.phonekey.model.AccountModel;
import standin.StandInServer;

/** A function that needs an account asks for the login, and opens once the login it asked for is done. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        // Each test starts from a fresh process state, with StandInServer already running.
        Host.freshProcess();
    }

    @Test
    public void accountGateAsksForLoginThenTheGroupListOpens() throws Exception {
        TestAccounts.phoneWithAccounts(app, "13600136000"); // logged in with the phone before, as the phone login stores it
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The pager exists only after MainActivity finishes starting, so the test waits up to 10 s
        // for it before switching to page 1.
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.vp_conentmain) != null, 10_000));
        ((ViewPager) main.findViewById(R.id.vp_conentmain)).setCurrentItem(1);
        // Page index 1 holds the account-security list, and its rows fill in after the switch, so
        // the test waits up to 5 s for a row.
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.rl_community_security_item_content) != null, 5_000));
        ViewGroup accountFunctions = main.findViewById(R.id.rv_account_security_manger);

        View group = accountFunctions.getChildAt(0).findViewById(R.id.rl_community_security_item_content); // 账号分组
        group.performClick();
        // A function that needs an account shows a dialog instead of opening, and the text check
        // proves it is the add-account login prompt.
        Dialog prompt = Host.dialog();
        assertTrue(Host.texts(prompt.getWindow().getDecorView()).contains(app.getString(R.string.login_dialog_add_account_text)));
        prompt.findViewById(R.id.button_cancel).performClick(); // changed their mind: nothing opens
        assertFalse(prompt.isShowing());
        // Cancelling must dismiss the prompt and must also start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The same tap again, this time taking the prompt's login button.
        group.performClick();
        Host.dialog().findViewById(R.id.tv_login).performClick();
        assertTrue(Host.openNextStarted() instanceof AccountLoginActivity); // it hands on to the web login
        AccountLoginWebActivity web = (AccountLoginWebActivity) Host.openNextStarted();
        // A non-empty callback tag shows the web login was started on the gate's behalf, which is
        // what lets the group list open afterwards.
        assertFalse(web.getCallbackTag().isEmpty());

        // The account login succeeds (the page and its server are job 2's): the account is saved and announced.
        AccountLoginWebBean answer = new Gson().fromJson("{\"status\":\"success\",\"data\":{\"access_token\":\"at-gate\","
                + "\"account_mask\":\"ga***te\"}}", AccountLoginWebBean.class);
        // Calls the presenter's success path directly with a parsed answer instead of going
        // through the page.
        new AccountLoginWebPresenter(web, web).programLoginSuccess(answer);
        assertEquals("at-gate", new AccountModel(app).loadAccountToken());
        // The group list opening is observed as a GroupListFragment among MainActivity's fragments
        // within 5 s.
        assertTrue(Host.idleUntil(() -> main.getFragments().stream().anyMatch(f -> f instanceof GroupListFragment), 5_000));
    }
}
