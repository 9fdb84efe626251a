/*
 * Response carrying one flag, gameLogIsShow. If the key is absent, the primitive stays false,
 * Gson's default.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

public class GameLogSwitchBean extends NetBaseBean {

    @SerializedName("gameLogIsShow")
    private boolean gameLogIsShow;

    public boolean isGameLogIsShow() {
        return gameLogIsShow;
    }

    public void setGameLogIsShow(boolean gameLogIsShow) {
        this.gameLogIsShow = gameLogIsShow;
    }
}
