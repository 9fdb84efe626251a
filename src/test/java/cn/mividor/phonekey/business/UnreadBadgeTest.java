/*
 * Drives the main screen's news badge through one unread cycle. A logged-in account opens the
 * screen with the plain news icon. Push sign-in and a transmitted message then raise a prompt and
 * switch the icon to its new-message variant. Declining the prompt leaves the stored push status
 * "true". Opening the message centre and going back restores the plain icon and stores "false".
 */
package cn.mividor.phonekey.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.PushManager;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.InitPush;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.messagecenter.MessageCentreScreens;
import cn.mividor.phonekey.model.MessageModel;
import standin.MessageRoutes;

/** The main screen's unread badge: set by a push that arrives while it runs (with the push prompt), cleared by reading. */
@RunWith(RobolectricTestRunner.class)
public class UnreadBadgeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();
    private MainActivity main;

    @Test
    public void aPushSetsTheBadgeAndReadingClearsIt() throws Exception {
        MessageCentreScreens.loggedIn("13700137103", "badge01");
        main = screens.add(MessageCentreScreens.openMain());
        assertEquals(R.mipmap.news, badge());
        // The prompt can only appear once push is signed in and the services it started have run,
        // so both steps come before the message is transmitted.
        new InitPush().signInPush(context);
        Host.runStartedServices();

        String message = MessageRoutes.send(null, "other", "维护公告", "今晚零点维护", "今晚零点维护两小时");
        assertTrue(PushManager.getInstance().transmit(message.getBytes(StandardCharsets.UTF_8)));
        Host.runStartedServices();
        // The prompt arrives asynchronously after the second service run, so the test polls for up
        // to 5 s instead of asserting at once.
        assertTrue(Host.idleUntil(() -> Host.dialog() != null, 5_000));
        Dialog prompt = Host.dialog();
        List<String> texts = Host.texts(prompt.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("维护公告") && texts.contains("今晚零点维护"));
        assertEquals(R.mipmap.news_new, badge());
        prompt.findViewById(R.id.material_negative).performClick(); // not now: it stays unread
        assertNull(Host.dialog());
        assertEquals(R.mipmap.news_new, badge());
        assertEquals("true", new MessageModel(context).getPushMessageStatus());

        MessageCentreScreens.openCentre(main);
        main.onBackPressed();
        // The badge is only rechecked after returning from the centre, and it may change after the
        // back press, hence the wait rather than a direct assert.
        assertTrue(Host.idleUntil(() -> badge() == R.mipmap.news, 5_000));
        assertEquals("false", new MessageModel(context).getPushMessageStatus());
    }

    /**
     * Compares by resource id: getCreatedFromResId gives the mipmap the menu icon was loaded from,
     * so news and news_new are told apart without comparing drawables.
     */
    private int badge() {
        return shadowOf(MessageCentreScreens.toolbar(main).getMenu().findItem(R.id.item_news).getIcon()).getCreatedFromResId();
    }
}
