package cn.mividor.phonekey.view.interfaces;

/**
 * Collects equipment, jewelry, pet and other lost item fields in one form, matching the getters of
 * the three smaller fragment contracts.
 */
public interface IStolenEquipmentFragment {

    /**
     * Selection flags are ints, not booleans, one each for equipment, jewelry and pet.
     */
    int getIsSelectedEquipment();
    int getIsSelectedJewelry();
    int getIsSelectedPet();

    //装备
    String getEquipmentName();//装备名称
    String getEquipmentGrade();//装备等级
    String getEquipmentProperties();//装备属性
    //玉器
    String getNecklaceName();//项链名称
    String getNecklaceProperties();//项链属性
    String getBraceletName();//手镯名称
    String getBraceletProperties();//手镯属性
    String getJadeName();//玉名称
    String getJadeetProperties();//玉属性
    String getAdditionalBracelet();//附加说明


    //宠物
    String getPetName();//宠物名称
    String getPetAttribute();//宠物属性值
    String getMartialArts();//武功招式
    String getSkill();//技能
    String getAdditionalPet();//宠物附加说明

    String getOtherEquipment();//其它遗失信息
    String getAdditionalDeso();//其它遗失道具附加说明
    //提示
    void showConfirmMsg(String message);
    void showErrorMsg(String message);

}
