/*
 * Reads a Weibo share response and reports whether sharing succeeded to the server, along with the
 * phone token, channel flag and the SDK's message. Only errCode 0 counts as success.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.interfaces.IProjectModel;
import cn.mividor.phonekey.thirdparty.share.ShareContent;
import cn.mividor.phonekey.view.activity.MainActivity;

import com.sina.weibo.sdk.api.share.BaseResponse;

public class ShareResponsePresenter extends BasePresenter {
  /**
   * Sends the share result to the server.
   */
  IProjectModel projectModel;
  MainActivity activity;
  private PhoneModel phoneModel;

  public ShareResponsePresenter(Context context, MainActivity activity) {
    super(context);
    this.activity = activity;
    this.projectModel = new ProjectModel(context);
    this.phoneModel = new PhoneModel(context);

  }


  /**
   * 解析微博分享的返回结果并上报
   */
  public void parseSinaWeiboShareResult(BaseResponse baseResp) {
    // Codes other than 0, 1 and 2 are not matched and keep the default of false.
    boolean isSuccess = false;
    switch (baseResp.errCode) {
      case 0://分享成功
        isSuccess = true;
        break;
      case 1://取消分享
        isSuccess = false;
        break;
      case 2://分享失败
        isSuccess = false;
        break;
    }
    // The response's error message goes up in every case, including success.
    programUploadShareResult(ShareContent.ShareChannel.SINA_WEIBO, isSuccess, baseResp.errMsg);
  }

  /**
   * Uses the stored phone token and the channel's flag to identify the share source.
   */
  private void programUploadShareResult(ShareContent.ShareChannel shareChannel, boolean isSuccess, String resMsg) {
    projectModel.loadSharedResoult(phoneModel.loadPhoneToken(),
                                   shareChannel.getChannelFlag(), isSuccess, resMsg);
  }
}
