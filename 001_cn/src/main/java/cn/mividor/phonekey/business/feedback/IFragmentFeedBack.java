/*
 * Contract the presenter uses to read the feedback text and image URLs and to send results, errors
 * and upload progress back to the screen.
 */
package cn.mividor.phonekey.business.feedback;

import java.util.List;

public interface IFragmentFeedBack {

    /**
     *
     * 获取输入框的内容
     */
    String getFeedBackMsg();
    void showCommitSuccess(String message);
    //显示错误信息
    void showErrorText(String errorText);

    void showCloseProgress();

    List<String> getImageList();

    void showErrorMessage(String errorText);

    void showSingleImageUrl(String url);
}
