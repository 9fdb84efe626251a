/*
 * Runs a search screen with four suggested-question buttons, a search field and a list of
 * typed-ahead associations, and opens ServerHelpFragment for whatever question the user picks.
 * onCreateView binds the views and the field's listener, then builds the presenter and asks it for
 * keywords, which come back through showSeachText. Each non-empty edit stores the text in
 * contentProblem and asks the presenter for associations; the reply reaches showSuccessList, which
 * builds the list. Every way of choosing a question goes through startToSearchResultPager, and
 * onFragmentResult restores the suggestion area and keyboard when the user comes back.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;
import cn.mividor.phonekey.presenter.SearchPagerPresenter;
import cn.mividor.phonekey.ui.adapter.SearchItemAdapter;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.ISearchPagerFragment;
import cn.mividor.phonekey.view.widget.SearchView;

import java.util.List;

public class SearchPagerFragment extends BaseBackFragment implements ISearchPagerFragment, View.OnClickListener {

    /**
     * Search input whose listener drives the whole screen: text changes, submit, item picks and
     * cancel.
     */
    private SearchView etProblem;
    private Button btnProblemOne;
    private Button btnProblemTwo;
    private Button btnProblemThree;
    private Button btnProblemFour;
    private RecyclerView mRecycleView;
    private View view;
    /**
     * Null until the first association reply reaches showSuccessList; the text listener can only
     * reattach it after that.
     */
    private SearchItemAdapter adapter;
    private SearchPagerPresenter presenter;
    /**
     * Latest typed text, used as the query by onSearch.
     */
    private String contentProblem = "";
    /**
     * Suggestion-button block; it and the separator line are shown while the field is empty and
     * hidden while the association list is shown.
     */
    private LinearLayout llProblem;
    private View line;


    public SearchPagerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent the root element's layout_* attributes are not applied.
        view = inflater.inflate(R.layout.fragment_search_pager, null);
        // initView runs first so the buttons exist before the keyword reply labels them and the
        // listener exists before the user can type.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // The presenter is given this fragment as its ISearchPagerFragment view, so it answers
        // through the show* methods below.
        presenter = new SearchPagerPresenter(context, this);
        presenter.personSearchKeywords();
    }


    private void initView() {
        etProblem = (SearchView) view.findViewById(R.id.problem_search);
        btnProblemOne = (Button) view.findViewById(R.id.btn_problem_one);
        btnProblemTwo = (Button) view.findViewById(R.id.btn_problem_two);
        btnProblemThree = (Button) view.findViewById(R.id.btn_problem_three);
        btnProblemFour = (Button) view.findViewById(R.id.btn_problem_four);
        TextView tv_Cancel = (TextView) view.findViewById(R.id.tv_cancel);
        mRecycleView = (RecyclerView) view.findViewById(R.id.search_view);
        llProblem = (LinearLayout) view.findViewById(R.id.ll_problem_item);
        line = view.findViewById(R.id.search_line);


        btnProblemOne.setOnClickListener(this);
        btnProblemTwo.setOnClickListener(this);
        btnProblemThree.setOnClickListener(this);
        btnProblemFour.setOnClickListener(this);
        tv_Cancel.setOnClickListener(this);
        etProblem.setSearchViewListener(new SearchView.SearchViewListener() {


            @Override
            public void onRefreshAutoComplete(String text) {
                LogUtil.i("onTextChanged : " + text);
                // Empty text swaps the association list back out for the suggestion buttons and
                // separator.
                if (TextUtils.isEmpty(text)) {
                    contentProblem = "";
                    mRecycleView.setVisibility(View.GONE);
                    llProblem.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    // Stored before the request so getProblemContent() returns the new text. It is
                    // reset to empty when the field is cleared.
                    contentProblem = text;
                    // The list is made visible at once, even before any reply arrives for this
                    // text.
                    presenter.personSearchAssociation();
                    line.setVisibility(View.GONE);
                    llProblem.setVisibility(View.GONE);
                    mRecycleView.setVisibility(View.VISIBLE);
                    // Before the first reply there is no adapter to show; afterwards it is set
                    // again only if the list is not already using it, so the list is not reset on
                    // every keystroke.
                    if (adapter == null) {
                        return;
                    } else {
                        if (mRecycleView.getAdapter() == adapter) {
                            return;
                        } else {
                            mRecycleView.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onSearch() {
                closeSoftInput();
                // Submits the stored text, so an empty field submits an empty query.
                startToSearchResultPager(15, contentProblem);
            }

            @Override
            public void onStartPager(String item) {
                mRecycleView.setVisibility(View.GONE);
                // The field is cleared before leaving, so the screen comes back empty.
                etProblem.cleanProblemText();
                closeSoftInput();
                startToSearchResultPager(15, item);
            }

            @Override
            public void onCancel() {
                pop();
            }
        });


        //强制开启softInput
        forceOpenSoftKeyboard(context);
        //强制获取焦点
        etProblem.requestFocus();
    }

    /**
     * toggleSoftInput flips the keyboard state rather than only showing it, so if the keyboard is
     * already up this call hides it.
     */
    public void forceOpenSoftKeyboard(Context ctx)

    {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);


    }

    @Override
    public void onClick(View v) {

        // Each suggestion button searches for its current label, which is the layout default until
        // showSeachText replaces it.
        switch (v.getId()) {
            case R.id.btn_problem_one:
                closeSoftInput();
                String problemOne = btnProblemOne.getText().toString();
                startToSearchResultPager(15, problemOne);
                break;
            case R.id.btn_problem_two:
                closeSoftInput();
                String problemTwo = btnProblemTwo.getText().toString();
                startToSearchResultPager(15, problemTwo);
                break;
            case R.id.btn_problem_three:
                closeSoftInput();
                String problemThree = btnProblemThree.getText().toString();
                startToSearchResultPager(15, problemThree);
                break;
            case R.id.btn_problem_four:
                closeSoftInput();
                String problemFour = btnProblemFour.getText().toString();
                startToSearchResultPager(15, problemFour);
                break;
            // Closes the keyboard before popping so it does not stay open over the previous
            // screen.
            case R.id.tv_cancel:
                closeSoftInput();
                pop();
                break;
        }
    }


    /**
     * Every caller passes 15; the chosen text travels in the arguments under the key "data", and
     * onFragmentResult reacts to the return the same way whatever the code.
     */
    void startToSearchResultPager(int requestCode, String data) {

        ServerHelpFragment searchResultFragment = new ServerHelpFragment();

        Bundle arguments = new Bundle();
        arguments.putString("data", data);
        searchResultFragment.setArguments(arguments);
        startForResult(searchResultFragment, requestCode);

    }

    @Override
    public void showSeachText(String Text) {
        // Fills up to four buttons from comma-separated entries; buttons without an entry keep
        // their text. For example, "a,b,c" labels the first three.
        final String[] split = Text.split(",");

        this.btnProblemOne.setText(split[0]);
        if (split.length > 1) this.btnProblemTwo.setText(split[1]);
        if (split.length > 2) this.btnProblemThree.setText(split[2]);
        if (split.length > 3) this.btnProblemFour.setText(split[3]);

    }


    @Override
    public void showErrorMessage(String message) {
        // Errors are only shown as a short toast; the view state is left unchanged.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessList(final List<SearchAssociationBean> data) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each reply builds a fresh adapter and layout manager, replacing the previous
                // list; picking an item clears the field, hides the list and searches for that
                // item's text.
                adapter = new SearchItemAdapter(context, new RecyelerItemClickListener<SearchAssociationBean>() {
                    @Override
                    public void itemClickCallBack(SearchAssociationBean searchAssociationBean, int position) {
                        etProblem.cleanProblemText();
                        mRecycleView.setVisibility(View.GONE);
                        closeSoftInput();
                        startToSearchResultPager(15, searchAssociationBean.getText());
                    }
                });
                final SyLinearLayoutManager manager = new SyLinearLayoutManager(context);
                mRecycleView.setLayoutManager(manager);
                mRecycleView.setVisibility(View.VISIBLE);
                llProblem.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                // Data is set before the adapter is attached, and notifyDataSetChanged then
                // redraws the rows.
                adapter.setDatas(data);
                mRecycleView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public String getProblemContent() {
        return contentProblem;
    }


    public void closeSoftInput() {
        // Needs the fragment to be attached, since getActivity() supplies the input manager.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so it hides the keyboard shown for that window.
        imm.hideSoftInputFromWindow(etProblem.getWindowToken(), 0);

    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // On return from the result page, the suggestion block, focus and keyboard are restored;
        // the association list stays hidden because every path that leaves hides it first.
        llProblem.setVisibility(View.VISIBLE);
        etProblem.requestFocus();
        line.setVisibility(View.VISIBLE);
        forceOpenSoftKeyboard(context);

    }


}
