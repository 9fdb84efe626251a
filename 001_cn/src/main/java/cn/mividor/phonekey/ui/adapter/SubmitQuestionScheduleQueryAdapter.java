/*
 * Feeds an AdapterView from a list of work-order entries: getView inflates or reuses a row, fills
 * in the code text and wires the details button to the listener with that row's code. The list is
 * kept by reference and not copied, so a caller that changes it has to notify the adapter itself.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;

import java.util.List;

/**
 * 工单进度查询列表: one row per work order, showing its number and a details button that passes
 * the order's code to the listener.
 */
public class SubmitQuestionScheduleQueryAdapter extends BaseAdapter {

    public interface SubmitQuestionScheduleQueryClickListener {
        void showDetailsClick(int code);
    }

    private final Context context;
    private final List<SubmitQuestionScheduleQueryBean.DataEntity> data;
    private final SubmitQuestionScheduleQueryClickListener listener;

    public SubmitQuestionScheduleQueryAdapter(Context context, List<SubmitQuestionScheduleQueryBean.DataEntity> data,
                                              SubmitQuestionScheduleQueryClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getItem and getView are not
        // reached with it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_question_schedule_query, parent, false);
            holder = new ViewHolder();
            holder.tvCode = convertView.findViewById(R.id.tv_schedule_query_code);
            holder.tvDetails = convertView.findViewById(R.id.tv_schedule_query_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final int code = data.get(position).getCode();
        holder.tvCode.setText(String.valueOf(code));
        // The code is read when the row is bound, so a click reports the order shown in the row.
        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the details button does nothing.
                if (listener != null) {
                    listener.showDetailsClick(code);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the two text views of one row.
     */
    private static class ViewHolder {
        TextView tvCode;
        TextView tvDetails;
    }
}
