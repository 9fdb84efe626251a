/*
 * Standalone holder for one version string, not a NetBaseBean subtype, so it carries no base
 * response fields.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class AppVersionContentBean{

    private String appVersionCode;

    @Override
    public String toString() {
        // An unset value prints as appVersionCode='null'.
        return "AppVersionContentBean{" +
                "appVersionCode='" + appVersionCode + '\'' +
                '}';
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
}
