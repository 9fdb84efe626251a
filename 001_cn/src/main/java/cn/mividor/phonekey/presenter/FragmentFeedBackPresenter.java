/*
 * Checks and submits user feedback. commit reads the text from the view and shows a localized
 * error if it is empty or if PhoneUtil.isUserFeedFeck rejects it. Otherwise it passes the text to
 * the model, whose callback shows the success message or the server's error on the same view.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.FragmentFeedBackModel;
import cn.mividor.phonekey.model.interfaces.IFragmentFeedBackModel;
import cn.mividor.phonekey.util.PhoneUtil;
import cn.mividor.phonekey.view.fragment.settings.FeedBackFragment;
import cn.mividor.phonekey.view.interfaces.IFragmentFeedBack;

public class FragmentFeedBackPresenter extends BasePresenter {

    private final IFragmentFeedBackModel iFragmentFeedBackModel;
    private final IFragmentFeedBack ifragmentFeedBack;

    /**
     * Holds the text last read by commit; each call overwrites it.
     */
    private String feedBackMsg;

    public FragmentFeedBackPresenter(FeedBackFragment fragmentFeedBack, Context context){
        super(context);
        this.ifragmentFeedBack = fragmentFeedBack;
        iFragmentFeedBackModel = new FragmentFeedBackModel(context);
    }

    /**
     * 用户意见反馈提交
     */
    public void commit(){
        feedBackMsg = ifragmentFeedBack.getFeedBackMsg();
        // getFeedBackMsg must not return null, because equals is called on the result. Only the
        // exact empty string takes this branch, so text made only of spaces goes on to the format
        // check.
        if(feedBackMsg.equals("")){
            ifragmentFeedBack.showErrorText(context.getText(R.string. error_feed_back_null).toString());
        }else if(!PhoneUtil.isUserFeedFeck(feedBackMsg)){
            ifragmentFeedBack.showErrorText(context.getText(R.string. error_feed_back_error_check).toString());
        }else{
            iFragmentFeedBackModel.FeedBackCommit(feedBackMsg, new PhoneKeyListener<String>() {
                @Override
                public void onSuccess(String msg) {
                    ifragmentFeedBack.showCommitSuccess(msg);
                }

                @Override
                public void onFail(String errorMag) {
                    ifragmentFeedBack.showErrorText(errorMag);
                }
            });
        }
    }


}
