package cn.mividor.phonekey.business.faceverify;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import standin.ScanRoutes;
import standin.StandInServer;

/**
 * A login that asks for a face check: the prompt, the check's screen and its credentials. The face-check service
 * itself has no stand-in yet, so its token is refused: the screen says so and closes, and the code stays unused.
 */
@RunWith(RobolectricTestRunner.class)
public class BytedFaceLiveActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void faceCheckAskedForThenARefusedTokenClosesTheScreenWithAMessage() throws Exception {
        Players.accountLoggedIn(context, "13700137401", "face401");
        String code = ScanRoutes.websiteCode(false, false, 1);
        ActivityController<MainActivity> controller = MessageCentreScreens.openMain();
        MainActivity main = controller.get();
        Camera.scanOnTab0(main, code);
        assertTrue(Host.idleUntil(() -> result(main) != null && result(main).getView() != null
                && Host.texts(result(main).getView()).contains("您正在登录  网站"), 10_000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        result(main).getView().findViewById(R.id.button_sure).performClick();

        assertTrue(Host.idleUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("本次登录需要进行人脸识别认证"), 10_000));
        Host.dialog().findViewById(R.id.material_positive).performClick(); // 进行认证
        BytedFaceLiveActivity face = (BytedFaceLiveActivity) Host.openNextStarted();
        assertTrue(Host.idleUntil(face::isFinishing, 15_000)); // before the mend it stayed open, blank
        assertTrue(StandInServer.SEEN.stream().anyMatch(r -> r.contains("/face/volcano/sts/token")));
        assertTrue(StandInServer.SEEN.subList(StandInServer.SEEN.size() - 4, StandInServer.SEEN.size()) + " " + ShadowToast.getTextOfLatestToast(),
                StandInServer.SEEN.stream().anyMatch(r -> r.contains("Action=CertTokenForSDK")));
        assertNull(ScanRoutes.loggedIn(code));
        controller.pause().stop().destroy();
    }

    private static QrResultFragment result(MainActivity main) {
        return MessageCentreScreens.find(main.getSupportFragmentManager(), QrResultFragment.class);
    }
}
