/*
 * Presents complaint categories in two lists inside the content view held by SecondMenuDialog. The
 * main list is filled in the constructor, and its taps go straight to the listener passed in. The
 * caller then supplies subcategories through setSecondList. A tap on a subcategory is delivered to
 * the IRecycleItemClickListener about 50 ms later on the UI thread, after which the dialog
 * dismisses itself. Subcategory taps do nothing until setItemClickListener has been called.
 */
package cn.mividor.phonekey.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintMainTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintSecondTypeBean;
import cn.mividor.phonekey.ui.adapter.ComplaintMainDialogAdapter;
import cn.mividor.phonekey.ui.adapter.ComplaintSendDialogAdapter;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IRecycleItemClickListener;

import java.util.List;

public class ComplaintMenuDialog extends SecondMenuDialog {

    private IRecycleItemClickListener itemClickListener;
    private Context mContext;
    private RecyclerView secondRecycle;

    private List<ComplaintMainTypeBean.ComplaintMainBean> mainList;
    private ComplaintSendDialogAdapter secondAdapter;
    private RecyelerItemClickListener<ComplaintMainTypeBean.ComplaintMainBean> listener;

    public ComplaintMenuDialog(Context context, List<ComplaintMainTypeBean.ComplaintMainBean> mainList, RecyelerItemClickListener<ComplaintMainTypeBean.ComplaintMainBean> listener) {
        super(context);
        this.mContext = context;
        this.mainList = mainList;
        this.listener = listener;
        // The layout is inflated and initViews runs in the constructor, so the lists exist before
        // the dialog is first shown.
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_complaint, null);
        initViews();
        setTitle(context.getResources().getText(R.string.title_complaint_text));
    }

    private void initViews() {
        RecyclerView mainRecycle = (RecyclerView) mContentView.findViewById(R.id.rv_main_view);
        secondRecycle = (RecyclerView) mContentView.findViewById(R.id.rv_second_view);
        ComplaintMainDialogAdapter mainAdapter = new ComplaintMainDialogAdapter(mContext, listener);
        // secondAdapter is created here but only attached to secondRecycle in setSecondList, so
        // its callback cannot fire before that call.
        secondAdapter = new ComplaintSendDialogAdapter(mContext, new RecyelerItemClickListener<ComplaintSecondTypeBean.ComplaintSecondBean>() {

            @Override
            public void itemClickCallBack(ComplaintSecondTypeBean.ComplaintSecondBean data, int position) {
                if (itemClickListener != null) {
                    itemClickBack(data);
                }
            }
        });
        mainAdapter.setData(mainList);
        mainRecycle.setLayoutManager(new SyLinearLayoutManager(mContext));
        mainRecycle.setAdapter(mainAdapter);
    }

    private void itemClickBack(final ComplaintSecondTypeBean.ComplaintSecondBean data) {
        // A background thread sleeps 50 ms and then posts the callback and dismiss to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    UIThreadUtil.runRunable(mContext, new Runnable() {
                        @Override
                        public void run() {
                            itemClickListener.itemClick(data);
                            dismiss();
                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the interrupt flag is restored and the click is
                    // dropped: no callback is made and the dialog stays open.
                    LOGGER.info(e);
                    // Restore interrupted state...
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
    }

    /**
     * Each call shows the second list, sets its data, and attaches a fresh LinearLayoutManager and
     * the same adapter again.
     */
    public void setSecondList(List<ComplaintSecondTypeBean.ComplaintSecondBean> list) {
        secondRecycle.setVisibility(View.VISIBLE);
        secondAdapter.setData(list);
        secondAdapter.notifyDataSetChanged();
        LinearLayoutManager secondLayoutManager = new LinearLayoutManager(mContext);
        secondRecycle.setLayoutManager(secondLayoutManager);
        secondRecycle.setAdapter(secondAdapter);
    }

    public void setItemClickListener(IRecycleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
