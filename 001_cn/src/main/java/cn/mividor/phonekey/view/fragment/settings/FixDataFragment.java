/*
 * Lists data-repair actions in a RecyclerView and runs the matching presenter action when a row is
 * tapped. Rows come from a String array of labels. The inner adapter picks the action by comparing
 * a row's shown text with string resources, and the presenter reports back through showToast.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.FixDataPresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.interfaces.IFixDataView;

/**
 * 数据修复相关的碎片
 */
public class FixDataFragment extends BaseBackFragment implements IFixDataView {

    private FixDataPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The array holds only the time-sync label, so with this source only the first branch of
        // the click handler can match.
        String[] FixDataSource = {getText(R.string.text_fix_data_time).toString()};
        View view = inflater.inflate(R.layout.fragment_fix_data, null);
        setToolbarTitleAndButtonClick(context.getText(R.string.txt_text_data_fix).toString(), view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_fix_data);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new FixDataAdapter(context, FixDataSource));
        // The adapter's click handler reads this outer field when a tap happens, so it only has to
        // be set before a row can be tapped, not before the adapter is built.
        presenter = new FixDataPresenter(this, context);
        return view;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public class FixDataAdapter extends RecyclerView.Adapter<FixDataAdapter.FixDataViewHolder> {
        private Context context;
        private String[] fixDataSource;

        FixDataAdapter(Context context, String[] fixDataSource) {
            this.context = context;
            this.fixDataSource = fixDataSource;
        }

        @Override
        public FixDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_fix_data, parent, false);
            return new FixDataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FixDataViewHolder holder, int position) {
            // The listener is attached again on every bind, so a recycled holder always acts on
            // the label it currently shows.
            holder.textView.setText(fixDataSource[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action depends on the displayed text, so changing a label's string
                    // resource changes which action runs or leaves a row with no action.
                    if(holder.textView.getText().equals(context.getText(R.string.text_fix_data_time).toString())){
                        presenter.personSynchronizationAccount();
                    }else  if(holder.textView.getText().equals(context.getText(R.string.text_fix_data_native).toString())){
                        presenter.personFixNativeData();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is the length of the label array.
            return fixDataSource.length;
        }

        class FixDataViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            FixDataViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_fix_data_name);
            }
        }
    }


}
