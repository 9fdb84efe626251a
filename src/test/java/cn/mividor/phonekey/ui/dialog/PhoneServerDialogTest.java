/*
 * Checks the service-phone tile on the helper tab. Its dialog shows the service number from the
 * app's strings. With the call permission denied, confirming only closes the dialog. With the
 * permission granted, confirming starts an ACTION_CALL to "tel:" plus that number and then closes
 * the dialog.
 */
package cn.mividor.phonekey.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.gamehelper.Players;

/** The service-phone tile: its dialog calls the service number once the phone may make calls. */
@RunWith(RobolectricTestRunner.class)
public class PhoneServerDialogTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Test
    public void dialsTheServiceNumberOnlyWithThePermission() throws Exception {
        MainActivity main = screens.add(Players.helperTab(context));
        String number = context.getString(R.string.dialog_context);

        shadowOf(context).denyPermissions(Manifest.permission.CALL_PHONE);
        // Drains every activity start queued on the application so far, so old starts cannot be
        // mistaken for the call.
        while (shadowOf(context).getNextStartedActivity() != null) {
            // what the start opened is not this test's
        }
        Players.tapTile(main, "客服电话");
        PhoneServerDialog refused = (PhoneServerDialog) Host.dialog();
        // The dialog must show the same number that is dialled later.
        assertTrue(Host.texts(refused.getWindow().getDecorView()).contains(number));
        refused.findViewById(R.id.confirm_button).performClick(); // the person has not let the app make calls
        assertTrue(Host.idleUntil(() -> !refused.isShowing(), 3_000));
        // Without the permission, confirming closes the dialog and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(context).grantPermissions(Manifest.permission.CALL_PHONE);
        Players.tapTile(main, "客服电话");
        PhoneServerDialog dialog = (PhoneServerDialog) Host.dialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        // With the permission granted, the same confirm starts the call at once.
        Intent call = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
        assertTrue(Host.idleUntil(() -> !dialog.isShowing(), 3_000));
    }
}
