/*
 * Shows the stolen-reason items as rows that can be ticked, then reports the chosen codes, their
 * display values and an optional free-text note to a callback. The full constructor stores the
 * server list and any codes chosen earlier (comma-separated). initView then inflates the layout,
 * decides whether the note field shows, and calls initData, which seeds the code list and attaches
 * the adapter. Each row tap flips the bean's checked flag and adds or removes its code in list and
 * its value in reasonList. The OK button joins both lists and hands them, with the note, to the
 * listener. The two lists and the beans' checked flags are shared state that the adapter keeps in
 * step.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyEditText;

import java.util.ArrayList;
import java.util.List;

public class StolenReasonDialog extends Dialog {
    /**
     * Rows are counted from this list; mList holds the same bean objects, so checked flags set by
     * taps also change the caller's beans.
     */
    private List<StolenReasonBean.StolenReasonDataBean> data;
    private Context mContext;
    /**
     * Comma-separated codes chosen earlier. The first row tap clears it, so getView stops forcing
     * those rows to checked.
     */
    private String reasonCode;
    private String stolenReasonMsg;
    private GyEditText etStolenReasonMsg;
    private StolenReasonOnClickListener listener;
    private ArrayList<StolenReasonBean.StolenReasonDataBean> mList = new ArrayList<>();
    private String stolenReasonValue;
    /**
     * Entries come from two sources: strings split from reasonCode and values returned by getCode
     * on taps. Its toString form becomes the posted code string.
     */
    private ArrayList list=new ArrayList();//存放所有的code
    private ArrayList reasonList=new ArrayList();//存放所有value

    /**
     * Only data is initialised here, so mContext, listener and the preset fields keep their
     * defaults.
     */
    public StolenReasonDialog(Context context) {
        super(context);
        data = new ArrayList<>();
        initView();
    }

    public StolenReasonDialog(Context context, List<StolenReasonBean.StolenReasonDataBean> mList, String reasonCode, String stolenReasonMsg, String stolenReasonValue, StolenReasonOnClickListener listener) {
        super(context);
        // requestWindowFeature has to run before setContentView, which initView calls, so it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        data=mList;
        // These fields are assigned before initView because initView reads stolenReasonMsg and
        // stolenReasonValue, and initData reads reasonCode.
        this.reasonCode=reasonCode;
        this.stolenReasonMsg=stolenReasonMsg;
        this.stolenReasonValue=stolenReasonValue;
        this.mContext = context;
        this.listener=listener;
        initView();
    }

    protected StolenReasonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        data = new ArrayList<>();
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_stolen_reason);
        Button btnOk = (Button) findViewById(R.id.btn_serverlist_ok);
        Button btnCancel = (Button) findViewById(R.id.btn_serverlist_cancel);
        etStolenReasonMsg = (GyEditText) findViewById(R.id.et_stolen_reason_msg);
        // With no earlier note only the hint is set; otherwise the saved text is restored. The
        // visibility set here is always replaced by the check below.
        if(TextUtils.isEmpty(stolenReasonMsg)){
            etStolenReasonMsg.setHint("其它");
        }else {
            etStolenReasonMsg.setText(stolenReasonMsg);
            etStolenReasonMsg.setVisibility(View.VISIBLE);
        }

        // The field shows only when the earlier value text contains "其它". For example "丢失, 其它"
        // shows it, while "丢失" hides it even when a note was restored.
        if(!TextUtils.isEmpty(stolenReasonValue)&&stolenReasonValue.contains("其它")){
            etStolenReasonMsg.setVisibility(View.VISIBLE);
        }else {
            etStolenReasonMsg.setVisibility(View.GONE);
        }

        ListView listview = (ListView) findViewById(R.id.lv);
        initData(listview);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // list.toString() is "[]" exactly when list is empty, so with nothing selected a
                // toast asks for a choice and nothing is sent.
                if("[]".equals(list.toString())){
                    UIThreadUtil.showToast(mContext,mContext.getResources().getText(R.string.dialog_txt_stolen_reasons).toString());
                }else {
                    stolenItemClickBack();
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Copies data into mList and rebuilds list from reasonCode, dropping duplicate pieces. For
     * example "3,5,3" gives ["3","5"]. Pieces are not trimmed, so "3, 5" gives "3" and " 5".
     */
    private void initData(ListView listview) {
        mList.addAll(data);
        list.clear();
        //根据服务器返回数据动态改变效果 1.服务器返回reasonCode
        if(!TextUtils.isEmpty(reasonCode)){
            String[] split = reasonCode.split(",");

            for(int i=0;i<split.length;i++){
                if(!list.contains(split[i])){
                    list.add(split[i]);
                }

            }
        }
        listview.setAdapter(new MyAdapter());
    }

    /**
     * getCount reads data while getItem and getView read mList; initData fills mList from data in
     * the same order, so the positions line up.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return   data.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //创建内部类ViewHolder
            class ViewHolder{
                TextView tv;
                ImageView imageView;
                RelativeLayout rlItem;
            }
            View view;
            final ViewHolder viewHolder;
            //优化adapter 当convertView为空时优化
            if (convertView == null) {
                viewHolder = new ViewHolder();
                //获取资源文件
                view = View.inflate(getContext(), R.layout.item, null);
                viewHolder.tv = (TextView) view.findViewById(R.id.tv);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.img_item_food);
                viewHolder.rlItem = (RelativeLayout) view.findViewById(R.id.rl_layout);
                //给view设置一个标签，当有缓存时，直接通过getTag()找到这个view
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            //根据点击动态改变x状态
            final StolenReasonBean.StolenReasonDataBean stolenReasonBean = mList.get(position);
            //根据服务器返回数据动态改变效果 1.服务器返回reasonCode
            if(!TextUtils.isEmpty(reasonCode)){
                String[] split = reasonCode.split(",");

                for(int i=0;i<split.length;i++){
                    if (Integer.parseInt(split[i].trim())==stolenReasonBean.getCode()){
                        viewHolder.imageView.setSelected(true);
                        stolenReasonBean.setChecked(true);
                    }
                }
            }
            // A checked row adds its value to reasonList only if absent, so redrawing the same row
            // does not add it twice.
            boolean checked = stolenReasonBean.isChecked();
            if(checked){
                //根据点击动态改变x状态
                viewHolder.imageView.setSelected(true);
                if(!reasonList.contains(stolenReasonBean.getValue())){
                    reasonList.add(stolenReasonBean.getValue());
                }

            }else {
                viewHolder.imageView.setSelected(false);
                if(reasonList.contains(stolenReasonBean.getCode())){
                    reasonList.remove(stolenReasonBean.getValue());
                }
            }
            String value = data.get(position).getValue();
            viewHolder.tv.setText(value);
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //第一次在哪里存放所有数据 哪里就置空
                    reasonCode="";
                    LogUtil.i("position : "+position);
                        // reasonCode was just cleared, so the redraw from notifyDataSetChanged
                        // below reads only the toggled flag, and a preset row can now be unticked.
                        stolenReasonBean.setChecked(!stolenReasonBean.isChecked());
                        viewHolder.imageView.setSelected(stolenReasonBean.isChecked());
                        notifyDataSetChanged();
                        // Ticking the "其它" row shows the note field; unticking it also clears the
                        // text, so no stale note is sent.
                        if("其它".equals(stolenReasonBean.getValue())){
                            if(stolenReasonBean.isChecked()){
                                etStolenReasonMsg.setVisibility(View.VISIBLE);
                            }else {
                                etStolenReasonMsg.setText("");
                                etStolenReasonMsg.setVisibility(View.GONE);
                            }
                        }
                    // A tick appends the code. An untick removes any entry whose trimmed string
                    // form parses to this code, so both the split strings and the values added by
                    // taps match.
                    if(stolenReasonBean.isChecked()){
                        list.add(stolenReasonBean.getCode());
                    }
                    else {
                        for (int i=0;i<list.size();i++){
                            if(Integer.valueOf(String.valueOf(list.get(i)).trim())==stolenReasonBean.getCode()){
                                list.remove(i);
                            }
                        }
                    }

                    // Values follow the same add-on-tick, remove-on-untick rule, matched by string
                    // equality.
                    if(stolenReasonBean.isChecked()){
                        reasonList.add(stolenReasonBean.getValue());
                    }
                    else {
                        for (int i = 0;i< reasonList.size();i++){
                            if(String.valueOf(reasonList.get(i)).equals(stolenReasonBean.getValue())){
                                reasonList.remove(i);
                            }
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * Strips the brackets from ArrayList.toString, so list [3, 5] gives postCode "3, 5" and
     * reasonList [a, b] gives postValue "a, b".
     */
    private void stolenItemClickBack() {
        //先把数据取出来，转成需要post的string
        //去掉[]

        String postCode = list.toString().substring(list.toString().indexOf("[")+1
                , list.toString().indexOf("]"));
        String postValue = reasonList.toString().substring(reasonList.toString().indexOf("[")+1
                , reasonList.toString().indexOf("]"));
        // The blank-note check applies only when exactly one code is selected: if "其它" is in
        // reasonList and the note is blank, a toast shows and the method returns without calling
        // the listener or dismissing. With two or more codes an empty note is allowed.
        if(list.size()==1){
            if(reasonList.contains("其它")&&TextUtils.isEmpty(etStolenReasonMsg.getText().trim())){
                UIThreadUtil.showToast(mContext,mContext.getResources().getText(R.string.dialog_txt_other_null).toString());
                return;
            }
        }
        // The listener gets the codes, the values and the trimmed note, and the dialog closes only
        // after this call.
        listener.stolenReasonCode(postCode,postValue
                ,etStolenReasonMsg.getText().trim());
        StolenReasonDialog.this.dismiss();
    }

    /**
     * Called once per confirmed selection, just before the dialog dismisses itself.
     */
    public interface  StolenReasonOnClickListener{
        void stolenReasonCode(String reasonCode,String value,String msg);
    }


}
