/*
 * Displays one help answer in a GyWebView. The address comes from the "content" argument set by
 * ServerHelpFragment, and the back key moves through the web history before it leaves the page.
 */
package cn.mividor.phonekey.business.servercenter.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.GyWebView;

public class SearchResultFragment extends BaseBackFragment {
	private View view;
	private GyWebView mWebView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_search_info, container, false);
		//设置标题栏
		initToolbar();
		//webView
		initView();
		return view;
	}

	private void initView() {
		Bundle bundle = getArguments();
		if (bundle!=null){
			// The "content" value holds the URL that was passed to setWebUrl when this page was
			// opened.
			String webUrl = bundle.getString("content");
			this.context = getActivity();
			mWebView = (GyWebView)view.findViewById(R.id.wv_ranklist);
			mWebView.setWebUrl(webUrl);
			mWebView.loadWebUrl(view,"DATA");
		}
	}

	private void initToolbar() {
		setToolbarTitleAndButtonClick(context.getText(R.string.title_search_details).toString(), view);
	}

	@Override
	public boolean onBackPressedSupport() {
		// Back presses step through the web history first and only close the page once there is
		// nothing to go back to.
		if(mWebView.canGoBack()){
			mWebView.goBack();
			return true;
		}else{
			return super.onBackPressedSupport();
		}
	}
}
