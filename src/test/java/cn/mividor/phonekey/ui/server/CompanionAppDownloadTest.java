/*
 * Checks the companion-app tiles on the helper tab. Storage permission is asked first. A missing
 * app is downloaded by DownloadServer from the address the intent carries and then offered to the
 * installer. Once an app is installed, its tile launches that app's SplashActivity instead. A
 * second test runs DownloadServer on an address the server lacks. It expects no install offer and
 * no file left behind.
 */
package cn.mividor.phonekey.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.gamehelper.Players;

/** The companion-app tiles: the installed app is launched, a missing one is downloaded (address from game/appurl or the given one) and offered for install. */
@RunWith(RobolectricTestRunner.class)
public class CompanionAppDownloadTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Test
    public void launchedWhenInstalledElseDownloadedAndOffered() throws Exception {
        MainActivity main = screens.add(Players.helperTab(context));

        shadowOf(context).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Players.tapTile(main, "奇宝斋");
        // With storage denied, agreeing in the dialog only shows the permission toast.
        Host.dialog().findViewById(R.id.material_positive).performClick(); // storage not allowed yet
        assertEquals("请先打开权限", ShadowToast.getTextOfLatestToast());

        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent qbz = download(main, "奇宝斋");
        assertEquals("https://download.example/app/qbz.apk", qbz.getStringExtra(DownloadServer.DOWNLOADURL));
        File file = installOffered(qbz);
        // The server returns 4096 bytes per character of the file name: "qbz.apk" has 7
        // characters, so 28672 bytes.
        assertEquals(4096 * "qbz.apk".length(), file.length());

        Intent wdkdb = download(main, "问道口袋版");
        // This tile's address differs in scheme and shape from the first, so both address forms
        // are exercised.
        assertEquals("http://download.example/Default.ashx?typeid=581&netType=1", wdkdb.getStringExtra(DownloadServer.DOWNLOADURL));
        // "wdkdb.apk" has 9 characters, so the file must be 36864 bytes.
        assertEquals(4096 * "wdkdb.apk".length(), installOffered(wdkdb).length());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "cn.mividor.android.qibao";
        // Registering the package makes the app count as installed, so the next tap must launch
        // it, not download.
        shadowOf(context.getPackageManager()).installPackage(installed);
        Players.tapTile(main, "奇宝斋");
        Intent launch = shadowOf(context).getNextStartedActivity();
        assertEquals("cn.mividor.android.qibao.context.SplashActivity", launch.getComponent().getClassName());
    }

    @Test
    public void packageTheServerLacksIsReportedFailedNotOffered() throws Exception {
        File file = new File(context.getFilesDir(), "missing.apk");
        Intent start = new Intent(context, DownloadServer.class)
                .putExtra(DownloadServer.DOWNLOADURL, "https://download.example/app/missing.apk")
                .putExtra(DownloadServer.FILEURL, file.getPath());
        // The service is run directly, without a tile or dialog, on an address the server does not
        // have.
        Robolectric.buildService(DownloadServer.class, start).create().startCommand(0, 1);
        assertTrue(Host.idleUntil(() -> context.getString(R.string.toast_download_fail).equals(ShadowToast.getTextOfLatestToast())
                || shadowOf(context).peekNextStartedActivity() != null, 8_000));
        assertNull(shadowOf(context).peekNextStartedActivity());
        // A failed download must start no install and leave no file.
        assertFalse(file.exists());
    }

    /** Taps the tile of an app not installed, agrees to download it (on the mobile network too); returns the download's start. */
    private Intent download(MainActivity main, String tile) throws Exception {
        Players.tapTile(main, tile);
        Host.dialog().findViewById(R.id.material_positive).performClick();
        // After agreeing, either the download starts or a second dialog appears, so the test waits
        // for whichever comes first.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null || shadowOf(context).peekNextStartedService() != null, 5_000));
        if (shadowOf(context).peekNextStartedService() == null) { // not on wifi: the app asks first
            Host.dialog().findViewById(R.id.material_positive).performClick();
        }
        // Whichever dialog came up, a DownloadServer start must follow within 5 s; it is then
        // taken off the queue and returned.
        assertTrue(Host.idleUntil(() -> shadowOf(context).peekNextStartedService() != null, 5_000));
        Intent service = shadowOf(context).getNextStartedService();
        assertEquals(DownloadServer.class.getName(), service.getComponent().getClassName());
        return service;
    }

    /** Runs the download service as the system would; returns the file once the installer is offered it. */
    private File installOffered(Intent start) throws Exception {
        // The service is built and started here, since Robolectric does not run started services
        // by itself.
        Robolectric.buildService(DownloadServer.class, start).create().startCommand(0, 1);
        assertTrue(Host.idleUntil(() -> {
            Intent next = shadowOf(context).peekNextStartedActivity();
            return next != null && Intent.ACTION_INSTALL_PACKAGE.equals(next.getAction());
        }, 8_000));
        // Takes the install intent off the queue so the next check does not find it again.
        shadowOf(context).getNextStartedActivity();
        // The file is the path the download intent was given in FILEURL.
        return new File(start.getStringExtra(DownloadServer.FILEURL));
    }
}
