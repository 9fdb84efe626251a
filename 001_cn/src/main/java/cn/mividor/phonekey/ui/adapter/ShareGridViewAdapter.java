/*
 * Fills a grid with one cell per map in the supplied list. Each cell shows the image resource
 * stored under "imageItem" and the text stored under "textItem". The adapter holds the caller's
 * list by reference, not as a copy.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.phonekey.R;

import java.util.List;
import java.util.Map;

public class ShareGridViewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<Map<String, Object>> list;

    public ShareGridViewAdapter(Context context, List<Map<String, Object>> list) {
        super();
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows its slot, not the map in it, if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call instead of reusing convertView, and passes no parent.
        convertView = layoutInflater.inflate(R.layout.share_channel_item, null);
        ImageView imageItem = (ImageView) convertView.findViewById(R.id.image_item);
        TextView textItem = (TextView) convertView.findViewById(R.id.text_item);
        // The value must be an Integer resource id; a missing key yields null, and unboxing it
        // throws a NullPointerException.
        imageItem.setImageResource((int) list.get(position).get("imageItem"));
        textItem.setText((String) list.get(position).get("textItem"));
        return convertView;
    }

}
