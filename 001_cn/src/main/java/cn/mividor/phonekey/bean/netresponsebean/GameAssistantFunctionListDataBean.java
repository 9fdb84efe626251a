package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of the game-assistant function list. The list is read from the key data, as in
 * ShortcutFunctionDataBean, or from gameAssistantFunctionGroupList.
 */
public class GameAssistantFunctionListDataBean {
    @SerializedName(value = "data", alternate = {"gameAssistantFunctionGroupList"})
    private List<GameAssistantFunctionItem> gameAssistantFunctionGroupList;
    private int version;

    public List<GameAssistantFunctionItem> getGameAssistantFunctionGroupList() {
        return gameAssistantFunctionGroupList;
    }

    public int getVersion() {
        return version;
    }
}
