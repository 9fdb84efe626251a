package cn.mividor.phonekey.bean;

/**
 * A game server as shown in the server list dialog. type is the net type code, isClick the
 * selection state of the list.
 */
public class ServerBean {
    private int code;
    private String serverName;
    private int type;
    private boolean isClick;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }
}
