/*
 * Runs SplashActivity's start paths, each launched through Host.launch against StandInServer: a
 * first start through the terms dialog, a four-page guide and phone login, a link in the terms,
 * refusing the terms, a stored phone token checked through /phone/verifyAllToken on its way to
 * MainActivity, an emulator check result, and a forced upgrade. agreedBefore stores the project
 * flags so the launches that call it skip the terms dialog and the guide. StandInServer.upgrade is
 * static; it is cleared after each test so only the upgrade test sees a version on offer.
 */
package cn.mividor.phonekey.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;

import cn.mividor.check_simulator.library.CheckServer;
import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.business.webview.CommonWebViewActivity;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.view.activity.SplashActivity;
import standin.StandInServer;

/** The start chain, from the launcher activity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashChainTest {
    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @After
    public void noUpgrade() {
        // Without this reset, the upgrade set by one test would show its dialog in the tests after
        // it.
        StandInServer.upgrade = null;
    }

    @Test
    public void firstStartShowsPrivacyThenGuideThenPhoneLogin() throws Exception {
        SplashActivity splash = Host.launch(SplashActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> Host.dialog() != null, 10_000));
        Dialog terms = Host.dialog();
        terms.findViewById(R.id.tv_agree_service_terms).performClick();
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        assertTrue(Host.idleUntil(() -> guide.getAdapter() != null, 15_000));
        assertEquals(4, guide.getAdapter().getCount());
        splash.findViewById(R.id.btn_guide).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each intent can be
        // read only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has handed over to the login screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLinkInTheTermsOpensTheAppsOwnPage() throws Exception {
        SplashActivity splash = Host.launch(SplashActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> Host.dialog() != null, 10_000));
        TextView links = Host.dialog().findViewById(R.id.tv_service_terms);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links); // a tap on the first link
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The link opens the app's web activity with the agreement page's URL as the url extra.
        assertTrue(agreement.getStringExtra("url").contains("NewAgreement"));
    }

    @Test
    public void disagreeingFinishes() throws Exception {
        SplashActivity splash = Host.launch(SplashActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> Host.dialog() != null, 10_000));
        Host.dialog().findViewById(R.id.tv_no_agree_service_terms).performClick();
        assertTrue(splash.isFinishing());
        // Refusing both finishes the splash and starts nothing after it.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void storedPhoneTokenGoesThroughVerifyAllTokenToTheMainScreen() throws Exception {
        // A real login through the server yields a token the server recognises, read from
        // data.accessToken and stored as the phone token.
        String login = StandInPage.phoneLogin("13900139000");
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("accessToken").getAsString();
        new PhoneModel(RuntimeEnvironment.getApplication()).savePhoneToken(token);
        agreedBefore();
        SplashActivity splash = Host.launch(SplashActivity.class, new Intent());
        // The splash finishing marks the move on; SEEN then proves the token check was sent to the
        // server.
        assertTrue(Host.idleUntil(splash::isFinishing, 15_000));
        assertTrue(StandInServer.SEEN.stream().anyMatch(r -> r.endsWith("/phone/verifyAllToken")));
        Activity main = Host.openNextStarted();
        assertTrue(main instanceof MainActivity);
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.vp_conentmain) != null, 10_000));
        ViewPager tabs = main.findViewById(R.id.vp_conentmain);
        // The main screen's pager must hold its three tabs.
        assertEquals(3, tabs.getAdapter().getCount());
    }

    @Test
    public void emulatorResultShowsTheBlockScreen() throws Exception {
        agreedBefore();
        SplashActivity splash = Host.launch(SplashActivity.class, new Intent());
        // The splash starts the CheckServer service; the result file is written only after that,
        // so the splash reads a value that arrives while it is waiting.
        assertTrue(Host.idleUntil(() -> {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return service != null && CheckServer.class.getName().equals(service.getComponent().getClassName());
        }, 10_000));
        File result = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".check_result");
        try (FileOutputStream out = new FileOutputStream(result)) {
            out.write("1".getBytes(StandardCharsets.UTF_8)); // what the check process writes on an emulator
        }
        View block = splash.findViewById(R.id.rl_enumltor);
        // The block view must become visible, and no next screen is started.
        assertTrue(Host.idleUntil(() -> block.getVisibility() == View.VISIBLE, 10_000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialog() throws Exception {
        // The middle element is the release note the update dialog is expected to show.
        StandInServer.upgrade = new String[]{"9.9.9", "修复了若干问题", "ForceUpdate"};
        agreedBefore();
        SplashActivity splash = Host.launch(SplashActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> Host.dialog() != null, 15_000));
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("修复了若干问题"));
        assertNotNull(splash);
    }

    /**
     * Stores the terms version "1.0", the privacy agreement "1" and the guide flag "false" that
     * the launches which skip the terms and guide rely on.
     */
    private static void agreedBefore() {
        ProjectModel project = new ProjectModel(RuntimeEnvironment.getApplication());
        project.saveShowServiceTermsFlag("1.0");
        project.savePrivacyAgreement("1");
        project.saveShowGuidePageFlag("false");
    }
}
