/*
 * Error display and four field getters that an equipment form offers its presenter.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.equipment;

public interface IEquipmentFragment {
    void showErrorMsg(String msg);
    String getEtEquipmentName();
    String getEtEquipmentGrade();
    String getEtEquipmentProperties();
    String getEtAdditionalDeso();
}
