/*
 * Runs the self-service search page, where the user can type a query, pick one of four preset
 * keyword buttons, or tap a live suggestion. On creation it binds views and asks a
 * SearchPagerPresenter to fetch the preset keywords. Each text change is stored in contentProblem,
 * which the presenter reads back through getProblemContent before it fetches suggestions for
 * showSuccessList. Every search path hides the keyboard and opens ServerHelpFragment with request
 * code 15. When that page returns, onFragmentResult shows the keyword area again and reopens the
 * keyboard.
 */
package cn.mividor.phonekey.business.servercenter.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;
import cn.mividor.phonekey.ui.adapter.SearchItemAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.SearchView;

import java.util.List;

public class SearchPagerFragment extends BaseBackFragment implements ISearchPagerFragment,View.OnClickListener {

	private SearchView etProblem;
	/**
	 * Latest text reported by the search view. It starts as "", so the presenter's empty check
	 * skips any suggestion request until the user types.
	 */
	private String contentProblem = "";
	private Button btnProblemOne;
	private Button btnProblemTwo;
	private Button btnProblemThree;
	private Button btnProblemFour;
	/**
	 * Created on the first showSuccessList call and then reused for every later suggestion list.
	 */
	private SearchItemAdapter adapter;
	private SearchPagerPresenter presenter;
	private RecyclerView mRecycleView;
	private View view;
	private LinearLayout llProblem;
	private View line;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_search_pager,null);
		setToolbarTitleAndButtonClick("自助查询",view);
		initView();
		// Views are bound first because the presenter's callbacks write to the buttons and the
		// list.
		initData();
		return view;
	}

	private void initData() {
		presenter = new SearchPagerPresenter(context,this);
		// Its result arrives through showSeachText, or through showErrorMessage on failure.
		presenter.personSearchKeywords();
	}

	private void initView() {
		etProblem = (SearchView)view.findViewById(R.id.problem_search);
		btnProblemOne = (Button)view.findViewById(R.id.btn_problem_one);
		btnProblemTwo = (Button)view.findViewById(R.id.btn_problem_two);
		btnProblemThree = (Button)view.findViewById(R.id.btn_problem_three);
		btnProblemFour = (Button)view.findViewById(R.id.btn_problem_four);
		mRecycleView = (RecyclerView)view.findViewById(R.id.search_view);
		llProblem = (LinearLayout)view.findViewById(R.id.ll_problem_item);
		line = view.findViewById(R.id.search_line);
		btnProblemOne.setOnClickListener(this);
		btnProblemTwo.setOnClickListener(this);
		btnProblemThree.setOnClickListener(this);
		btnProblemFour.setOnClickListener(this);

		etProblem.setSearchViewListener(new SearchView.SearchViewListener() {
			@Override
			public void onRefreshAutoComplete(String text) {
				// Cleared text hides the suggestion list and leaves only the preset keyword area
				// visible.
				if(TextUtils.isEmpty(text)){
					contentProblem = text;
					mRecycleView.setVisibility(View.GONE);
					llProblem.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				}else {
					contentProblem = text;
					// The list is hidden here and becomes visible only when showSuccessList
					// receives a non-empty result.
					presenter.personSearchAssociation();
					line.setVisibility(View.VISIBLE);
					llProblem.setVisibility(View.VISIBLE);
					mRecycleView.setVisibility(View.GONE);
					// Reattaches the existing adapter if the RecyclerView is holding a different
					// one.
					if(adapter != null && mRecycleView.getAdapter() != adapter){
						mRecycleView.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onSearch() {
				closeSoftInput();
				// Uses the last text reported by onRefreshAutoComplete, which stays empty if
				// nothing has been typed yet.
				startToSearchResultPager(15,contentProblem);
			}

			@Override
			public void onStartPager(String content) {
				mRecycleView.setVisibility(View.GONE);
				// The text is cleared before leaving, so the search box is empty when the user
				// comes back.
				etProblem.cleanProblemText();
				closeSoftInput();
				startToSearchResultPager(15,content);
			}

			@Override
			public void onCancel() {
				pop();
			}
		});

		// Opening the keyboard and focusing the box lets the user type straight away.
		forceOpenSoftKeyboard(context);
		etProblem.requestFocus();
	}

	private void forceOpenSoftKeyboard(Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles the keyboard state rather than only showing it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onClick(View v) {
		// Each preset button searches for its own label, which showSeachText may have replaced
		// with a server keyword.
		switch (v.getId()){
			case R.id.btn_problem_one:
				closeSoftInput();
				startToSearchResultPager(15,btnProblemOne.getText().toString());
				break;
			case R.id.btn_problem_two:
				closeSoftInput();
				startToSearchResultPager(15,btnProblemTwo.getText().toString());

				break;
			case R.id.btn_problem_three:
				closeSoftInput();
				startToSearchResultPager(15,btnProblemThree.getText().toString());

				break;
			case R.id.btn_problem_four:
				closeSoftInput();
				startToSearchResultPager(15,btnProblemFour.getText().toString());

				break;
		}
	}

	/**
	 * Puts the query under the "data" key, which ServerHelpFragment reads as its keyword. The
	 * request code links the return from that page to onFragmentResult.
	 */
	private void startToSearchResultPager(int requestCode, String text) {
		ServerHelpFragment serverHelpFragment = new ServerHelpFragment();
		Bundle data = new Bundle();
		data.putString("data",text);
		serverHelpFragment.setArguments(data);
		startForResult(serverHelpFragment, requestCode);
	}

	@Override
	public void showSuccessList(List<SearchAssociationBean> list) {
		// An item tap clears the box, hides the keyboard and searches the item's text, the same
		// steps as onStartPager.
		if (adapter == null) {
			adapter = new SearchItemAdapter(context, (data, position) -> {
				mRecycleView.setVisibility(View.GONE);
				etProblem.cleanProblemText();
				closeSoftInput();
				startToSearchResultPager(15, data.getText());
			});
			mRecycleView.setLayoutManager(new LinearLayoutManager(context));
			mRecycleView.setAdapter(adapter);
		}
		adapter.setDatas(list);
		adapter.notifyDataSetChanged();
		// Visibility follows the result size: an empty list hides the suggestions, and three items
		// show them.
		mRecycleView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
	}


	@Override
	public void showSeachText(String data) {
		// Fills up to four buttons from comma-separated entries; buttons without an entry keep
		// their text, and entries after the fourth are ignored. For example,
		// "a,b,c,d" labels the four buttons a to d.
		String[] keywords = data.split(",");
		btnProblemOne.setText(keywords[0]);
		if(keywords.length > 1) btnProblemTwo.setText(keywords[1]);
		if(keywords.length > 2) btnProblemThree.setText(keywords[2]);
		if(keywords.length > 3) btnProblemFour.setText(keywords[3]);
	}

	@Override
	public void showErrorMessage(String message) {
		Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
	}

	@Override
	public String getProblemContent() {
		return this.contentProblem;
	}

	private void closeSoftInput() {
		// The activity is null while the fragment is detached, so the keyboard is only hidden when
		// it is attached.
		if(getActivity() != null){
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etProblem.getWindowToken(), 0);
		}
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// Runs when a page started with startForResult returns, and restores the preset area,
		// focus and keyboard.
		llProblem.setVisibility(View.VISIBLE);
		etProblem.requestFocus();
		line.setVisibility(View.VISIBLE);
		forceOpenSoftKeyboard(context);
	}
}
