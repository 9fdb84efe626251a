/*
 * Grid page where the user checks pictures of one folder, capped so the calling page never holds
 * more than MAX_PICTURES. initData fetches the folder by the name LocalAlbum passed and binds
 * PictureAdapter. Each tap goes through toggle, which updates the local checked list, the tapped
 * check box and the finish button together. Only the finish button copies the picks into the
 * shared helper, so leaving by back discards them.
 */
package cn.mividor.phonekey.ui.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one album folder in a grid. Tapping a picture checks or unchecks it; together with
 * the pictures the calling page already shows at most MAX_PICTURES may be checked. The finish
 * button puts the checked pictures into LocalImageHelper, sets its result flag and returns
 * RESULT_OK; back returns without a result.
 */
public class LocalAlbumDetail extends BaseActivity {

    /**
     * Intent key shared with LocalAlbum; its value is a key of the helper's folder map.
     */
    public static final String EXTRA_FOLDER_NAME = "local_folder_name";
    /**
     * The feedback and repair pages take at most two pictures.
     */
    private static final int MAX_PICTURES = 2;

    private LocalImageHelper helper;
    /**
     * Non-null before initData; getFolder returns an empty list for an unknown name, so the grid
     * is then empty rather than failing.
     */
    private List<LocalImageHelper.LocalFile> files = new ArrayList<>();
    /**
     * Picks of this visit only. contains and remove compare by identity because LocalFile does not
     * override equals, which works since every entry comes from the same helper list.
     */
    private final List<LocalImageHelper.LocalFile> checked = new ArrayList<>();
    private TextView tvFinish;
    private GridView gridView;

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.local_album_detail);
    }

    @Override
    protected void initView() {
        gridView = findViewById(R.id.album_grid);
        TextView tvTitle = findViewById(R.id.album_title);
        tvFinish = findViewById(R.id.album_finish);
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded here as well as by the disabled state, so an empty selection never sets
                // the result flag.
                if (checked.isEmpty()) {
                    return;
                }
                // The picks and the flag go into the helper before finishing, so they are in place
                // when LocalAlbum passes RESULT_OK up to the caller.
                helper.getCheckedItems().addAll(checked);
                helper.setResultOk(true);
                setResult(RESULT_OK);
                finish();
            }
        });
        String folder = getIntent().getStringExtra(EXTRA_FOLDER_NAME);
        tvTitle.setText(folder);
    }

    @Override
    protected void initData() {
        helper = LocalImageHelper.getInstance(this);
        files = helper.getFolder(getIntent().getStringExtra(EXTRA_FOLDER_NAME));
        updateFinishText();
        gridView.setAdapter(new PictureAdapter(this));
    }

    private void updateFinishText() {
        // Needs tvFinish from initView. The count fills the string's format argument, and the
        // button is enabled from one pick upward.
        tvFinish.setText(getString(R.string.txt_text_album_finish, checked.size()));
        tvFinish.setEnabled(!checked.isEmpty());
    }

    private void toggle(LocalImageHelper.LocalFile file, CheckBox checkBox) {
        if (checked.contains(file)) {
            checked.remove(file);
        } else if (helper.getCurrentSize() + helper.getCheckedItems().size() + checked.size() >= MAX_PICTURES) {
            UIThreadUtil.showToast(this, getText(R.string.toast_photo_size).toString());
        } else {
            checked.add(file);
        }
        // Set from the list, not flipped, so a refused pick leaves the box unchecked.
        checkBox.setChecked(checked.contains(file));
        updateFinishText();
    }

    private class PictureAdapter extends BaseAdapter {
        private final Context context;

        PictureAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_local_album_detail, parent, false);
            }
            final LocalImageHelper.LocalFile file = files.get(position);
            ImageView ivImage = convertView.findViewById(R.id.iv_album_image);
            final CheckBox cbCheck = convertView.findViewById(R.id.cb_album_check);
            // Recycled cells keep the previous picture's check state, so it is reset from checked
            // on every bind.
            cbCheck.setChecked(checked.contains(file));
            Glide.with(context).load(file.getThumbnailUri()).into(ivImage);
            // The listener is replaced on every bind so it always toggles this position's file and
            // check box.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(file, cbCheck);
                }
            });
            return convertView;
        }
    }
}
