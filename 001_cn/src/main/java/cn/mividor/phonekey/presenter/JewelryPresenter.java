/*
 * Validates and gathers the three-piece jewelry entry held in JewelryFragment's input fields:
 * jade, necklace and bracelet, each with a name and properties, plus an additional bracelet text.
 * A piece is complete only when both its name and properties are non-empty, and the set passes
 * when at least one piece is complete. programJewelryDataCheck builds the result map, and the
 * other public checks report whether the set is incomplete or differs from the fragment's saved
 * JSON. Every check reads the fragment's fields at call time.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.fragment.servercenter.JewelryFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JewelryPresenter extends BasePresenter {


    /**
     * Source of every input value and the target for error messages; the presenter keeps no copy
     * of the entered text.
     */
    private JewelryFragment jewelryFragment;

    public JewelryPresenter(JewelryFragment jewelryFragment, Context context) {
        super(context);
        this.jewelryFragment = jewelryFragment;

    }

    /**
     * Returns true as soon as any of the six name or property fields is empty; the additional
     * bracelet field is not checked.
     */
    boolean programDataIsNull(){
        if(TextUtils.isEmpty(jewelryFragment.getEtJadeName())){
            return true;
        }
        if(TextUtils.isEmpty(jewelryFragment.getEtJadeetProperties()))
            return true;

        if(TextUtils.isEmpty(jewelryFragment.getEtNecklaceName()))
            return true;

        if(TextUtils.isEmpty(jewelryFragment.getEtNecklaceProperties()))
            return true;
        if(TextUtils.isEmpty(jewelryFragment.getEtBraceletName())){
            return true;
        }
        if(TextUtils.isEmpty(jewelryFragment.getEtBraceletProperties())){
            return true;
        }
        return false;
    }


    /**
     *  检测三件套信息是否填写
     * */
    public Map programJewelryDataCheck(){
        Map map = new HashMap();
        // Each piece's completeness is computed first; for example, jade name "A" with empty
        // properties is incomplete, while a necklace with both fields filled is complete and alone
        // makes the set pass.
        boolean etIsNecklace = getIsNecklace(jewelryFragment.getEtJadeName(),jewelryFragment.getEtJadeetProperties());
        boolean etNecklace = getIsNecklace(jewelryFragment.getEtNecklaceName(),jewelryFragment.getEtNecklaceProperties());
        boolean braceletIsNecklace = getIsNecklace(jewelryFragment.getEtBraceletName(),jewelryFragment.getEtBraceletProperties());
        // Any complete piece puts "2" under jewelry, and no jewelryCode key is added.
        if(getIsJewelry(etIsNecklace,etNecklace,braceletIsNecklace)){
            map.put("jewelry","2");
        }else {
            // No piece is complete here, so each pair has an empty field and this check is always
            // true: the toast is shown and jewelryCode "1" marks the failure.
            if (programDataIsNull()) {
                jewelryFragment.showErrorMsg(context.getText(R.string.toast_jewelry_content_null).toString());
                map.put("jewelryCode", "1");
            }
            map.put("jewelry", "");
        }
        // All seven values are added in both branches, empty ones included, under the keys that
        // isEqualsJewelyWithUserInputContent reads from the saved JSON.
        map.put("NecklaceProperties",jewelryFragment.getEtNecklaceProperties());
        map.put("NecklaceName", jewelryFragment.getEtNecklaceName());
        map.put("JadeetProperties", jewelryFragment.getEtJadeetProperties());
        map.put("JadeName", jewelryFragment.getEtJadeName());
        map.put("BraceletName", jewelryFragment.getEtBraceletName());
        map.put("BraceletProperties", jewelryFragment.getEtBraceletProperties());
        map.put("AdditionalBracelet",jewelryFragment.getEtAdditionalBracelet());

        return map;



    }

    /**
     * 名字和属性都填写，表示该件满足要求
     * */
    public boolean getIsNecklace(String necklaceName,String necklaceProLevel){
        if(TextUtils.isEmpty(necklaceName)){
            return false;
        }else if(TextUtils.isEmpty(necklaceProLevel)){
            return false;
        }else {
            return true;
        }

    }

    /**
     * 三者满足其中一个，表示三件套满足规则要求
     * */
    public boolean getIsJewelry(boolean jade,boolean necklace,boolean bracelet){
        // Same as jade || necklace || bracelet.
        if(jade){
            return true;
        }else if(necklace){
            return true;
        }else  if(bracelet){
            return true;
        }else{
            return false;
        }
    }

    public boolean programJewelyDataIsNull(){
        boolean etIsNecklace = getIsNecklace(jewelryFragment.getEtJadeName(),jewelryFragment.getEtJadeetProperties());
        boolean etNecklace = getIsNecklace(jewelryFragment.getEtNecklaceName(),jewelryFragment.getEtNecklaceProperties());
        boolean braceletIsNecklace = getIsNecklace(jewelryFragment.getEtBraceletName(),jewelryFragment.getEtBraceletProperties());
        // True when no piece has both a name and properties, the negation of the pass rule in
        // programJewelryDataCheck; it shows no message.
        return !getIsJewelry(etIsNecklace,etNecklace,braceletIsNecklace);
    }

    /*
    *验证是否有修改三件套
    * **/
    public boolean isEqualsJewelyWithUserInputContent(){
        JSONObject jewelryData = jewelryFragment.getJewelryData();
        if (jewelryData != null){
            // Returns true when input differs from the saved JSON, at the first mismatching field;
            // optString gives an empty string for an absent key, so a missing key matches an empty
            // field.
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
        }else{
            // With no saved data, any filled field among the seven counts as a change.
            return isEmptyJewelyData();
        }



    }

    /**
     * Returns true when any of the six name/property fields or the additional bracelet field
     * is filled. Only when all seven fields are empty does it give false.
     */
    public boolean isEmptyJewelyData(){
        if(!TextUtils.isEmpty(jewelryFragment.getEtJadeName()) ){
            return true;
        }else if(!TextUtils.isEmpty(jewelryFragment.getEtJadeetProperties()) ){
            return true;
        }else if(!TextUtils.isEmpty(jewelryFragment.getEtNecklaceName()) ){
            return true;
        }else if(!TextUtils.isEmpty(jewelryFragment.getEtNecklaceProperties()) ){
            return true;
        }else if(!TextUtils.isEmpty(jewelryFragment.getEtBraceletName()) ){
            return true;
        }else if(!TextUtils.isEmpty(jewelryFragment.getEtBraceletProperties()) ){
            return true;
        }
        return !TextUtils.isEmpty(jewelryFragment.getEtAdditionalBracelet());
    }
}
