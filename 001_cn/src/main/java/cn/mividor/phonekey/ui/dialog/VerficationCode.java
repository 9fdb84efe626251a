/*
 * A RelativeLayout that holds a verification-code input and a countdown button for the
 * game-password page. Tapping the button clears the input and asks the presenter to request a
 * code. The presenter then calls showVerficationSuccessMessage or startTime to start the countdown
 * and reads the entry through getSmsVerfication. Only the constructor that takes a presenter
 * inflates the layout and wires the button.
 */
package cn.mividor.phonekey.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.ModifyGamePasswordPresenter;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.button.TimeButton;

/**
 * 修改游戏密码页获取验证码请求
 */
public class VerficationCode extends RelativeLayout {
    private Context context;
    private GyEditText etVerfication;
    private TimeButton tbnVerfication;
    private ModifyGamePasswordPresenter presenter;

    /**
     * This constructor and the next do not inflate the layout, so the child view fields stay null.
     */
    public VerficationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerficationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerficationCode(Context context, ModifyGamePasswordPresenter presenter) {
        super(context);
        this.context = context;
        this.presenter=presenter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_modify_game_dialog, this);
        initView();
    }

    private void initView() {
        tbnVerfication = (TimeButton) findViewById(R.id.btn_verfication);
        etVerfication = (GyEditText) findViewById(R.id.ed_verfication);
        etVerfication.setHint("请输入验证码");
        tbnVerfication.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etVerfication.setText("");
                // The field is emptied first, so it is blank while a new code is requested.
                presenter.personClickVerficationButton();
            }
        });
    }
    public String getSmsVerfication(){

        return etVerfication.getText().toString().trim();
    }


    /**
     * Starts the button countdown and shows the message as a short toast, using the context stored
     * by the presenter constructor.
     */
    public void showVerficationSuccessMessage(String message) {
        tbnVerfication.startTimer();
        Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
    }

    public void startTime(){
        tbnVerfication.startTimer();
    }
}
