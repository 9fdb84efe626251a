/*
 * Validates the feedback text, joins the uploaded image URLs and submits both through PhoneModel,
 * then reports the outcome to the view. Each picture is compressed by ImgCompress, sent as one
 * multipart part through AccountModel, and its returned URL is passed to the view one at a time.
 * Any compression or upload failure closes the progress through the view and shows an error.
 */
package cn.mividor.phonekey.business.feedback;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.ui.photo.ImgCompress;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.project.CheckParameterUtil;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */

public class FeedBackPresenter extends BasePresenter {

    private final IFragmentFeedBack ifragmentFeedBack;
    private final PhoneModel phoneModel;
    private final AccountModel accountModel;

    /**
     * Takes the concrete fragment but stores it only as IFragmentFeedBack.
     */
    public FeedBackPresenter(FeedBackFragment feedBackView, Context uiContext) {
        super(uiContext);
        this.ifragmentFeedBack = feedBackView;
        phoneModel = new PhoneModel(uiContext);
        accountModel = new AccountModel(uiContext);
    }

    //提交反馈
    public void personCommit() {

        // Empty text is rejected first, then text for which
        // CheckParameterUtil.isHasSpecialCharacter returns false; both show an inline error and
        // send nothing.
        if (TextUtils.isEmpty(ifragmentFeedBack.getFeedBackMsg())) {
            ifragmentFeedBack.showErrorText(context.getText(R.string.error_feed_back_null).toString());
            return;

        } else if (!CheckParameterUtil.isHasSpecialCharacter(ifragmentFeedBack.getFeedBackMsg())) {
            ifragmentFeedBack.showErrorText(context.getText(R.string.error_feed_back_error_check).toString());
            return;
        }
        // Only URLs already collected are joined into one string by HOTP.listToString; uploads
        // still running are not included.
        String stringImage = HOTP.listToString(ifragmentFeedBack.getImageList());

        phoneModel.loadFeedBackCommit(ifragmentFeedBack.getFeedBackMsg(), stringImage,
                new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                // Shows the server's message and resets the form.
                ifragmentFeedBack.showCommitSuccess(netBaseBean.getMessage());
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                ifragmentFeedBack.showErrorText(netBaseBean.getMessage());
            }
        });

    }

    public void programUploadImageUrl(MultipartBody.Part requestBody) {

        accountModel.uploadImgNew(requestBody, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                // Only a non-empty toString of the response data is passed on as the URL.
                if (!TextUtils.isEmpty(netBaseBean.getData().toString())) {
                    ifragmentFeedBack.showSingleImageUrl(netBaseBean.getData().toString());
                }
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {

                // Closes the progress and clears the pictures before showing the error.
                ifragmentFeedBack.showCloseProgress();
                ifragmentFeedBack.showErrorMessage(context.getResources()
                        .getText(R.string.error_txt_image_upload).toString());

            }
        });
    }

    /**
     * imagePath is the local file path, and the media type comes from the original file name. The
     * compressed file is sent as the multipart field "file" under its own name.
     */
    public void imageCompressAndUpload(String imagePath, String mimeType) {
        ImgCompress.getInstance().programCompressImage(context, imagePath, new ImgCompress.CompressCallback() {
            @Override
            public void onSuccess(String compressedPath) {
                RequestBody requestBody = okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse(mimeType), new File(compressedPath));
                MultipartBody.Part part = MultipartBody.Part.createFormData(
                        "file", new File(compressedPath).getName(),requestBody);

                programUploadImageUrl(part);


            }

            @Override
            public void onError(Throwable e) {
                // A compression failure is handled the same way as an upload failure.
                ifragmentFeedBack.showCloseProgress();
                ifragmentFeedBack.showErrorMessage("图片上传失败");

            }
        });
    }
}
