package cn.mividor.phonekey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.view.activity.SplashActivity;
import cn.mividor.phonekey.view.fragment.FragmentFactory;
import standin.MessageRoutes;

/** The host's part under Robolectric: runs the main looper, opens the activities the app starts, reads screens. */
public final class Host {
    private Host() {
    }

    /**
     * What a new process starts without, though Robolectric keeps it between tests: the preferences the app's
     * SharedPreferencesHelper holds on to, the phone token PhoneModel caches and the request key (both in
     * UrlCommonParamters), the time of the last phone-login code (UrlCommonParamters, which times the open-key
     * button's wait), the tab fragments FragmentFactory caches, DataTimeUtil's last taps and the folders FileProvider
     * caches. And the stand-in's messages to every phone (news, other): a test's server has sent only its own.
     */
    public static void freshProcess() {
        SharedPreferencesHelper.getInstance().getSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        UrlCommonParamters.setPhoneToken(null);
        UrlCommonParamters.setDkey(null);
        UrlCommonParamters.setCurrentTime(0);
        ReflectionHelpers.setStaticField(FragmentFactory.class, "fragments", new SparseArray<BaseFragment>());
        for (String tap : new String[]{"lastClickTime", "aboutAccountLastTime", "backLastClickTime", "backClickTime",
                "checkPhonekeyLastClickTime", "toastLastClickTime"}) {
            ReflectionHelpers.setStaticField(DataTimeUtil.class, tap, 0L); // the last taps its double-tap guards saw
        }
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear(); // the last test's folders
        ReflectionHelpers.<Map<String, ?>>getStaticField(MessageRoutes.class, "SENT").keySet().removeAll(List.of("news", "other"));
    }

    /**
     * Starts the program from its launcher activity for a user who accepted the terms before, and runs the start
     * chain (checks, time sync, request key, update check) until it has routed on: the request key (DKey) is then
     * the one the chain fetched, as in the running program. Returns the screen the chain started (not opened; the
     * host's list of started screens is left empty for the test's own).
     */
    public static Intent startProgram() throws InterruptedException {
        ProjectModel project = new ProjectModel(RuntimeEnvironment.getApplication());
        project.saveShowServiceTermsFlag("1.0");
        project.savePrivacyAgreement("1");
        project.saveShowGuidePageFlag("false");
        Activity splash = launch(SplashActivity.class, new Intent());
        idleUntil(splash::isFinishing, 15_000);
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return routed;
    }

    /** Runs the main looper (and lets network threads work) until the condition holds; false after the time. */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, opened as the system would; null when there is none. */
    public static Activity openNextStarted() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Runs the services the app started, as the system would (created, then given the start command), until none is left. */
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** The showing dialog, if any. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws a view into a PNG file. */
    public static File screenshot(View view, File file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
