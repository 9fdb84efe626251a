/*
 * Merges the four tabs' data for StolenItemsFragment and decides how saving and leaving end.
 * personSaveStolenItemsData combines the maps and saves unless every tab is empty. It then points
 * the fragment at a tab whose check returned a code. stolenItemCode is the only state and lasts
 * beyond a single save.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StolenItemsPresenter extends BasePresenter{

    private StolenItemsFragment stolenItemsFragment;
    /**
     * Tab position to select after a save; it is null until a code is seen and is kept between
     * calls.
     */
    private String stolenItemCode;

    public StolenItemsPresenter(StolenItemsFragment stolenItemsFragment, Context context) {
        super(context);
        this.stolenItemsFragment = stolenItemsFragment;
    }

    public void  personSaveStolenItemsData(Map petContent, Map jewelryContent, Map equipmentContent, Map otherContent) {
        // Maps are merged in the order pet, jewelry, equipment, other, so a later map overwrites
        // an earlier one's value for a duplicate key.
        Map<String, String> jsonMap  = new HashMap<>();
        if(petContent != null) {
            jsonMap.putAll(petContent);
            if("2".equals(jsonMap.get("petCode"))) {
                stolenItemCode = "2";
            }
        }

        if(jewelryContent != null) {
            jsonMap.putAll(jewelryContent);
            if("1".equals(jsonMap.get("jewelryCode"))) {
                stolenItemCode = "1";
            }
        }
        if(equipmentContent != null) {
            jsonMap.putAll(equipmentContent);
            // Equipment is checked last, so when pet reports "2" and equipment "0" the code ends
            // as "0".
            if("0".equals(jsonMap.get("equipmentCode"))) {
                stolenItemCode = "0";
            }
        }
        if(otherContent != null) {
            jsonMap.putAll(otherContent);
        }
        // One tab with data is enough; when all four are empty, only a toast is shown.
        if(stolenItemsFragment.programEquipmentDataIsNull() &&
                stolenItemsFragment.programJewelyDataIsNull() &&
                stolenItemsFragment.programPetDataIsNull() &&
                stolenItemsFragment.programOtherDataIsNull()) {
            //提示：四项其中不能为空，请输入至少一项
            stolenItemsFragment.showToast(context.getText(R.string.toast_four_required_null).toString());
        } else {
            JSONObject json = new JSONObject(jsonMap);
            //保存数据，返回数据
            stolenItemsFragment.showSaveStolenData(json);
        }

        // This also runs after a save. With the "0" left by showStolenErrorTag, tab 0 is selected
        // again even when no check set a code.
        if(TextUtils.isEmpty(stolenItemCode)) {
            return;
        }

        stolenItemsFragment.showStolenErrorTag(stolenItemCode);
    }

    public void personBackUppePager() {
        // Closes at once only when all four comparisons are false; any true one opens the dialog.
        if(!stolenItemsFragment.isEqualsEquipmentWithUserInputContent() &&
                !stolenItemsFragment.isEqualsJewelyWithUserInputContent() &&
                !stolenItemsFragment.isEqualsEtPetWithUserInputContent() &&
                !stolenItemsFragment.isEqualsOtherWithUserInputContent()
                ){
            //直接关闭当前页面
            stolenItemsFragment.showFinishCurrentPager();
        }else{
            //显示提示dialog，用户是否离开当前页面
            stolenItemsFragment.showBackUpperPagerDialog();
        }
    }

    public void setStolenItemCode(String stolenItemCode) {
        this.stolenItemCode = stolenItemCode;
    }
}
