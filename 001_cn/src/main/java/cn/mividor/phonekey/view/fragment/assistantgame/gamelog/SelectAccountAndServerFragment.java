/*
 * Lets the user pick an account and a server, solve a four-tile image captcha, and then opens the
 * role screen. The presenter drives it: on creation it shows the default account and requests a
 * captcha bitmap, which comes back through showVeritifationView. That bitmap is cut into a 150x44
 * title strip and a 3x3 grid of 50x35 tiles. Touches on the grid become tile indexes 0 to 8 that
 * fill four selection slots in order, and getCaptchaInfo joins them into a string once all four
 * are set. The chosen account token and server sit in fields that the presenter reads and that
 * toSelectRoleView passes on to SelectRoleFragment.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.gamelog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GameRoleInfoBean;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.SelectAccountAndServerPresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.ISelectAccountAndServerView;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import java.util.List;

public class SelectAccountAndServerFragment extends BaseBackFragment implements View.OnClickListener, ISelectAccountAndServerView {
    private View view;
    private ServerBean serverBean;//所选服务器信息
    /**
     * Set by the account dialog or by showAccount, read by the presenter through
     * getSelectAccountToken, and forwarded to the role screen.
     */
    private String accountSelectedToken ;//选中的账号Token
    /**
     * The whole captcha image as received; the crops below expect it to be at least 150 wide and
     * 150 tall.
     */
    private Bitmap cacheBitmap;
    private TextView accountTextView;//所选账号的view
    private TextView serverTextView;//所选服务器的view
    private GyLinearLayout errorTextView;//错误信息提示
    private SelectAccountAndServerPresenter presenter;
    ImageView cacheTitleImg;
    ImageView cacheContentImg;

    /**
     * 验证码缓存图片 按照总宽150高150 其中缓存标题150*44 验证码图片为下方150*105 化为9宫格图片 每个格子图片50*35
     * 单个格子宽高
     **/
    private int cacheContentImgWigthSingle;
    /**
     * Cell size in on-screen pixels of cacheContentImg, not bitmap pixels, so touch coordinates
     * map straight to a cell; zero until a captcha has been shown and the view has a size.
     */
    private int cacheContentImgHeightSingle;

    /**
     * Pairs one of the four slot views with the tile index chosen for it, where -1 marks an empty
     * slot.
     */
    private class CaptchaSelectBean{
        private View captchaView;
        private int captchaNum; //{-1,0,1,2,3,4,5,6,7,8}

        public CaptchaSelectBean(View captchaView, int captchaNum) {
            this.captchaView = captchaView;
            this.captchaNum = captchaNum;
        }

        public View getCaptchaView() {
            return captchaView;
        }

        public void setCaptchaView(View captchaView) {
            this.captchaView = captchaView;
        }

        public int getCaptchaNum() {
            return captchaNum;
        }

        public void setCaptchaNum(int captchaNum) {
            this.captchaNum = captchaNum;
        }
    }
    /**
     * 验证码缓存图片图片宫格化的图片
     * */
    private Bitmap[] singleClickBitmap;
    /**
     * 验证码选择框背景
     * */
    private CaptchaSelectBean[] capchaBeans = new CaptchaSelectBean[4];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_gamelog_select_account, container, false);
        initToolbar();
        view.findViewById(R.id.rl_selfclosure_account).setOnClickListener(this);
        view.findViewById(R.id.rl_selfclosure_service).setOnClickListener(this);
        view.findViewById(R.id.btn_ensure).setOnClickListener(this);
        view.findViewById(R.id.tv_updatecache).setOnClickListener(this);
        view.findViewById(R.id.delete_captcha).setOnClickListener(this);
        accountTextView = view.findViewById(R.id.tv_selfclosure_account);
        serverTextView = view.findViewById(R.id.tv_selfclosure_server);
        errorTextView = view.findViewById(R.id.tv_selfclosure_error);
        cacheTitleImg = view.findViewById(R.id.img_widget_cachetitle);
        cacheContentImg = view.findViewById(R.id.img_widget_cachecontent);
        // Returns false, so the touch is not consumed; the action type is not checked before a
        // tile is picked.
        cacheContentImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 验证码尚未加载时格子宽高为0，不处理点击
                if (singleClickBitmap != null && cacheContentImgWigthSingle > 0 && cacheContentImgHeightSingle > 0) {
                    // Example: cells of 100x70 and a touch at (230, 80) give column 2 and row 1,
                    // so index 5 is added to the next free slot.
                    int index = getClickNum((int) motionEvent.getX(), (int) motionEvent.getY());
                    setSelectBitmap(singleClickBitmap[index],index);
                }
                return false;
            }
        });
        // Created after the views are bound, because its two calls below report back through
        // showAccount and showVeritifationView.
        presenter = new SelectAccountAndServerPresenter(context, this);
        // 初始化展示默认账号
        presenter.programDefaultAccountShow();
        //获取验证码
        presenter.programVeritifcationCode();
        return view;
    }

    @Override
    public int getServerCode(){
        if(null == serverBean){
            return 0;
        }
        return serverBean.getCode();
    }

    /**
     * 选择好账号和服务器数据后跳转到所用角色信息
     */
    @Override
    public void toSelectRoleView(GameRoleInfoBean gameRoleInfoBean) {
        SelectRoleFragment selectRoleFragment = new SelectRoleFragment();
        Bundle args = new Bundle();
        args.putSerializable("roleInfo",gameRoleInfoBean);
        args.putInt("serverId",serverBean.getCode());
        args.putString("serverName",serverBean.getServerName());
        args.putString("accountSelectedToken",accountSelectedToken);
        selectRoleFragment.setArguments(args);
        startForResult(selectRoleFragment,3);
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_select_gamelog_selct_account).toString(), view);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure:
                presenter.personConfirm();
                break;
            case R.id.rl_selfclosure_account:
                presenter.personAccount();
                break;
            case R.id.rl_selfclosure_service:
                showServerListDialog();
                break;
            case R.id.tv_updatecache:
                // deleteSelectBitmap only whitens the slots; their indexes go back to -1 when the
                // new captcha arrives and updateSignleClickBitmap rebuilds the slots.
                presenter.programVeritifcationCode();
                //刷新后 将之前选择的验证码删除即恢复白板
                deleteSelectBitmap();
                break;
            case R.id.delete_captcha:
                delLastSelectBitmap();
                break;
        }
    }


    /**
     * 展示所有账号列表Dialog
     *
     * @param courentAccount 首次弹出时默认选中的账号
     * @param list           账号list
     */
    @Override
    public void showAccountDialog(String courentAccount, List<AccountInfo> list) {
        // The callback stores the token and shows the sub-account name, with the remark joined on
        // when there is one; showAccount then stores the same token again.
        UIThreadUtil.showAccountDialog(context, courentAccount, list, new PhoneDialogListener<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo result) {
                //更新账号view
                accountSelectedToken = result.getAccountToken();
                if(!TextUtils.isEmpty(result.getRemarkName())){//判断是否有备注信息
                    showAccount(PhoneUtil.jointRemarkAccount(result.getAccountsubname(), result.getRemarkName()), accountSelectedToken);
                }else{
                    showAccount(result.getAccountsubname(), accountSelectedToken);
                }
            }
        });
    }

    /**
     * 展示所选账号信息
     *
     * @param result 账户名
     */
    @Override
    public void showAccount(String result, String accountToken) {
        accountSelectedToken = accountToken;
        accountTextView.setText(result);
    }

    //获取选中的账号Token
    @Override
    public String getSelectAccountToken(){
        return accountSelectedToken;
    }

    /**
     * 获取到的四位验证码
     * */
    @Override
    public String getCaptchaInfo() {
        // Returns null if any slot is missing or still -1; otherwise the four indexes in slot
        // order, e.g. slots 5, 0, 8, 3 give "5083".
        if(capchaBeans != null){
            boolean isNull = false;
            for(int i = 0 ; i < capchaBeans.length ; i++){
                if(capchaBeans[i] == null ||capchaBeans[i].getCaptchaNum() == -1){
                    isNull = true;
                }
            }
            if(!isNull){
                StringBuilder builder = new StringBuilder();
                for(int i = 0 ; i < capchaBeans.length ; i++){
                    builder.append(capchaBeans[i].getCaptchaNum());
                }
                return builder.toString();
            }else{
                return null;
            }
        }
        return null;
    }

    private void showServerListDialog() {
        // The picked server is kept for getServerCode and for the arguments built in
        // toSelectRoleView.
        UIThreadUtil.showServerListDialog(getFragmentManager(), context, true,"SelfSeal", new PhoneDialogListener<ServerBean>() {
            @Override
            public void onSuccess(ServerBean result) {
                serverBean = result;
                serverTextView.setText(result.getServerName());
            }
        });
    }

    /**
     * 缓存图片加载
     * */
    @Override
    public void showVeritifationView(final Bitmap bitmap) {

        cacheBitmap = bitmap ;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title takes rows 0 to 43 and the grid starts at row 45 for 105 rows, so row
                // 44 is skipped; a bitmap smaller than 150x150 makes createBitmap throw
                // IllegalArgumentException.
                setBackground(cacheTitleImg,Bitmap.createBitmap(cacheBitmap,0,0,150,44));
                setBackground(cacheContentImg,Bitmap.createBitmap(cacheBitmap,0,45,150,105));
                //刷新后 将之前选择的验证码删除即恢复白板
                deleteSelectBitmap();
            }
        });
        updateSignleClickBitmap();
        //得到每个格子的宽高用于计算用户点击的是哪一个格子
        cacheContentImgWigthSingle = cacheContentImg.getWidth()/3;
        cacheContentImgHeightSingle = cacheContentImg.getHeight()/3;
    }

    /**
     * Row-major index matching the tile order in updateSignleClickBitmap. The min clamps touches
     * in the leftover pixels: width 301 gives cells of 100, so x = 300 yields 3, clamped to column
     * 2.
     */
    private int getClickNum(int x , int y){
        // 点击在右边缘或下边缘时不超出第三列/第三行
        int widthCnt = Math.min(x/cacheContentImgWigthSingle, 2);
        int heightCnt = Math.min(y / cacheContentImgHeightSingle, 2);
        return widthCnt + heightCnt * 3;
    }

    /**
     * 将验证码缓存图拆分,oP为原点，x轴为宽度，y轴为页面高度
     *      150
     *  ---------------
     *  | oP | p1| p2 |  1
     *  |---------------|
     *  | p3 | p4| p5 |  2
     *  |---------------|
     *  | p6 | p7| p8 |  3
     *  |---------------|
     * */
    private void updateSignleClickBitmap(){
        singleClickBitmap = new Bitmap[9];
        // Replacing the slot array sets all four back to -1, so any earlier selection is dropped
        // with each new captcha.
        capchaBeans = new CaptchaSelectBean[4];
        capchaBeans[0] = new CaptchaSelectBean(view.findViewById(R.id.bt1_captcha),-1) ;
        capchaBeans[1] = new CaptchaSelectBean(view.findViewById(R.id.bt2_captcha),-1) ;
        capchaBeans[2] = new CaptchaSelectBean(view.findViewById(R.id.bt3_captcha),-1) ;
        capchaBeans[3] = new CaptchaSelectBean(view.findViewById(R.id.bt4_captcha),-1) ;
        for(int i = 0 ; i < 3 ; i++){
            for(int j = 0 ; j < 3 ; j++){
                // Tile i*3+j is cut at x = j*50, y = 45 + i*35; e.g. index 7 (i = 2, j = 1) starts
                // at (50, 115).
                singleClickBitmap[i*3+j] = Bitmap.createBitmap(cacheBitmap,j*50,45+i*35,50,35);
            }
        }
    }

    /**
     * 设置选中验证码图片
     * */
    private void setSelectBitmap(Bitmap bitmap,int index) {
        // Fills the first empty slot only; once all four are set, further touches change nothing,
        // and the same tile may fill more than one slot.
        for(int i = 0 ; i < 4 ; i++){
            if(capchaBeans[i].getCaptchaNum() == -1){
                setBackground(capchaBeans[i].getCaptchaView(),bitmap);
                capchaBeans[i].setCaptchaNum(index);
                break;
            }
        }
    }

    /**
     * 将所有验证码选择框恢复为白色背景
     * */
    private void deleteSelectBitmap(){
        // Only backgrounds change here; the stored indexes stay as they were.
        if(capchaBeans != null){
            for(int i = 0 ; i < capchaBeans.length ; i++){
                if(capchaBeans[i] != null && capchaBeans[i].getCaptchaView() != null){
                    setWhiteBackground(capchaBeans[i].getCaptchaView());
                }
            }
        }
    }

    /**
     * Scans from the last slot back and clears the first filled one it finds, which acts as a
     * backspace because slots fill from left to right.
     */
    private void delLastSelectBitmap(){
        for(int i = capchaBeans.length - 1 ; i >= 0 ;i--){
            if(capchaBeans[i] != null && capchaBeans[i].getCaptchaNum() != -1){
                setWhiteBackground(capchaBeans[i].getCaptchaView());
                capchaBeans[i].setCaptchaNum(-1);
                break;
            }
        }
    }

    private void setWhiteBackground(View view){
        view.setBackgroundColor(Color.WHITE);
    }


    /**
     * 错误信息展示
     *
     * @param error 错误信息
     */
    @Override
    public void showErrorMessage(String error) {
        errorTextView.setError(error);
    }

    /**
     * 将图片设为view的背景
     */
    public void setBackground(View target, Bitmap bitmap) {
        // Passing the fragment's resources lets the drawable scale the bitmap for the screen
        // density.
        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        target.setBackgroundDrawable(drawable);
    }
}
