/*
 * Reads the other-equipment text from its fragment to build request parameters and to tell whether
 * the user typed or changed it. Change checks compare against the fragment's saved JSON when it
 * exists; otherwise they only check whether the field holds text.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.view.interfaces.IOtherFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OtherPresenter extends BasePresenter{
    private IOtherFragment otherFragment;
    public OtherPresenter(IOtherFragment otherModifyFragment, Context applicationContext) {
        super(applicationContext);
        this.otherFragment = otherModifyFragment;
    }

    public  Map programOtherDataCheck() {
        // The only key is OtherEquipment, holding the raw text, which may be empty.
        Map myApplyParamter=new HashMap();
        myApplyParamter.put("OtherEquipment", otherFragment.getEtOtherDosc());
        return myApplyParamter;
    }

    /**
     * 其他装备区域所有内容是否为空
     */
    public boolean programOtherDataIsNull() {
        return TextUtils.isEmpty(otherFragment.getEtOtherDosc());
    }

    /**
     * 比较内容是否发生了用户输入的内容修改
     */
    public boolean isEqualsOtherWithUserInputContent() {
        // True when the text differs from saved data, or when there is no saved data and the field
        // is non-empty. For example, saved "A" and field "A" give false.
        boolean isCorrect = false;
        JSONObject others = otherFragment.getOtherData();
        if (others == null) {
            isCorrect = isEmptyOtherData();
        } else {
            String otherEquipment = otherFragment.getEtOtherDosc();
            // optString yields "" for a missing key, so any typed text then counts as a change.
            if (!otherEquipment.equals(others.optString("OtherEquipment"))) {
                isCorrect = true;
            }
        }
        return isCorrect;
    }

    /**
     * 其他装备区域所有内容是否有一个不为空
     */
    public boolean isEmptyOtherData() {
        // True only when the field has text.
        boolean isCorrect = false;
        String otherEquipment = otherFragment.getEtOtherDosc();
        if (!TextUtils.isEmpty(otherEquipment)) {
            isCorrect = true;
        }
        return isCorrect;
    }
}
