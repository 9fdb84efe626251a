/*
 * Checks and packages the pet section of a service-center form shown by PetFragment. Name,
 * attribute, skill and martial arts must all be filled for the section to count as complete; the
 * additional pet field is optional for that test. programPetContentCheck returns a map with a pet
 * status and all five raw field values, and shows an error string on the fragment when the section
 * is only partly filled. The other methods report whether the section is incomplete and whether
 * the input differs from the saved JSON.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.fragment.servercenter.PetFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PetPresenter extends BasePresenter {

    private PetFragment petFragment;
    public PetPresenter(PetFragment petFragment, Context applicationContext) {
        super(applicationContext);
        this.petFragment = petFragment;
    }

    /**
     * 宠物区域内容检查
     */
    public Map programPetContentCheck() {
        Map myApplyParamter=new HashMap();
        //判断宠物内容是否为空
        if (getIsPet(petFragment.getEtPetName(), petFragment.getEtPetAttribute(), petFragment.getEtSkill(), petFragment.getEtMartialArts())) {
            myApplyParamter.put("pet", "3");

        } else if (!TextUtils.isEmpty(petFragment.getEtPetName()) || !TextUtils.isEmpty(petFragment.getEtPetAttribute()) || !TextUtils.isEmpty(petFragment.getEtSkill())
                || !TextUtils.isEmpty(petFragment.getEtMartialArts())) {
            // Partly filled section: the fragment shows the error, pet is "" and petCode is "2".
            // petCode is added only in this branch.
            petFragment.showErrorMsg( context.getText(R.string.toast_pet_content_null).toString());
            myApplyParamter.put("pet", "");
            myApplyParamter.put("petCode", "2");
        } else {
            // All four fields empty: pet is "" and no petCode is added.
            myApplyParamter.put("pet", "");
        }
        // All five field values are added whichever branch ran, including empty ones.
        myApplyParamter.put("PetAttribute", petFragment.getEtPetAttribute());//PetAttribute
        myApplyParamter.put("PetName", petFragment.getEtPetName());//PetName
        myApplyParamter.put("MartialArts", petFragment.getEtMartialArts());//MartialArts
        myApplyParamter.put("Skill", petFragment.getEtSkill());//Skill
        myApplyParamter.put("AdditionalPet", petFragment.getEtAdditionalPet());//AdditionalPet
        return myApplyParamter;
    }

    /**
     * 判断是否提交宠物相关信息
     */
    public boolean getIsPet(String petName, String petAttribute, String attackSkill, String magic) {
        boolean isPet = false;
        if (TextUtils.isEmpty(petName)) {
            isPet = false;
        } else if (TextUtils.isEmpty(petAttribute)) {
            isPet = false;
        } else if (TextUtils.isEmpty(attackSkill)) {
            isPet = false;
        } else if (TextUtils.isEmpty(magic)) {
            isPet = false;
        } else {
            isPet = true;
        }
        return isPet;
    }

    /**
     * 判断宠物区域内容是否不完整
     */
    public boolean programPetDataIsNull() {
        // True whenever any of the four required fields is empty.
        return !getIsPet(petFragment.getEtPetName(), petFragment.getEtPetAttribute(), petFragment.getEtSkill(), petFragment.getEtMartialArts());
    }

    /**
     * 比较内容是否发生了修改
     */
    public boolean isEqualsEtPetWithUserInputContent() {
        // Fields are compared in this order: name, attribute, martial arts, skill, additional pet.
        // The first mismatch returns true. A missing key reads as "" through optString. With no
        // saved JSON, the result comes from isEmptyPetData instead.
        boolean isCorrect = false;
        JSONObject pets = petFragment.getPetData();
        if (pets == null) {
            isCorrect = isEmptyPetData();
        } else {
            String petName = petFragment.getEtPetName();
            if (!petName.equals(pets.optString("PetName"))) {//宠物名
                isCorrect = true;
            } else {
                String petAttribute = petFragment.getEtPetAttribute();
                if (!petAttribute.equals(pets.optString("PetAttribute"))) {//宠物属性
                    isCorrect = true;
                } else {
                    // Here attackSkillt holds the martial-arts text, while in isEmptyPetData the
                    // same name holds the skill text.
                    String attackSkillt = petFragment.getEtMartialArts();
                    if (!attackSkillt.equals(pets.optString("MartialArts"))) {
                        isCorrect = true;
                    } else {
                        String magicSkillt = petFragment.getEtSkill();
                        if (!magicSkillt.equals(pets.optString("Skill"))) {
                            isCorrect = true;
                        } else {
                            String additionalpet = petFragment.getEtAdditionalPet();
                            if (!additionalpet.equals(pets.optString("AdditionalPet"))) {
                                isCorrect = true;
                            }
                        }
                    }
                }

            }
        }
        return isCorrect;
    }

    /**
     * 宠物区域所有内容是否都不为空
     */
    public boolean isEmptyPetData() {
        // Returns true only when all four required fields and the additional pet field are
        // non-empty, which is stricter than getIsPet. With all four filled and additional pet
        // empty, this gives false while getIsPet gives true.
        boolean isCorrect = false;
        String petName = petFragment.getEtPetName();
        if (TextUtils.isEmpty(petName)) {//宠物名
            isCorrect = false;
        } else {
            String petAttribute = petFragment.getEtPetAttribute();
            if (TextUtils.isEmpty(petAttribute)) {//宠物属性
                isCorrect = false;
            } else {
                String attackSkillt = petFragment.getEtSkill();
                if (TextUtils.isEmpty(attackSkillt)) {
                    isCorrect = false;
                } else {
                    String magicSkillt = petFragment.getEtMartialArts();
                    if (TextUtils.isEmpty(magicSkillt)) {
                        isCorrect = false;
                    } else {
                        String additionalpet = petFragment.getEtAdditionalPet();
                        // isCorrect stays false unless the additional pet field also has text.
                        if (!TextUtils.isEmpty(additionalpet)) {
                            isCorrect = true;
                        }
                    }
                }

            }
        }
        return isCorrect;
    }
}
