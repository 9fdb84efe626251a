/*
 * Follows a security message pushed through Getui and through MiPush, from its arrival to the
 * opened detail. Each test logs a phone in with MessageCentreScreens, signs in to push, and has
 * MessageRoutes.send create the message. It delivers the message through the vendor SDK, then
 * checks the stored unread status, the notification and the saved row. The Getui notification is
 * clicked twice. First no task is running, so it must start SplashActivity with the push extras
 * and the server must get a receipt. Then clickedWhileRunning lists MainActivity on top, and the
 * click goes to the running main screen, which shows MessageSafetyDetailFragment. The main field
 * is shared by clickedWhileRunning, detail and end.
 */
package cn.mividor.phonekey.business.messagecenter.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.InitPush;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.messagecenter.MessageCentreScreens;
import cn.mividor.phonekey.business.messagecenter.safety.MessageSafetyDetailFragment;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.util.db.dao.MessageInfoDao;
import cn.mividor.phonekey.view.activity.SplashActivity;
import standin.MessageRoutes;
import standin.StandInServer;

/** A security message pushed through Getui or MiPush: saved, shown, marked unread; its click receipted and opened. */
@RunWith(RobolectricTestRunner.class)
public class PushArrivalTest {
    /**
     * The application context, used for the models, the DAO and the system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by clickedWhileRunning; it stays null in a test that never calls it, which end
     * checks.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @After
    public void end() {
        if (main != null) {
            // Tears the activity down in lifecycle order after a test that built it.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void getuiPushIsShownAndItsClickOpensTheDetailWithTheAppEndedAndRunning() throws Exception {
        String token = MessageCentreScreens.loggedIn("13700137111", "push01");
        Host.startProgram(); // the start signs in to push
        Host.runStartedServices(); // the client id arrives: registered with the phone and its account
        // Polls up to 5 s for the client id to be stored.
        assertTrue(Host.idleUntil(() -> new MessageModel(context).loadPushClientId() != null, 5_000));

        JsonObject message = sendSecurity(token, "您的账号在异地登录");
        // The SDK accepts the bytes, but they are not a message, so after the services run no
        // notification may appear.
        assertTrue(PushManager.getInstance().transmit("not a message".getBytes(StandardCharsets.UTF_8))); // dropped
        Host.runStartedServices();
        assertTrue(notifications().isEmpty());
        // The message JSON goes through the Getui path as UTF-8 bytes.
        assertTrue(PushManager.getInstance().transmit(message.toString().getBytes(StandardCharsets.UTF_8)));
        Host.runStartedServices();
        // The push status string "true" marks the message as unread.
        assertTrue(Host.idleUntil(() -> "true".equals(new MessageModel(context).getPushMessageStatus()), 5_000));
        // Since the bad payload made none, the first notification is this message's.
        Notification shown = notifications().get(0);
        assertEquals("安全消息", shown.extras.getString(Notification.EXTRA_TITLE));

        shown.contentIntent.send(); // the app has ended: the start opens it
        // Drops the code's first character and parses the rest, so a code of "m17" would give
        // receipt id 17.
        int id = Integer.parseInt(message.get("code").getAsString().substring(1));
        assertTrue(Host.idleUntil(() -> MessageRoutes.RECEIPTS.contains(id), 10_000));
        // With no task running, the click must start SplashActivity carrying the code in
        // push_code_key and isPush true.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(message.get("code").getAsString(), splash.getStringExtra("push_code_key"));
        assertTrue(splash.getBooleanExtra("isPush", false));

        // The same notification is clicked again, now with the app running.
        MessageSafetyDetailFragment detail = clickedWhileRunning(shown, message);
        detail.getView().findViewById(R.id.toolbar_pass).performClick(); // delete
        Host.dialog().findViewById(R.id.material_positive).performClick();
        String count = "{\"status\":\"success\",\"data\":0}";
        // After the delete the server must count no messages for the account; errors keep the poll
        // going through serverCount.
        assertTrue(Host.idleUntil(() -> count.equals(serverCount(token)), 10_000));
        // The local row must be removed too.
        assertTrue(Host.idleUntil(() -> new MessageInfoDao(context).getMessageByCode(message.get("code").getAsString(), "security") == null, 5_000));
    }

    @Test
    public void miPushRegistersAndItsNotificationOpensTheSavedMessage() throws Exception {
        String token = MessageCentreScreens.loggedIn("13700137112", "push02");
        // Signs in to push directly without starting the program; the vendor stored must be
        // xiaomi.
        new InitPush().signInPush(context);
        assertTrue(Host.idleUntil(() -> "xiaomi".equals(new MessageModel(context).getPushVendor()), 5_000));
        // The client id stored must be the MiPush registration id.
        assertEquals(MiPushClient.getRegId(context), new MessageModel(context).loadPushClientId());

        JsonObject message = sendSecurity(token, "您的账号密码已修改");
        Map<String, String> extra = new HashMap<>();
        // Each field of the message goes into the notification extras as a string.
        message.entrySet().forEach(field -> extra.put(field.getKey(), field.getValue().getAsString()));
        assertTrue(MiPushClient.notify(context, "安全消息", "您的账号密码已修改", extra));
        assertTrue(Host.idleUntil(() -> "true".equals(new MessageModel(context).getPushMessageStatus()), 5_000));
        // The message must be saved locally before any click.
        assertNotNull(new MessageInfoDao(context).getMessageByCode(message.get("code").getAsString(), "security"));

        // The MiPush notification is checked only with the app running.
        clickedWhileRunning(notifications().get(0), message);
    }

    /** The main screen runs; the click brings it the message, whose detail opens. */
    private MessageSafetyDetailFragment clickedWhileRunning(Notification shown, JsonObject message) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Lists MainActivity as the top of the only running task, so the click's handling sees the
        // app as running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, MainActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        shown.contentIntent.send();
        // The condition is never true, so this only runs the main looper for 300 ms.
        Host.idleUntil(() -> false, 300);
        // The click must go to MainActivity rather than the splash screen.
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        main.newIntent(toMain); // singleTask: the running main screen gets it
        assertTrue(Host.idleUntil(() -> detail() != null && detail().getView() != null, 5_000));
        TextView body = detail().getView().findViewById(R.id.tv_mes_detail);
        // The detail must show the message's msgBody as is.
        assertEquals(message.get("msgBody").getAsString(), body.getText().toString());
        // Opening the detail must leave the main screen running.
        assertFalse(main.get().isFinishing());
        return detail();
    }

    private MessageSafetyDetailFragment detail() {
        // Returns the first MessageSafetyDetailFragment on the main screen, or null before it
        // exists.
        return (MessageSafetyDetailFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageSafetyDetailFragment).findFirst().orElse(null);
    }

    /** The maker sends an account of this phone a security message. */
    private static JsonObject sendSecurity(String accountToken, String body) {
        // Creates the message on the server for the account and returns its JSON, which carries
        // code and msgBody.
        return JsonParser.parseString(MessageRoutes.send(accountToken, "security", "安全消息", body, body)).getAsJsonObject();
    }

    private List<Notification> notifications() {
        // All notifications the app has posted so far.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String serverCount(String accountToken) {
        try {
            // A failed request returns its error text, which never equals the expected count, so a
            // polling caller keeps waiting instead of failing on the exception.
            return StandInPage.post("https://api.example/notification/messageInfo/count", "accountTokens", accountToken);
        } catch (Exception e) {
            return e.toString();
        }
    }
}
