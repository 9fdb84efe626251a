/*
 * Read side of the pet form plus an error display, implemented by PetFragment.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.pet;

public interface IPetFragment {
    void showErrorMsg(String msg);

    String getEtPetName();

    String getEtPetAttribute();

    String getEtMartialArts();

    String getEtSkill();

    String getEtAdditionalPet();
}
