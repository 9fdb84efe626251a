/*
 * Declares string getters for the equipment name, grade, properties and extra notes, plus one
 * error display.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IEquipmentFragment {

    String getEtEquipmentName();//装备名称
    String getEtEquipmentGrade();//装备等级
    String getEtEquipmentProperties();//装备属性
    String getEtAdditionalDeso();//装备附加说明

    void showErrorMsg(String msg);


}
