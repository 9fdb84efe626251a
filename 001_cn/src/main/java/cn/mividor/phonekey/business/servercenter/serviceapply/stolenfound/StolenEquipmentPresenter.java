/*
 * Checks the stolen-item entries read from a StolenEquipmentFragment and reports them back to it
 * as JSON. personConfirm pulls every field through the fragment's getters and uses the getIs
 * helpers to decide which item groups are complete. It then either shows an error or hands the
 * JSON text to showConfirmMsg. The helpers only test strings with TextUtils, so null and "" count
 * alike, and they keep no state. The fragment, supplied once in the constructor, is the only
 * shared state.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.LOGGER;

import org.json.JSONObject;

public class StolenEquipmentPresenter extends BasePresenter {
    /**
     * Source of every value read, and target of both the error and the confirm message; it is set
     * in the constructor and never replaced.
     */
    private StolenEquipmentFragment stolenEquipmentFragment;


    public StolenEquipmentPresenter(Context context, StolenEquipmentFragment stolenEquipmentFragment) {
        super(context);
        this.stolenEquipmentFragment = stolenEquipmentFragment;
    }

    /**
     * 核验装备、首饰、宠物、其他物品的数据，并组装成JSON返回
     */
    public void personConfirm() {
        //程序数据验证
        JSONObject jsonObject = new JSONObject();
        try {
            // A group flag is set only when every field of that group is filled; for example name
            // "A", grade "B" and empty properties give "equipment": "".
            if (getIsEquipment(stolenEquipmentFragment.getEquipmentName(), stolenEquipmentFragment.getEquipmentGrade(), stolenEquipmentFragment.getEquipmentProperties())) {
                jsonObject.put("equipment", "1");
            } else {
                jsonObject.put("equipment", "");
            }
            // Jewelry counts when any one of the jade, necklace or bracelet name/properties pairs
            // is complete, so a filled bracelet pair alone gives "jewelry": "2".
            if (getIsJewelry(getIsNecklace(stolenEquipmentFragment.getJadeName(), stolenEquipmentFragment.getJadeetProperties()),
                    getIsNecklace(stolenEquipmentFragment.getNecklaceName(), stolenEquipmentFragment.getNecklaceProperties()),
                    getIsNecklace(stolenEquipmentFragment.getBraceletName(), stolenEquipmentFragment.getBraceletProperties()))) {
                jsonObject.put("jewelry", "2");
            } else {
                jsonObject.put("jewelry", "");
            }
            if (getIsPet(stolenEquipmentFragment.getPetName(), stolenEquipmentFragment.getPetAttribute(), stolenEquipmentFragment.getSkill(), stolenEquipmentFragment.getMartialArts())) {
                jsonObject.put("pet", "3");
            } else {
                jsonObject.put("pet", "");
            }
            // The single & operators do not short-circuit, so every getter is read again even
            // after a complete group is found. The error is shown only when no group is filled,
            // including the free-text other field, and the early return then skips showConfirmMsg.
            if (!getIsEquipment(stolenEquipmentFragment.getEquipmentName(), stolenEquipmentFragment.getEquipmentGrade(), stolenEquipmentFragment.getEquipmentProperties()) &
                    !getIsJewelry(getIsNecklace(stolenEquipmentFragment.getJadeName(), stolenEquipmentFragment.getJadeetProperties()),
                            getIsNecklace(stolenEquipmentFragment.getNecklaceName(), stolenEquipmentFragment.getNecklaceProperties()),
                            getIsNecklace(stolenEquipmentFragment.getBraceletName(), stolenEquipmentFragment.getBraceletProperties()))
                    & !getIsPet(stolenEquipmentFragment.getPetName(), stolenEquipmentFragment.getPetAttribute(), stolenEquipmentFragment.getSkill(), stolenEquipmentFragment.getMartialArts())
                    & !getIsOtherGoods(stolenEquipmentFragment.getOtherEquipment())
                    ) {
                //提示用户输入失窃物品信息
                stolenEquipmentFragment.showErrorMsg(context.getText(R.string.toast_four_required_null).toString());
                return;
            }
            // Raw field values are copied whatever the flags say, so a partly filled group still
            // sends the text it has.
            jsonObject.put("EquipmentGrade", stolenEquipmentFragment.getEquipmentGrade());
            jsonObject.put("EquipmentProperties", stolenEquipmentFragment.getEquipmentProperties());
            jsonObject.put("EquipmentName", stolenEquipmentFragment.getEquipmentName());
            jsonObject.put("AdditionalDeso", stolenEquipmentFragment.getAdditionalDeso());
            jsonObject.put("NecklaceProperties", stolenEquipmentFragment.getNecklaceProperties());
            jsonObject.put("NecklaceName", stolenEquipmentFragment.getNecklaceName());
            jsonObject.put("JadeetProperties", stolenEquipmentFragment.getJadeetProperties());
            jsonObject.put("JadeName", stolenEquipmentFragment.getJadeName());
            jsonObject.put("BraceletName", stolenEquipmentFragment.getBraceletName());
            jsonObject.put("BraceletProperties", stolenEquipmentFragment.getBraceletProperties());
            jsonObject.put("AdditionalBracelet", stolenEquipmentFragment.getAdditionalBracelet());
            jsonObject.put("PetAttribute", stolenEquipmentFragment.getPetAttribute());
            jsonObject.put("PetName", stolenEquipmentFragment.getPetName());
            jsonObject.put("MartialArts", stolenEquipmentFragment.getMartialArts());
            jsonObject.put("Skill", stolenEquipmentFragment.getSkill());
            jsonObject.put("AdditionalPet", stolenEquipmentFragment.getAdditionalPet());
            jsonObject.put("OtherEquipment", stolenEquipmentFragment.getOtherEquipment());

        } catch (Exception e) {
            // A JSONException is only logged; the JSON built up to that point is still sent to
            // showConfirmMsg below.
            LOGGER.info(e);
        }
        //返回保存的内容
        stolenEquipmentFragment.showConfirmMsg(jsonObject.toString());
    }

    /**
     * 判断装备是否输入
     */
    public boolean getIsEquipment(String equipmentName, String equipmentGrade, String equipmentProperties) {
        // All three equipment fields must be non-empty; one empty field makes the whole group
        // incomplete.
        if (!TextUtils.isEmpty(equipmentName) && !TextUtils.isEmpty(equipmentGrade) && !TextUtils.isEmpty(equipmentProperties)) {
            return true;
        }
            return false;
    }

    /**
     * 判断坠饰、玉佩、手镯中是否输入
     */
    public boolean getIsNecklace(String necklaceNameText, String necklacePropertiesText) {
        // Shared by the jade, necklace and bracelet checks; both the name and the properties must
        // be non-empty.
        if (!TextUtils.isEmpty(necklaceNameText) && !TextUtils.isEmpty(necklacePropertiesText)) {
            return true;
        }
            return false;
    }

    /**
     * 判断宠物
     */
    public boolean getIsPet(String petNameText, String petAttributeText, String skillText, String martialArtsText) {
        // All four pet fields are required, so any one left empty makes the pet group incomplete.
        if (!TextUtils.isEmpty(petNameText) && !TextUtils.isEmpty(petAttributeText) && !TextUtils.isEmpty(skillText) &&
                !TextUtils.isEmpty(martialArtsText)) {
            return true;
        }
            return false;
    }

    /**
     * 判断其他物品
     */
    public boolean getIsOtherGoods(String otherText) {
        // One non-empty field is enough for the other-goods group, which has no flag key of its
        // own in the JSON.
        if (!TextUtils.isEmpty(otherText)) {
            return true;
        }
            return false;
    }

    //判断首饰是否输入
    public boolean getIsJewelry(boolean isJade, boolean isNecklace, boolean isBracelet) {
        // Takes the three results of getIsNecklace and is true if at least one of them is true.
        if (isJade || isNecklace || isBracelet) {
            return true;
        }
            return false;
    }

}
