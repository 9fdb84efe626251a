/*
 * Opens the service centre's progress list for a freshly logged-in account, which must show its
 * empty state. It then files a server-recovery request through the web endpoints and opens the
 * list again. The single row must carry the work-order number taken from the server's answer. Its
 * detail page must show the asked account, the phone and the reply text. ServiceCentre supplies
 * the login, the menu navigation and the waits for shown fragments.
 */
package cn.mividor.phonekey.business.servercenter.Issuetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import cn.mividor.phonekey.model.AccountModel;
import standin.GateRoutes;
import standin.StandInServer;

/** Work-order progress: none yet, then the request the account filed, and its detail. */
@RunWith(RobolectricTestRunner.class)
public class SubmitQuestionScheduleQueryFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void filedRequestIsListedWithItsDetail() throws Exception {
        MainActivity main = ServiceCentre.loggedIn(app, "13800138017");
        ServiceCentre.open(main).getView().findViewById(R.id.ll_result_tracking).performClick();
        View list = ServiceCentre.shown(main, SubmitQuestionScheduleQueryFragment.class).getView();
        // An empty list is shown by making rl_no_unlock visible.
        assertTrue(Host.idleUntil(() -> list.findViewById(R.id.rl_no_unlock).getVisibility() == View.VISIBLE, 5_000)); // nothing filed yet
        // Back returns to the service-centre home, whose tracking row is tapped again below.
        main.onBackPressed();

        // a server-recovery request filed on the maker's website
        String token = new AccountModel(app).loadAccountToken();
        // The filing needs a text-message code: this asks for one for source CSPhoneNo, and
        // GateRoutes.TEXTS keeps it under the key source/phone.
        StandInPage.post("https://api.example/sms/sending", "sourceType", "CSPhoneNo", "accountToken", token, "phone", "13800138017");
        String answer = StandInPage.post("https://api.example/cs/serverRecoveredAdd", "accountToken", token,
                "verifyCode", GateRoutes.TEXTS.get("CSPhoneNo/13800138017"), "appRealName", "赵六", "appPhone", "13800138017",
                "credentialNumber", "11010519491231002X", "askAccount", "zl1999");
        // Keeps the digits after 工单号: an answer containing 工单号123 gives 123. If that pattern is
        // absent, replaceAll returns the whole answer, and the equality check below fails.
        String code = answer.replaceAll(".*工单号(\\d+).*", "$1");

        // The list is opened anew from the home screen after the filing.
        ServiceCentre.shown(main, cn.mividor.phonekey.business.servercenter.home.ServerCenterFragment.class)
                .getView().findViewById(R.id.ll_result_tracking).performClick();
        View again = ServiceCentre.shown(main, SubmitQuestionScheduleQueryFragment.class).getView();
        ListView orders = again.findViewById(R.id.lv_acerunlock_card);
        // Exactly one row is expected: the request just filed.
        assertTrue(Host.idleUntil(() -> orders.getVisibility() == View.VISIBLE && orders.getChildCount() == 1, 5_000));
        assertEquals(code, ((TextView) orders.getChildAt(0).findViewById(R.id.tv_schedule_query_code)).getText().toString());
        orders.getChildAt(0).findViewById(R.id.tv_schedule_query_details).performClick();

        View detail = ServiceCentre.shown(main, SubmitQuestionScheduleQueryListDetailFragment.class).getView();
        // The wait is on the asked account because the detail fills in after the page shows; the
        // phone and reply are read once it has.
        assertTrue(Host.idleUntil(() -> "zl1999".contentEquals(((TextView) detail.findViewById(R.id.tv_asked_account)).getText()), 5_000));
        assertEquals("13800138017", ((TextView) detail.findViewById(R.id.tv_phone_number)).getText().toString());
        // The reply field must hold the app's own string resource, not a reply from the server.
        assertEquals(app.getString(R.string.tet_text_solveing), ((TextView) detail.findViewById(R.id.tv_reply_content)).getText().toString());
    }
}
