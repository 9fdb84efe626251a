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
     * Builds the pet part of the request. All four core fields filled gives pet=3. All four empty
     * gives an empty pet. A partial fill shows an error and adds petCode=2. The five field values
     * are always added.
     */
    public Map programPetContentCheck() {
        Map strings = new HashMap();
        boolean isPet = getIsPet(petFragment.getEtPetName(),
                petFragment.getEtPetAttribute(),
                petFragment.getEtSkill(),
                petFragment.getEtMartialArts());
        if (isPet) {//说明该用户填写的是宠物，且信息都合理
            strings.put("pet", "3");
        } else {
            // Only reached when at least one core field is empty. AdditionalPet is never checked
            // here.
            if (TextUtils.isEmpty(petFragment.getEtPetName()) &&
                    TextUtils.isEmpty(petFragment.getEtPetAttribute()) &&
                    TextUtils.isEmpty(petFragment.getEtSkill()) &&
                    TextUtils.isEmpty(petFragment.getEtMartialArts())) {//说明该用户没有填写宠物，是正确的
            } else {//宠物信息不全
                petFragment.showErrorMsg(context.getText(R.string.toast_pet_content_null).toString());
                strings.put("petCode", "2");
            }
            strings.put("pet", "");
        }
        strings.put("PetAttribute", petFragment.getEtPetAttribute());
        strings.put("PetName", petFragment.getEtPetName());
        strings.put("MartialArts", petFragment.getEtMartialArts());
        strings.put("Skill", petFragment.getEtSkill());
        strings.put("AdditionalPet", petFragment.getEtAdditionalPet());
        return strings;
    }

    /**
     * Argument order is name, attribute, skill, martial arts, and callers must keep it.
     */
    public boolean getIsPet(String petName, String petAttribute,
                            String petSkill, String petMartialArts) {
        return !TextUtils.isEmpty(petName) && !TextUtils.isEmpty(petAttribute) &&
                !TextUtils.isEmpty(petSkill) && !TextUtils.isEmpty(petMartialArts);
    }

    /**
     * True when any of the four core fields is empty.
     */
    public boolean programPetDataIsNull() {
        boolean isPet = getIsPet(petFragment.getEtPetName(),
                petFragment.getEtPetAttribute(),
                petFragment.getEtSkill(),
                petFragment.getEtMartialArts());
        return !isPet;
    }

    //判断用户之前用户填写的宠物数据是否不一致
    public boolean isEqualsEtPetWithUserInputContent() {
        // Fields are compared in order and the first difference returns true. Missing keys compare
        // as empty strings.
        JSONObject object = petFragment.getPetData();
        if (object == null) {//对象为空，则说明以前未填写，故需要判断以目前用户输入的信息为主，不能为空
            return isEmptyPetData();
        } else {
            if (!petFragment.getEtPetName().equals(object.optString("PetName"))) {//判断之前用户填写的宠物名字是否不一样
                return true;
            }
            if (!petFragment.getEtPetAttribute().equals(object.optString("PetAttribute"))) {//判断之前用户填写的宠物属性是否不一样
                return true;
            }
            if (!petFragment.getEtMartialArts().equals(object.optString("MartialArts"))) {//判断之前用户填写的宠物武学是否不一样
                return true;
            }
            if (!petFragment.getEtSkill().equals(object.optString("Skill"))) {//判断之前用户填写的宠物技能是否不一样
                return true;
            }
            if (!petFragment.getEtAdditionalPet().equals(object.optString("AdditionalPet"))) {//判断之前用户填写的附加物是否不一样
                return true;
            }
            return false;
        }
    }

    public boolean isEmptyPetData() {//判断以前未填写之前宠物信息时，以目前用户输入的信息为标准
        // Unlike getIsPet, AdditionalPet is required here too. Any empty field gives false.
        if (TextUtils.isEmpty(petFragment.getEtPetName()))
            return false;
        if (TextUtils.isEmpty(petFragment.getEtPetAttribute()))
            return false;
        if (TextUtils.isEmpty(petFragment.getEtSkill()))
            return false;
        if (TextUtils.isEmpty(petFragment.getEtMartialArts()))
            return false;
        if (TextUtils.isEmpty(petFragment.getEtAdditionalPet()))
            return false;
        return true;
    }
}
