package cn.mividor.phonekey.business;

import static cn.mividor.phonekey.MainScreens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.helpercenter.HelperCenterWebActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginWebActivity;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.view.fragment.settings.DataTransferWebview;
import standin.LoginRoutes;
import standin.StandInServer;

/** The side menu's settings: data repair, data transfer, logout, help, about, clear cache and the serial number. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuSettingsTest {
    private static final String PHONE = "13500135000";
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Before
    public void start() throws Exception {
        new PhoneModel(context).cleanPhoneToken();
        StandInServer.upgrade = null;
    }

    @After
    public void end() {
        // The rule runs its own end() after this method; by then the list is empty, so each screen
        // is ended once.
        screens.end();
        StandInServer.upgrade = null;
    }

    @Test
    public void repairBeforeLoginPromptsThenRepairTransferAndLogout() throws Exception {
        Host.startProgram(); // the request key that signs the repair request
        MainActivity main = screens.open();
        menu(main, R.string.txt_text_data_fix);
        // The row is fetched once and clicked both before and after login, so the second tap goes
        // to the same row view.
        View row = row(main, R.id.rv_fix_data);
        row.performClick(); // not logged in yet
        assertNotNull(Host.dialog().findViewById(R.id.tv_login)); // the login prompt
        Host.dialog().dismiss();

        // The account is bound through its own phone login first; phoneWithAccounts gets no names,
        // so it only stores the phone's login.
        String account = accountBound("us3003");
        String phoneToken = TestAccounts.phoneWithAccounts(context, PHONE);
        // Lets the open main screen take up the new login before the row is tapped again.
        UserStatusChangeNotifyReceiver.sendPhoneLoginNotify(context);
        row.performClick();
        String done = context.getString(R.string.txt_text_synchron_finish);
        // The repair answers through the network, so the toast is polled for rather than checked
        // at once.
        assertTrue(Host.idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 5_000));
        AccountModel accounts = new AccountModel(context);
        // After the repair the app holds the bound account's token and its masked name: us3003
        // keeps its first two and last two characters, giving us****03.
        assertEquals(account, accounts.loadAccountToken());
        assertEquals("us****03", accounts.loadAccountMask());
        main.onBackPressed();

        menu(main, R.string.txt_text_data_transfer);
        Activity transfer = Host.openNextStarted();
        assertTrue(transfer instanceof DataTransferWebview);
        String url = shadowOf((android.webkit.WebView) transfer.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The address must carry the phone, its token, the first account selected (index 0) and
        // that account's token, in this order.
        assertTrue(url, url.contains("&phoneNo=" + PHONE + "&phoneToken=" + phoneToken + "&selectedIdx=0&accounts=" + account));

        main.findViewById(R.id.rl_menu_logout).performClick();
        Dialog confirm = Host.dialog();
        confirm.findViewById(R.id.material_positive).performClick();
        // Confirming logout clears the stored phone token, which is polled for because it does not
        // happen within the click.
        assertTrue(Host.idleUntil(() -> android.text.TextUtils.isEmpty(new PhoneModel(context).loadPhoneToken()), 5_000));
        assertEquals(PhoneLoginWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String valid = StandInPage.post("https://api.example/phone/verifyAllToken", "accountToken", account);
        assertTrue(valid, valid.contains("\"is_valid\":false"));
    }

    @Test
    public void serialNumberAfterLoginHelpAboutUpdateAndClearCache() throws Exception {
        MainActivity main = screens.open();
        menu(main, R.string.txt_setting_qks); // not logged in yet
        assertNotNull(Host.dialog().findViewById(R.id.tv_login)); // the login prompt
        Host.dialog().dismiss();
        TestAccounts.phoneWithAccounts(context, PHONE);
        menu(main, R.string.txt_setting_qks);
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains(context.getString(R.string.txt_text_erial_numberd)));
        Host.dialog().findViewById(R.id.material_positive).performClick();

        menu(main, R.string.txt_setting_help);
        Activity help = Host.openNextStarted();
        assertTrue(help instanceof HelperCenterWebActivity);
        String helpUrl = shadowOf((android.webkit.WebView) help.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertEquals("https://api.example/config/helpCenter", helpUrl);
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(helpUrl).build()).execute()) {
            assertTrue(page.body().string().contains("<h3>账号被盗怎么办</h3>"));
        }

        menu(main, R.string.txt_text_about_app);
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.rl_check_version) != null, 2_000));
        main.findViewById(R.id.rl_check_version).performClick(); // none published yet
        assertTrue(Host.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        StandInServer.upgrade = new String[]{"9.9.9", "修复了若干问题", "WeakUpdate"};
        main.findViewById(R.id.rl_check_version).performClick();
        assertTrue(Host.idleUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("修复了若干问题"), 5_000));
        Host.dialog().dismiss();
        main.onBackPressed();

        menu(main, R.string.txt_text_clean_cache);
        Host.dialog().findViewById(R.id.material_positive).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits up to 2 s for the list to exist and hold a row, then returns its first row.
     */
    private static View row(MainActivity main, int listId) throws InterruptedException {
        assertTrue(Host.idleUntil(() -> main.findViewById(listId) != null
                && ((ViewGroup) main.findViewById(listId)).getChildCount() > 0, 2_000));
        return ((ViewGroup) main.findViewById(listId)).getChildAt(0);
    }

    /** An account registered and bound to the phone through the stand-in's pages; returns its token. */
    private static String accountBound(String name) throws Exception {
        StandInPage.post("https://api.example/phone/sendCode", "phone", PHONE);
        StandInPage.post("https://api.example/account/register", "account", name, "password", "pw" + name,
                "phone", PHONE, "code", StandInServer.SMS.get(PHONE),
                "trueName", "李四", "idNumber", "11010519491231002X", "email", "us@example.com");
        JsonObject login = JsonParser.parseString(StandInPage.phoneLogin(PHONE)).getAsJsonObject().getAsJsonObject("data");
        String token = login.get("accessToken").getAsString();
        // Asks to log the account in with the phone's token; the answer gives the uplink text, the
        // number to send it to and a temporary token.
        JsonObject sms = JsonParser.parseString(StandInPage.post("https://api.example/account/uplinkLogin", "account", name,
                "password", "pw" + name, "phoneToken", token)).getAsJsonObject().getAsJsonObject("data");
        // Plays the phone sending that text to the number, as the user would, before the login is
        // completed.
        LoginRoutes.uplinkSms(PHONE, sms.get("phoneNum").getAsString(), sms.get("text").getAsString());
        String bound = StandInPage.post("https://api.example/account/newlogin", "temporaryToken", sms.get("temporaryToken").getAsString(),
                "account", name, "msgContent", sms.get("text").getAsString(),
                "opt", String.valueOf(HOTP.value(PHONE, login.get("checkCode").getAsString(), 0)));
        return JsonParser.parseString(bound).getAsJsonObject().getAsJsonObject("data").get("access_token").getAsString();
    }
}
