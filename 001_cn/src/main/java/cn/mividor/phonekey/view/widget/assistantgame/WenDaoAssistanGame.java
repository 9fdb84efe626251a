/*
 * Builds the action entries of one game's assistant panel, each an AssistantGameActionBean made
 * from an icon, a label and an integer, and hands them to the inherited setAction. action() builds
 * every bean again from scratch, and the isShowGameLog flag decides whether a game log entry is
 * included and how the integers of the later entries shift. setShowGameLog stores the flag and
 * calls action() again. The getters and the SMS switch helpers read the fields that action()
 * fills, so those calls need action() to have run first.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import cn.mividor.phonekey.R;

/**
 * @ClassName WenDaoAssistanGame
 */
public class WenDaoAssistanGame extends BaseAssistantGame {

    private AssistantGameActionBean selfClosureBean;//自助封停
    private AssistantGameActionBean selfReleaseBean;//自助解封
    private AssistantGameActionBean modifyGamePasswordBean;//修改游戏密码
    private AssistantGameActionBean qbzBean;//换全备宗
    private AssistantGameActionBean wenDaoAcerLock;//文道徽章加锁
    private AssistantGameActionBean secretary;//秘书团
    private AssistantGameActionBean playerRankList;//玩家排行榜
    private AssistantGameActionBean smsSwitch;//短信开关
    private AssistantGameActionBean wendao;//文道官网
    private AssistantGameActionBean classicXms; // 文道应用
    private AssistantGameActionBean askDaoBar;//问道论坛
    private AssistantGameActionBean addItem;//更多
    /**
     * Starts false, so until setShowGameLog(true) is called, action() skips the game log and
     * gameLog stays null.
     */
    private boolean isShowGameLog = false;
    private AssistantGameActionBean gameLog;//游戏日志


    public WenDaoAssistanGame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public AssistantGameActionBean getSmsSwitch() {
        return smsSwitch;
    }

    public AssistantGameActionBean getSelfClosureBean() {
        return selfClosureBean;
    }

    public AssistantGameActionBean getQbzBean() {
        return qbzBean;
    }


    public AssistantGameActionBean getSelfReleaseBean() {
        return selfReleaseBean;
    }

    public AssistantGameActionBean getModifyGamePasswordBean() {
        return modifyGamePasswordBean;
    }


    public AssistantGameActionBean getWenDaoAcerLock() {
        return wenDaoAcerLock;
    }

    public AssistantGameActionBean getPlayerRankList() {
        return playerRankList;
    }


    public AssistantGameActionBean getSecretary() {
        return secretary;
    }


    public AssistantGameActionBean getAskDaoBar() {
        return askDaoBar;
    }


    public AssistantGameActionBean getAddItem() {
        return addItem;
    }

    public AssistantGameActionBean getWendaoWebsite() {
        return wendao;
    }

    public AssistantGameActionBean getClassicXms() {
        return classicXms;
    }

    public AssistantGameActionBean getGameLog() {
        return gameLog;
    }

    /**
     * The bean set here is replaced the next time action() runs, because action() always builds a
     * new classicXms.
     */
    public void setClassicXms(AssistantGameActionBean classicXms) {
        this.classicXms = classicXms;
    }

    @Override
    void init() {

    }

    /**
     * Each call creates new bean objects for every field, so a bean obtained earlier through a
     * getter is no longer the one held here.
     */
    @Override
    void action() {
        selfClosureBean = new AssistantGameActionBean(R.mipmap.wendao_zzft,
                R.string.txt_text_assistant_wendao_zzft, 1);
        selfReleaseBean = new AssistantGameActionBean(R.mipmap.wendao_zzjf,
                R.string.txt_text_assistant_wendao_zzjf, 2);
        modifyGamePasswordBean = new AssistantGameActionBean(R.mipmap.wendao_xgyxmm,
                R.string.txt_text_assistant_wendao_xgyxmm, 3);
        wenDaoAcerLock = new AssistantGameActionBean(R.mipmap.wendao_acer_lock,
                R.string.txt_text_assistant_wendao_acer_lock, 4);
        // gameLogOffset is 1 when the game log entry is shown and 0 otherwise. It shifts the third
        // argument of the beans built after it so those values never repeat.
        int gameLogOffset = isShowGameLog ? 1 : 0;
        if (gameLogOffset != 0) {
            gameLog = new AssistantGameActionBean(R.mipmap.game_log,
                    R.string.txt_text_assistant_game_log, 5);
        }

        // Trace of the third arguments: with the game log shown, gameLog 5, smsSwitch 6, askDaoBar
        // 7, addItem 8, playerRankList 9, wendao 10, qbzBean 11, classicXms 12; without it,
        // smsSwitch through classicXms get 5 to 11.
        smsSwitch = new AssistantGameActionBean(R.mipmap.wendao_msg_on,
                R.string.txt_text_assistant_wendao_smswitch, 5+gameLogOffset);
        askDaoBar = new AssistantGameActionBean(R.mipmap.wendao_froum_icon,
                R.string.txt_text_assistant_daokedao, 6+gameLogOffset);
        // The rank list moves by 2*gameLogOffset, not gameLogOffset, to step past the fixed 8 of
        // addItem.
        playerRankList = new AssistantGameActionBean(R.mipmap.wendao_player_ranklist,
                R.string.txt_text_assistant_wendao_player_RankList, 7+gameLogOffset*2);
        addItem = new AssistantGameActionBean(R.mipmap.iv_more,
                R.string.txt_text_assistant_more, 8);
        wendao = new AssistantGameActionBean(R.mipmap.wendao_website,
                R.string.txt_text_assistant_wendao, 9+gameLogOffset);
        qbzBean = new AssistantGameActionBean(R.mipmap.wendao_qbz,
                R.string.txt_text_assistant_wendao_qbz, 10+gameLogOffset);
        classicXms = new AssistantGameActionBean(R.drawable.wendao_app,
                R.string.txt_text_assistant_classic_xms, 11+gameLogOffset);
        // gameLog is left out of this group because it is null when the flag is off; it is passed
        // in its own setAction call just below, only when the flag is on.
        setAction(selfClosureBean, selfReleaseBean, modifyGamePasswordBean,
                wenDaoAcerLock, smsSwitch, askDaoBar, playerRankList, addItem, wendao, qbzBean, classicXms);
        if (isShowGameLog) {
            setAction(new AssistantGameActionBean[]{gameLog});
        }
    }

    /**
     * 设置短信开关背景，背景为wendao_msg_state时短信开关不可点击
     *
     * @param sms 短信开关背景资源
     */
    public void setSmsSwitchBackground(@DrawableRes int sms) {
        // Enabled is set to true first, so any resource other than wendao_msg_state turns the
        // switch back on after an earlier disable.
        smsSwitch.setIconBackgroundResource(sms);
        smsSwitch.setEnabled(true);
        if (sms == R.mipmap.wendao_msg_state) {
            smsSwitch.setEnabled(false);
        }
    }

    /**
     * 将短信开关设为可点击并设置背景
     *
     * @param sms 短信开关背景资源
     */
    public void setDefaultSmsEnable(@DrawableRes int sms) {
        // Unlike setSmsSwitchBackground, this leaves the switch enabled even when the resource is
        // wendao_msg_state.
        smsSwitch.setEnabled(true);
        smsSwitch.setIconBackgroundResource(sms);
    }


    public void setShowGameLog(boolean showGameLog) {
        isShowGameLog = showGameLog;
        action();
    }

    public boolean isShowGameLog() {
        return isShowGameLog;
    }
}
