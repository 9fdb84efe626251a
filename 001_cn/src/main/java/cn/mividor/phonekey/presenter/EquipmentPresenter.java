/*
 * Validates and compares the four equipment text inputs (name, grade, properties and additional
 * description), reading them from EquipmentFragment on each call and keeping no copy. Name, grade
 * and properties form a group that counts as filled only when all three are non-empty.
 * programEquipmentDataCheck turns that rule into a result map and shows an error for a partly
 * filled group. The two comparison methods report whether the inputs differ from the saved JSON
 * record or, when there is none, from an empty form.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.view.fragment.servercenter.EquipmentFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>类别描述：装备信息处理类</p>
 */
public class EquipmentPresenter extends BasePresenter {
    /**
     * View the presenter reads inputs from and sends errors to; it is set once in the constructor
     * and used by every method.
     */
    private EquipmentFragment equipmentFragment;

    public EquipmentPresenter(EquipmentFragment equipmentFragment, Context context) {
        super(context);
        this.equipmentFragment = equipmentFragment;
    }

    /**
     * 描述：判断装备输入内容
     *
     * @return map<String, String>
     */
    public Map programEquipmentDataCheck() {
        // Result keys: "equipment" is "1" for a full group and "" otherwise, and "equipmentCode" =
        // "0" appears only for a partly filled group, so callers can tell it from an empty one.
        // Example: name "Sword" with grade and properties empty gives equipment "", equipmentCode
        // "0" and the error, while all three empty gives equipment "" with no equipmentCode and no
        // error.
        Map<String, String> map = new HashMap<>();
        String equipmentName = equipmentFragment.getEtEquipmentName();
        String equipmentGrade = equipmentFragment.getEtEquipmentGrade();
        String equipmentProperties = equipmentFragment.getEtEquipmentProperties();
        if (getIsEquipment(equipmentName, equipmentGrade, equipmentProperties)) {
            map.put("equipment", "1");
        } else {
            if (!TextUtils.isEmpty(equipmentFragment.getEtEquipmentName())
                    || !TextUtils.isEmpty(equipmentFragment.getEtEquipmentGrade())
                    || !TextUtils.isEmpty(equipmentFragment.getEtEquipmentProperties())) {
                //判断必填项(3种装备信息中一种不为空)
                equipmentFragment.showErrorMsg("装备中名称、等级、属性为必填项");
                map.put("equipmentCode", "0");
            }
            map.put("equipment", "");
        }
        // The raw inputs, including the optional additional description, are added in every case,
        // even when validation failed.
        map.put("EquipmentName", equipmentFragment.getEtEquipmentName());
        map.put("EquipmentGrade", equipmentFragment.getEtEquipmentGrade());
        map.put("EquipmentProperties", equipmentFragment.getEtEquipmentProperties());
        map.put("AdditionalDeso", equipmentFragment.getEtAdditionalDeso());
        return map;
    }

    /**
     * 描述：判断三个输入框是否都不为空(名称，等级，属性）
     *
     * @param equipmentName       名称
     * @param equipmentGrade      等级
     * @param equipmentProperties 属性
     * @return boolean
     */
    public boolean getIsEquipment(String equipmentName, String equipmentGrade, String equipmentProperties) {
        // TextUtils.isEmpty treats both null and "" as empty, while a string of spaces counts as
        // filled; the result is true only when all three are non-empty.
        if (TextUtils.isEmpty(equipmentName)) {
            return false;
        } else if (TextUtils.isEmpty(equipmentGrade)) {
            return false;
        } else {
            return TextUtils.isEmpty(equipmentProperties) ? false : true;//装备属性
        }
    }

    /**
     * 描述：判断用户输入内容是否为null
     *
     * @return boolean
     */
    public boolean programEquipmentDataIsNull() {
        //装备名称
        String equipmentName = equipmentFragment.getEtEquipmentName();
        String equipmentGrade = equipmentFragment.getEtEquipmentGrade();//装备等级
        String equipmentProperties = equipmentFragment.getEtEquipmentProperties();//装备属性
        // Returns true when any one of the three required fields is empty, not only when all are,
        // as the inverse of getIsEquipment.
        if (!getIsEquipment(equipmentName, equipmentGrade, equipmentProperties)) {
            return true;
        }
        return false;
    }


    /**
     * 描述：是否完全等于用户所填写的装备内容
     *
     * @return boolean
     */
    public boolean isEqualsEquipmentWithUserInputContent() {
        // Despite its name, returns true when the inputs differ from the saved data and false only
        // when all four fields match.
        JSONObject equipmentData = equipmentFragment.getEquipmentData();
        // With no saved record, any non-empty input counts as a change.
        if (equipmentData == null) {
            return isEmptyEquipmentData();
        } else {
            //非空
            String equipmentName = equipmentFragment.getEtEquipmentName();//装备名称
            // optString yields "" for a missing key, so an absent field in the record matches an
            // empty input box.
            String equipmentNameTemp = equipmentData.optString("EquipmentName");
            //输入框装备名称与json数据中的装备名称
            if (!equipmentName.equals(equipmentNameTemp)) {
                return true;
            } else {
                //装备名称相同，下一步判断装备等级
                String equipmentGrade = equipmentFragment.getEtEquipmentGrade();
                String equipmentGradeTemp = equipmentData.optString("EquipmentGrade");
                //判断装备等级
                if (!equipmentGrade.equals(equipmentGradeTemp)) {
                    return true;
                } else {
                    //判断装备属性
                    String equipmentProperties = equipmentFragment.getEtEquipmentProperties();
                    String equipmentPropertiesTemp = equipmentData.optString("EquipmentProperties");
                    if (!equipmentProperties.equals(equipmentPropertiesTemp)) {
                        return true;
                    } else {
                        // Reached only when name, grade and properties all match, so the optional
                        // description decides the result. Example: saved "A"/"3"/"fire"/"" against
                        // input "A"/"3"/"fire"/"x" returns true.
                        String additionalDeso = equipmentFragment.getEtAdditionalDeso();
                        String additionalDesoTemp = equipmentData.optString("AdditionalDeso");
                        if (additionalDeso.equals(additionalDesoTemp)) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否更改了装备
     *
     * @return boolean
     */
    public boolean isEmptyEquipmentData() {
        // Returns true as soon as any of the four inputs, the optional description included, is
        // non-empty, and false only when all four are empty or null.
        if (!TextUtils.isEmpty(equipmentFragment.getEtEquipmentName())) {
            return true;
        } else if (!TextUtils.isEmpty(equipmentFragment.getEtEquipmentGrade())) {
            return true;
        } else {
            String equipmentProperties = equipmentFragment.getEtEquipmentProperties();
            if (!TextUtils.isEmpty(equipmentProperties)) {
                return true;
            } else {
                String additionalDeso = equipmentFragment.getEtAdditionalDeso();
                if (!TextUtils.isEmpty(additionalDeso)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

}
