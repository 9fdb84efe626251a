/*
 * Exercises ShareActivity and WXEntryActivity under Robolectric. The share grid is filled from the
 * server, and a channel tap either fails with a toast when its app is absent or starts that app
 * for a result. Each outcome is reported back, where SettingsRoutes.SHARE_RESULTS collects rows of
 * channel, success flag and message. Apps are made present by installing package records in the
 * shadow PackageManager between launches. The WeChat test builds the intent the WeChat SDK
 * delivers to the entry activity and reads the broadcast that follows.
 */
package cn.mividor.phonekey.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.thirdparty.share.ShareContent;
import cn.mividor.phonekey.wxapi.WXEntryActivity;
import standin.SettingsRoutes;
import standin.StandInServer;

/** Sharing the app: the channels the server opens, each handing the share to its SDK, and the result reported. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Kept so end can tear down whichever activity the test built last; stays null in a test that
     * builds none.
     */
    private ActivityController<ShareActivity> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
        // Rows left by an earlier test would shift the indexes the assertions read.
        SettingsRoutes.SHARE_RESULTS.clear();
    }

    @After
    public void end() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void qqMissingFailsThenQqSharesEachResultIsReportedAndWeiboGetsThePicture() throws Exception {
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup();
        ShareActivity share = controller.get();
        GridView channels = share.findViewById(R.id.gv_share_content);
        // The channels come from the server after creation, so the adapter may still be empty.
        assertTrue(Host.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0, 5_000));
        // Robolectric does no layout by itself; measuring and laying out the grid makes it create
        // the child views whose labels Host.texts reads.
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 600);
        // The order fixes the positions clicked below: 0 is Weibo and 1 is QQ.
        assertEquals(Arrays.asList("新浪微博", "QQ好友", "QQ空间", "朋友圈", "微信好友"), Host.texts(channels));

        channels.performItemClick(null, 1, 1); // QQ, which this phone does not have yet
        String failed = share.getString(R.string.toast_share_channel_error);
        // Both must hold, since the toast and the report to the server arrive separately.
        assertTrue(Host.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()) && !SettingsRoutes.SHARE_RESULTS.isEmpty(), 5_000));
        // Each row is channel, success flag as text and message.
        assertArrayEquals(new String[]{"qq", "false", "QQ is not installed"}, SettingsRoutes.SHARE_RESULTS.get(0));
        assertTrue(share.isFinishing());
        // The failed activity is torn down before the next launch builds a new one.
        controller.pause().stop().destroy();

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The shadow package manager now lists QQ, so the same tap starts QQ instead of failing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        controller = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup();
        ShareActivity again = controller.get();
        GridView list = again.findViewById(R.id.gv_share_content);
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5_000));
        list.performItemClick(null, 1, 1); // QQ
        ShadowActivity shadow = shadowOf(again);
        // The intent QQ was started with is read back to check its package and the page link it
        // carries.
        assertTrue(Host.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null, 5_000));
        ShadowActivity.IntentForResult toQq = shadow.getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", toQq.intent.getPackage());
        assertEquals("https://wd.vendor.example/m/app/index.html?from=qq", toQq.intent.getStringExtra("targetUrl"));
        shadow.receiveResult(toQq.intent, Activity.RESULT_OK, new Intent()); // QQ answers: shared
        String shared = again.getString(R.string.toast_share_channel_success);
        // The success row follows the failure row, so a size of 2 means it has arrived.
        assertTrue(Host.idleUntil(() -> shared.equals(ShadowToast.getTextOfLatestToast()) && SettingsRoutes.SHARE_RESULTS.size() == 2, 5_000));
        assertArrayEquals(new String[]{"qq", "true", "share success"}, SettingsRoutes.SHARE_RESULTS.get(1));
        controller.pause().stop().destroy();

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        controller = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup();
        GridView grid = controller.get().findViewById(R.id.gv_share_content);
        assertTrue(Host.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5_000));
        grid.performItemClick(null, 0, 0); // Weibo: the page goes with the share's picture, once it is loaded
        ShadowActivity toWeibo = shadowOf(controller.get());
        assertTrue(Host.idleUntil(() -> toWeibo.peekNextStartedActivityForResult() != null, 5_000));
        Intent sent = toWeibo.getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", sent.getPackage());
        // imageData holds the picture's bytes; a non-empty array shows the page went with it.
        assertTrue(sent.getByteArrayExtra("imageData").length > 0);
    }

    @Test
    public void weChatsAnswerBecomesTheShareResult() {
        // A send-message answer with the user-cancel code, written into the bundle the entry
        // activity reads.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL; // the user went back without sending
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // WeChat answers the app's entry with its message and the checksum WeChat's SDK makes of it
        Intent fromWeChat = new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
        // setup creates the entry activity, which handles the intent it was started with.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        Intent result = null;
        // Every broadcast the application sent is scanned, and the last one with the share-result
        // action is kept.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ShareContent.SHARE_RESULT_RECEIVER_TAG.equals(sent.getAction())) {
                result = sent;
            }
        }
        // User cancel arrives as SHARE_RES_CANCEL in the resTag extra; 0 is only the default when
        // the extra is absent.
        assertEquals(ShareContent.SHARE_RES_CANCEL, result.getIntExtra("resTag", 0));
        // The entry activity finishes once it has passed the answer on.
        assertTrue(entry.isFinishing());
    }
}
