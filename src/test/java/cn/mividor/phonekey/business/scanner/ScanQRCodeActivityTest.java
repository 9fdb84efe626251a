package cn.mividor.phonekey.business.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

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
import standin.ScanRoutes;
import standin.StandInServer;

/** Tab 0's scan button: the camera permission, a camera frame with a website's login code, the code's prompt. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void cameraRefusedThenAllowedAndTheScannedCodeOpensItsPrompt() throws Exception {
        Players.accountLoggedIn(context, "13700137101", "scan101");
        String code = ScanRoutes.websiteCode(false, false, 0);
        ActivityController<MainActivity> controller = MessageCentreScreens.openMain();
        MainActivity main = controller.get();

        main.findViewById(R.id.iv_qrLogin).performClick();
        Camera.answerPermission(main, false); // the user refuses the camera
        assertEquals("请先开启相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(context).getNextStartedActivity());
        main.findViewById(R.id.iv_qrLogin).performClick();
        Camera.answerPermission(main, true);
        ScanQRCodeActivity scanner = (ScanQRCodeActivity) Host.openNextStarted(); // the scan goes on after the grant
        Camera.show(code);
        assertTrue(Host.idleUntil(scanner::isFinishing, 5_000));

        assertTrue(Host.idleUntil(() -> MessageCentreScreens.find(main.getSupportFragmentManager(), QrResultFragment.class) != null, 5_000));
        QrResultFragment result = MessageCentreScreens.find(main.getSupportFragmentManager(), QrResultFragment.class);
        assertTrue(Host.idleUntil(() -> result.getView() != null && Host.texts(result.getView()).contains("您正在登录  网站"), 10_000));
        assertTrue(Host.texts(result.getView()).toString(), Host.texts(result.getView()).contains("确认登录"));
        controller.pause().stop().destroy();
    }
}
