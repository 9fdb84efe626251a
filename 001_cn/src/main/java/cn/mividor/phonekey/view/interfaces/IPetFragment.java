/*
 * Declares string getters for the pet name, attribute, martial arts, skill and extra notes, plus
 * error display.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IPetFragment {

    String getEtPetName();//宠物名称
    String getEtPetAttribute();//宠物属性值
    String getEtMartialArts();//武功招式
    String getEtSkill();//技能
    String getEtAdditionalPet();

    void showErrorMsg(String message);


}
