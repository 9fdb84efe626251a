/*
 * Shows a six-part code, one part per text view, then plays a rotate animation on each view in
 * turn so the parts flip one after another. getView inflates the layout into this view and stores
 * the six views in order. setNumber fills them and starts the chain of animations.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDynamicCodeView extends LinearLayout {
    private TextView tvText1, tvText2, tvText3, tvText4, tvText5, tvText6;
    private Context mContext;
    private List<TextView> textViewList = new ArrayList<>();

    public CustomDynamicCodeView(Context context) {
        super(context);
        this.mContext = context;
        getView();
    }

    public CustomDynamicCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        getView();
    }


    /**
     * Called from each constructor. A second call would inflate another copy and add six more
     * entries to textViewList.
     */
    public View getView() {
        View view = inflate(mContext, R.layout.my_text_view, this);
        tvText1 = view.findViewById(R.id.text1);
        tvText2 = view.findViewById(R.id.text2);
        tvText3 = view.findViewById(R.id.text3);
        tvText4 = view.findViewById(R.id.text4);
        tvText5 = view.findViewById(R.id.text5);
        tvText6 = view.findViewById(R.id.text6);
        textViewList.add(tvText1);
        textViewList.add(tvText2);
        textViewList.add(tvText3);
        textViewList.add(tvText4);
        textViewList.add(tvText5);
        textViewList.add(tvText6);
        return view;
    }

    public void setNumber(String num) {
        // num must split into at least six space-separated parts, as in "1 2 3 4 5 6". Fewer parts
        // throw ArrayIndexOutOfBoundsException, and extra parts are ignored. An unspaced "123456"
        // yields one part and so also throws.
        String[] numbers = num.split(" ");

        tvText1.setText(numbers[0]);
        tvText2.setText(numbers[1]);
        tvText3.setText(numbers[2]);
        tvText4.setText(numbers[3]);
        tvText5.setText(numbers[4]);
        tvText6.setText(numbers[5]);
        // 依次播放六位数字的动画
        tvText1.startAnimation(setMyAnimation(tvText2, setMyAnimation(tvText3, setMyAnimation(tvText4, setMyAnimation(tvText5, setMyAnimation(tvText6, setMyAnimation(null, null)))))));
    }


    /**
     * Builds one animation that, when it ends, starts myAnimation on tv. Nested from the inside
     * out in setNumber, this means view 1 runs first, its end starts view 2's animation, and so on
     * up to view 6, whose own animation has no next one and ends the chain.
     */
    private Animation setMyAnimation(final TextView tv, final Animation myAnimation) {
        DiagonalRotateAnimation animation = new DiagonalRotateAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Null marks the last link. tv is also null there, so tv is touched only when
                // there is a next animation.
                if (myAnimation != null) {
                    tv.startAnimation(myAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }
}
