/*
 * Walks the home-screen widget through two states. Placing the widget starts UpdateWidgetService,
 * which the test then runs. With no phone logged in, the widget shows a login entry whose
 * broadcast opens SplashActivity. After a phone logs in with a deliberately wrong 300 s offset,
 * the widget shows the code for that offset. The calibration broadcast must then bring the offset
 * near zero and the code back to the zero-offset value. Launcher makes provider-wide updates reach
 * each placed widget id.
 */
package cn.mividor.phonekey.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.ui.server.UpdateWidgetService;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.view.activity.SplashActivity;
import standin.StandInServer;

/** The home-screen widget: the login entry while no phone is logged in, then the dynamic code and its calibration. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyWidgetTest.Launcher.class)
public class MyWidgetTest {
    /** The launcher's part: a provider's update reaches each of its placed widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards the provider-wide update to every id placed for that provider, so
            // getViewFor(id) sees the service's views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private static final String PHONE = "13400134000";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<UpdateWidgetService> service;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
        // Starts each test from a zero offset.
        new ProjectModel(app).saveOffset(0);
    }

    @After
    public void end() {
        if (service != null) {
            // The service is built in the test, so it is destroyed here if it was built.
            service.destroy();
        }
    }

    @Test
    public void loginEntryThenTheCodeAndCalibration() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // the launcher shows whichever layout comes
        int id = widgets.createWidget(MyWidget.class, R.layout.app_widget_check); // the user places the widget
        // Placing the widget must start UpdateWidgetService. The test then builds and starts that
        // service itself from the same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(UpdateWidgetService.class, started).create().startCommand(0, 1);

        // no phone logged in yet: the login entry, which opens the app
        assertTrue(Host.idleUntil(() -> Host.texts(widgets.getViewFor(id)).contains(app.getString(R.string.uiw_widget_login)), 3_000));
        // The login button's broadcast must lead to SplashActivity, which the test polls for up to
        // 3 s.
        tap(widgets, id, "cn.mividor.mobile.check.login");
        assertTrue(Host.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && SplashActivity.class.getName().equals(next.getComponent().getClassName());
        }, 3_000));

        // 300_000 ms is a 300 s offset, so the first code shown must be the one HOTP gives for
        // 300.
        new ProjectModel(app).saveOffset(300_000L); // a stale correction
        String secret = phoneLoggedIn();
        // The code view replaces the login entry only once a phone is logged in.
        assertTrue(Host.idleUntil(() -> widgets.getViewFor(id).findViewById(R.id.qks_code) != null, 3_000));
        String stale = code(widgets, id);
        assertEquals(spaced(HOTP.value(PHONE, secret, 300)), stale);
        tap(widgets, id, "cn.mividor.mobile.check.qks");
        assertTrue(Host.idleUntil(() -> "校验成功".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        long offset = new ProjectModel(app).loadOffset();
        // Calibration replaces the stale offset with one close to the server's, asserted under
        // 2_000 in loadOffset's units.
        assertTrue(String.valueOf(offset), Math.abs(offset) < 2_000);
        // The widget refreshes after calibration, so the test waits for a different code, which
        // must then match HOTP at offset 0.
        assertTrue(Host.idleUntil(() -> !stale.equals(code(widgets, id)), 3_000));
        assertEquals(spaced(HOTP.value(PHONE, secret, 0)), code(widgets, id));
    }

    /** The user taps the widget's button: the launcher sends the broadcast the button holds. */
    private void tap(ShadowAppWidgetManager widgets, int id, String action) {
        // Both taps check that the calibration button is visible before sending the action as a
        // broadcast.
        assertTrue(widgets.getViewFor(id).findViewById(R.id.btn_calibration).getVisibility() == View.VISIBLE);
        app.sendBroadcast(new Intent(action));
    }

    private static String code(ShadowAppWidgetManager widgets, int id) {
        View code = widgets.getViewFor(id).findViewById(R.id.qks_code);
        // Returns "" while the code view is absent, such as while the login layout is shown.
        return code == null ? "" : ((TextView) code).getText().toString();
    }

    private static String spaced(char[] code) {
        // split("") breaks the digits into single characters, which are then joined with spaces:
        // "123456" becomes "1 2 3 4 5 6".
        return String.join(" ", String.valueOf(code).split(""));
    }

    private String phoneLoggedIn() throws Exception {
        TestAccounts.phoneWithAccounts(app, PHONE);
        return StandInServer.SMS.get(PHONE); // the secret the login answered as checkCode
    }
}
