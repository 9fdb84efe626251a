/*
 * Shows a captcha image as a title strip above a 3x3 grid of cells. The user taps cells to fill
 * four answer slots, delete empties the last filled slot, and confirm sends the four chosen cell
 * indexes. The image arrives through setVeriticationBitmap, which stores it in cacheBitmap on the
 * UI thread and calls setData to crop the strip, the grid and the nine single-cell bitmaps. A
 * touch is mapped to a cell using cell sizes measured in onWindowFocusChanged, so a tap selects
 * only once the crops exist and the view has been laid out. The shared state is the capchaBean
 * slots, each pairing a slot view with a chosen index or NO_SELECT.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mividor.phonekey.R;

/**
 * 复杂验证码
 */
public class GyHardCaptchaDialog extends GyBaseCaptchaDialog {
    //默认不选择
    public static final int NO_SELECT = -1;
    //九宫图缓存大小的标题控件
    private ImageView cacheTitleImg;
    //九宫图缓存大小的内容控件
    private ImageView cacheContentImg;
    //九宫图单张图片缓存的内容控件
    private Bitmap[] singleClickBitmap;
    //记录用户点击的验证信息
    private CaptchaBean[] capchaBean=new CaptchaBean[4];
    //图片是否已加载完成，加载完成后才能删除已选择的数据
    private boolean isloadBitmap=false;
    //九宫图单张图片缓存的内容控件宽
    private int cacheContentImgWigthSingle;
    //九宫图单张图片缓存的内容控件高
    private int cacheContentImgHeightSingle;

    public GyHardCaptchaDialog(Context context, CaptchaListener captchaListener,
                               GetCaptchaPicListener getCaptchaPicListener) {
        super(context, captchaListener, getCaptchaPicListener);
    }

    /**
     * 将九宫图单张图片进行缓存
     */
    private void updateSignleClickBitmap() {
        // The crops need a source image of at least 150 by 150 pixels: each cell is 50 by 35, and
        // the bottom row starts at y = 45 + 2*35 = 115 and ends at 150.
        singleClickBitmap=new Bitmap[9];
        // Every new image rebuilds the slots with NO_SELECT, which throws away any earlier answer.
        // Until this first runs, the slots hold nulls, and confirm treats those as an incomplete
        // answer.
        capchaBean=new CaptchaBean[4];
        capchaBean[0]=new CaptchaBean(findViewById(R.id.bt1_captcha),NO_SELECT);
        capchaBean[1]=new CaptchaBean(findViewById(R.id.bt2_captcha),NO_SELECT);
        capchaBean[2]=new CaptchaBean(findViewById(R.id.bt3_captcha),NO_SELECT);
        capchaBean[3]=new CaptchaBean(findViewById(R.id.bt4_captcha),NO_SELECT);
        for(int i=0;i<3;i++){
            for(int j=0;j<3;j++){
                // The cell index is row*3+column. For example, row 1, column 2 crops x = 100, y =
                // 45 + 35 = 80 into index 5, the same numbering getClickNum gives for a touch.
                int x=50*j;
                //第一排图片有标题所以需要在高度上偏移一些
                // 45 : 标题高度
                // 105 : 宫格剩余的高度
                int y=45+i*(105/3);
                singleClickBitmap[i*3+j]=Bitmap.createBitmap(cacheBitmap,x,y,50,35);
            }
        }
        // Delete may act only from here on. The flag stays false from initData and after a refresh
        // until these slots exist, because delSelectBitmap dereferences every slot it visits.
        isloadBitmap=true;
    }

    @Override
    void setData() {
        // With no image nothing is cropped, so the earlier crops and slots stay as they were.
        if(cacheBitmap==null){
            return;
        }
        //缓存九宫图部分图片
        updateBitmapBackground();
        //缓存点击单张图片的数据
        updateSignleClickBitmap();
    }

