/*
 * Declares one call that submits feedback text and reports a string result.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.context.PhoneKeyListener;

public interface IFragmentFeedBackModel {
    /**
     * 反馈内容提交至后台
     *
     */
    void FeedBackCommit(String msg, PhoneKeyListener<String> listener);
}
