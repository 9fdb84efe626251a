package cn.mividor.phonekey.ui.photo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.mividor.phonekey.util.project.LOGGER;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state of the photo picker: the device's pictures grouped by folder, the pictures checked
 * in the album (picked up by the calling page once resultOk is set), how many pictures the calling
 * page already shows (currentSize, counted against its limit), and the file a camera shot is
 * written to.
 */
public class LocalImageHelper {

    private static LocalImageHelper instance;

    private final Context context;
    private final List<LocalFile> checkedItems = new ArrayList<>();
    /**
     * Folder name to its pictures, newest first, in the order the folders were met.
     */
    private final Map<String, List<LocalFile>> folders = new LinkedHashMap<>();
    private int currentSize;
    private boolean resultOk;
    private String cameraImgPath;

    private LocalImageHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LocalImageHelper(context);
        }
    }

    /**
     * The shared helper; init (or getInstance(Context)) must have run first.
     */
    public static LocalImageHelper getInstance() {
        return instance;
    }

    public static LocalImageHelper getInstance(Context context) {
        init(context);
        return instance;
    }

    /**
     * Reads every picture of the device's media store into folders. An unreadable store leaves
     * the folders empty.
     */
    public synchronized void initImage() {
        folders.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                String folder = cursor.getString(2);
                int orientation = cursor.getInt(3);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (TextUtils.isEmpty(folder)) {
                    folder = new File(path).getParentFile() != null ? new File(path).getParentFile().getName() : "";
                }
                String contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString();
                LocalFile localFile = new LocalFile();
                localFile.setOriginalUri(contentUri);
                localFile.setThumbnailUri(contentUri);
                localFile.setImageUrl(Uri.fromFile(new File(path)).toString());
                localFile.setOrientation(orientation);
                List<LocalFile> list = folders.get(folder);
                if (list == null) {
                    list = new ArrayList<>();
                    folders.put(folder, list);
                }
                list.add(localFile);
            }
        } catch (Exception e) {
            LOGGER.info(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized Map<String, List<LocalFile>> getFolderMap() {
        return folders;
    }

    public synchronized List<LocalFile> getFolder(String folder) {
        List<LocalFile> list = folders.get(folder);
        return list == null ? new ArrayList<LocalFile>() : list;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /**
     * Chooses a new file for a camera shot in the app's external pictures folder and remembers it.
     *
     * @return the file's path, or "" when there is no external storage
     */
    public String setCameraImgPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            cameraImgPath = "";
            return cameraImgPath;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cameraImgPath = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraImgPath;
    }

    public String getCameraImgPath() {
        return cameraImgPath;
    }

    /**
     * Drops the checked pictures, the shown count, the result flag and the scanned folders.
     */
    public synchronized void clear() {
        checkedItems.clear();
        currentSize = 0;
        resultOk = false;
        folders.clear();
    }

    /**
     * One picture: originalUri and thumbnailUri are what the image loaders show, imageUrl is a
     * file URI whose path is the picture file, orientation the EXIF rotation in degrees.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private String imageUrl;
        private int orientation;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
