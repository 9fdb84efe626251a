/*
 * Builds the settings drawer menu from pairs of icon and title resources. It chooses between two
 * eleven-entry lists by whether PhoneModel holds a phone token. With no token the third entry is a
 * scan item, and with one it is a data transfer item; the other ten entries match. refresh
 * rebuilds the list from the current token and rebinds all rows. A row click reports the item's
 * title resource id to the registered listener.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.model.PhoneModel;

import java.util.Arrays;
import java.util.List;

public class SettingDrawerAdapter extends RecyclerView.Adapter<SettingDrawerAdapter.DrawerViewHolder> {
    /**
     * The only view type getItemViewType returns, so every holder created is a NormalViewHolder.
     */
    private static final int TYPE_NORMAL = 1;
    private final Context mContext;
    /**
     * Null until setOnItemClickListener is called, and clicks made before then are ignored.
     */
    private OnItemClickListener listener;

    private  List<DrawerItemNormal> dataList = Arrays.asList(
            new DrawerItemNormal(R.drawable.icon_qks, R.string.txt_setting_qks),
            new DrawerItemNormal(R.drawable.icon_ssmm, R.string.txt_setting_gesture_password),
            new DrawerItemNormal(R.drawable.icon_zhtb, R.string.txt_text_data_fix),
            new DrawerItemNormal(R.drawable.icon_clean, R.string.txt_text_clean_cache),
            new DrawerItemNormal(R.drawable.icon_feedback, R.string.txt_text_feedback),
            new DrawerItemNormal(R.drawable.icon_about, R.string.txt_text_about_app),
            new DrawerItemNormal(R.drawable.icon_skin, R.string.txt_text_skin_center),
            new DrawerItemNormal(R.drawable.icon_help, R.string.txt_setting_help),
            new DrawerItemNormal(R.drawable.icon_kf, R.string.title_gameserver),
            new DrawerItemNormal(R.drawable.icon_clean, R.string.txt_text_logout_app_adapter),
            new DrawerItemNormal(R.drawable.icon_zhtb, R.string.txt_text_data_transfer),
            new DrawerItemNormal(R.drawable.icon_zhtb, R.string.txt_text_scan)
    );

    /**
     * Created in the constructor before the list is built, because buildDataList reads the token
     * from it.
     */
    private PhoneModel phoneModel;

    public SettingDrawerAdapter(Context mContext) {
        this.mContext = mContext;
        phoneModel = new PhoneModel(mContext);
        newDataList = buildDataList();
    }

    /**
     * Set in the constructor and replaced by refresh. getItemCount and onBindViewHolder read only
     * this list.
     */
    private List<DrawerItemNormal> newDataList;  // 两套数据，一套是动态数据，一套是静态数据

    /**
     * Reads the token on each call, so the result matches the stored token at that moment.
     * Arrays.asList returns a fixed-size list, so entries cannot be added to or removed from the
     * result.
     */
    private List<DrawerItemNormal> buildDataList() {
        List<DrawerItemNormal> list;
        if(null == phoneModel){
            phoneModel = new PhoneModel(mContext);
        }
        // An empty or null token selects the scan variant. With a token, position 2 holds the
        // transfer entry with icon_transfer instead.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            list = Arrays.asList(
                    new DrawerItemNormal(R.drawable.icon_qks, R.string.txt_setting_qks),
                    new DrawerItemNormal(R.drawable.icon_ssmm, R.string.txt_setting_gesture_password),
                    new DrawerItemNormal(R.drawable.icon_transfer_scan, R.string.txt_text_scan),
                    new DrawerItemNormal(R.drawable.icon_zhtb, R.string.txt_text_data_fix),
                    new DrawerItemNormal(R.drawable.icon_clean, R.string.txt_text_clean_cache),
                    new DrawerItemNormal(R.drawable.icon_feedback, R.string.txt_text_feedback),
                    new DrawerItemNormal(R.drawable.icon_about, R.string.txt_text_about_app),
                    new DrawerItemNormal(R.drawable.icon_skin, R.string.txt_text_skin_center),
                    new DrawerItemNormal(R.drawable.icon_help, R.string.txt_setting_help),
                    new DrawerItemNormal(R.drawable.icon_kf, R.string.title_gameserver),
                    new DrawerItemNormal(R.drawable.icon_clean, R.string.txt_text_logout_app_adapter)
            );
        } else {
            list = Arrays.asList(
                    new DrawerItemNormal(R.drawable.icon_qks, R.string.txt_setting_qks),
                    new DrawerItemNormal(R.drawable.icon_ssmm, R.string.txt_setting_gesture_password),
                    new DrawerItemNormal(R.drawable.icon_transfer, R.string.txt_text_data_transfer),
                    new DrawerItemNormal(R.drawable.icon_zhtb, R.string.txt_text_data_fix),
                    new DrawerItemNormal(R.drawable.icon_clean, R.string.txt_text_clean_cache),
                    new DrawerItemNormal(R.drawable.icon_feedback, R.string.txt_text_feedback),
                    new DrawerItemNormal(R.drawable.icon_about, R.string.txt_text_about_app),
                    new DrawerItemNormal(R.drawable.icon_skin, R.string.txt_text_skin_center),
                    new DrawerItemNormal(R.drawable.icon_help, R.string.txt_setting_help),
                    new DrawerItemNormal(R.drawable.icon_kf, R.string.title_gameserver),
                    new DrawerItemNormal(R.drawable.icon_clean, R.string.txt_text_logout_app_adapter)
            );
        }

        return list;
    }

    /**
     * Call this after the stored token may have changed so the third entry matches it.
     * notifyDataSetChanged redraws all rows because the two lists differ at one position.
     */
    public void refresh() {
        newDataList = buildDataList();  // 刷新业务数据
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return newDataList == null  ? 0 : newDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_drawer_normal, parent, false));
    }


    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        final DrawerItemNormal item = newDataList.get(position);
        // A row titled txt_text_clean returns before its icon, text or click handler is set.
        if (item.titleRes == R.string.txt_text_clean) {
            return;
        }
        // The cast holds because onCreateViewHolder only creates NormalViewHolder instances.
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        normalViewHolder.iv.setBackgroundResource(item.iconRes);
        normalViewHolder.tv.setText(item.titleRes);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        normalViewHolder.view.setOnClickListener(v -> {
            if (listener != null) {
                // Every entry in both lists has a distinct title, so the title id identifies the
                // clicked item.
                listener.itemClick(item.titleRes);
            }

        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(int itemTitle);
    }

    /**
     * Base holder type the adapter is declared with; it adds nothing to RecyclerView.ViewHolder.
     */
    class DrawerViewHolder extends RecyclerView.ViewHolder {
        DrawerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NormalViewHolder extends DrawerViewHolder {

        private final View view;
        private final TextView tv;
        private final ImageView iv;
        private LinearLayout line;


        NormalViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            tv = (TextView) itemView.findViewById(R.id.tv_setting_text);
            iv = (ImageView) itemView.findViewById(R.id.iv_drwable);
            line = (LinearLayout) itemView.findViewById(R.id.line5);

        }
    }

    /**
     * Immutable pair of drawable and string resource ids for one menu entry.
     */
    public static class DrawerItemNormal {
        private final int iconRes;
        private final int titleRes;


        public DrawerItemNormal(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }
}
