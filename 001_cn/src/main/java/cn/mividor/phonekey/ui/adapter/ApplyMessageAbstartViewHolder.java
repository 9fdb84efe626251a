/*
 * Base type for application-message rows: a subclass passes its row view up and fills it in
 * bindHolder from one QksApplyMessageBean.DataBean, so one adapter can bind rows from several
 * layouts through this type.
 */
package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.bean.QksApplyMessageBean;

/**
 * 申请消息的Holder抽象类
 * 抽象方法： void bindHolder(QksApplyMessageBean.DataBean mDataBean);
 */
public abstract class ApplyMessageAbstartViewHolder extends RecyclerView.ViewHolder {

        public ApplyMessageAbstartViewHolder (View  itemView){
            super(itemView);
        }

        public abstract void bindHolder(QksApplyMessageBean.DataBean mDataBean);
}