    @Override
    void initView() {
        setContentView(R.layout.dialog_checkcode_gy);
        cacheTitleImg=(ImageView)findViewById(R.id.img_widget_cachetitle);
        cacheContentImg=(ImageView)findViewById(R.id.img_widget_cachecontent);
        findViewById(R.id.tv_updatecache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeInvisibility();
            }
        });
        findViewById(R.id.delete_captcha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isloadBitmap){
                    delSelectBitmap();
                }
            }
        });
        cacheContentImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int currentX=(int)event.getX();
                int currentY=(int)event.getY();
                // Cell sizes stay zero until onWindowFocusChanged has measured the laid-out view,
                // and getClickNum divides by them. Taps before that, or while a refresh has
                // dropped the crops, are therefore ignored.
                if(singleClickBitmap!=null&&cacheContentImgWigthSingle>0&&cacheContentImgHeightSingle>0){
                    // With 100 by 70 cells, a touch at (250, 100) gives column 2 and row 1, so
                    // cell 5. Touches on the far edge are clamped to column or row 2.
                    int numClick=getClickNum(currentX,currentY);
                    setSelectBitmap(singleClickBitmap[numClick],numClick);
                }
                // Returning false does not consume the event, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        findViewById(R.id.dia_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.bt_captcha_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complexVerificationClick();
            }
        });
    }

    /**
     * 切换验证码
     */
    private void verifyCodeInvisibility() {
        //重置状态，图片加载完成前不能删除已选择的数据
        isloadBitmap = false;
        // The backgrounds and stored indexes are cleared here, and the old cell crops are dropped
        // until the new image arrives and updateSignleClickBitmap rebuilds them.
        singleClickBitmap = null;
        updateBitmapNet();
        if (capchaBean == null) {
            return;
        }
        // Each slot's index is reset even when its view lookup returned null; only the white
        // repaint needs the view.
        for (int i = 0; i < capchaBean.length; i++) {
            if (capchaBean[i] == null) {
                continue;
            }
            capchaBean[i].setCaptchaNum(NO_SELECT);
            if (capchaBean[i].getCaptchaView() == null) {
                continue;
            }
            setWhiteBackground(capchaBean[i].getCaptchaView());
        }
    }

    /**
     * 复杂验证码确认点击
     */
    private void complexVerificationClick(){
        if(capchaBean==null){
            Toast.makeText(context, context.getText(R.string.toast_verifcation_information_notall).toString(),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is set when any slot is still null (no image loaded yet) or holds NO_SELECT. In
        // that case the user is told the answer is incomplete and nothing is sent.
        boolean isPass = false;
        for (int i = 0; i < capchaBean.length; i++) {
            if (capchaBean[i] == null) {
                isPass = true;
                continue;
            }
            if (capchaBean[i].getCaptchaNum() == NO_SELECT) {
                isPass = true;
            }
        }
        if (isPass){
            Toast.makeText(context, context.getText(R.string.toast_verifcation_information_notall).toString(),
                        Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder stringBuilder=new StringBuilder();
        // Each stored index is a single digit from 0 to 8, so the answer is always four
        // characters; for example, slots 3, 0, 8, 5 give "3085". It is sent together with the
        // cookies the base class keeps for this image.
        for(int i=0;i<capchaBean.length;i++){
            stringBuilder.append(capchaBean[i].getCaptchaNum());
        }
        captchaListener.getCaptcha(stringBuilder.toString(),captchaCookies);
    }

    @Override
    public void setVeriticationBitmap(final Bitmap bt){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cacheBitmap=bt;
                setData();
            }
        });
    }

    @Override
    public void cleanCache4Pic() {
        // Unlike the refresh button path, this repaints the slot views white but keeps each slot's
        // stored index and the loaded flag.
        updateBitmapNet();
        if (capchaBean == null) {
            return;
        }
        for (int i = 0; i < capchaBean.length; i++) {
            if (capchaBean[i] == null) {
                continue;
            }
            if (capchaBean[i].getCaptchaView() == null) {
                continue;
            }
            setWhiteBackground(capchaBean[i].getCaptchaView());
        }
    }

    /**
     * 设置选择的背景
     * @param bitmap 点击选择的bit图信息
     * @param index 保存点击位置
     */
    private void setSelectBitmap(Bitmap bitmap,int index){
        // Fills the first empty slot from the left. When all four slots are filled, the tap is
        // ignored.
        for(int j=0;j<4;j++){
            if(capchaBean[j].getCaptchaNum()==NO_SELECT){
                setBackground(capchaBean[j].getCaptchaView(),bitmap);
                capchaBean[j].setCaptchaNum(index);
                return;
            }
        }
    }

    /**
     * 删除之前选择的控件
     */
    private void delSelectBitmap(){
        // Empties the last filled slot from the right. Together with setSelectBitmap this makes
        // the slots behave like a stack, so no gap forms between filled slots.
        for(int j=3;j>=0;j--){
            if(capchaBean[j].getCaptchaNum()!=NO_SELECT){
                setWhiteBackground(capchaBean[j].getCaptchaView());
                capchaBean[j].setCaptchaNum(NO_SELECT);
                return;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each cell's on-screen size is a third of the measured view; a 300 by 210 view gives 100
        // by 70 cells. The view has no size before layout, so the size is read when the window
        // gains focus.
        cacheContentImgWigthSingle=cacheContentImg.getWidth()/3;
        cacheContentImgHeightSingle=cacheContentImg.getHeight()/3;
    }

    /**
     * 更新缓存九宫图的背景图片
     */
    private void updateBitmapBackground() {
        // The title strip covers rows 0 to 43 and the grid covers rows 45 to 149, both 150 pixels
        // wide. The grid crop matches the area sliced into single cells.
        Bitmap titleBitchMap=Bitmap.createBitmap(cacheBitmap,0,0,150,44);
        Bitmap contentBitchMap=Bitmap.createBitmap(cacheBitmap,0,45,150,105);
        setBackground(cacheTitleImg,titleBitchMap);
        setBackground(cacheContentImg,contentBitchMap);
    }

    /**
     * 设置背景为白色
     * @param view 设置背景的控件
     */
    private void setWhiteBackground(View view){
        view.setBackgroundColor(Color.WHITE);
    }

    /**
     * 获取点击的单张图片的位置
     * @param currentX 点击的x坐标
     * @param currentY 点击的y坐标
     * @return 九宫格中的位置
     */
    private int getClickNum(int currentX,int currentY){
        //点击控件边缘时限制在3x3的范围内
        return Math.min(currentX/cacheContentImgWigthSingle,2)+Math.min(currentY/cacheContentImgHeightSingle,2)*3;
    }

    @Override
    void initData() {
        // Delete stays disabled until the fetched image arrives and setData rebuilds the slots.
        isloadBitmap=false;
        //从网络中取图片
        updateBitmapNet();
    }
    /**
     * Pairs a slot view with the grid index shown in it, or NO_SELECT while the slot is empty.
     */
    private class CaptchaBean{
        private View captchaView;
        private int captchaNum;

        public CaptchaBean(View captchaView, int captchaNum) {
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
}
