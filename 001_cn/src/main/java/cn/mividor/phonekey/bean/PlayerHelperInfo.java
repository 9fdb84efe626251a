/*
 * Holds one help entry with a numeric code, a title, content and a creation time, readable through
 * getters and setters and printable through toString. It implements Serializable with a fixed
 * version id. A Gson annotation maps createTime to the create_time JSON key, while the other
 * fields use their own names under Gson's default naming.
 */
package cn.mividor.phonekey.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class PlayerHelperInfo implements Serializable {
    private static transient boolean[] $jacocoData;
    /**
     * Java deserialization rejects a stream whose stored id differs from this value; static fields
     * such as the probe array are never written to the stream.
     */
    private static final long serialVersionUID = 1;
    private int code;
    private String content;
    @SerializedName("create_time")
    private String createTime;
    private String title;

    public PlayerHelperInfo() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * String concatenation prints null fields literally, so a fresh instance gives
     * PlayerHelperInfo{code=0, content='null', createTime='null', title='null'}.
     */
    public String toString() {
        boolean[] probes = $jacocoInit();
        String text = "PlayerHelperInfo{code=" + this.code + ", content='" + this.content + "', createTime='" + this.createTime + "', title='" + this.title + "'}";
        probes[1] = true;
        return text;
    }

    public int getCode() {
        boolean[] probes = $jacocoInit();
        int code = this.code;
        probes[2] = true;
        return code;
    }

    public void setCode(int code) {
        boolean[] probes = $jacocoInit();
        this.code = code;
        probes[3] = true;
    }

    public String getContent() {
        boolean[] probes = $jacocoInit();
        String content = this.content;
        probes[4] = true;
        return content;
    }

    public void setContent(String content) {
        boolean[] probes = $jacocoInit();
        this.content = content;
        probes[5] = true;
    }

    public String getCreateTime() {
        boolean[] probes = $jacocoInit();
        String createTime = this.createTime;
        probes[6] = true;
        return createTime;
    }

    public void setCreateTime(String createTime) {
        boolean[] probes = $jacocoInit();
        this.createTime = createTime;
        probes[7] = true;
    }

    public String getTitle() {
        boolean[] probes = $jacocoInit();
        String title = this.title;
        probes[8] = true;
        return title;
    }

    public void setTitle(String title) {
        boolean[] probes = $jacocoInit();
        this.title = title;
        probes[9] = true;
    }

    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // The count of 10 covers probes 0 to 9, including the one used by toString.
            probes = Offline.getProbes(1812325982748075018L, "cn/mividor/phonekey/bean/PlayerHelperInfo", 10);
            $jacocoData = probes;
        }
        return probes;
    }
}
