/*
 * Lists skins to choose from. Row 0 is the default skin, and each later row is a network skin read
 * from the list at index row - 1. Which row is marked as chosen follows currentType and
 * currentNetSkinCode. The constructor seeds these, the set…Skin methods change them, and only
 * setNativeSkin also refreshes the view. Taps are not acted on here but reported through
 * OnItemClickLitener with the row, and for network skins also the skin code and thumbnail URL.
 * Thumbnails are loaded by posting a ContentRunnable to each row's image view.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SkinListBean;
import cn.mividor.phonekey.util.net.downloadpicture.ImageCacheManager;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.List;

public class SkinListAdapter extends RecyclerView.Adapter<SkinListAdapter.MyViewHolder> {
    /**
     * View type codes; onCreateViewHolder picks the layout from them and getItemViewType maps rows
     * to them.
     */
    private static final int NATIVE_TYPE = 0;
    private static final int DEFAULT_TYPE = 1;
    private static final int NET_TYPE = 2;
    /**
     * Holds network skins only; the default row is not in this list, so list indexes are one lower
     * than adapter positions.
     */
    private List<SkinListBean.SkinData> mSkinList;
    private Context mContext;
    /**
     * "0" for native, "1" for default, "2" for network, as the setters assign them.
     */
    private String currentType;
    /**
     * Bitmap drawn as the background of the native row when currentType is "0".
     */
    private Bitmap nativeSkin;
    /**
     * Code of the selected network skin. Set to -1 when a native or the default skin is chosen.
     */
    private int currentNetSkinCode;

    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * resId is the network skin code marked as chosen at the start; type uses the same codes as
     * currentType.
     */
    public SkinListAdapter(List<SkinListBean.SkinData> list, String type, Bitmap nativeSkinBitmap, int resId, Context context) {
        this.nativeSkin = nativeSkinBitmap;
        this.currentType = type;
        this.currentNetSkinCode = resId;
        this.mContext = context;
        this.mSkinList = list;
    }

    /**
     * Example: with three network skins there are four rows; row 0 is the default type and rows 1
     * to 3 are network rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return DEFAULT_TYPE;
        }else{
            return NET_TYPE;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myHolder;
        View view;
        // Each layout fills only the holder fields it has and leaves the rest null, so binding code
        // may touch only the fields of its own type.
        if (viewType == NATIVE_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_native_skin_list_item, parent, false);
            myHolder = new MyViewHolder(view);
            myHolder.mRlContent = (RelativeLayout) view.findViewById(R.id.rl_skin_list_native);
            myHolder.mIvContent = (ImageView) view.findViewById(R.id.iv_backgroud_native);
            myHolder.mRlNativeBg = (RelativeLayout) view.findViewById(R.id.rl_add);
            myHolder.mTvUploadPhoto = (TextView) view.findViewById(R.id.tv_upload_photo);
            myHolder.mIvSelected = (ImageView) view.findViewById(R.id.iv_select_status);
        } else if (viewType == DEFAULT_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_default_skin_list_item, parent, false);
            myHolder = new MyViewHolder(view);
            myHolder.mRlContent = (RelativeLayout) view.findViewById(R.id.rl_skin_list_default);
            myHolder.mIvSelected = (ImageView) view.findViewById(R.id.iv_select_status);
            myHolder.mIvContent = (ImageView) view.findViewById(R.id.iv_content);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_net_skin_list_item, parent, false);
            myHolder = new MyViewHolder(view);
            myHolder.mRlContent = (RelativeLayout) view.findViewById(R.id.rl_skin_list_net);
            myHolder.mIvSelected = (ImageView) view.findViewById(R.id.iv_select_status);
            myHolder.mIvIsNews = (ImageView) view.findViewById(R.id.iv_isnew_status);
            myHolder.mIvContent = (ImageView) view.findViewById(R.id.iv_content);
            myHolder.mTvSkinName = (TextView) view.findViewById(R.id.tv_skin_name);
        }
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The default row has no list entry, so it returns before the list lookup.
        if (getItemViewType(position) == DEFAULT_TYPE) {
            defaultSkinDataDisplay(holder);
            return;
        }
        // 网络皮肤
        final SkinListBean.SkinData skinData;
        // Row 1 reads index 0; this relies on getItemCount being one more than the list size.
        skinData = mSkinList.get(position - 1);
        if (skinData.getIsNew()) {
            holder.mIvIsNews.setVisibility(View.VISIBLE);
        } else {
            holder.mIvIsNews.setVisibility(View.GONE);
        }
        // Only the row whose code equals the stored code shows the mark; after a native or default
        // choice the stored code is -1.
        if (currentNetSkinCode == skinData.getCode()) {
            holder.mIvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mIvSelected.setVisibility(View.GONE);
        }
        LogUtil.e("--------->" + skinData.getCode());
        // Stores the skin code as the content description of the new-skin badge.
        holder.mIvIsNews.setContentDescription(String.valueOf(skinData.getCode()));
        // post queues the load on the view's message queue, so it runs on the UI thread after the
        // current binding pass.
        holder.mIvContent.post(new ContentRunnable(holder.mIvContent, skinData.getThumbnailImageUrl()));
        holder.mTvSkinName.setText(skinData.getName());
        holder.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Index position - 1 gives the same element as skinData.
                    mOnItemClickLitener.onItemNetClick(position, mSkinList.get(position - 1).getCode(), skinData.getThumbnailImageUrl());
                }
            }
        });
    }

    /**
     * Marks the default row as chosen only when currentType is "1". Its tap reports position 0,
     * the only row the default skin occupies.
     */
    private void defaultSkinDataDisplay(final MyViewHolder holder) {
        if ("1".equals(currentType)) {
            holder.mIvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mIvSelected.setVisibility(View.GONE);
        }
        holder.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemDefaultClick(0);
                }
            }
        });
    }

    /**
     * With currentType "0" it hides the upload hint, draws nativeSkin as the row background and
     * shows the mark; otherwise it shows the hint and hides the mark. Taps report
     * onItemNativeClick(0).
     */
    private void customSkinDataDisplay(final MyViewHolder holder) {
        if ("0".equals(currentType)) {
            holder.mTvUploadPhoto.setVisibility(View.GONE);
            holder.mRlNativeBg.setBackgroundDrawable(new BitmapDrawable(nativeSkin));
            holder.mIvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mTvUploadPhoto.setVisibility(View.VISIBLE);
            holder.mIvSelected.setVisibility(View.GONE);
        }
        holder.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemNativeClick(0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one row for the default skin ahead of the list; the list must not be null.
        return mSkinList.size() + 1;
    }

    /**
     * The constructor only stores the root view; onCreateViewHolder looks up the children for the
     * layout it inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlContent;
        ImageView mIvContent;
        RelativeLayout mRlNativeBg;
        TextView mTvUploadPhoto;
        ImageView mIvIsNews;
        TextView mTvSkinName;
        ImageView mIvSelected;


        public MyViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 设置本地皮肤
     */
    public void setNativeSkin(Bitmap bitmap) {
        // Choosing a native skin clears any network selection, then refreshes so the marks are
        // redrawn.
        this.nativeSkin = bitmap;
        this.currentType = "0";
        this.currentNetSkinCode = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置默认皮肤
     */
    public void setDefaultSkin() {
        // Stores the type and clears the network selection. Rows show it the next time they are bound.
        this.currentType = "1";
        this.currentNetSkinCode = -1;
    }

    /**
     * 设置网络皮肤
     */
    public void setNetSkin(int resId) {
        // Marks the network row whose code equals resId. Like setDefaultSkin, it does not refresh,
        // so rows change on their next bind.
        this.currentType = "2";
        this.currentNetSkinCode = resId;
    }

    /**
     * 设置点击事件
     *
     * @param mOnItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // Replaces any earlier listener. Click handlers read this field at tap time, so rows bound
        // before this call also use the new listener.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Callbacks for the kinds of row. Each receives a position, and network rows also pass the
     * skin code and thumbnail URL.
     */
    public interface OnItemClickLitener {
        void onItemNativeClick(int position);

        void onItemDefaultClick(int position);

        void onItemNetClick(int position, int resId, String url);
    }

    /**
     * Carries the view and the URL so the load can run later from the view's queue, where both are
     * handed to ImageCacheManager.loadingImage1.
     */
    class ContentRunnable implements Runnable {
        private ImageView imageView;
        private String imageUrl;

        public ContentRunnable(ImageView imageView, String imageUrl) {
            this.imageView = imageView;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            ImageCacheManager.getInstance().loadingImage1(imageView, imageUrl);
        }
    }
}
