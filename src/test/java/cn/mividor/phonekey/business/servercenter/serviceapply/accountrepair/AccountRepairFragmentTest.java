/*
 * Walks the three-step account repair flow from the other-functions fragment to a tracked work
 * order. Step one sends a texted code, read back from GateRoutes.TEXTS, and refuses Next until the
 * code is typed. Step two fills the problem account, game, server and role, and a description
 * capped at 50 characters. Step three fills the owner's form, picks two places and takes two
 * camera photos that must upload before submission. The success dialog leads to the progress list,
 * whose one order's detail must show the account, game, server and role from step two.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.servercenter.Issuetrack.SubmitQuestionScheduleQueryFragment;
import cn.mividor.phonekey.business.servercenter.Issuetrack.SubmitQuestionScheduleQueryListDetailFragment;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import cn.mividor.phonekey.business.servercenter.serviceapply.ServerOtherFunctionFragment;
import cn.mividor.phonekey.ui.photo.LocalImageHelper;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.TextNumberView;
import standin.GateRoutes;
import standin.ServiceRoutes;
import standin.StandInServer;

/** Account repair in three steps: the phone's code, the problem account, the owner's details and two photos; its progress. */
@RunWith(RobolectricTestRunner.class)
public class AccountRepairFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void repairWithTwoPhotosAndTheEncryptedOwnerBecomesAWorkOrder() throws Exception {
        // The granted permission and a resolvable capture activity let the upload dialog's camera
        // option start ACTION_IMAGE_CAPTURE.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Host.startProgram(); // the start chain fetches the request key
        MainActivity main = ServiceCentre.loggedIn(app, "13800138020");
        ServiceCentre.open(main).getView().findViewById(R.id.ll_works_entry).performClick();
        ServiceCentre.shown(main, ServerOtherFunctionFragment.class).getView().findViewById(R.id.rl_account_repair).performClick();

        View phone = ServiceCentre.shown(main, AccountRepairFragment.class).getView();
        ((GyEditText) phone.findViewById(R.id.et_repair_number)).setText("13800138020");
        // Removing the entry first means the wait below passes only once this click has sent a
        // fresh code.
        GateRoutes.TEXTS.remove("CSPhoneNo/13800138020");
        phone.findViewById(R.id.bt_repair_verode).performClick();
        assertTrue(Host.idleUntil(() -> GateRoutes.TEXTS.containsKey("CSPhoneNo/13800138020"), 5_000));
        // With the code empty, the click leaves step one shown and the empty-code message appears
        // in that view at once.
        phone.findViewById(R.id.btn_repair_next).performClick(); // the code not typed yet
        assertTrue(Host.texts(phone).contains(app.getString(R.string.toast_verfity_code_null)));
        ((GyEditText) phone.findViewById(R.id.et_repair_code)).setText(GateRoutes.TEXTS.get("CSPhoneNo/13800138020"));
        // Pauses 1.3 seconds before Next, as before the final submitting click in this flow.
        ServiceCentre.pause(1_300);
        phone.findViewById(R.id.btn_repair_next).performClick();

        View problem = ServiceCentre.shown(main, ProblemAccountInformationFragment.class).getView();
        ((GyEditText) problem.findViewById(R.id.et_repair_account)).setText("old2019");
        ServiceCentre.pickGameAndServer(main, problem.findViewById(R.id.rl_repair_game), "问道", "紫气东来");
        ((GyEditText) problem.findViewById(R.id.et_repair_rolename)).setText("云中鹤");
        TextNumberView description = problem.findViewById(R.id.et_problem_description);
        // Fifty characters: a ten-character run repeated five times.
        description.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        EditText typed = description.findViewById(R.id.widget_edittext_edittext);
        // The cursor is at the end, so the appended character would be the 51st. A length of 50
        // afterwards shows TextNumberView caps typed input at 50.
        typed.setSelection(50);
        typed.getText().append("多"); // a 51st character typed at the end is taken back out
        assertEquals(50, description.getText().length());
        // A short description replaces the capped one before moving on.
        description.setText("账号被盗后密码被改");
        problem.findViewById(R.id.btn_next_step).performClick();
        // Next asks for confirmation in a dialog, answered with the dialog_text_next string.
        ServiceCentre.choose(app.getString(R.string.dialog_text_next));

