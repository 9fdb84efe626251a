/*
 * Builds a title bar from an inflated layout and offers setters that show, hide, fill and wire up
 * its left image, centre title, right text or image, and account icon. The constructor looks up
 * each child view once and keeps the references, so every setter just changes one or more of those
 * views. The right text and right image work as alternatives: showing one hides the other. Setting
 * the title also decides whether the account icon shows, so call setAccountVisible or
 * setAccountGone after setTitleText if that choice must be overridden.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.LogUtil;

public class CustToolbar extends RelativeLayout {

    ////////////////////title/////////////////////////

    private TextView tvTitleTxt;

    private TextView tvRightTxt;
    private ImageView ivLeftImage; //设置Title上面的图标
    LinearLayout llLeft;
    LinearLayout llRight;
    private ImageView ivRightImage;
    private Context context;
    private ImageView imgAccount;

    public CustToolbar(Context context) {
        this(context, null);
    }

    public CustToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views to this toolbar, which is why
        // the findViewById calls below find them.
        mLayoutInflater.inflate(R.layout.custome_titlebar, this);
        llLeft = findViewById(R.id.ll_left);
        llRight = findViewById(R.id.ll_right);
        ivLeftImage = findViewById(R.id.iv_left_image);
        ivRightImage = findViewById(R.id.iv_right_image);
        tvTitleTxt = findViewById(R.id.tv_titlebar_txt);
        tvRightTxt = findViewById(R.id.tv_right_txt);
        imgAccount = findViewById(R.id.iv_account_image); //切换账号
        // Kept only so setTitleText can read the two string resources it compares against.
        this.context = context;
    }


    /*****************账户按钮********************/
    public void setImgAccount(int drawableID) {
        // Sets the drawable as the background, not the image content, so it is stretched to the
        // view's bounds.
        imgAccount.setBackgroundResource(drawableID);
    }

    //************************左边View控制*****************//

    public void setLeftImage(Bitmap bitmap) {
        ivLeftImage.setImageBitmap(bitmap);
    }

    public void setLeftImage(int drawableID) {
        // Unlike the Bitmap overload, this sets the background rather than the image content, so a
        // bitmap set earlier is still drawn on top of it.
        ivLeftImage.setBackgroundResource(drawableID);
    }

    public void setLeftImageINVisible() {
        ivLeftImage.setVisibility(INVISIBLE);
    }

    public void setLeftAndRightGone() {
        ivRightImage.setVisibility(GONE);
        ivLeftImage.setVisibility(GONE);
        tvRightTxt.setVisibility(GONE);
    }


    public interface OnLeftImageClickListener {

        void onImageClick(View view);
    }

    ///////////////OnLeftImageClickListener///////////// /////////////
    public void setOnLeftImageClickListener(final OnLeftImageClickListener listener) {
        // The listener is attached to the whole left container, so a tap anywhere in it reports,
        // and the view passed on is that container. A null listener is allowed and makes taps do
        // nothing.
        llLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(v);
                }
            }
        });


    }

    public void setAccountClickListener(final OnClickListener listener) {
        imgAccount.setOnClickListener(listener);
    }

    public void setAccountGone() {
        imgAccount.setVisibility(GONE);
    }

    public void setAccountVisible() {
        imgAccount.setVisibility(VISIBLE);
    }


    public void setTitleText(String str) {
        // Plain titles are not tappable; setTitleOnClickListener or setTitleTextVisible turn that
        // back on.
        tvTitleTxt.setClickable(false);
        tvTitleTxt.setVisibility(VISIBLE);
        tvTitleTxt.setText(str);
        // str must be non-null. The account icon shows only when the text equals one of the two
        // title resources; any other title hides it through setAccountGone.
        if (str.equals(context.getText(R.string.title_login)) || str.equals(context.getText(R.string.title_gamehelper))) {
            setAccountVisible();
        } else {
            setAccountGone();
        }
    }

    public void setTitleTextInVisible() {
        tvTitleTxt.setClickable(false);
        tvTitleTxt.setVisibility(INVISIBLE);
    }

    public void setTitleTextVisible() {
        tvTitleTxt.setClickable(true);
        tvTitleTxt.setVisibility(VISIBLE);
    }


    public void setTitleOnClickListener(final OnClickListener listener) {
        tvTitleTxt.setClickable(true);
        tvTitleTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null, because it is called directly on every tap.
                listener.onClick(v);
            }
        });
    }

    /////////////////////////title///////////////////////////////

    //************************右边View控制*****************//
    public void setRightTextInVisible() {
        // INVISIBLE keeps the text's space in the layout, so the views around it do not shift.
        tvRightTxt.setVisibility(INVISIBLE);
    }

    public void setRightText(String str) {
        tvRightTxt.setText(str);
        tvRightTxt.setVisibility(VISIBLE);
        ivRightImage.setVisibility(GONE);
    }

    /**
     * Differs from setRightImageById only in how the text is hidden: here it keeps its space
     * (INVISIBLE), while setRightImageById removes it (GONE) so the right side can shrink.
     */
    public void setRightImage(int drawableID) {
        ivRightImage.setBackgroundResource(drawableID);
        ivRightImage.setVisibility(VISIBLE);
        tvRightTxt.setVisibility(INVISIBLE);
    }

    public void setRightImageById(int drawableID) {
        ivRightImage.setBackgroundResource(drawableID);
        ivRightImage.setVisibility(VISIBLE);
        tvRightTxt.setVisibility(GONE);
    }

    public void setrightINVisible() {
        ivRightImage.setVisibility(INVISIBLE);
        tvRightTxt.setVisibility(INVISIBLE);
    }

    public void setRightTxtGone() {
        tvRightTxt.setVisibility(GONE);
    }

    public void setRightImageGone() {
        ivRightImage.setVisibility(GONE);
    }

    public interface OnRightViewClickListener {
        void onRightViewClick(View view);
    }

    public void setOnRightViewClickListener(final OnRightViewClickListener listener) {
        llRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null; to block taps, use setOnRightViewClickEnable(false)
                // rather than passing null.
                listener.onRightViewClick(v);
            }
        });

    }

    public void setOnRightViewClickEnable(boolean enable) {
        // A disabled container ignores taps, so the right listener is not called until the
        // container is enabled again.
        llRight.setEnabled(enable);
    }

    public int getImgAccountX() {
        int location[] = new int[2];
        // Fills location with the view's screen x and y in pixels; only x, at index 0, is
        // returned.
        imgAccount.getLocationOnScreen(location);
        return location[0];
    }

    public void simulationClick() {
        LogUtil.i("------------------------>");
        // Fires whatever click handling is attached to the left image view itself; the log line
        // only marks the call.
        ivLeftImage.performClick();
    }
}
