/*
 * Declares a feedback form that yields the selected image list and the description text. It
 * reports errors, the commit outcome, progress closing and loaded images.
 */
package cn.mividor.phonekey.view.interfaces;

import java.util.List;

public interface IFragmentFeedBack {

    //获取
    List<String> getImageList();//获取已选图片
    String getFeedBackMsg();//获取问题描述信息
    //提示
    void showErrorMessage(String message);//重要提示
    void showCommitError(String errorMessage);//提示提交结果
    void showCommitSuccess(String successCode);

    void showCloseProgress();
    void showLoadSingleImageUrl(List<String> imageItem);
    void showErrorText(String text);
}
