/*
 * Tests the forgotten-account-name request from the other-functions fragment for a logged-in
 * account. A texted code is requested and read back from GateRoutes.TEXTS, and the ID number,
 * game, server and role are filled. A Latin-letter owner name is refused, with the name error
 * shown in the form. With a Chinese name, the same form submits and a dialog reports the work
 * order.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.retrieveaccount;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import cn.mividor.phonekey.business.servercenter.serviceapply.ServerOtherFunctionFragment;
import cn.mividor.phonekey.view.widget.GyEditText;
import standin.GateRoutes;
import standin.StandInServer;

/** Forgotten account name: the owner's name and ID number, the game, server and role, the texted code. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveForgetAccountNameFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void requestWithTheOwnersNameBecomesAWorkOrder() throws Exception {
        MainActivity main = ServiceCentre.loggedIn(app, "13800138019");
        ServiceCentre.open(main).getView().findViewById(R.id.ll_works_entry).performClick();
        ServiceCentre.shown(main, ServerOtherFunctionFragment.class).getView().findViewById(R.id.rl_account_security_server).performClick();
        View form = ServiceCentre.shown(main, RetrieveForgetAccountNameFragment.class).getView();

        ((GyEditText) form.findViewById(R.id.et_name)).setText("Li Si"); // not a name the form takes
        ((GyEditText) form.findViewById(R.id.et_phonenumber)).setText("13800138019");
        // Clearing the entry first makes the wait pass only once this click has sent a code.
        GateRoutes.TEXTS.remove("CSPhoneNo/13800138019");
        form.findViewById(R.id.bt_verfity_code).performClick();
        assertTrue(Host.idleUntil(() -> GateRoutes.TEXTS.containsKey("CSPhoneNo/13800138019"), 5_000));
        ((GyEditText) form.findViewById(R.id.et_verfity_code)).setText(GateRoutes.TEXTS.get("CSPhoneNo/13800138019"));
        ((GyEditText) form.findViewById(R.id.et_ID_number)).setText("11010519491231002X");
        ServiceCentre.pickGameAndServer(main, form.findViewById(R.id.rl_game), "问道手游", "蓬莱仙岛");
        ((GyEditText) form.findViewById(R.id.et_role_name)).setText("剑无名");
        form.findViewById(R.id.btn_confirm).performClick();
        // Checked right after the click without idling, so the name must be refused within the
        // click itself.
        assertTrue(Host.texts(form).contains(app.getString(R.string.error_name_no_success)));

        ((GyEditText) form.findViewById(R.id.et_name)).setText("李四");
        // Only the name changed; every other field keeps its value from the refused attempt.
        ServiceCentre.pause(1_300);
        form.findViewById(R.id.btn_confirm).performClick();
        // Success is a dialog whose text starts with the submitted prefix and work order number,
        // awaited for up to 5 seconds.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView())
                .stream().anyMatch(t -> t.startsWith("提交成功，工单号")), 5_000));
    }
}
