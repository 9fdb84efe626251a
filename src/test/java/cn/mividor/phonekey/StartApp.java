package cn.mividor.phonekey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.mividor.phonekey.view.activity.SplashActivity;
import standin.StandInServer;

/**
 * Starts the program in its host: the manifest's Application and launcher activity under Robolectric, with the
 * stand-in server. Prints the visible texts of each screen and dialog that opens, and writes a screenshot of each
 * under target/screenshots/. Run: mvn -q test -Dtest=StartApp [-Dstart.seconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer.start();
        long end = System.currentTimeMillis() + Integer.getInteger("start.seconds", 8) * 1000L;
        Activity screen = Host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView(), 1);
        Dialog shown = null;
        int n = 2;
        while (System.currentTimeMillis() < end) {
            Host.idleUntil(() -> false, 200);
            Dialog dialog = Host.dialog();
            if (dialog != null && dialog != shown) {
                shown = dialog;
                show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView(), n++);
            }
            Activity next = Host.openNextStarted();
            if (next != null) {
                screen = next;
                Host.idleUntil(() -> false, 300);
                show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView(), n++);
            }
        }
        System.out.println("stand-in server saw: " + StandInServer.SEEN);
    }

    private static void show(String name, android.view.View root, int n) throws Exception {
        File png = Host.screenshot(root, new File("target/screenshots/" + n + "-" + name + ".png"));
        System.out.println("== " + name + " (" + png + ")");
        for (String text : Host.texts(root)) {
            System.out.println("   " + text);
        }
    }
}
