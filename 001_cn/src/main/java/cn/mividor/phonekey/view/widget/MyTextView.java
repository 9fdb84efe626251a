/*
 * Compound view that inflates a six-TextView layout into this LinearLayout and fills those fields
 * from one space-separated string. Both constructors store the context before inflating.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

/**
 * Description:自定义View
 */

public class MyTextView extends LinearLayout {
    private View view;
    private Context mContext;
    private TextView tv_text1;
    private TextView tv_text2;
    private TextView tv_text3;
    private TextView tv_text4;
    private TextView tv_text5;
    private TextView tv_text6;

    public MyTextView(Context context) {
        super(context);
        // mContext must be set before getView, since inflation uses it.
        this.mContext = context;
        view  = getView();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        //view添加到控件中显示
        view = getView();
    }

    public View getView(){
        // With this as the root, the layout is attached here and this LinearLayout is returned, so
        // the lookups search its new children.
        View view = View.inflate(mContext, R.layout.my_text_view,this);
        tv_text1 = (TextView)view.findViewById(R.id.text1);
        tv_text2 = (TextView)view.findViewById(R.id.text2);
        tv_text3 = (TextView)view.findViewById(R.id.text3);
        tv_text4 = (TextView)view.findViewById(R.id.text4);
        tv_text5 = (TextView)view.findViewById(R.id.text5);
        tv_text6 = (TextView)view.findViewById(R.id.text6);
        return view;
    }

    /**
     * 外部调用的方法，传入以空格分隔的字符串，依次显示在六个TextView中
     */
    public void setNumber(String s){
        String sourceStr = s;
        String[]sourceStrArray = sourceStr.split(" ");
        // At least six tokens are needed, or indexing throws ArrayIndexOutOfBoundsException;
        // extras are ignored, so "A 1 2 3 4 5 6" shows A through 5 and drops 6.
        for (int i = 0; i < sourceStrArray.length; i++) {
            tv_text1.setText(sourceStrArray[0]);//分离出来的字符串，第1个是code
            tv_text2.setText(sourceStrArray[1]);//第1个序列号
            tv_text3.setText(sourceStrArray[2]);//第2个序列号
            tv_text4.setText(sourceStrArray[3]);//第3个序列号
            tv_text5.setText(sourceStrArray[4]);//第4个序列号
            tv_text6.setText(sourceStrArray[5]);//第5个序列号
        }
    }
}
