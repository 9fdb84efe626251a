/*
 * Helpers for service-centre tests. loggedIn performs the phone login, the account registration
 * and the uplink-text login against the server's endpoints, stores the results as the login pages
 * would, and launches MainActivity. open scrolls the side menu until the service-centre item
 * exists and taps it, and shown and top find a visible fragment of a given class. choose,
 * pickGameAndServer and click find a view by its exact text and tap it or its nearest clickable
 * ancestor. loggedIn comes first, because the others act on the MainActivity it returns.
 */
package cn.mividor.phonekey.business.servercenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginWebBean;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.servercenter.home.ServerCenterFragment;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import standin.LoginRoutes;
import standin.StandInServer;

/** A user at the service centre: phone and account logged in (the login pages' part done), the main screen open. */
public final class ServiceCentre {
    /**
     * Counts the accounts made in this process, so each call gets a new account name even for the
     * same phone.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    private ServiceCentre() {
    }

    /** Logs the phone and a new account in as the login pages would, then opens the main screen. */
    public static MainActivity loggedIn(Context context, String phone) throws Exception {
        // The phone login's data gives the phone token and a check code; the code is also the
        // registration code and the secret for the time-based code below.
        JsonObject login = JsonParser.parseString(StandInPage.phoneLogin(phone)).getAsJsonObject().getAsJsonObject("data");
        String phoneToken = login.get("accessToken").getAsString();
        String secret = login.get("checkCode").getAsString();
        // The phone number and check code are stored AES-encrypted with the local key and IV, then
        // Base64-encoded.
        AesUtil aes = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
        PhoneModel phoneModel = new PhoneModel(context);
        phoneModel.savePhoneToken(phoneToken);
        phoneModel.savePhoneNumberAes(Base64Util.encode(aes.encrypt(phone.getBytes(StandardCharsets.UTF_8))));
        phoneModel.saveVerificationCodeAes(Base64Util.encode(aes.encrypt(secret.getBytes(StandardCharsets.UTF_8))));

        // The name is sc, then the phone's digits from index 7 on, then the counter: 13800138017
        // on the first call in a process gives sc80171.
        String account = "sc" + phone.substring(7) + ACCOUNTS.incrementAndGet();
        StandInPage.post("https://api.example/account/register", "account", account, "password", "pw" + account,
                "phone", phone, "code", secret, "trueName", "李四", "idNumber", "11010519491231002X", "email", "s@example.com");
        // uplinkLogin answers with a temporary token and the text that the phone must send.
        JsonObject start = JsonParser.parseString(StandInPage.post("https://api.example/account/uplinkLogin", "account", account,
                "password", "pw" + account, "phoneToken", phoneToken)).getAsJsonObject().getAsJsonObject("data");
        // The text is sent from the phone to UPLINK_NUMBER before newlogin, which receives the
        // same text as msgContent.
        LoginRoutes.uplinkSms(phone, LoginRoutes.UPLINK_NUMBER, start.get("text").getAsString());
        // The opt value is a time-based code derived from the phone and check code at the current
        // time; group and remark are sent empty.
        String answer = StandInPage.post("https://api.example/account/newlogin", "temporaryToken",
                start.get("temporaryToken").getAsString(), "account", account, "msgContent", start.get("text").getAsString(),
                "opt", StandInServer.Totp.code(phone, secret, System.currentTimeMillis()), "group", "", "remark", "");
        // The newlogin answer is stored as the logged-in account before MainActivity starts.
        new AccountModel(context).saveAccountInfoForNewLogin(new Gson().fromJson(answer, AccountLoginWebBean.class));

        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The main screen counts as ready once vp_conentmain exists.
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.vp_conentmain) != null, 10_000));
        return main;
    }

    /** The side menu's service-centre item, scrolled to. */
    public static ServerCenterFragment open(MainActivity main) throws InterruptedException {
        // The item is searched for after scrolling one position at a time, up to the adapter's
        // item count, so that its row gets laid out. If the item never appears, click fails its
        // assertNotNull.
        RecyclerView menu = main.findViewById(R.id.rv_menu_list);
        String item = main.getString(R.string.title_gameserver);
        for (int i = 0; find(menu, item) == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            // A zero-length idle lets the scroll's layout run before the next search.
            Host.idleUntil(() -> true, 0);
        }
        click(menu, item);
        return shown(main, ServerCenterFragment.class);
    }

    /** Waits for the fragment of that class to be on top and shown. */
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws InterruptedException {
        // Polls for up to 5 s; the class's simple name becomes the failure message.
        assertTrue(type.getSimpleName(), Host.idleUntil(() -> top(main, type) != null, 5_000));
        return top(main, type);
    }

    /**
     * Returns the first visible fragment of the class in the manager's list, skipping hidden ones,
     * or null if there is none.
     */
    private static <T extends Fragment> T top(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the item in the showing dialog's list once it shows. */
    public static void choose(String item) throws InterruptedException {
        // Waits until a dialog's window holds the exact text, then taps it.
        assertTrue(item, Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains(item), 5_000));
        click(Host.dialog().getWindow().getDecorView(), item);
    }

    /** Picks the game in the list the row opens, then the server in the server list that follows. */
    public static void pickGameAndServer(MainActivity main, View gameRow, String game, String server) throws InterruptedException {
        gameRow.performClick();
        choose(game);
        // The server list is looked up by the tag dialog on each use, since it may not exist yet
        // when the wait begins.
        assertTrue(Host.idleUntil(() -> servers(main) != null && servers(main).getView() != null
                && Host.texts(servers(main).getView()).contains(server), 5_000));
        click(servers(main).getView(), server);
        // btn_serverlist_ok confirms the chosen server.
        servers(main).getView().findViewById(R.id.btn_serverlist_ok).performClick();
    }

    private static DialogFragment servers(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** A person's pause between taps (the app ignores taps that come too soon after the last). */
    public static void pause(long millis) throws InterruptedException {
        // A condition that is never true keeps idleUntil running the looper for the whole time.
        Host.idleUntil(() -> false, millis);
    }

    /** Taps the clickable view that shows the text. */
    public static void click(View root, String text) {
        // Climbing the parents until one is clickable lets a tap on a label inside a row reach the
        // row.
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order. A TextView matches when its text equals the string
     * exactly, compared as a CharSequence by contentEquals. Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
