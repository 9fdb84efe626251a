/*
 * Scans a game login code for a zone that the only logged-in account has not activated, and
 * accepts the activation offer. On the activation page it checks the masked account name, then the
 * password hint after a tap with no password, then the success toast once the password is typed.
 * The same code is then scanned and confirmed again; this time the login must go through, with the
 * account's token recorded on the server. confirm performs the scan and the confirm tap for both
 * attempts, and result and zone find the two fragments so the waits can tell when each has closed.
 */
package cn.mividor.phonekey.business.qr.result.activezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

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
import cn.mividor.phonekey.business.qr.result.QrResultFragment;
import cn.mividor.phonekey.business.scanner.Camera;
import cn.mividor.phonekey.view.widget.GyEditText;
import standin.ScanRoutes;
import standin.StandInServer;

/** A game's code for a zone the account has not activated: the activation page, its password, then the login. */
@RunWith(RobolectricTestRunner.class)
public class ActiveZoneFragmentTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void zoneNotActivatedThenActivatedWithThePasswordAndTheLoginGoesThrough() throws Exception {
        // The activation page shows this account name masked, keeping its first and last two
        // characters: zone301 becomes zo****01.
        String token = Players.accountLoggedIn(context, "13700137301", "zone301");
        // The zone name must match the one in the activation dialog's text and in the prompt that
        // confirm waits for.
        String code = ScanRoutes.gameCode("问道一区", 0);
        ActivityController<MainActivity> controller = MessageCentreScreens.openMain();
        MainActivity main = controller.get();

        confirm(main, code);
        assertTrue(Host.idleUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("该账号尚未激活问道一区，是否激活？"), 10_000));
        // Accepting the offer opens the ActiveZoneFragment.
        Host.dialog().findViewById(R.id.material_positive).performClick();
        assertTrue(Host.idleUntil(() -> zone(main) != null && zone(main).getView() != null, 5_000));
        View page = zone(main).getView();
        assertTrue(Host.texts(page).contains("zo****01"));
        page.findViewById(R.id.btn_active_zone).performClick(); // no password typed
        // With an empty password the page stays open and shows the password hint inside
        // ll_active_zone.
        assertTrue(Host.texts(page.findViewById(R.id.ll_active_zone)).contains(context.getString(R.string.txt_text_community_password)));
        ((GyEditText) page.findViewById(R.id.et_passsword)).setText("pw-zone301");
        Host.idleUntil(() -> false, 1_300); // typing takes a moment: the button ignores a second tap within 1.2 s
        page.findViewById(R.id.btn_active_zone).performClick();
        assertTrue(Host.idleUntil(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // After activation, both the activation page and the result screen must close.
        assertTrue(Host.idleUntil(() -> zone(main) == null && result(main) == null, 5_000)); // back on the main screen

        confirm(main, code); // the zone is open now
        assertTrue(Host.idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // With only one account selected, the server records just its token.
        assertEquals(token, ScanRoutes.loggedIn(code));
        controller.pause().stop().destroy();
    }

    /** Scans the code on tab 0 and confirms it with the current account. */
    private static void confirm(MainActivity main, String code) throws Exception {
        Camera.scanOnTab0(main, code);
        assertTrue(Host.idleUntil(() -> result(main) != null && result(main).getView() != null
                && Host.texts(result(main).getView()).contains("您正在登录  游戏客户端（问道一区）"), 10_000));
        // Advances the main looper by 200 ms before the confirm tap, as the other result-screen
        // test does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        result(main).getView().findViewById(R.id.button_sure).performClick();
    }

    private static QrResultFragment result(MainActivity main) {
        return MessageCentreScreens.find(main.getSupportFragmentManager(), QrResultFragment.class);
    }

    /**
     * Null while the activation page is absent, which the waits above poll for.
     */
    private static ActiveZoneFragment zone(MainActivity main) {
        return MessageCentreScreens.find(main.getSupportFragmentManager(), ActiveZoneFragment.class);
    }
}
