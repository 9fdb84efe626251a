/*
 * Contract for a form describing stolen equipment, jewelry and pets: three int getters report
 * which kinds are selected, string getters return each kind's details plus extra notes, and two
 * methods show an error or a confirmation.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

public interface IStolenEquipmentFragment {
    void showErrorMsg(String error);

    void showConfirmMsg(String msg);

    int getIsSelectedEquipment();

    int getIsSelectedPet();

    int getIsSelectedJewelry();


    String getEquipmentName();

    String getEquipmentGrade();

    String getEquipmentProperties();

    String getOtherEquipment();


    String getNecklaceName();

    String getNecklaceProperties();

    String getJadeName();

    String getJadeetProperties();

    String getBraceletName();

    String getBraceletProperties();


    String getMartialArts();

    String getSkill();

    String getPetName();

    String getPetAttribute();


    String getAdditionalDeso();

    String getAdditionalPet();

    String getAdditionalBracelet();
}
