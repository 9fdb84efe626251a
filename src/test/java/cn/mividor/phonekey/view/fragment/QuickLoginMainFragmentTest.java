/*
 * Checks the first tab of MainActivity, opened and closed through the MainScreens rule, against
 * StandInServer and codes computed by HOTP.value. Before each test the phone token, the stored
 * clock offset and the QR state are reset, so a screen opened without logging in shows the login
 * entry. The code tests set the stored offset in milliseconds and compare the shown six-digit code
 * with HOTP.value for the phone, the secret from the login and the offset in seconds. Further
 * steps cover losing the network, one calibration request for two quick taps, the QR-login state
 * and the shortcut tiles.
 */
package cn.mividor.phonekey.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.ShortcutFunctionManager;
import cn.mividor.phonekey.business.gamehelper.Players;
import cn.mividor.phonekey.business.accountsecurity.authphone.AuthPhoneWebActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.business.shortcutfunction.ShortcutFunctionFragment;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.util.crypto.HOTP;
import standin.CodeRoutes;
import standin.StandInServer;

/** Tab 0 of the main screen: the dynamic code, its calibration, the QR-login state and the shortcut grid. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginMainFragmentTest {
    private static final String PHONE = "13700137000";
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Before
    public void start() throws Exception {
        new PhoneModel(context).cleanPhoneToken();
        // The offset is the correction to the phone's clock in milliseconds; 0 leaves the phone's
        // clock as it is.
        new ProjectModel(context).saveOffset(0);
        // With the state null, the third test's wait can only pass once the app has stored the
        // server's answer.
        UrlCommonParamters.setAccountQrState(null);
    }

    @Test
    public void loginEntryThenTheCodeOfEachMinuteAndTheOfflinePanel() throws Exception {
        MainActivity out = screens.open();
        View entry = out.findViewById(R.id.rl_login);
        // Without a phone token the tab shows the login entry and hides the code content.
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.rl_qks_content).getVisibility());
        entry.performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // Opening the login finishes the main screen.
        assertTrue(out.isFinishing());
        screens.end(); // finished: the system ends it

        // From here a phone token exists, so the tab shows a code.
        String secret = phoneLoggedIn();
        MainActivity main = screens.open();
        String first = code(main, R.id.tv_qks_code);
        assertTrue(first, first.matches("\\d{6}"));
        // the phone's corrected clock two seconds before the next minute; the countdown bar, drawn each frame, brings the next code
        long offset = 58 - System.currentTimeMillis() / 1000 % 60;
        new ProjectModel(context).saveOffset(offset * 1000);
        View bar = main.findViewById(R.id.lock_time_bar);
        // drawn always returns true and comes first, so each poll draws a frame before comparing
        // codes.
        assertTrue(Host.idleUntil(() -> drawn(bar) && !code(main, R.id.tv_qks_code).equals(first), 5_000));
        String next = code(main, R.id.tv_qks_code);
        // HOTP.value takes the offset in seconds, while saveOffset above took milliseconds.
        assertEquals(String.valueOf(HOTP.value(PHONE, secret, offset)), next);

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false); // the network goes
        // The broadcast is sent by hand; changing the shadow's state alone sends none.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        View offline = main.findViewById(R.id.ll_no_net);
        assertTrue(Host.idleUntil(() -> offline.getVisibility() == View.VISIBLE, 2_000));
        assertEquals(View.GONE, main.findViewById(R.id.fl_quick_login_background).getVisibility());
        // The offline panel repeats the last code shown.
        assertEquals(next, code(main, R.id.tv_qks_code_no_net));
        main.findViewById(R.id.tv_net_refresh).performClick(); // still offline
        // Refreshing while offline only shows the connection error.
        assertEquals(context.getString(R.string.netstatus_connect_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calibrationTakesTheServerClockAndTheCodeFollows() throws Exception {
        String secret = phoneLoggedIn();
        ProjectModel project = new ProjectModel(context);
        project.saveOffset(300_000L); // a stale correction: five minutes ahead
        MainActivity main = screens.open();
        String stale = code(main, R.id.tv_qks_code);
        // The number of requests seen so far marks where this test's requests begin.
        int seen = StandInServer.SEEN.size();
        View calibrate = main.findViewById(R.id.btn_calibration);
        calibrate.performClick();
        Thread.sleep(50);
        calibrate.performClick(); // tapped again at once: calibrated once
        String done = context.getString(R.string.toast_btn_check_time_success);
        assertTrue(Host.idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10_000));
        long offset = project.loadOffset(); // the server's clock (whole seconds) less the phone's
        String now = code(main, R.id.tv_qks_code);
        String expected = String.valueOf(HOTP.value(PHONE, secret, offset)); // in the minute the app computed it
        // A condition that never holds, so half a second passes in which a second time request
        // would be recorded before counting.
        Host.idleUntil(() -> false, 500);
        assertEquals(1, StandInServer.SEEN.subList(seen, StandInServer.SEEN.size()).stream()
                .filter(r -> r.endsWith("/v2/utcnow/")).count());
        // Rounding to whole seconds leaves the offset within one second of zero.
        assertTrue(String.valueOf(offset), Math.abs(offset) <= 1);
        // The stale five-minute offset gave a different code from the calibrated one.
        assertNotEquals(stale, now);
        assertEquals(expected, now);
    }

    @Test
    public void qrStateAndShortcutTilesOpenTheirFunctions() throws Exception {
        // The server's QR_LOGIN entry for the account Players.accountLoggedIn sets up answers
        // "open", which the app must turn into the open-state text.
        CodeRoutes.QR_LOGIN.put(Players.accountLoggedIn(context, PHONE, "ql1001"), "open");
        new ShortcutFunctionManager(context).initWithAssets(); // the start loads the bundled list (default_function.json)
        MainActivity main = screens.open();
        assertTrue(Host.idleUntil(() -> context.getString(R.string.txt_text_qr_open).equals(UrlCommonParamters.getAccountQrState()), 10_000));

        RecyclerView grid = main.findViewById(R.id.recycle_view_action_list);
        // Six tiles: five functions, then the last one, which opens the full list.
        assertTrue(Host.idleUntil(() -> grid.getChildCount() == 6, 5_000));
        assertEquals(Arrays.asList("更换乾坤锁", "认证手机", "账号管理", "游戏日志", "在线客服", "更多"), Host.texts(grid));
        // Tile 1 starts the phone-certification page for a result.
        grid.getChildAt(1).performClick();
        Intent auth = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AuthPhoneWebActivity.class.getName(), auth.getComponent().getClassName());
        // The last tile adds ShortcutFunctionFragment to the activity rather than starting an
        // activity.
        grid.getChildAt(5).performClick();
        assertTrue(Host.idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShortcutFunctionFragment), 5_000));
    }

    /** Logs the phone in through the stand-in's page endpoints and stores what PhoneLoginWebPresenter stores; returns the secret. */
    private String phoneLoggedIn() throws Exception {
        TestAccounts.phoneWithAccounts(context, PHONE);
        return StandInServer.SMS.get(PHONE); // the secret the login answered as checkCode
    }

    private static String code(MainActivity main, int id) {
        // A code view may hold several texts, so all of them are joined into the full code.
        return String.join("", Host.texts(main.findViewById(id)));
    }

    /** The host draws a frame of the view, as the screen would. */
    private static boolean drawn(View view) {
        // A small bitmap is enough, since only the drawing pass matters; returning true lets the
        // call lead a condition.
        view.draw(new Canvas(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        return true;
    }
}
