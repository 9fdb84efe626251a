/*
 * Handles the feedback screen. personCommit validates the message typed into IFragmentFeedBack
 * and, if it passes, sends it through PhoneModel together with the view's image list and the
 * stored phone token, then shows the server reply in the view. Separately, programLoadImage
 * uploads a single local image through AccountModel on a new thread and passes the returned URL
 * list to the view.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.view.fragment.settings.FeedBackFragment;
import cn.mividor.phonekey.view.interfaces.IFragmentFeedBack;

import java.io.File;
import java.util.List;

/**
 * <p>类别描述：意见反馈Presenter</p>
 */
public class FeedBackPresenter extends BasePresenter {
    /**
     * View interface used both to read the message and image list and to show results; the
     * constructor takes the concrete FeedBackFragment.
     */
    private final IFragmentFeedBack ifragmentFeedBack;
    private final PhoneModel phoneModel;
    private AccountModel accountModel;

    public FeedBackPresenter(FeedBackFragment feedBackFragment, Context context) {
        super(context);
        this.ifragmentFeedBack = feedBackFragment;
        // PhoneModel supplies the token and submits feedback, and AccountModel handles image
        // uploads; both are built from the same context.
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
    }

    /**
     * 描述：提交意见
     */
    public void personCommit() {
        String feedBackMsg = ifragmentFeedBack.getFeedBackMsg();
        // Checks run in order: an empty or null message is rejected first, then one for which
        // CheckParameterUtil.isHasSpecialCharacter returns false. Only a message passing both is
        // sent.
        if (TextUtils.isEmpty(feedBackMsg)) {
            ifragmentFeedBack.showErrorText(context.getText(R.string.error_feed_back_null).toString());
        } else if (!CheckParameterUtil.isHasSpecialCharacter(ifragmentFeedBack.getFeedBackMsg())) {
            //包含特殊字符
            ifragmentFeedBack.showErrorText(context.getText(R.string.error_feed_back_error_check).toString());
        } else {
            //图片集转换成String
            String imageListString = HOTP.listToString(ifragmentFeedBack.getImageList());
            // The message is read again from the view here rather than reused from the check
            // above. On success, the server's errorMessage field is shown as the success text.
            phoneModel.loadFeedBackCommit(phoneModel.loadPhoneToken(), ifragmentFeedBack.getFeedBackMsg(),
                    imageListString, new PhoneKeyListener<NetBaseBean>() {
                        @Override
                        public void onSuccess(NetBaseBean netBaseBean) {
                            ifragmentFeedBack.showCommitSuccess(netBaseBean.getErrorMessage());
                        }

                        @Override
                        public void onFail(NetBaseBean netBaseBean) {
                            ifragmentFeedBack.showErrorText(netBaseBean.getErrorMessage());
                        }
                    });
        }
    }

    /**
     * 描述：在子线程中通过AccountModel上传图片。
     *
     * @param imageUrl 本地图片路径
     */
    public void programLoadImage(String imageUrl) {
        // Each call starts its own thread, so several images picked in a row upload concurrently,
        // with no ordering between their callbacks.
        new Thread(new ImageLoadClass(imageUrl)).start();
    }

    class ImageLoadClass implements Runnable {
        private String imageUrl;

        public ImageLoadClass(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            accountModel.loadUploadLocalOneImage(new File(imageUrl), new PhoneKeyListener<List<String>>() {
                @Override
                public void onSuccess(List<String> listImageUrl) {
                    // A null or empty URL list is dropped without telling the view, and the
                    // progress indicator is closed only in onFail.
                    if (listImageUrl == null) {
                        return;
                    }
                    if (listImageUrl.isEmpty()) {
                        return;
                    }
                    ifragmentFeedBack.showLoadSingleImageUrl(listImageUrl);
                }

                @Override
                public void onFail(List<String> listImageUrl) {
                    ifragmentFeedBack.showCloseProgress();
                    ifragmentFeedBack.showErrorMessage(context.getResources().getText(R.string.error_txt_image_upload).toString());
                }
            });
        }
    }

}
