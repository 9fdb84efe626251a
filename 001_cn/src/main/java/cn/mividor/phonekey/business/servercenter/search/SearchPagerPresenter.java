/*
 * Fetches data for the search page and hands it to the view. personSearchKeywords uses the stored
 * phone token to load the preset keyword string, which the view splits across its buttons.
 * personSearchAssociation reads the current query from the view, so the view must store the text
 * before it calls this method.
 */
package cn.mividor.phonekey.business.servercenter.search;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;
import cn.mividor.phonekey.bean.netresponsebean.SearchkeywordsBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.List;

public class SearchPagerPresenter extends BasePresenter {

    private AccountModel accountModel;
    private ISearchPagerFragment searchPagerFragment;
    private PhoneModel phoneModel;

    public SearchPagerPresenter(Context context, ISearchPagerFragment searchPagerFragment) {
        super(searchPagerFragment, context);
        this.searchPagerFragment = searchPagerFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    public void personSearchKeywords() {
        // The phone token is read once, at the moment of the call.
        accountModel.loadSearchKeywordsInfo(phoneModel.loadPhoneToken(),new PhoneKeyListener<SearchkeywordsBean>() {
            @Override
            public void onSuccess(SearchkeywordsBean searchkeywordsBean) {
                LogUtil.i("searchkeywordsBean : "+searchkeywordsBean.getData());
                // A null payload is skipped, so the buttons keep the text they already have.
                if(searchkeywordsBean.getData() != null)
                searchPagerFragment.showSeachText(searchkeywordsBean.getData());
            }

            @Override
            public void onFail(SearchkeywordsBean searchkeywordsBean) {
                searchPagerFragment.showErrorMessage(searchkeywordsBean.getMessage());
            }
        });
    }

    public void personSearchAssociation() {
        // An empty query makes no network call and leaves the suggestion list as it is.
        if(TextUtils.isEmpty(searchPagerFragment.getProblemContent())) return;
        accountModel.loadSearchAssociation(searchPagerFragment.getProblemContent(),new PhoneKeyListener<List<SearchAssociationBean>>() {
            @Override
            public void onSuccess(List<SearchAssociationBean> list) {
                searchPagerFragment.showSuccessList(list);
            }

            // A failure is ignored, so the previously shown suggestions remain.
            @Override
            public void onFail(List<SearchAssociationBean> list) {

            }
        });
    }
}
