package cn.mividor.phonekey.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.ProjectModel;
import standin.SettingsRoutes;
import standin.StandInServer;
import standin.TokenRoutes;

/** Entries from other apps through the start screen: an app's login authorized with an account, a wallet order's authorization. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationEntriesTest {
    private static final String PHONE = "13200132000";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
        // Without these flags the start screen would show its first-run pages instead of routing
        // the entry.
        ProjectModel project = new ProjectModel(app); // the user accepted the terms before
        project.saveShowServiceTermsFlag("1.0");
        project.savePrivacyAgreement("1");
        project.saveShowGuidePageFlag("false");
    }

    @Test
    public void anAppsLoginAuthorizedWithTheChosenAccount() throws Exception {
        accountBound("ug5005");
        // StandInServer opens an authorization request for this app id and key; the returned qrId
        // ties the later answer to it.
        String qrId = SettingsRoutes.openAuthRequest("game-1", "k-game-1");
        Bundle xms = new Bundle();
        xms.putString("appid", "game-1");
        xms.putString("appkey", "k-game-1");
        xms.putString("package_name", "com.example.game");
        xms.putString("qrid", qrId);
        xms.putString("login_type", "authLogin");
        Activity page = started(new Intent().putExtra("xms", xms));
        assertTrue(page instanceof AuthorizationLoginActivity);

        // Tapping confirm before choosing an account must only show the no-account toast.
        page.findViewById(R.id.btn_authorization_ensure).performClick(); // no account chosen yet
        assertEquals(app.getString(R.string.error_author_account_null), ShadowToast.getTextOfLatestToast());
        chooseFirst(page);
        // Keeps the two confirm taps more than a second apart.
        Thread.sleep(1_300); // the person chooses, then taps again after a moment
        page.findViewById(R.id.btn_authorization_ensure).performClick();
        // The broadcast checked is the caller's package_name with "xms" appended.
        assertTrue(Host.idleUntil(() -> answer("com.example.gamexms") != null, 5_000));
        assertEquals("授权登录成功", answer("com.example.gamexms").getStringExtra("result"));
        // The server's record for this request must name the chosen account.
        assertEquals("ug5005", SettingsRoutes.AUTH_REQUESTS.get(qrId)[1]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWebPageLoginOpensThePageWithTheAccountsKey() throws Exception {
        String account = accountBound("uh7007");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser"); // the phone has a browser
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Registers a browser for https views so the page the entry opens has an activity to go
        // to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        Activity page = started(new Intent(Intent.ACTION_VIEW, Uri.parse("phonekey://auth?url=https://actions.example/gm/index.html")));
        assertTrue(page instanceof AuthorizationLoginActivity);
        chooseFirst(page);
        page.findViewById(R.id.btn_authorization_ensure).performClick();
        assertTrue(Host.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 5_000));
        Uri opened = shadowOf(page).getNextStartedActivity().getData();
        // The query is cut off to compare the page address. The token in the query must map, in
        // TokenRoutes.AUTH_KEYS, to the chosen account.
        assertEquals("https://actions.example/gm/index.html", opened.toString().replaceFirst("\\?.*", ""));
        assertEquals(account, TokenRoutes.AUTH_KEYS.get(opened.getQueryParameter("token")));
    }

    @Test
    public void aWalletOrderIsAuthorizedOnlyOncePaid() throws Exception {
        String account = accountBound("uw6006");
        String order = SettingsRoutes.openTradeOrder(account);
        Bundle qbz = new Bundle();
        qbz.putString("rechargeOrder", order);
        Activity page = started(new Intent().putExtra("qbzAuth", qbz));
        assertTrue(page instanceof AuthorizationRechargeActivity);
        chooseFirst(page);
        page.findViewById(R.id.btn_authorization_recharge).performClick(); // the order is not paid yet
        String action = "cn.mividor.android.qibaoqbzauthorization";
        assertTrue(Host.idleUntil(() -> answer(action) != null, 5_000));
        // The default of true means a missing isSuccess extra also fails this check.
        assertFalse(answer(action).getBooleanExtra("isSuccess", true));
        assertEquals("订单未支付", answer(action).getStringExtra("result"));

        SettingsRoutes.setPaid(order);
        // Clears the refusal's broadcast so answer can only find the one from the second try.
        shadowOf(app).clearBroadcastIntents();
        // The same order is submitted again on a newly started screen after payment.
        Activity again = started(new Intent().putExtra("qbzAuth", qbz));
        chooseFirst(again);
        again.findViewById(R.id.btn_authorization_recharge).performClick();
        assertTrue(Host.idleUntil(() -> answer(action) != null, 5_000));
        assertTrue(answer(action).getBooleanExtra("isSuccess", false));
        assertEquals("授权成功", answer(action).getStringExtra("result"));
    }

    /** Another app starts the phone key's start screen with its extras; returns the screen the start routes to. */
    private static Activity started(Intent intent) throws Exception {
        Activity splash = Host.launch(SplashActivity.class, intent);
        // The start screen finishes once it has routed the entry, within 15 s; the activity it
        // started is then opened and returned.
        assertTrue(Host.idleUntil(splash::isFinishing, 15_000));
        return Host.openNextStarted();
    }

    private static void chooseFirst(Activity page) throws InterruptedException {
        ViewGroup list = page.findViewById(R.id.rlv_account_list);
        // The account list fills after the screen opens, so the helper waits up to 3 s and then
        // taps the first row.
        assertTrue(Host.idleUntil(() -> list.getChildCount() > 0, 3_000));
        list.getChildAt(0).performClick();
    }

    private Intent answer(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scans from newest to oldest, so the latest broadcast with the action wins, or null if
        // none was sent.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    /** An account registered and bound to the logged-in phone through the stand-in's pages, stored as the login page stores it. */
    private String accountBound(String name) throws Exception {
        // Opens the account database first, as the start screen does.
        new AccountModel(app).loadAccountList(); // the database, as the start opens it
        // The phone is logged in with this one account, which is then logged in with no remark;
        // the account's token is returned.
        return TestAccounts.accountLoggedIn(app, PHONE, TestAccounts.phoneWithAccounts(app, PHONE, name), name, "");
    }
}
