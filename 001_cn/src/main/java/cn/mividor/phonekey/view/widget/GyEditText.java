/*
 * A compound input field that inflates an EditText, an underline view and a show/hide image into
 * this RelativeLayout, then exposes setters that forward to them. init wires it once from each
 * constructor: focus changes restyle the underline, a tap on the surrounding group focuses the
 * EditText, and a click on the image flips between masked and visible input. The image container
 * starts hidden and appears only after setPassWordType, so only fields switched to password mode
 * offer the toggle. The filter and input-type setters each replace what earlier calls installed.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.device.ScreenUtil;

/**
 * 自定义的密码输入框
 */
public class GyEditText extends RelativeLayout {
	private EditText editText;
	private View lineView;
	private RelativeLayout layout = null;
	private ImageView imageView;
	/**
	 * True while the EditText uses the masked password input type; set by setPassWordType and
	 * cleared by setNormalType.
	 */
	private boolean isPassWordType = false;
	private RelativeLayout rlEdittextImage;
	/**
	 * Read only inside the focus listener; set through setHasFocusLineViewColor.
	 */
	private boolean hasFocusLineViewColor;

	public GyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GyEditText(Context context) {
		super(context);
		init(context);
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setHint(String text) {
		editText.setHintTextColor(getResources().getColor(R.color.text_server_seach));
		editText.setHint(text);
	}

	/**
	 * Same as setHint but takes a Spanned, so styling spans in the hint are kept.
	 */
	public void setHtmlHint(Spanned text) {
		editText.setHintTextColor(getResources().getColor(R.color.text_server_seach));
		editText.setHint(text);
	}

	/**
	 * Sets the EditText's own text size, so typed text and any hint without its own size span
	 * change together.
	 */
	public void setHintSize(float size) {
		editText.setTextSize(size);
	}

	/**
	 * 设置密码键盘
	 */
	public void setPassWordType() {
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		isPassWordType = true;
		// Reveals the toggle image container, which init hides.
		rlEdittextImage.setVisibility(View.VISIBLE);
		// Puts the cursor after the last character once the input type has changed.
		Editable etext = editText.getText();
		editText.setSelection(etext.length());
	}

	public void setInputType(int type) {
		editText.setInputType(type);
	}

	public void setHasFocusLineViewColor(boolean hasFocusLineViewColor) {
		this.hasFocusLineViewColor = hasFocusLineViewColor;
	}

	private void setNormalType() {
		// Uses the visible-password variation alone so characters show in clear; called only from
		// the image click handler.
		editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		isPassWordType = false;
		Editable etext = editText.getText();
		editText.setSelection(etext.length());
	}

	public boolean isPassWordType() {
		return isPassWordType;
	}

	/**
	 * Counts touches modulo 2 and returns false, so the touch is never consumed and normal
	 * handling continues.
	 */
	class EtOnTouchListener implements View.OnTouchListener {
		int touchFlag = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			touchFlag++;
			if (touchFlag == 2) {
				touchFlag = 0;
			}
			return false;
		}
	}

	private void init(final Context context) {
		if (layout == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with this as root attaches the layout's views to this view and returns
			// this, so layout refers to this GyEditText.
			layout = (RelativeLayout) inflater.inflate(R.layout.widget_edittext, this);
		}
		lineView = layout.findViewById(R.id.widget_edittext_line);
		RelativeLayout llEditextGroup = layout.findViewById(R.id.rl_editext_group);
		editText = (EditText) layout.findViewById(R.id.widget_edittext_edittext);
		imageView = (ImageView) layout.findViewById(R.id.widget_edittext_img);
		rlEdittextImage = layout.findViewById(R.id.rl_password);
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Every branch gives the underline R.color.line and a height of 1dp.
				if (hasFocus) {
					if(hasFocusLineViewColor){
						lineView.setBackgroundColor(context.getResources().getColor(
								R.color.line ));
						setHeight(context, lineView, 1);
					}else{
						lineView.setBackgroundColor(context.getResources().getColor(
								R.color.line ));
						setHeight(context, lineView, 1);
					}
				} else {
					lineView.setBackgroundColor(context.getResources().getColor(
							R.color.line));
					setHeight(context, lineView, 1);
				}

			}
		});
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A selected image means text is shown in clear, so clicking it masks the text
				// again; clicking an unselected image reveals it.
				if (imageView.isSelected()) {
					imageView.setSelected(false);
					setPassWordType();
				} else {
					imageView.setSelected(true);
					setNormalType();
				}
			}
		});
		// Lets a tap anywhere on the group, not just on the EditText itself, focus the field.
		llEditextGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.requestFocus();
			}
		});
		rlEdittextImage.setVisibility(View.GONE);

		setOnTouchListener(new EtOnTouchListener());
	}

	/**
	 * Converts dip to pixels through ScreenUtil and reapplies the params; the view must already
	 * have layout params, which inflation supplies.
	 */
	private void setHeight(Context context, View view, float dip) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = ScreenUtil.dip2px(context, dip);
		view.setLayoutParams(params);
		view.invalidate();
	}

	public void hideLineView() {
		lineView.setVisibility(View.INVISIBLE);
	}

	public void showLineView() {
		lineView.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces all existing input filters with an 11-character limit; setNumberLength and
	 * setTextHorizontalCenter replace filters the same way, so the last call wins.
	 */
	public void setPhoneNumberLength() {
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
	}

	public void setEnable() {
		// With no key listener, keyboard input no longer edits the text.
		editText.setKeyListener(null);
	}

	public void setTextHorizontalCenter() {
		// Also caps input at 3 characters and switches to the number input class, overriding any
		// earlier filter or password type.
		editText.setGravity(Gravity.CENTER_HORIZONTAL);
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
	}

	public void setHintTextSize(String hintContent) {
		SpannableString ss = new SpannableString(hintContent);//定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);//设置字体大小 true表示单位是dip
		// The span covers indices 0 to the hint's length, so a 6-character hint gets 12dp over
		// 0..6, independent of setHintSize.
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(new SpannedString(ss));
	}


	public void setNumberLength(int number) {
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
	}

	public void setPassWordImageStyle(int resid) {
		imageView.setBackgroundResource(resid);
	}

	public void setPassWordImageSize(int hightdp, int width) {
		// Both values are taken in dp and converted to pixels; the cast requires the image's
		// parent to be a RelativeLayout.
		LayoutParams params = (LayoutParams) imageView.getLayoutParams();
		params.height = ScreenUtil.dip2px(getContext(), hightdp);
		params.width = ScreenUtil.dip2px(getContext(), width);
		imageView.setLayoutParams(params);
	}

	public void setPassWordLayoutMargin(int leftdp, int topdp, int rightdp, int bottomdp) {
		// The four values go into the margins unchanged, and the container's parent must be a
		// RelativeLayout for this cast.
		LayoutParams params = (LayoutParams) rlEdittextImage.getLayoutParams();
		params.leftMargin = leftdp;
		params.topMargin = topdp;
		params.rightMargin = rightdp;
		params.bottomMargin = bottomdp;
		rlEdittextImage.setLayoutParams(params);
	}
}
