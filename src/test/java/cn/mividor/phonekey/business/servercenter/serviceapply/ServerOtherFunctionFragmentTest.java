/*
 * Tests the logout row of the service centre's other-functions fragment for a logged-in account.
 * Cancelling the confirmation dialog keeps the phone token. Confirming it removes both centre
 * fragments from MainActivity and clears the phone token and stored account list. The server must
 * then report the old account token as invalid. Host.startProgram runs before login so the logout
 * request can be signed.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import cn.mividor.phonekey.business.servercenter.home.ServerCenterFragment;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import standin.StandInServer;

/** The service centre's other functions: the logout row. */
@RunWith(RobolectricTestRunner.class)
public class ServerOtherFunctionFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void logoutAfterAChangeOfMindClosesTheServiceCentre() throws Exception {
        Host.startProgram(); // the request key that signs the logout
        MainActivity main = ServiceCentre.loggedIn(app, "13800138011");
        // The token is read before logout because the final server check needs it after local
        // account data is cleared.
        String token = new AccountModel(app).loadAccountToken();
        ServiceCentre.open(main).getView().findViewById(R.id.ll_works_entry).performClick();
        ServerOtherFunctionFragment other = ServiceCentre.shown(main, ServerOtherFunctionFragment.class);

        other.getView().findViewById(R.id.rl_logout_app).performClick();
        ServiceCentre.click(Host.dialog().getWindow().getDecorView(), "取消"); // changed their mind
        // Idles for 300 ms with a condition that never holds, giving work started by the cancel
        // time to run before the token is checked.
        Host.idleUntil(() -> false, 300);
        assertFalse(new PhoneModel(app).loadPhoneToken().isEmpty());
        other.getView().findViewById(R.id.rl_logout_app).performClick();
        ServiceCentre.click(Host.dialog().getWindow().getDecorView(), "确认");

        // Waits up to 5 seconds until neither the centre nor the other-functions fragment is among
        // MainActivity's fragments.
        assertTrue(Host.idleUntil(() -> main.getFragments().stream().noneMatch(
                f -> f instanceof ServerCenterFragment || f instanceof ServerOtherFunctionFragment), 5_000));
        assertTrue(TextUtils.isEmpty(new PhoneModel(app).loadPhoneToken()));
        assertNull(new AccountModel(app).loadAccountList()); // no account left in the list
        // The server's reply must mark the old token invalid, showing the logout reached the
        // server and not only local storage.
        assertEquals("{\"status\":\"success\",\"data\":[{\"account_token\":\"" + token + "\",\"is_valid\":false}]}",
                StandInPage.post("https://api.example/phone/verifyAllToken", "accountToken", token));
    }
}
