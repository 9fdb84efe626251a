/*
 * Validates and collects the jewelry form's input, which it reads through the fragment's getters.
 * getIsNecklace decides whether a name and properties pair is complete, and it is used for jade,
 * necklace and bracelet alike. getIsJewelry then ORs the three results, so one complete item is
 * enough. programJewelryDataCheck builds the result map with flags and all seven values.
 * programJewelyDataIsNull negates the any-complete rule, and isEqualsJewelyWithUserInputContent
 * checks the input against the saved JSON.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.jewelry;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JewelryPresenter extends BasePresenter{
    /**
     * Source of every input value; its views exist only after the fragment's onCreateView.
     */
    private JewelryFragment jewelryFragment;

    public JewelryPresenter(JewelryFragment jewelryFragment, Context mContext) {
        super(mContext);
        this.jewelryFragment=jewelryFragment;
    }

    /**
     * 判断首饰内容是否为空
     */
    public boolean programDataIsNull(){
        // Returns true if any pair has an empty name or properties, checking jade, then necklace,
        // then bracelet, and false only when all six fields are filled. Example: jade complete
        // with necklace and bracelet empty gives true.
        if(TextUtils.isEmpty(jewelryFragment.getEtJadeName())||TextUtils.isEmpty(jewelryFragment.getEtJadeetProperties())){
            return true;
        }
        if(TextUtils.isEmpty(jewelryFragment.getEtNecklaceName())||TextUtils.isEmpty(jewelryFragment.getEtNecklaceProperties())){
            return true;
        }
        if(TextUtils.isEmpty(jewelryFragment.getEtBraceletName())||TextUtils.isEmpty(jewelryFragment.getEtBraceletProperties())){
            return true;
        }
        return false;
    }
    /**
     * 检查输入的首饰信息参数
     * @return Map
     */
    public Map programJewelryDataCheck() {
        // At least one complete pair gives jewelry "2". Otherwise no pair is complete, so
        // programDataIsNull returns true, the resource message is shown, jewelryCode is set to "1"
        // and jewelry is set to "". Example: only a necklace name filled leads to the error.
        Map map=new HashMap();
        // Arguments follow getIsJewelry's order (jade, necklace, bracelet), but it only ORs them,
        // so the order does not change the result.
        if(getIsJewelry(getIsNecklace(jewelryFragment.getEtJadeName(),jewelryFragment.getEtJadeetProperties()),
                getIsNecklace(jewelryFragment.getEtNecklaceName(),jewelryFragment.getEtNecklaceProperties()),
                getIsNecklace(jewelryFragment.getEtBraceletName(),jewelryFragment.getEtBraceletProperties()))){
            map.put("jewelry","2");
        }else {//判断首饰为空
            if(programDataIsNull()){
                jewelryFragment.showErrorMsg(context.getText(R.string.toast_jewelry_content_null).toString());
                map.put("jewelryCode","1");
            }
            map.put("jewelry","");
        }
        // All seven raw values are added on every path, even when validation failed.
        map.put("NecklaceProperties",jewelryFragment.getEtNecklaceProperties());
        map.put("NecklaceName",jewelryFragment.getEtNecklaceName());
        map.put("JadeetProperties",jewelryFragment.getEtJadeetProperties());
        map.put("JadeName",jewelryFragment.getEtJadeName());
        map.put("BraceletName",jewelryFragment.getEtBraceletName());
        map.put("BraceletProperties",jewelryFragment.getEtBraceletProperties());
        map.put("AdditionalBracelet",jewelryFragment.getEtAdditionalBracelet());
        return map;
    }

    /**
     * Shared by all three items: true only when both name and properties are non-empty.
     */
    public boolean getIsNecklace(String name,String properties){
        return !TextUtils.isEmpty(name)&&!TextUtils.isEmpty(properties);
    }

    /**
     * 判断首饰信息是否为空
     */
    public boolean programJewelyDataIsNull(){
        // True only when no pair has both fields filled; one complete item is enough to give
        // false.
        return !getIsJewelry(getIsNecklace(jewelryFragment.getEtJadeName(),jewelryFragment.getEtJadeetProperties()),
                getIsNecklace(jewelryFragment.getEtNecklaceName(),jewelryFragment.getEtNecklaceProperties()),
                getIsNecklace(jewelryFragment.getEtBraceletName(),jewelryFragment.getEtBraceletProperties()));

    }

    /**
     * 判断是否首饰信息发生了变化
     */
    public boolean isEqualsJewelyWithUserInputContent(){
        JSONObject jewelryData=jewelryFragment.getJewelryData();
        if(jewelryData==null){
            // With no saved data, any filled field, including the additional note, counts as a
            // change.
            return isEmptyJewelyData();
        }else {
            // Checks all seven fields in order and returns true at the first mismatch; a missing
            // JSON key compares as "".
            if(!jewelryFragment.getEtNecklaceName().equals(jewelryData.optString("NecklaceName"))){
                return true;
            }
            if(!jewelryFragment.getEtNecklaceProperties().equals(jewelryData.optString("NecklaceProperties"))){
                return true;
            }
            if(!jewelryFragment.getEtJadeName().equals(jewelryData.optString("JadeName"))){
                return true;
            }
            if(!jewelryFragment.getEtJadeetProperties().equals(jewelryData.optString("JadeetProperties"))){
                return true;
            }
            if(!jewelryFragment.getEtBraceletName().equals(jewelryData.optString("BraceletName"))){
                return true;
            }
            if(!jewelryFragment.getEtBraceletProperties().equals(jewelryData.optString("BraceletProperties"))){
                return true;
            }
            if(!jewelryFragment.getEtAdditionalBracelet().equals(jewelryData.optString("AdditionalBracelet"))){
                return true;
            }
            return false;
        }

    }

    /**
     * 判断是否填写了任意首饰信息
     */
    public boolean isEmptyJewelyData(){
        // True when any of the seven fields has text; false only for a fully empty form.
        if(!TextUtils.isEmpty(jewelryFragment.getEtJadeName())){
            return true;
        }
        if(!TextUtils.isEmpty(jewelryFragment.getEtJadeetProperties())){
            return true;
        }
        if(!TextUtils.isEmpty(jewelryFragment.getEtNecklaceName())){
            return true;
        }
        if(!TextUtils.isEmpty(jewelryFragment.getEtNecklaceProperties())){
            return true;
        }
        if(!TextUtils.isEmpty(jewelryFragment.getEtBraceletName())){
            return true;
        }
        if(!TextUtils.isEmpty(jewelryFragment.getEtBraceletProperties())){
            return true;
        }
        if(!TextUtils.isEmpty(jewelryFragment.getEtAdditionalBracelet())){
            return true;
        }
        return false;
    }
    /**
     * Takes booleans that are already computed, so the caller decides what complete means; true
     * when at least one is true.
     */
    public boolean getIsJewelry(boolean jade,boolean necklace,boolean bracelet){
        return jade||necklace||bracelet;
    }

}
