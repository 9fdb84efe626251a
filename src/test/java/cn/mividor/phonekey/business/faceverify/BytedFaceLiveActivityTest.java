package cn.mividor.phonekey.business.faceverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.bytedance.labcv.bytedcertsdk.activities.FaceLiveSDKActivity;
import com.bytedance.labcv.bytedcertsdk.activities.SDKWebActivity;
import com.bytedance.labcv.bytedcertsdk.camera.render.CameraRenderer;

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
 * A login that asks for a face check: the prompt, the check's screen, its credentials, the liveness service's guide
 * page and run. The engine refuses the first run (the face-check page offers another try), passes the second; the
 * service's verdict goes back to the app's server, and the login goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class BytedFaceLiveActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        // Resets process state first, so that startProgram below runs the whole start chain again.
        Host.freshProcess();
        Host.startProgram(); // the start chain fetches the request key, which the check's requests are signed with
    }

    @Test
    public void faceCheckRefusedOnceThenPassedLetsTheLoginGoOn() throws Exception {
        // The camera permission and camera feature let the pre-check screen go straight on to the
        // live run.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraRenderer.verdict = 7; // 静默活体检测失败
        Players.accountLoggedIn(context, "13700137401", "face401");
        String code = ScanRoutes.websiteCode(false, false, 1);
        ActivityController<MainActivity> controller = MessageCentreScreens.openMain();
        MainActivity main = controller.get();
        Camera.scanOnTab0(main, code);
        // Waits up to 10 s for the result fragment to exist, have a view and show the
        // website-login text.
        assertTrue(Host.idleUntil(() -> result(main) != null && result(main).getView() != null
                && Host.texts(result(main).getView()).contains("您正在登录  网站"), 10_000));
        // Advances the main looper clock 200 ms, so that posts delayed by the result screen run
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        result(main).getView().findViewById(R.id.button_sure).performClick();

        // Confirming the login brings up the face-check prompt instead of finishing the login.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("本次登录需要进行人脸识别认证"), 10_000));
        Host.dialog().findViewById(R.id.material_positive).performClick(); // 进行认证
        // The prompt's positive button starts the check activity, which openNextStarted builds and
        // returns.
        BytedFaceLiveActivity face = (BytedFaceLiveActivity) Host.openNextStarted();
        SDKWebActivity guide = (SDKWebActivity) next();
        WebView page = (WebView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        ((SDKWebActivity.Bridge) shadowOf(page).getJavascriptInterface("bytedcert")).postResult("{\"error_code\":0}");
        next(); // FaceLivePreActivity: the camera is granted
        FaceLiveSDKActivity live = (FaceLiveSDKActivity) next();

        // The refused run shows as an AlertDialog carrying the refusal text that matches the
        // verdict set above.
        assertTrue(Host.idleUntil(() -> Host.dialog() instanceof AlertDialog
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("静默活体检测失败"), 10_000));
        assertFalse(face.isFinishing()); // the check waits for another try
        assertNull(ScanRoutes.loggedIn(code));
        // Set to passing before the retry, so the second run succeeds.
        CameraRenderer.verdict = 1;
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 再试一次
        // A passing run finishes both the check activity and the live screen; the wait allows 15
        // s.
        assertTrue(Host.idleUntil(() -> face.isFinishing() && live.isFinishing(), 15_000));
        assertEquals("人脸识别通过，登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(ScanRoutes.loggedIn(code));
        // Restores the refusing value in the shared static for any test that runs later in this
        // process.
        CameraRenderer.verdict = 7;
        // Tears the main activity down through its lifecycle, since this test built it outside any
        // rule.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFaceCheckNoLoginPromptAskedForGetsNoCredentials() throws Exception {
        // Records where the request log ends now, so the search below looks only at requests made
        // after the launch.
        int seen = StandInServer.SEEN.size();
        // The request id fr-0 was issued by no login prompt in this test.
        Host.launch(BytedFaceLiveActivity.class, new Intent(context, BytedFaceLiveActivity.class).putExtra("requestId", "fr-0"));
        assertTrue(Host.idleUntil(() -> StandInServer.SEEN.subList(seen, StandInServer.SEEN.size()).stream()
                .anyMatch(r -> r.contains("/face/volcano/sts/token")), 5_000));
        // The condition never holds, so this always idles the full second and gives the check time
        // to start anything it would.
        Host.idleUntil(() -> false, 1_000);
        assertNull(shadowOf(context).peekNextStartedActivity()); // no liveness check is started
    }

    /** The next activity the face check starts, once it has started one. */
    private static Activity next() throws Exception {
        // Waits up to 15 s for a pending started intent, then builds that activity through
        // openNextStarted.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15_000));
        return Host.openNextStarted();
    }

    private static QrResultFragment result(MainActivity main) {
        // Looks up the QR result fragment in the main activity's fragment manager and returns it,
        // or whatever find returns when none is shown.
        return MessageCentreScreens.find(main.getSupportFragmentManager(), QrResultFragment.class);
    }
}
