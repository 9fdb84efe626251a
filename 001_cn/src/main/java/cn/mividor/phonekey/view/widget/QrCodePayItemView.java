/*
 * One key/value row for the QR code confirmation list. It inflates qrcode_pay_item into itself and
 * fills its two text views through setItemText.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

public class QrCodePayItemView extends RelativeLayout {

	private TextView tvItemName;
	private TextView tvItemValue;

	public QrCodePayItemView(Context context) {
		super(context);
		initView(context);
	}

	public QrCodePayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as the root attaches the row layout inside this RelativeLayout, so
		// no separate addView is needed.
		View mView = inflater.inflate(R.layout.qrcode_pay_item, this);

		tvItemName = (TextView) mView.findViewById(R.id.tv_name);
		tvItemValue = (TextView) mView.findViewById(R.id.tv_value);

	}

	public void setItemText(String keyFront, String keyBehined) {
		this.tvItemName.setText(keyFront);

		this.tvItemValue.setText(keyBehined);
	}

}
