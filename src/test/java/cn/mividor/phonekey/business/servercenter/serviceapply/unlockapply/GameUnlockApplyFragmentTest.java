/*
 * Follows the game unseal request: a logged-in main screen opens the service centre, the
 * other-functions list and the unseal form, where the game and server are picked and a code is
 * texted under source CSPhoneNo. The form first refuses a missing question locally, then the
 * server refuses a code issued to another phone, and only the form's own code yields a work order.
 * Codes are read from the static GateRoutes.TEXTS map keyed by source and phone.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply;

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
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import cn.mividor.phonekey.business.servercenter.serviceapply.ServerOtherFunctionFragment;
import cn.mividor.phonekey.view.widget.GyEditText;
import standin.GateRoutes;
import standin.StandInServer;

/** Game unseal: the game and server the service takes, the texted code, the request. */
@RunWith(RobolectricTestRunner.class)
public class GameUnlockApplyFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void unsealRequestWithItsCodeBecomesAWorkOrder() throws Exception {
        MainActivity main = ServiceCentre.loggedIn(app, "13800138018");
        ServiceCentre.open(main).getView().findViewById(R.id.ll_works_entry).performClick();
        ServiceCentre.shown(main, ServerOtherFunctionFragment.class).getView().findViewById(R.id.rl_game_unlock_apply).performClick();
        View form = ServiceCentre.shown(main, GameUnlockApplyFragment.class).getView();

        ServiceCentre.pickGameAndServer(main, form.findViewById(R.id.rl_unlock_game), "神武", "长安城");
        ((GyEditText) form.findViewById(R.id.et_unlock_rolename)).setText("云中鹤");
        ((GyEditText) form.findViewById(R.id.et_unlock_phonenumber)).setText("13800138018");
        // Clearing the key lets the next wait pass only on a code sent by this tap.
        GateRoutes.TEXTS.remove("CSPhoneNo/13800138018");
        form.findViewById(R.id.bt_unlock_verode).performClick();
        assertTrue(Host.idleUntil(() -> GateRoutes.TEXTS.containsKey("CSPhoneNo/13800138018"), 5_000));
        ((GyEditText) form.findViewById(R.id.et_unlock_code)).setText(GateRoutes.TEXTS.get("CSPhoneNo/13800138018"));
        form.findViewById(R.id.btn_confirm).performClick(); // the question left out
        // The empty question is caught by the form itself, before any request, so the check is
        // immediate.
        assertTrue(Host.texts(form).contains(app.getString(R.string.error_probleminfo_empty)));

        ((GyEditText) form.findViewById(R.id.et_question_content)).setText("角色被误封，请核查");
        // The form's own code is kept aside to be typed back in after the wrong one is refused.
        String own = GateRoutes.TEXTS.get("CSPhoneNo/13800138018");
        // A direct post to the SMS endpoint issues a real code to a different phone, stored under
        // that phone's key.
        StandInPage.post("https://api.example/sms/sending", "sourceType", "CSPhoneNo", "phone", "13800138098");
        ((GyEditText) form.findViewById(R.id.et_unlock_code)).setText(GateRoutes.TEXTS.get("CSPhoneNo/13800138098")); // another phone's code
        ServiceCentre.pause(1_300);
        form.findViewById(R.id.btn_confirm).performClick();
        // A code valid for another phone is refused by the server, and its message shows in the
        // form.
        assertTrue(Host.idleUntil(() -> Host.texts(form).contains("短信验证码错误"), 5_000));
        ((GyEditText) form.findViewById(R.id.et_unlock_code)).setText(own);
        ServiceCentre.pause(1_300);
        form.findViewById(R.id.btn_confirm).performClick();
        // With the matching code the request becomes a work order, shown by the success dialog's
        // prefix.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView())
                .stream().anyMatch(t -> t.startsWith("提交成功，工单号")), 5_000));
    }
}
