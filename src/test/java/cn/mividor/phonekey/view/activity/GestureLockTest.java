/*
 * Drives the gesture password end to end under Robolectric against StandInServer. A stored phone
 * token and first-run flags let MainActivity open on the menu, where the switch starts the lock to
 * set and confirm a gesture. SplashActivity is then relaunched twice to reach the lock at the
 * start: once to unlock, once to miss five times and clear the gesture by a texted code. The draw
 * helper turns digit strings into touch strokes over the 3x3 grid, and message reads the prompt
 * the lock shows after each stroke.
 */
package cn.mividor.phonekey.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.gesturepassword.GuestureLockView;
import standin.GateRoutes;
import standin.StandInServer;

/** The gesture password: set from the side menu, asked for at the start, and cleared by SMS after too many misses. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same stored token and gesture the activities write, so each step can check what a
     * drawing saved.
     */
    private final PhoneModel phone = new PhoneModel(app);

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void setConfirmVerifyAtStartThenForgotAfterFiveMisses() throws Exception {
        String login = StandInPage.phoneLogin("13700137000");
        // The login answer's data.accessToken becomes the stored phone token; with it and the
        // three flags below, the launched MainActivity shows the menu list the next wait expects.
        phone.savePhoneToken(JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("accessToken").getAsString());
        ProjectModel project = new ProjectModel(app);
        project.saveShowServiceTermsFlag("1.0");
        project.savePrivacyAgreement("1");
        project.saveShowGuidePageFlag("false");

        MainActivity main = Host.launch(MainActivity.class, new Intent());
        RecyclerView menu = main.findViewById(R.id.rv_menu_list);
        // The menu fills after launch; clicking before it has rows would make clickText throw.
        assertTrue(Host.idleUntil(() -> menu.getChildCount() > 0, 5_000));
        clickText(menu, app.getString(R.string.txt_setting_gesture_password));
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.checkbox_gesture_switch) != null, 5_000));
        main.findViewById(R.id.checkbox_gesture_switch).performClick();

        // Turning the switch on starts GuestureLockActivity, which openNextStarted hands back.
        GuestureLockActivity lock = (GuestureLockActivity) Host.openNextStarted();
        // The first stroke is only held: the prompt asks for it again and nothing is saved yet.
        draw(lock, "1235");
        assertEquals(app.getString(R.string.set_lockpatter_again), message(lock));
        draw(lock, "1478"); // the confirmation does not match the first drawing
        assertEquals(app.getString(R.string.set_lockpatter_diff_again), message(lock));
        // After a mismatch nothing is saved, and the third stroke is compared with the first one
        // again.
        assertNull(phone.loadGuesturePassword());
        draw(lock, "1235");
        assertEquals("1235", phone.loadGuesturePassword());
        assertTrue(lock.isFinishing());

        // With a gesture now stored, a fresh start routes to the lock rather than the main screen.
        lock = lockAtStart();
        draw(lock, "9875");
        // One miss leaves four tries, so the prompt mentions 4.
        assertTrue(message(lock).contains("4"));
        draw(lock, "1235");
        assertEquals(MainActivity.class.getName(), Host.openNextStarted().getClass().getName());

        lock = lockAtStart();
        // On a fresh lock, misses one to four leave 4, 3, 2 and 1 tries; the prompt ends with that
        // count followed by the error-count string.
        for (int miss = 4; miss >= 1; miss--) {
            draw(lock, "9875");
            assertTrue(message(lock).endsWith(miss + app.getString(R.string.toast_text_error_number_second)));
        }
        // The fifth miss opens ForgotGesturePasswordActivity instead of another prompt.
        draw(lock, "9875");
        assertTrue(Host.openNextStarted() instanceof ForgotGesturePasswordActivity);
        ForgotGesturePasswordActivity forgot = (ForgotGesturePasswordActivity) startedAfterSplash(); // still too many
        forgot.findViewById(R.id.codeLogin).performClick();
        // Tapping codeLogin makes the app ask for a text; GateRoutes.TEXTS keeps the sent code
        // under its purpose and phone, and the test types it back.
        assertTrue(Host.idleUntil(() -> GateRoutes.TEXTS.containsKey("ClearGesturePassword/13700137000"), 10_000));
        ((GyEditText) forgot.findViewById(R.id.et_check_code)).setText(GateRoutes.TEXTS.get("ClearGesturePassword/13700137000"));
        forgot.findViewById(R.id.phoneLogin).performClick();
        // Submitting the code finishes the forgot screen; the stored gesture is gone and
        // MainActivity is started next.
        assertTrue(Host.idleUntil(forgot::isFinishing, 10_000));
        assertNull(phone.loadGuesturePassword());
        assertEquals(MainActivity.class.getName(), Host.openNextStarted().getClass().getName());
    }

    /** Starts the program; with a phone token and a gesture password set it asks for the gesture. */
    private static GuestureLockActivity lockAtStart() throws Exception {
        Activity next = startedAfterSplash();
        // The lock is in start-up mode when its intent's guesture_password extra is "login".
        assertEquals("login", next.getIntent().getStringExtra("guesture_password"));
        return (GuestureLockActivity) next;
    }

    private static Activity startedAfterSplash() throws Exception {
        SplashActivity splash = Host.launch(SplashActivity.class, new Intent());
        // The splash finishes on its own once it has routed, so the next started activity is its
        // destination.
        assertTrue(Host.idleUntil(splash::isFinishing, 15_000));
        return Host.openNextStarted();
    }

    private static String message(Activity lock) {
        // One TextView carries both the instructions and the count of tries left.
        return ((TextView) lock.findViewById(R.id.textview)).getText().toString();
    }

    /** Draws the points (1-9, row by row) with one finger over the 3x3 grid. */
    private static void draw(Activity lock, String points) throws Exception {
        ViewGroup frame = lock.findViewById(R.id.framelayout);
        // GuestureLockView is the frame's last child; until it has a width, side below is 0 and
        // every point would land at the origin.
        Host.idleUntil(() -> frame.getChildAt(frame.getChildCount() - 1).getWidth() > 0, 2_000);
        View grid = ((GuestureLockView) frame.getChildAt(frame.getChildCount() - 1)).getChildAt(0);
        // The grid is a square of the shorter side centred in the view, and point i (0-based) sits
        // in column i % 3 and row i / 3; for point 6, i is 5, so the touch lands 2.5 cells across
        // and 1.5 cells down from the square's corner.
        float side = Math.min(grid.getWidth(), grid.getHeight());
        float cell = side / 3;
        // One timestamp serves every event of the stroke.
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < points.length(); k++) {
            int i = points.charAt(k) - '1';
            float x = (grid.getWidth() - side) / 2 + cell * (i % 3) + cell / 2;
            float y = (grid.getHeight() - side) / 2 + cell * (i / 3) + cell / 2;
            // The first point goes down and later points move; an UP at the last point ends the
            // stroke.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (k == points.length() - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // A condition already true, so Host.idleUntil gets one pass to run what the stroke posted
        // before the prompt is read.
        Host.idleUntil(() -> true, 0);
    }

    private static void clickText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Only rows the RecyclerView has bound can be matched; the first row whose texts
            // include the label is clicked.
            if (Host.texts(item).contains(text)) {
                item.performClick();
                return;
            }
        }
        // The failure lists every text in the list, showing which labels were on screen.
        throw new AssertionError(text + " not in " + Host.texts(list));
    }
}
