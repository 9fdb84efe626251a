/*
 * Error display and seven field getters, one name and one properties field each for necklace, jade
 * and bracelet plus an additional note, offered to the jewelry presenter.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.jewelry;

public interface IJewelryFragment {
    void showErrorMsg(String msg);
    String getEtNecklaceName();
    String getEtNecklaceProperties();
    String getEtJadeName();
    String getEtJadeetProperties();
    String getEtBraceletName();
    String getEtBraceletProperties();
    String getEtAdditionalBracelet();
}
