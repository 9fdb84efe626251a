package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

/**
 * Search bar of the problem search page: an input field with a clear icon and a cancel text.
 * Every text change is reported through onRefreshAutoComplete, the keyboard's search key through
 * onSearch, and the cancel text through onCancel.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        /**
         * The input changed; text is the whole current input.
         */
        void onRefreshAutoComplete(String text);

        void onSearch();

        /**
         * Opens the result page for the given content.
         */
        void onStartPager(String content);

        void onCancel();
    }

    private EditText etInput;
    private ImageView ivDelete;
    private SearchViewListener listener;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_search_view, this);
        etInput = findViewById(R.id.et_search_text);
        ivDelete = findViewById(R.id.iv_search_delete);
        TextView tvCancel = findViewById(R.id.tv_search_cancel);
        ivDelete.setVisibility(GONE);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text.
                ivDelete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onRefreshAutoComplete(s.toString());
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (listener != null) {
                        listener.onSearch();
                    }
                    return true;
                }
                return false;
            }
        });
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanProblemText();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the input; the listener hears it as a change to empty text.
     */
    public void cleanProblemText() {
        etInput.setText("");
    }
}
