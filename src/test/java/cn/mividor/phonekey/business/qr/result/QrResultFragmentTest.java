/*
 * Drives the main screen through two scans. First comes a plain web address, which must bring a
 * rejection toast and leave no QrResultFragment behind. Then comes a website login code: the test
 * adds a second logged-in account to the current one, confirms, and answers the
 * second-confirmation dialog. The ScanRoutes record for the code is checked before and after that
 * dialog, so the login may reach the server only after the second confirmation. Every wait goes
 * through Host.idleUntil with a time limit, so a screen that never appears fails its assertion.
 */
package cn.mividor.phonekey.business.qr.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.gamehelper.Players;
import cn.mividor.phonekey.business.messagecenter.MessageCentreScreens;
import cn.mividor.phonekey.business.scanner.Camera;
import cn.mividor.phonekey.model.AccountModel;
import standin.ScanRoutes;
import standin.StandInServer;

/** Confirming a scanned login: a code that is no login code, then two accounts confirmed twice on a website's code. */
@RunWith(RobolectricTestRunner.class)
public class QrResultFragmentTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void notALoginCodeThenTwoAccountsConfirmedTwice() throws Exception {
        // Both accounts use the same phone number; the one logged in last is the current account,
        // so first is the extra account picked in the list below.
        String first = Players.accountLoggedIn(context, "13700137201", "qrc201");
        String second = Players.accountLoggedIn(context, "13700137201", "qrc202"); // the current account
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> controller = MessageCentreScreens.openMain();
        MainActivity main = controller.get();

        Camera.scanOnTab0(main, "https://www.example.com/"); // a web address, no login code
        assertTrue(Host.idleUntil(() -> "不是有效的登录二维码".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Without advancing the main looper past the delayed close, the assertNull below would run
        // while the screen is still there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen closes half a second later
        assertNull(result(main));

        // The returned string is scanned and also serves as the key for ScanRoutes.loggedIn.
        String code = ScanRoutes.websiteCode(true, true, 0);
        Camera.scanOnTab0(main, code);
        // Each check guards the next, so getView and the text search run only once the fragment
        // exists.
        assertTrue(Host.idleUntil(() -> result(main) != null && result(main).getView() != null
                && Host.texts(result(main).getView()).contains("您正在登录  网站"), 10_000));
        QrResultFragment result = result(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the account list opens
        RecyclerView accounts = result.getView().findViewById(R.id.rv_account_list);
        // Two rows, one for each account logged in above.
        assertTrue(Host.idleUntil(() -> accounts.getChildCount() == 2, 5_000));
        accounts.getChildAt(0).performClick(); // the first account joins the current one
        result.getView().findViewById(R.id.button_sure).performClick();

        // Tapping confirm does not log in yet; the server must hold no login for the code until
        // the dialog is answered.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains("请再次确认登录"), 10_000));
        assertNull(ScanRoutes.loggedIn(code));
        Dialog again = Host.dialog();
        again.findViewById(R.id.button_submit).performClick();
        assertTrue(Host.idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The server records the chosen tokens joined by an underscore, the added one first:
        // tokens a and b give a_b.
        assertEquals(first + "_" + second, ScanRoutes.loggedIn(code));
        assertTrue(Host.idleUntil(() -> result(main) == null, 5_000));
        assertEquals(first + "_" + second, new AccountModel(context).loadLoginAccountToken()); // the next scan preselects both
        controller.pause().stop().destroy();
    }

    /**
     * Returns null once the screen has closed, which the assertNull and the final wait rely on.
     */
    private static QrResultFragment result(MainActivity main) {
        return MessageCentreScreens.find(main.getSupportFragmentManager(), QrResultFragment.class);
    }
}
