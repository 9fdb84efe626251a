package cn.mividor.phonekey.business.feedback;

import static cn.mividor.phonekey.MainScreens.menu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.ui.photo.LocalAlbum;
import cn.mividor.phonekey.ui.photo.LocalImageHelper;
import standin.ServiceRoutes;
import standin.SettingsRoutes;

/** Feedback from the side menu: text and a photo, uploaded (upload/file) and sent (faq/feedback). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {
    /**
     * The phone number the feedback test registers before opening the main screen.
     */
    private static final String PHONE = "13300133000";
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Before
    public void start() throws Exception {
        SettingsRoutes.FEEDBACK.clear();
    }

    @Test
    public void emptyTextRefusedThenTextAndPhotoSent() throws Exception {
        TestAccounts.phoneWithAccounts(context, PHONE);
        MainActivity main = screens.open();
        menu(main, R.string.txt_text_feedback);
        // Waits up to 3 s for the feedback screen's submit button to appear after the menu tap.
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.commit) != null, 3_000));

        main.findViewById(R.id.commit).performClick(); // nothing written yet
        // With no text written, the error string is shown in the screen's text area.
        assertTrue(Host.texts(main.findViewById(R.id.gy_linearlayout_textview)).contains(context.getString(R.string.error_feed_back_null)));

        // API 33 and above read images through READ_MEDIA_IMAGES; older levels use
        // READ_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE");
        main.findViewById(R.id.ll_upload_pucture).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The album is not really run. Its start-for-result intent is taken here, and its result
        // is delivered by hand below.
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(LocalAlbum.class.getName(), album.intent.getComponent().getClassName());
        // in the album the user checks a photo and confirms
        LocalImageHelper.LocalFile photo = new LocalImageHelper.LocalFile();
        String uri = Uri.fromFile(photo()).toString();
        photo.setImageUrl(uri);
        photo.setOriginalUri(uri);
        photo.setThumbnailUri(uri);
        // The fragment takes the picked photos from the helper's shared checked list, so the photo
        // is added there before the result arrives.
        LocalImageHelper.getInstance().getCheckedItems().add(photo);
        LocalImageHelper.getInstance().setResultOk(true);
        // A copy of the upload addresses seen so far, used to pick out the one this photo
        // produces.
        Set<String> before = new HashSet<>(ServiceRoutes.UPLOADS.keySet());
        shadow.receiveResult(album.intent, Activity.RESULT_OK, null);
        // Waits for a new upload address and for the progress dialog to close.
        assertTrue(Host.idleUntil(() -> ServiceRoutes.UPLOADS.size() > before.size() && Host.dialog() == null, 10_000));
        // The one address that was not there before the result is this photo's upload.
        String address = ServiceRoutes.UPLOADS.keySet().stream().filter(a -> !before.contains(a)).findFirst().get();
        // The counter shows one photo attached, out of two.
        assertEquals("1/2", String.join("", Host.texts(main.findViewById(R.id.tv_image_num))));

        ((EditText) main.findViewById(R.id.et_content)).setText("扫码后页面一直转圈");
        main.findViewById(R.id.commit).performClick();
        assertTrue(Host.idleUntil(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        assertArrayEquals(new String[]{"扫码后页面一直转圈", address}, SettingsRoutes.FEEDBACK.get(0));
    }

    /** A photo in the phone's storage. */
    private File photo() throws Exception {
        // A 64 by 48 ARGB bitmap filled with one colour, so the file is a readable image.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        // Writes into the app's external files directory; mkdirs creates it when the emulated
        // storage has none yet.
        File file = new File(context.getExternalFilesDir(null), "IMG_0001.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compresses the bitmap to JPEG at quality 90 into the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
