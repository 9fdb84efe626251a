/*
 * Adapts two parallel lists to a ListView of account-center rows: each row shows the label from
 * `data` and the icon from `imageList` at the same index. Rows 0, 3 and 5 to 10 show `imageView`.
 * Rows 1, 2 and 4 show `textViewType` and hand it to one of the `OnListViewItemClickListener`
 * callbacks to fill. `showAccountCenterMsg` must therefore run before the list first binds those
 * rows.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

import java.util.List;

public class AccountCenterAdapter extends BaseAdapter{

    /**
     * Row labels; its size is the row count reported by `getCount`.
     */
    private List<String> data;
    /**
     * Parallel to `data`: the entry at each position is cast to `Integer` and used as a drawable
     * resource id, so it needs at least as many entries as `data`.
     */
    private List<Object> imageList;
    private Context context;
    /**
     * Set by `showAccountCenterMsg` and called from `getView` each time row 1, 2 or 4 is bound.
     */
    private OnListViewItemClickListener listener;

    public AccountCenterAdapter(Context context, List<String> datas,List<Object> imageList) {
        this.context = context;
        this.data = datas;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label, so callers that want the text must read
        // `data`.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // A recycled row already carries a `ViewHolder` in its tag, so the `findViewById` lookups
        // below run only once per inflated row view.
        if(convertView == null){
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                          .inflate(R.layout.list_item_account_center, null);
            viewHolder = new ViewHolder();
            viewHolder.rlAccountNo = (RelativeLayout)convertView.findViewById(R.id.rl_account_no);
            viewHolder.rlAccount = (RelativeLayout)convertView.findViewById(R.id.rl_account) ;
            viewHolder.tv = (TextView)convertView.findViewById(R.id.tv);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.accounTmanagement);
            viewHolder.textViewType = (TextView)convertView.findViewById(R.id.text_view_type);
            viewHolder.ivIcon = (ImageView)convertView.findViewById(R.id.iv_icon) ;
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        if (data.size()==0){
            viewHolder.rlAccountNo.setVisibility(View.VISIBLE);
            viewHolder.rlAccount.setVisibility(View.GONE);
        }else {
            // Both optional views are hidden first because recycled rows keep old state: a view
            // that showed row 1's count and is reused for row 3 would otherwise still show
            // `textViewType`.
            viewHolder.rlAccountNo.setVisibility(View.GONE);
            viewHolder.rlAccount.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.textViewType.setVisibility(View.GONE);
            if (position == 0){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            if (1 == position){
                viewHolder.textViewType.setVisibility(View.VISIBLE);
                // Runs on every bind of row 1, including rebinds while scrolling, so the callback
                // can be invoked many times.
                listener.onQksStartOperation(viewHolder.textViewType);//快客赞的数量
            }
            if(2 == position){
                viewHolder.textViewType.setVisibility(View.VISIBLE);
                listener.onQrStartOperation(viewHolder.textViewType);//收到确认数量
            }
            if (3 == position){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            if (4 == position){
                viewHolder.textViewType.setVisibility(View.VISIBLE);
                listener.onGyMoneyNumber(viewHolder.textViewType);//广元币的数量
            }
            if (5 == position){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            if (6 == position){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            if (7 == position){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            if (8 == position){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            if (9 == position){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            if (10 == position){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
           // Both lists are read at the same index, so position 4 uses the fifth label and the
           // fifth icon id.
           viewHolder.tv.setText(data.get(position));
           viewHolder.ivIcon.setImageResource((Integer) imageList.get(position));
        }

        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row, stored in that row's tag.
     */
    public final  class  ViewHolder{
        private RelativeLayout rlAccount ;
        private RelativeLayout rlAccountNo ;
        public TextView tv ;
        public ImageView imageView ;
        public TextView textViewType;
        public ImageView ivIcon;
    }

    /**
     * Registers the callbacks that fill the count views of rows 1, 2 and 4.
     */
    public void showAccountCenterMsg(OnListViewItemClickListener listener){
        this.listener = listener ;
    }

    /**
     * Each callback receives the row's `textViewType`, already made visible, to put its number
     * into.
     */
    public interface OnListViewItemClickListener{
        void onQksStartOperation(TextView textView);//快客赞的数量
        void onQrStartOperation(TextView textView);//提交确认的数量
        void onGyMoneyNumber(TextView textView);//广元币的数量
    }
}
