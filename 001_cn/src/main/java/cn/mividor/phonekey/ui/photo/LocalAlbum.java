/*
 * Shows the device's picture folders as a list and passes the user's confirmed pictures back to
 * the page that opened it. initData fills the shared LocalImageHelper on a worker thread.
 * showFolders then copies the helper's folder map into two parallel lists, and FolderAdapter reads
 * them by row position. A tap opens LocalAlbumDetail for that folder's name. Only a RESULT_OK
 * coming back from it closes this page with RESULT_OK, and the pictures travel through the helper,
 * not the intent.
 */
package cn.mividor.phonekey.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地相册: lists the device's picture folders. A folder opens LocalAlbumDetail; when pictures
 * are confirmed there, this page closes too and the caller finds them in
 * LocalImageHelper.getCheckedItems with isResultOk set.
 */
public class LocalAlbum extends BaseActivity {

    /**
     * Request code for LocalAlbumDetail; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_DETAIL = 0x11;

    private ListView lvFolders;
    private TextView tvEmpty;
    private LocalImageHelper helper;
    /**
     * folderNames and folderFiles are parallel: index i of both is the same folder and the same
     * list row. The name is also the key the detail page uses to look the folder up again.
     */
    private final List<String> folderNames = new ArrayList<>();
    private final List<List<LocalImageHelper.LocalFile>> folderFiles = new ArrayList<>();

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.local_album);
    }

    @Override
    protected void initView() {
        lvFolders = findViewById(R.id.local_album_list);
        tvEmpty = findViewById(R.id.local_album_empty);
        getGyToolBar().setTitleAndColor(getText(R.string.title_local_album).toString());
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvFolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LocalAlbum.this, LocalAlbumDetail.class);
                // The row position indexes folderNames directly, which holds because the adapter's
                // rows come from the same list.
                intent.putExtra(LocalAlbumDetail.EXTRA_FOLDER_NAME, folderNames.get(position));
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
    }

    @Override
    protected void initData() {
        helper = LocalImageHelper.getInstance(this);
        tvEmpty.setText(R.string.txt_text_album_loading);
        tvEmpty.setVisibility(View.VISIBLE);
        // The media store is read off the main thread; the list is filled when it is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                helper.initImage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan can outlast the page; once it is finishing, its views are not
                        // filled.
                        if (!isFinishing()) {
                            showFolders();
                        }
                    }
                });
            }
        }).start();
    }

    private void showFolders() {
        // Both lists are cleared first so a repeated call does not append a second copy of every
        // folder.
        folderNames.clear();
        folderFiles.clear();
        // Order follows the helper's map, which keeps folders in the order the scan met them.
        // Example: a map of Camera with 3 pictures and Screenshots with 1 gives the rows Camera
        // (3) and Screenshots (1).
        for (Map.Entry<String, List<LocalImageHelper.LocalFile>> entry : helper.getFolderMap().entrySet()) {
            folderNames.add(entry.getKey());
            folderFiles.add(entry.getValue());
        }
        if (folderNames.isEmpty()) {
            // Replaces the loading text set in initData.
            tvEmpty.setText(R.string.txt_text_album_empty);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        lvFolders.setAdapter(new FolderAdapter(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pictures were confirmed in the folder page: hand the result on and close.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private class FolderAdapter extends BaseAdapter {
        private final Context context;

        FolderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return folderNames.size();
        }

        @Override
        public Object getItem(int position) {
            return folderNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled: a view is inflated only when the list has none to reuse.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_local_album, parent, false);
            }
            ImageView ivCover = convertView.findViewById(R.id.iv_album_cover);
            TextView tvName = convertView.findViewById(R.id.tv_album_name);
            TextView tvCount = convertView.findViewById(R.id.tv_album_count);
            List<LocalImageHelper.LocalFile> files = folderFiles.get(position);
            tvName.setText(folderNames.get(position));
            tvCount.setText("(" + files.size() + ")");
            // The cover is the folder's first picture, which is its newest because the scan sorts
            // by date added, latest first; the check keeps get(0) off an empty list.
            if (!files.isEmpty()) {
                Glide.with(context).load(files.get(0).getThumbnailUri()).into(ivCover);
            }
            return convertView;
        }
    }
}
