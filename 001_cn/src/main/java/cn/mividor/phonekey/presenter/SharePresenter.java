/*
 * Runs the share flow. programGetChannel fetches the channel list for the view. presonGetShareInfo
 * fetches share content for the view's selected channel and hands it to a channel object from
 * ShareFactory. The inner ShareResult listener reports the outcome: each outcome except a missing
 * app uploads a result record, and every outcome hides the share view and forwards success or
 * failure to the ShareUtil listener when one is set. shareBaseChannel holds the active channel
 * from share start until a callback clears it.
 */
package cn.mividor.phonekey.presenter;

import android.app.Activity;
import android.content.Context;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ShareChannelsBean;
import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.interfaces.IProjectModel;
import cn.mividor.phonekey.thirdparty.share.ShareBaseChannel;
import cn.mividor.phonekey.thirdparty.share.ShareContent;
import cn.mividor.phonekey.thirdparty.share.ShareFactory;
import cn.mividor.phonekey.thirdparty.share.ShareResultListener;
import cn.mividor.phonekey.thirdparty.share.ShareUtil;
import cn.mividor.phonekey.view.interfaces.IShareView;

public class SharePresenter extends BasePresenter {

  private IShareView view;
    private IProjectModel projectModel;
    private PhoneModel phoneModel;
    /**
     * Holds the channel built for the current share. Every ShareResult callback sets it back to
     * null.
     */
    private ShareBaseChannel shareBaseChannel=null;

    public SharePresenter( Context context,IShareView view) {
        super(view,context);
        this.view = view;
        projectModel = new ProjectModel(context);
        phoneModel = new PhoneModel(context);
    }

    public void programGetChannel() {
        projectModel.loadShareChannel(new PhoneKeyListener<ShareChannelsBean>() {
            @Override
            public void onSuccess(ShareChannelsBean shareChannelsBean) {
                    view.showShareView(shareChannelsBean);

            }

            // A failed channel request shows the message and also hides the share view.
            @Override
            public void onFail(ShareChannelsBean shareChannelsBean) {
                view.showErrorToast(shareChannelsBean.getMessage());
                view.hideShareView();
            }
        });
    }

    /**
     * Reads the view's current channel twice: once for the channel flag sent to the server, and
     * again when building the share channel on success.
     */
    public void presonGetShareInfo(final Activity activity) {
        projectModel.loadShareData(view.getCurrentChannel().getChannelFlag(), new PhoneKeyListener<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean shareInfoBean) {
                // The ShareResult listener is set on the bean before ShareFactory receives it, so
                // the channel can report back to this presenter.
                shareInfoBean.setListener(new ShareResult());
                shareBaseChannel = ShareFactory.newInstance(context,view.getCurrentChannel(), shareInfoBean);
                shareBaseChannel.share(activity);
            }

            @Override
            public void onFail(ShareInfoBean shareInfoBean) {
                view.showErrorToast(shareInfoBean.getMessage());
            }
        });
    }
    /**
     * Sends the channel flag, success flag and text to ProjectModel. No callback is passed, so the
     * view gets no feedback about this upload.
     */
    public void programUploadShareResult(ShareContent.ShareChannel channel, boolean isSuccess, String resultInfo) {
            projectModel.loadSharedResult(channel.getChannelFlag(), isSuccess, resultInfo);
    }


    /**
     * An inner, non-static class, so its callbacks can use the presenter's view, context and
     * shareBaseChannel.
     */
    class ShareResult implements ShareResultListener {

        @Override
        public void onCancel() {
            shareBaseChannel=null;
            // A cancel counts as a failure: it uploads false with a fixed text and calls the
            // ShareUtil listener's onFail, with no toast.
            programUploadShareResult(view.getCurrentChannel(), false, "user cancle share");
            view.hideShareView();
            if (ShareUtil.getShareResultListener() != null) {
                ShareUtil.getShareResultListener().onFail("");
            }

        }

        @Override
        public void onComplete() {
            shareBaseChannel=null;
            programUploadShareResult(view.getCurrentChannel(), true, "share success");
            // The success text is shown through showErrorToast, the only toast method this
            // presenter calls on the view.
            view.showErrorToast(context.getText(R.string.toast_share_channel_success) + "");
            view.hideShareView();
            if (ShareUtil.getShareResultListener() != null) {
                ShareUtil.getShareResultListener().onSuccess("");
            }

        }

        @Override
        public void onError(String errorMessage) {
            shareBaseChannel=null;
            // The channel's own error message is uploaded, while the user sees a fixed resource
            // string.
            programUploadShareResult(view.getCurrentChannel(), false, errorMessage);
            view.showErrorToast(context.getText(R.string.toast_share_channel_error) + "");
            view.hideShareView();
            if (ShareUtil.getShareResultListener() != null) {
                ShareUtil.getShareResultListener().onFail("");

            }

        }

        @Override
        public void onNoInstall() {
            // A missing app sends nothing to ProjectModel. It only shows a toast, hides the view
            // and reports onFail.
            shareBaseChannel=null;
            view.showErrorToast(context.getText(R.string.toast_share_channel_no_installed) + "");
            view.hideShareView();
            if (ShareUtil.getShareResultListener() != null) {
                ShareUtil.getShareResultListener().onFail("");
            }
        }
    }
}
