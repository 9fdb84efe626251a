/*
 * Checks the stolen-goods report form in StolenEquipmentFragment and turns it into a JSON string.
 * personConfirm reads every field from the fragment and uses the getIs* checks to mark which
 * categories (equipment, jewelry, pet) are complete. It passes the JSON to showConfirmMsg only
 * when at least one category, or the other-goods text, is filled; otherwise it shows a
 * required-fields error. The check methods keep no state and test strings only with
 * TextUtils.isEmpty, so null and "" count the same.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.view.fragment.servercenter.StolenEquipmentFragment;

import org.json.JSONObject;

public class StolenEquipmentPresenter extends BasePresenter {
    /**
     * This is the only field; form values are read fresh from the fragment on every confirm.
     */
    private StolenEquipmentFragment stolenEquipmentFragment;

    public StolenEquipmentPresenter(Context context, StolenEquipmentFragment stolenEquipmentFragment) {
        super(context);
        this.stolenEquipmentFragment = stolenEquipmentFragment;
    }

    /**
     * 确定按钮
     */
    public void personConfirm() {
        // The JSON is built up front so the category markers are written before the overall check
        // decides whether the form is accepted.
        JSONObject jsonObject = new JSONObject();
        try {
            // 判断装备信息是否填写
            if (getIsEquipment(stolenEquipmentFragment.getEquipmentName(), stolenEquipmentFragment.getEquipmentGrade(),
                    stolenEquipmentFragment.getEquipmentProperties())) {
                // Each marker is "1", "2" or "3" when its category is complete and "" otherwise,
                // so the key is present either way.
                jsonObject.put("equipment", "1");
            } else {
                jsonObject.put("equipment", "");
            }
            // 判断项链信息是否填写
            boolean isHasJade = getIsNecklace(stolenEquipmentFragment.getJadeName(), stolenEquipmentFragment.getJadeetProperties());
            // getIsNecklace serves as the shared name-plus-properties check for the jade, necklace
            // and bracelet items alike.
            boolean isHasNecklace = getIsNecklace(stolenEquipmentFragment.getNecklaceName(),
                    stolenEquipmentFragment.getNecklaceProperties());
            boolean isHasBracelet = getIsNecklace(stolenEquipmentFragment.getBraceletName(),
                    stolenEquipmentFragment.getBraceletProperties());
            // 判断饰品信息是否填写
            if (getIsJewelry(isHasJade, isHasNecklace, isHasBracelet)) {
                // Example: jade name and properties filled, necklace and bracelet empty, gives
                // true, so "jewelry" becomes "2".
                jsonObject.put("jewelry", "2");
            } else {
                jsonObject.put("jewelry", "");
            }
            // 判断宠物信息是否填写
            if (getIsPet(stolenEquipmentFragment.getPetName(), stolenEquipmentFragment.getPetAttribute(),
                    stolenEquipmentFragment.getSkill(), stolenEquipmentFragment.getMartialArts())) {
                jsonObject.put("pet", "3");
            } else {
                jsonObject.put("pet", "");
            }
            // This recomputes the same checks instead of reusing the booleans above. They are
            // joined with the non-short-circuit | operator, so all four run, and the result is
            // true if any one passes. Example: with only OtherEquipment filled, all three markers
            // are "" but the form is still accepted.
            if (getIsEquipment(stolenEquipmentFragment.getEquipmentName(),
                    stolenEquipmentFragment.getEquipmentGrade(), stolenEquipmentFragment.getEquipmentProperties()) |
                    getIsJewelry(getIsNecklace(stolenEquipmentFragment.getJadeName(), stolenEquipmentFragment.getJadeetProperties()),
                    getIsNecklace(stolenEquipmentFragment.getNecklaceName(), stolenEquipmentFragment.getNecklaceProperties()),
                    getIsNecklace(stolenEquipmentFragment.getBraceletName(), stolenEquipmentFragment.getBraceletProperties())) |
                    getIsPet(stolenEquipmentFragment.getPetName(), stolenEquipmentFragment.getPetAttribute(),
                            stolenEquipmentFragment.getSkill(), stolenEquipmentFragment.getMartialArts())|
                    getIsOtherGoods(stolenEquipmentFragment.getOtherEquipment())) {

                // Once the form is accepted, every field is copied as entered, including empty
                // ones and the additional notes that no check looks at.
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
            } else {
                // Nothing was filled in: the error text comes from resources, and the early return
                // skips showConfirmMsg.
                stolenEquipmentFragment.showErrorMsg(context.getText(R.string.toast_four_required_null).toString());
                return;
            }
        } catch (Exception e) {
            // A failure while building the JSON is only logged. Control then reaches
            // showConfirmMsg with the keys added before the failure.
            LOGGER.info(e);
        }
        stolenEquipmentFragment.showConfirmMsg(jsonObject.toString());

    }


    /**
     * 判断装备信息是否填写
     */
    public boolean getIsEquipment(String equipmentName, String equipmentGrade, String equipmentProperties) {
        // All three fields must be non-empty; the first empty one returns false.
        if (TextUtils.isEmpty(equipmentName)) {
            return false;
        } else if (TextUtils.isEmpty(equipmentGrade)) {
            return false;
        } else if (TextUtils.isEmpty(equipmentProperties)) {
            return false;
        }

        return true;
    }

    /**
     * 判断项链信息是否填写
     */
    public boolean getIsNecklace(String necklaceName, String necklaceProperties) {
        // An item counts as filled only when both its name and its properties are non-empty.
        if (TextUtils.isEmpty(necklaceName)) {
            return false;
        } else if (TextUtils.isEmpty(necklaceProperties)) {
            return false;
        }

        return true;
    }

    /**
     * 判断饰品信息是否填写
     */
    public boolean getIsJewelry(boolean isHasJade, boolean isHasNecklace, boolean isHasBracelet) {
        // This works as an OR of the three flags and returns false only when all three are false.
        if (isHasJade) {
            return true;
        } else if (isHasNecklace) {
            return true;
        } else if (isHasBracelet) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断宠物信息是否填写
     */
    public boolean getIsPet(String petName, String petAttri, String manyidu, String wufa) {
        // All four pet fields are required; the skill and martial-arts values arrive as manyidu
        // and wufa.
        if (TextUtils.isEmpty(petName)) {
            return false;
        } else if (TextUtils.isEmpty(petAttri)) {
            return false;
        } else if (TextUtils.isEmpty(manyidu)) {
            return false;
        } else if (TextUtils.isEmpty(wufa)) {
            return false;
        }
        return true;
    }

    /**
     * 判断其他信息是否填写
     */
    public boolean getIsOtherGoods(String otherGoods) {
        // One non-empty other-goods text is enough for the overall check in personConfirm to pass.
        if (TextUtils.isEmpty(otherGoods)) {
            return false;
        }
        return true;
    }

}
