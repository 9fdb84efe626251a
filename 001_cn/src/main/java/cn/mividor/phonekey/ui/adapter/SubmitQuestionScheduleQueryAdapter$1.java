package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;

/**
 * The position is fixed when the listener is built; on click the code of whichever entry sits at
 * that index is passed to showDetailsClick.
 */
class SubmitQuestionScheduleQueryAdapter$1 implements View.OnClickListener {
    final SubmitQuestionScheduleQueryAdapter this$0;
    final int val$position;

    SubmitQuestionScheduleQueryAdapter$1(SubmitQuestionScheduleQueryAdapter adapter, int position) {
        this.this$0 = adapter;
        this.val$position = position;
    }

    @Override
    public void onClick(View v) {
        SubmitQuestionScheduleQueryAdapter.access$700(this.this$0).showDetailsClick(((SubmitQuestionScheduleQueryBean.DataEntity)SubmitQuestionScheduleQueryAdapter.access$600(this.this$0).get(this.val$position)).getCode());
    }
}
