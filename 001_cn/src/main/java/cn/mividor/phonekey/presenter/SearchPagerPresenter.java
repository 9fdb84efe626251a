/*
 * Backs a search page: it asks the account model for preset search keywords and for suggestions
 * matching the user's typed text, then hands each result or error message back to the view through
 * ISearchPagerFragment. Both requests are asynchronous, so results arrive later through
 * PhoneKeyListener callbacks rather than as return values.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;
import cn.mividor.phonekey.bean.netresponsebean.SearchkeywordsBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.ISearchPagerFragment;

import java.util.List;

public class SearchPagerPresenter extends BasePresenter {
    private ISearchPagerFragment searchPagerFragment;

    private AccountModel accountModel;
    private PhoneModel phoneModel;

    public SearchPagerPresenter(Context context, ISearchPagerFragment searchPagerFragment) {
        super(searchPagerFragment, context);
        this.searchPagerFragment = searchPagerFragment;
        this.accountModel = new AccountModel(context);
        this.phoneModel = new PhoneModel(context);
    }

    /**
     * 首页回复用语
     */
    public void personSearchKeywords() {
        // Nothing is requested when checkPhoneTokenIsNull returns true; on the other path the
        // phone token is loaded a second time for the request itself.
        if (!checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            accountModel.loadSearchKeywordsInfo(phoneModel.loadPhoneToken(), new PhoneKeyListener<SearchkeywordsBean>() {
                @Override
                public void onSuccess(SearchkeywordsBean searchkeywordsBean) {
                    LogUtil.i("searchkeywordsBean : " + searchkeywordsBean.getData());
                    // A success whose data is null is still logged but leaves the view untouched.
                    if (searchkeywordsBean.getData() != null) {
                        searchPagerFragment.showSeachText(searchkeywordsBean.getData());
                    }
                }

                @Override
                public void onFail(SearchkeywordsBean searchkeywordsBean) {
                    searchPagerFragment.showErrorMessage(searchkeywordsBean.getErrorMessage());
                }
            });
        }
    }

    /**
     * 关键词搜索
     */
    public void personSearchAssociation() {
        // An empty query sends no request at all; the text is read from the view again when it is
        // passed to the model.
        if (!TextUtils.isEmpty(searchPagerFragment.getProblemContent())) {

            accountModel.loadSearchAssociation(searchPagerFragment.getProblemContent(), new PhoneKeyListener<List<SearchAssociationBean>>() {
                @Override
                public void onSuccess(List<SearchAssociationBean> searchAssociationBeens) {
                    searchPagerFragment.showSuccessList(searchAssociationBeens);
                }

                // Failures are swallowed, so the view receives no call when a suggestion lookup
                // fails.
                @Override
                public void onFail(List<SearchAssociationBean> searchAssociationBeens) {

                }
            });
        }
    }

}
