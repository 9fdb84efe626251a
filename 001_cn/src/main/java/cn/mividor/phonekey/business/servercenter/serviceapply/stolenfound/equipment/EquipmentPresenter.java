/*
 * Validates and collects the equipment form's input, which it reads through the fragment's
 * getters. An entry counts as complete only when name, grade and properties are all non-empty, and
 * getIsEquipment holds that rule for both programEquipmentDataCheck and
 * programEquipmentDataIsNull. isEqualsEquipmentWithUserInputContent compares the current input
 * with the fragment's saved JSON, or uses isEmptyEquipmentData when no saved JSON exists.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.equipment;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EquipmentPresenter extends BasePresenter{

    /**
     * Source of every input value; its field views are null until the fragment's onCreateView has
     * run.
     */
    private EquipmentFragment equipmentFragment;
    public EquipmentPresenter(EquipmentFragment fragment, Context mContext) {
        super(mContext);
        equipmentFragment=fragment;
    }

    /**
     * 检查输入的装备信息参数
     * @return Map
     */
    public Map programEquipmentDataCheck() {
        // There are three outcomes. If all three required fields are filled, equipment is "1". If
        // some but not all are filled, the error is shown, equipmentCode is "0" and equipment is
        // "". If none is filled, equipment is "" and equipmentCode is not added. Example: name "A"
        // with grade and properties empty shows the error and sets equipmentCode "0".
        Map map=new HashMap();
        if(getIsEquipment(equipmentFragment.getEtEquipmentName(),equipmentFragment.getEtEquipmentGrade(),equipmentFragment.getEtEquipmentProperties())){
            map.put("equipment","1");
        }else {//判断装备属性为空
            // Only the three required fields are checked here, so text in the additional
            // description alone never shows the error.
            if(!TextUtils.isEmpty(equipmentFragment.getEtEquipmentName())
                    ||!TextUtils.isEmpty(equipmentFragment.getEtEquipmentGrade())
                    ||!TextUtils.isEmpty(equipmentFragment.getEtEquipmentProperties())){
                equipmentFragment.showErrorMsg("装备中名称、等级、属性为必填项");
                map.put("equipmentCode","0");
            }
            map.put("equipment","");
        }
        // The four raw values are added on every path, so the caller gets the input even when
        // validation failed.
        map.put("EquipmentName",equipmentFragment.getEtEquipmentName());
        map.put("EquipmentGrade",equipmentFragment.getEtEquipmentGrade());
        map.put("EquipmentProperties",equipmentFragment.getEtEquipmentProperties());
        map.put("AdditionalDeso",equipmentFragment.getEtAdditionalDeso());
        return map;
    }

    /**
     * 判断是否是完整的装备信息
     */
    public boolean getIsEquipment(String equipmentName,String equipmentGrade,String equipmentProperties){
        // True only when all three are non-empty; TextUtils.isEmpty treats null and "" alike.
        if(!TextUtils.isEmpty(equipmentName)&&!TextUtils.isEmpty(equipmentGrade)&&!TextUtils.isEmpty(equipmentProperties)){
            return true;
        }
        return false;
    }

    /**
     * 判断装备信息是否为空
     */
    public boolean programEquipmentDataIsNull(){
        // A partly filled form also gives true here, because only a complete entry counts as not
        // null.
        return !getIsEquipment(equipmentFragment.getEtEquipmentName(),equipmentFragment.getEtEquipmentGrade(),equipmentFragment.getEtEquipmentProperties());

    }

    /**
     * 判断是否装备信息发生了变化
     */
    public boolean isEqualsEquipmentWithUserInputContent(){
        JSONObject equipmentData=equipmentFragment.getEquipmentData();
        if(equipmentData==null){
            // With no saved data, any non-empty field counts as a change.
            return isEmptyEquipmentData();
        }else {
            // Checks the fields in order and returns true at the first difference; a missing JSON
            // key compares as "".
            if(!equipmentFragment.getEtEquipmentName().equals(equipmentData.optString("EquipmentName"))){
                return true;
            }
            if(!equipmentFragment.getEtEquipmentGrade().equals(equipmentData.optString("EquipmentGrade"))){
                return true;
            }
            if(!equipmentFragment.getEtEquipmentProperties().equals(equipmentData.optString("EquipmentProperties"))){
                return true;
            }
            if(!equipmentFragment.getEtAdditionalDeso().equals(equipmentData.optString("AdditionalDeso"))){
                return true;
            }
            return false;
        }

    }

    /**
     * 判断是否填写了任意装备信息
     */
    public boolean isEmptyEquipmentData(){
        // Returns true as soon as any of the four fields, including the additional description,
        // has text, and false only when all four are empty.
        if(!TextUtils.isEmpty(equipmentFragment.getEtEquipmentName())){
            return true;
        }
        if(!TextUtils.isEmpty(equipmentFragment.getEtEquipmentGrade())){
            return true;
        }
        if(!TextUtils.isEmpty(equipmentFragment.getEtEquipmentProperties())){
            return true;
        }
        if(!TextUtils.isEmpty(equipmentFragment.getEtAdditionalDeso())){
            return true;
        }
        return false;
    }
}