        AuxiliaryApplyInfoFragment owner = ServiceCentre.shown(main, AuxiliaryApplyInfoFragment.class);
        View form = owner.getView();
        ((GyEditText) form.findViewById(R.id.et_user_name)).setText("赵六");
        ((GyEditText) form.findViewById(R.id.et_register_mailbox)).setText("zl@example.com");
        ((GyEditText) form.findViewById(R.id.et_identification_number)).setText("11010519491231002X");
        ((GyEditText) form.findViewById(R.id.et_new_community_password)).setText("newpass88");
        ((GyEditText) form.findViewById(R.id.et_confirm_new_community_password)).setText("newpass88");
        ((GyEditText) form.findViewById(R.id.et_reg_credential_number)).setText("11010519491231002X");
        ((GyEditText) form.findViewById(R.id.et_used_password_one)).setText("oldpass77");
        // Each place field opens a chooser that is answered with a region name.
        form.findViewById(R.id.tv_regist_place).performClick();
        ServiceCentre.choose("北京市");
        form.findViewById(R.id.tv_login_address).performClick();
        ServiceCentre.choose("上海市");
        // Each round opens the upload dialog and picks the camera. It writes a JPEG to
        // LocalImageHelper's camera path and returns RESULT_OK with an empty intent. The fragment
        // must therefore read the picture from that path, not from the result data.
        for (int shot = 0; shot < 2; shot++) { // two photos from the camera
            form.findViewById(R.id.bt_upload_piture).performClick();
            assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.tv_camera) != null, 5_000));
            Host.dialog().findViewById(R.id.tv_camera).performClick();
            Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Different fill colours make the two JPEGs differ in content.
            picture.eraseColor(shot == 0 ? 0xFF3366CC : 0xFFCC6633);
            try (FileOutputStream out = new FileOutputStream(LocalImageHelper.getInstance().getCameraImgPath())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out); // what the camera app writes
            }
            shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
            // Idles 1.2 seconds with a never-true condition, so the first photo is handled before
            // the second round writes to the same camera path.
            Host.idleUntil(() -> false, 1_200);
        }
        // Waits up to 10 seconds for at least two uploads recorded by ServiceRoutes and for the
        // auth_photo entry to hold an uploaded image address.
        assertTrue(Host.idleUntil(() -> ServiceRoutes.UPLOADS.size() >= 2 && owner.getSecurityPhoto().get("auth_photo").startsWith("https://img.example/"), 10_000));

        ServiceCentre.pause(1_300);
        form.findViewById(R.id.bt_next_step).performClick();
        // Success is a dialog whose text starts with the submitted prefix followed by the work
        // order number, awaited for up to 10 seconds.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView())
                .stream().anyMatch(t -> t.startsWith("提交成功，工单号")), 10_000));

        // The dialog's progress button opens the list of submitted orders.
        ServiceCentre.click(Host.dialog().getWindow().getDecorView(), app.getString(R.string.dialog_text_select_progress));
        ListView orders = ServiceCentre.shown(main, SubmitQuestionScheduleQueryFragment.class).getView().findViewById(R.id.lv_acerunlock_card);
        // Exactly one order is expected, since this account has submitted only this repair.
        assertTrue(Host.idleUntil(() -> orders.getVisibility() == View.VISIBLE && orders.getChildCount() == 1, 5_000));
        orders.getChildAt(0).findViewById(R.id.tv_schedule_query_details).performClick();
        View detail = ServiceCentre.shown(main, SubmitQuestionScheduleQueryListDetailFragment.class).getView();
        // The detail loads asynchronously. The account field is awaited first, then the game,
        // server and role are read together.
        assertTrue(Host.idleUntil(() -> "old2019".contentEquals(((TextView) detail.findViewById(R.id.tv_asked_account)).getText()), 5_000));
        assertEquals(Arrays.asList("问道", "紫气东来", "云中鹤"), Arrays.asList(((TextView) detail.findViewById(R.id.tv_game)).getText().toString(),
                ((TextView) detail.findViewById(R.id.tv_server)).getText().toString(), ((TextView) detail.findViewById(R.id.tv_role_name)).getText().toString()));
    }
}
