/*
 * Covers three ways the scanner gets a website login code from tab 0's button. The camera can be
 * refused and then allowed, a PNG of the code can be picked from the album, or the album pick can
 * name a file that does not exist, after which the camera must still scan. Camera supplies the
 * permission answer, the frames and the PNG. pickFromAlbum opens the scanner and returns the
 * chosen file as the album's result. assertPrompt waits for QrResultFragment to show the website
 * prompt with its confirm button, then tears the activity down. Each test logs in its own account
 * with a distinct phone number.
 */
package cn.mividor.phonekey.business.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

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

/** Tab 0's scan button: the camera permission, a camera frame or an album picture with a website's login code, the code's prompt. */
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

        // This first tap asks for the camera; answerPermission expects that request as the next
        // started activity.
        main.findViewById(R.id.iv_qrLogin).performClick();
        Camera.answerPermission(main, false); // the user refuses the camera
        // The refusal shows a toast and starts nothing, so the scanner did not open.
        assertEquals("请先开启相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(context).getNextStartedActivity());
        main.findViewById(R.id.iv_qrLogin).performClick();
        // The grant arrives through the dialog's result rather than beforehand, so the scanner
        // must open after the grant with no second tap.
        Camera.answerPermission(main, true);
        ScanQRCodeActivity scanner = (ScanQRCodeActivity) Host.openNextStarted(); // the scan goes on after the grant
        // show returns true once the scanner finishes after reading the code, within its 5 s
        // limit.
        assertTrue(Camera.show(scanner, code));
        assertPrompt(controller);
    }

    @Test
    public void aPictureOfTheCodeFromTheAlbumOpensItsPrompt() throws Exception {
        Players.accountLoggedIn(context, "13700137102", "scan102");
        // The picture goes into the app's external files directory so that a file Uri can point at
        // it.
        File png = new File(context.getExternalFilesDir("Pictures"), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Camera.picture draws the code turned by 45 degrees; 100 is the PNG quality.
            Camera.picture(ScanRoutes.websiteCode(false, false, 0)).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<MainActivity> controller = MessageCentreScreens.openMain();
        ScanQRCodeActivity scanner = pickFromAlbum(controller, png);
        // The scanner finishes on its own once the album picture decodes.
        assertTrue(Host.idleUntil(scanner::isFinishing, 5_000));
        assertPrompt(controller);
    }

    @Test
    public void anAlbumPictureThatCannotBeReadLeavesTheScannerScanning() throws Exception {
        Players.accountLoggedIn(context, "13700137103", "scan103");
        ActivityController<MainActivity> controller = MessageCentreScreens.openMain();
        // Only a path is built and no file is written, so reading this Uri fails.
        File gone = new File(context.getExternalFilesDir("Pictures"), "gone.png"); // deleted before it could be read
        ScanQRCodeActivity scanner = pickFromAlbum(controller, gone);
        // The failed read must not close the scanner.
        assertFalse(scanner.isFinishing());
        assertTrue(Camera.show(scanner, ScanRoutes.websiteCode(false, false, 0))); // the camera still scans
        controller.pause().stop().destroy();
    }

    /** Opens the scanner from the main screen and picks the picture from the album. */
    private ScanQRCodeActivity pickFromAlbum(ActivityController<MainActivity> controller, File picture) throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        controller.get().findViewById(R.id.iv_qrLogin).performClick();
        ScanQRCodeActivity scanner = (ScanQRCodeActivity) Host.openNextStarted();
        scanner.findViewById(R.id.btnAlbum).performClick();
        // The album button's intent is taken from the scanner's started-for-result record, so the
        // reply is matched to that request.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scanner;
    }

    /**
     * Waits in two stages, first for the fragment and then for its view and prompt text. It also
     * destroys the activity, so it must be the last call in a test.
     */
    private static void assertPrompt(ActivityController<MainActivity> controller) throws Exception {
        MainActivity main = controller.get();
        assertTrue(Host.idleUntil(() -> MessageCentreScreens.find(main.getSupportFragmentManager(), QrResultFragment.class) != null, 5_000));
        QrResultFragment result = MessageCentreScreens.find(main.getSupportFragmentManager(), QrResultFragment.class);
        assertTrue(Host.idleUntil(() -> result.getView() != null && Host.texts(result.getView()).contains("您正在登录  网站"), 10_000));
        assertTrue(Host.texts(result.getView()).toString(), Host.texts(result.getView()).contains("确认登录"));
        controller.pause().stop().destroy();
    }
}
