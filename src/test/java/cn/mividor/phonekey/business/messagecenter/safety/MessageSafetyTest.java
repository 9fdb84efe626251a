/*
 * Checks the message centre's security tab. Three messages are sent to one account and must be
 * listed newest first under the masked account. One is deleted on the server behind the app's
 * back, so deleting it in the app fails and keeps the list. Deleting two, one still present,
 * leaves one server count. Opening the link message strips the link markers, and its link opens
 * LinkDetailFragment.
 */
package cn.mividor.phonekey.business.messagecenter.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.messagecenter.MessageCenterFragment;
import cn.mividor.phonekey.business.messagecenter.MessageCentreScreens;
import standin.MessageRoutes;

/** The message centre's security tab: the account's messages from the server, deleting some, a detail and its link. */
@RunWith(RobolectricTestRunner.class)
public class MessageSafetyTest {
    /**
     * The application context, used for the string resource in the toast check.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Test
    public void listDeleteDetailAndLink() throws Exception {
        String token = MessageCentreScreens.loggedIn("13700137101", "safety01");
        // The oldest message; its code is used to delete it on the server.
        String first = MessageRoutes.send(token, "security", "安全消息", "密码已修改", "密码已修改");
        // The &^* markers wrap the link; the detail must show the text without them and make the
        // link clickable.
        for (String body : new String[]{"异地登录，详情见&^*http://help.example/safe&^*", "已绑定新手机"}) {
            MessageRoutes.send(token, "security", "安全消息", body, body);
        }
        MainActivity main = screens.add(MessageCentreScreens.openMain());
        MessageCenterFragment centre = MessageCentreScreens.openCentre(main);
        RecyclerView list = centre.getView().findViewById(R.id.rlv_news_list);
        // Polls up to 10 s, laying the list out each time, until it shows three rows.
        assertTrue(Host.idleUntil(() -> MessageCentreScreens.layOut(list) == 3, 10_000));
        assertTrue(Host.texts(list).contains("已绑定新手机")); // newest first
        assertTrue(Host.texts(list).contains("sa****01")); // the account the server sent it to

        View delete = centre.getView().findViewById(R.id.toolbar_pass);
        // The first tap enters choosing, and the second with nothing chosen shows the prompt
        // instead of deleting.
        delete.performClick(); // choose
        delete.performClick(); // none chosen
        assertEquals(context.getString(R.string.txt_text_delete_message), ShadowToast.getTextOfLatestToast());
        // The server deletes the oldest message by token:code; the app's list still shows it.
        StandInPage.post("https://api.example/notification/delete", "accountToken",
                token + ":" + JsonParser.parseString(first).getAsJsonObject().get("code").getAsString()); // deleted on another phone
        // Row 2 is the oldest, as the list is newest first; deleting it must fail with 消息不存在 and
        // leave all three rows.
        list.getChildAt(2).findViewById(R.id.img_item_status).performClick();
        delete.performClick();
        assertTrue(Host.idleUntil(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(3, MessageCentreScreens.layOut(list)); // kept
        // A second tap unselects row 2 and row 0 selects the newest, so only that one is deleted,
        // leaving two rows.
        list.getChildAt(2).findViewById(R.id.img_item_status).performClick();
        list.getChildAt(0).findViewById(R.id.img_item_status).performClick();
        delete.performClick();
        assertTrue(Host.idleUntil(() -> MessageCentreScreens.layOut(list) == 2, 10_000));
        // Of three messages, one went on the server and one here, so the server counts 1.
        assertEquals("{\"status\":\"success\",\"data\":1}",
                StandInPage.post("https://api.example/notification/messageInfo/count", "accountTokens", token));

        // Row 0 is now the message with the link.
        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        // The server records this click as "Security ".
        assertTrue(Host.idleUntil(() -> MessageRoutes.CLICKS.contains("Security "), 10_000));
        MessageSafetyDetailFragment detail = MessageCentreScreens.find(main.getSupportFragmentManager(), MessageSafetyDetailFragment.class);
        TextView body = detail.getView().findViewById(R.id.tv_mes_detail);
        assertEquals("异地登录，详情见http://help.example/safe", body.getText().toString());
        ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class)[0].onClick(body);
        assertTrue(Host.idleUntil(() -> MessageCentreScreens.find(main.getSupportFragmentManager(), LinkDetailFragment.class) != null, 5_000));
    }
}
