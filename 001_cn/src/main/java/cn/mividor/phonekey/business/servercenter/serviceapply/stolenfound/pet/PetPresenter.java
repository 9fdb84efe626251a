/*
 * Validates the pet form, builds its request map, and compares current input with previously saved
 * pet data. A pet counts as filled only when name, attribute, skill and martial arts are all
 * non-empty. The extra field is not part of that test, but isEmptyPetData requires it. The class
 * holds the concrete PetFragment rather than IPetFragment and pulls fresh text from it on every
 * check.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.pet;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PetPresenter extends BasePresenter {

    private PetFragment petFragment;

    public PetPresenter(PetFragment petFragment, Context context) {
        super(context);
        this.petFragment = petFragment;
    }

    /**
     * Example: name and attribute typed, skill and martial arts blank gives pet as an empty
     * string, petCode 2 and an on-screen error. All four typed gives pet 3 and no petCode. All
     * four blank gives pet as an empty string and no error.
     */
    public Map programPetContentCheck() {
        Map petContent = new HashMap();
        boolean isPet = getIsPet(petFragment.getEtPetName(),
                petFragment.getEtPetAttribute(),
                petFragment.getEtSkill(),
                petFragment.getEtMartialArts());
        if (isPet) {//说明该用户填写的是宠物，且信息都合理
            petContent.put("pet", "3");
        } else {
            if (TextUtils.isEmpty(petFragment.getEtPetName()) &&
                    TextUtils.isEmpty(petFragment.getEtPetAttribute()) &&
                    TextUtils.isEmpty(petFragment.getEtSkill()) &&
                    TextUtils.isEmpty(petFragment.getEtMartialArts())) {//说明该用户没有填写宠物，是正确的
            } else {//宠物信息不全
                petFragment.showErrorMsg(context.getText(R.string.toast_pet_content_null).toString());
                petContent.put("petCode", "2");
            }
            // Both the blank case and the partial case reach this line, so pet is an empty string
            // whenever the four fields are not all filled.
            petContent.put("pet", "");
        }
        // All five field values are added in every case, including blank ones.
        petContent.put("PetAttribute", petFragment.getEtPetAttribute());
        petContent.put("PetName", petFragment.getEtPetName());
        petContent.put("MartialArts", petFragment.getEtMartialArts());
        petContent.put("Skill", petFragment.getEtSkill());
        petContent.put("AdditionalPet", petFragment.getEtAdditionalPet());
        return petContent;
    }

    /**
     * True only if all four arguments are non-empty. TextUtils.isEmpty also treats null as empty.
     */
    public boolean getIsPet(String petName, String petAttribute,
                            String petSkill, String petMartialArts) {
        return !TextUtils.isEmpty(petName) && !TextUtils.isEmpty(petAttribute) &&
                !TextUtils.isEmpty(petSkill) && !TextUtils.isEmpty(petMartialArts);
    }

    public boolean programPetDataIsNull() {
        boolean isPet = getIsPet(petFragment.getEtPetName(),
                petFragment.getEtPetAttribute(),
                petFragment.getEtSkill(),
                petFragment.getEtMartialArts());
        // True when at least one of the four required fields is empty, which includes the partly
        // filled case.
        return !isPet;
    }

    //判断用户之前用户填写的宠物数据是否不一致
    public boolean isEqualsEtPetWithUserInputContent() {
        JSONObject petData = petFragment.getPetData();
        if (petData == null) {//对象为空，则说明以前未填写，故需要判断以目前用户输入的信息为主，不能为空
            return isEmptyPetData();
        } else {
            // Checking stops at the first differing field. Missing saved keys compare as empty
            // strings.
            if (!petFragment.getEtPetName().equals(petData.optString("PetName"))) {//判断之前用户填写的宠物名字是否不一样
                return true;
            }
            if (!petFragment.getEtPetAttribute().equals(petData.optString("PetAttribute"))) {//判断之前用户填写的宠物属性是否不一样
                return true;
            }
            if (!petFragment.getEtMartialArts().equals(petData.optString("MartialArts"))) {//判断之前用户填写的宠物武学是否不一样
                return true;
            }
            if (!petFragment.getEtSkill().equals(petData.optString("Skill"))) {//判断之前用户填写的宠物技能是否不一样
                return true;
            }
            if (!petFragment.getEtAdditionalPet().equals(petData.optString("AdditionalPet"))) {//判断之前用户填写的附加物是否不一样
                return true;
            }
            return false;
        }
    }

    public boolean isEmptyPetData() {//判断以前未填写之前宠物信息时，以目前用户输入的信息为标准
        if (TextUtils.isEmpty(petFragment.getEtPetName()))
            return false;
        if (TextUtils.isEmpty(petFragment.getEtPetAttribute()))
            return false;
        if (TextUtils.isEmpty(petFragment.getEtSkill()))
            return false;
        if (TextUtils.isEmpty(petFragment.getEtMartialArts()))
            return false;
        // Unlike getIsPet, this also requires the extra field, so four filled fields with a blank
        // extra return false.
        if (TextUtils.isEmpty(petFragment.getEtAdditionalPet()))
            return false;
        return true;
    }
}
