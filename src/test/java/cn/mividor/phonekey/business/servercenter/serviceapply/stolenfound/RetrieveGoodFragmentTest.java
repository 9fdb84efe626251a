/*
 * Drives the stolen-item recovery form end to end: a logged-in main screen opens the service
 * centre, then the other-functions list, then this form, and the test fills each field in the
 * order the form asks for before submitting. The texted code is only sent after the image captcha
 * is answered, so the test reads the answer from ServiceRoutes.CAPTCHAS under the presenter's
 * codeCookie and taps the grid cells it names. Sent codes are read from the static
 * GateRoutes.TEXTS map, keyed by source and phone. The form counts as done when a dialog shows
 * text beginning with the work-order prefix.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import cn.mividor.phonekey.business.servercenter.serviceapply.ServerOtherFunctionFragment;
import cn.mividor.phonekey.view.widget.GyEditText;
import standin.GateRoutes;
import standin.ServiceRoutes;
import standin.StandInServer;

/** Stolen-item recovery: the game and server, the texted code behind an image captcha, the items, the reasons. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveGoodFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The server is started before Host.freshProcess, so each test runs against it from a
        // reset process.
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void requestBehindTheImageCaptchaBecomesAWorkOrder() throws Exception {
        // This number is the one typed into the form later and the key the texted code is stored
        // under.
        MainActivity main = ServiceCentre.loggedIn(app, "13800138014");
        ServiceCentre.open(main).getView().findViewById(R.id.ll_works_entry).performClick();
        ServiceCentre.shown(main, ServerOtherFunctionFragment.class).getView().findViewById(R.id.rl_found_game_goods).performClick();
        RetrieveGoodFragment fragment = ServiceCentre.shown(main, RetrieveGoodFragment.class);
        View form = fragment.getView();

        ServiceCentre.pickGameAndServer(main, form.findViewById(R.id.rl_game), "问道", "紫气东来");
        assertEquals("紫气东来", ((TextView) form.findViewById(R.id.tv_server)).getText().toString());
        ((GyEditText) form.findViewById(R.id.et_role_name)).setText("逍遥子");

        ((GyEditText) form.findViewById(R.id.et_phonenumber)).setText("1380013801"); // a digit short
        // With ten digits the form's own check fails, and its toast text is expected among the
        // form's texts.
        form.findViewById(R.id.btn_verfication).performClick();
        assertTrue(Host.texts(form).contains(app.getString(R.string.toast_phone_number_no_right)));
        ((GyEditText) form.findViewById(R.id.et_phonenumber)).setText("13800138014");
        // Snapshot of the captcha keys that already exist, so the wait below counts only those
        // issued by this tap.
        Set<String> issued = new HashSet<>(ServiceRoutes.CAPTCHAS.keySet());
        // Removing any earlier code for this source and phone means the wait at the captcha's
        // confirm step can only pass on a newly sent text.
        GateRoutes.TEXTS.remove("CsItemsRecovered/13800138014");
        form.findViewById(R.id.btn_verfication).performClick(); // the server asks for the image captcha first
        // the dialog fetches a picture as it opens and again as it is cleared: the one shown is the last to arrive
        RetrieveGoodPresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
        // Waits for two new captcha keys and for codeCookie to be one of them and non-empty;
        // reading the answer earlier could pair the picture with an older answer.
        assertTrue(Host.idleUntil(() -> ServiceRoutes.CAPTCHAS.keySet().stream().filter(c -> !issued.contains(c)).count() == 2
                && !issued.contains(presenter.codeCookie) && !presenter.codeCookie.isEmpty(), 5_000));
        ServiceCentre.pause(300);
        // The answer is looked up by the presenter's cookie, which is the captcha the dialog asked
        // for last.
        String answer = ServiceRoutes.CAPTCHAS.get(presenter.codeCookie);
        Dialog captcha = Host.dialog();
        View cells = captcha.findViewById(R.id.img_widget_cachecontent);
        // A bitmap background shows the captcha picture was set on the grid view.
        assertTrue(cells.getBackground() instanceof BitmapDrawable);
        captcha.onWindowFocusChanged(true);
        // Each answer character is taken as a digit counted across a 3×3 grid from the top left;
        // '5' gives column 5 % 3 = 2 and row 5 / 3 = 1, so x = 2.5 · width / 3 and y = 1.5 ·
        // height / 3, the centre of that cell.
        for (char cell : answer.toCharArray()) { // the user taps the title's characters in the grid
            int i = cell - '0';
            float x = (i % 3 + 0.5f) * cells.getWidth() / 3;
            float y = (i / 3 + 0.5f) * cells.getHeight() / 3;
            long now = SystemClock.uptimeMillis();
            // Only an ACTION_DOWN is sent per character; that is the tap this grid is given.
            cells.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        }
        captcha.findViewById(R.id.bt_captcha_sure).performClick();
        // The code appears under the source name for items recovered and the phone once the
        // confirmed captcha lets the server send it.
        assertTrue(Host.idleUntil(() -> GateRoutes.TEXTS.containsKey("CsItemsRecovered/13800138014"), 5_000));
        ((GyEditText) form.findViewById(R.id.et_verification)).setText(GateRoutes.TEXTS.get("CsItemsRecovered/13800138014"));

        form.findViewById(R.id.et_steal_time).performClick();
        // The date picker is found by its fragment tag, so the wait is for that tag to be added.
        assertTrue(Host.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("year_month_day") != null, 5_000));
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("year_month_day")).getDialog()
                .findViewById(R.id.tv_sure).performClick(); // today
        // Confirming without changing the picker must fill the field as four-digit year, month and
        // day.
        assertTrue(((TextView) form.findViewById(R.id.et_steal_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        form.findViewById(R.id.rl_steal_good).performClick();
        View items = ServiceCentre.shown(main, StolenItemsFragment.class).getView(); // the equipment tab first
        // The equipment name field exists only once the items screen has laid out its first tab.
        assertTrue(Host.idleUntil(() -> items.findViewById(R.id.et_equipment_name) != null, 5_000));
        ((GyEditText) items.findViewById(R.id.et_equipment_name)).setText("青龙刀");
        ((GyEditText) items.findViewById(R.id.et_equipment_grade)).setText("80");
        ((GyEditText) items.findViewById(R.id.et_equipment_properties)).setText("力量+20");
        // The save button is found by its title text; the next line asserts the form is on screen
        // again.
        ServiceCentre.click(items, app.getString(R.string.title_right_txt_jump_save));
        ServiceCentre.shown(main, RetrieveGoodFragment.class);

        ServiceCentre.pause(2_100);
        form.findViewById(R.id.rl_stolen_reason).performClick();
        // The reasons dialog is used only once its list contains the reason to be picked.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains("木马盗号"), 5_000));
        Dialog reasons = Host.dialog();
        ServiceCentre.click(reasons.getWindow().getDecorView(), "木马盗号");
        reasons.findViewById(R.id.btn_serverlist_ok).performClick();

        ServiceCentre.pause(1_300);
        form.findViewById(R.id.btn_confirm).performClick();
        // Submitting with every field filled must end in the dialog carrying the work-order
        // number.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView())
                .stream().anyMatch(t -> t.startsWith("提交成功，工单号")), 5_000));
    }
}
