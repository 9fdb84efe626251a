/*
 * Turns the other-equipment text into a request map and tells whether it is filled or has changed.
 * Every call reads the current text through IOtherFragment, so results follow what is typed now.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.other;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OtherPresenter extends BasePresenter {

    private IOtherFragment otherFragment;
    public OtherPresenter(IOtherFragment otherFragment,Context context) {
        super(context);
        this.otherFragment=otherFragment;
    }

    /**
     * The text goes under the key OtherEquipment. An empty box still yields that entry, with an
     * empty string.
     */
    public Map programOtherDataCheck(){
        Map  otherContent = new HashMap();
        otherContent.put("OtherEquipment",otherFragment.getEtOtherDosc());
        return otherContent;
    }

    public boolean programOtherDataIsNull(){
        boolean isEmptyOtherData =TextUtils.isEmpty(otherFragment.getEtOtherDosc());
        return isEmptyOtherData;
    }
    //判断用户之前填写的其他设备数据是否不一致
    public boolean isEqualsOtherWithUserInputContent(){
        JSONObject otherData = otherFragment.getOtherData();
        if(otherData==null){   //对象为空，则说明以前未填写，故需要判断以目前用户输入的信息为主，不能为空
            return isEmptyOtherData();
        }else{
            // optString gives an empty string for a missing key. Example: saved value is tablet
            // and the box holds tablet with a trailing space, so this returns true.
            if (!otherFragment.getEtOtherDosc().equals(otherData.optString("OtherEquipment"))){//判断之前用户填写的其他设备描述是否有改动
                return true;
            }
        }
        return false;
    }
    /**
     * Returns true when the box has text. So when there is no saved data, any typed text counts as
     * a change.
     */
    public boolean isEmptyOtherData(){
        if (!TextUtils.isEmpty(otherFragment.getEtOtherDosc())){
            return true;
        }
        return false;
    }
}
