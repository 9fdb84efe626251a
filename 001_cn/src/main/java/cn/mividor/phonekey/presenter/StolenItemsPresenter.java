/*
 * Collects the four item groups' key/value maps into one map and hands it to the fragment as a
 * JSONObject for saving, unless the fragment reports that every group is empty. Afterwards it asks
 * the fragment to flag an error tag when a group map carried a marker code. The marker is kept in
 * the stolenItemCode field, so it lasts between calls until setStolenItemCode replaces it. The
 * back method decides whether leaving the page needs a confirmation dialog.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.fragment.servercenter.StolenItemsFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StolenItemsPresenter extends BasePresenter {
	private StolenItemsFragment stolenItemsFragment;
	/**
	 * Holds "0", "1" or "2" once a save sets it, or whatever setStolenItemCode stored; the save
	 * method does not clear it at the start.
	 */
	private String stolenItemCode;
	public StolenItemsPresenter(StolenItemsFragment stolenItemsFragment, Context context) {
		super(context);
		this.stolenItemsFragment=stolenItemsFragment;
	}

	/**
	 * Maps are merged in the order pet, jewelry, equipment, other, and null maps are skipped. A
	 * key found in two maps keeps the later value, and the marker is overwritten the same way:
	 * petCode "2" and equipmentCode "0" in one call leave the code at "0".
	 */
	public void personSaveStolenItemsData(Map map1,Map map2,Map map3,Map map4){
		Map<String,String> stolenMaps=new HashMap<>();
		//宠物
		if(map1==null){
		}else{
			stolenMaps.putAll(map1);
			if("2".equals(stolenMaps.get("petCode"))){
				stolenItemCode="2";
			}
		}
		//珠宝
		if(map2==null){
		}else{
			stolenMaps.putAll(map2);
			if("1".equals(stolenMaps.get("jewelryCode"))){
				stolenItemCode="1";
			}
		}
		//装备
		if(map3==null){
		}else{
			stolenMaps.putAll(map3);
			if("0".equals(stolenMaps.get("equipmentCode"))){
				stolenItemCode="0";
			}
		}
		//其他
		if(map4==null){
		}else{
			stolenMaps.putAll(map4);
		}

		// The empty checks ask the fragment, not the merged map, so whether the toast appears
		// depends only on the fragment's own state.
		if(stolenItemsFragment.programEquipmentDataIsNull()&&
				stolenItemsFragment.programJewelyDataIsNull()&&
				stolenItemsFragment.programPetDataIsNull()&&
				stolenItemsFragment.programOtherDataIsNull()){
			// All four item groups are empty
			stolenItemsFragment.showToast(context.getText(R.string.toast_four_required_null).toString());
		}else{
			JSONObject jsonObject=new JSONObject(stolenMaps);
			stolenItemsFragment.showSaveStolenData(jsonObject);
		}

		// This runs whether or not the save went ahead, so a code left from an earlier call is
		// shown again.
		if(TextUtils.isEmpty(stolenItemCode)){

		}else{
			stolenItemsFragment.showStolenErrorTag(stolenItemCode);
		}
	}

	/**
	 * The four checks run in order and stop at the first true one. Any true result opens the
	 * dialog; if all are false the page is finished.
	 */
	public void personBackUppePager(){

		 if(stolenItemsFragment.isEqualsEquipmentWithUserInputContent()){
			 stolenItemsFragment.showBackUpperPagerDialog();
		 }else if(stolenItemsFragment.isEqualsJewelyWithUserInputContent()){
			 stolenItemsFragment.showBackUpperPagerDialog();
		 }else if(stolenItemsFragment.isEqualsEtPetWithUserInputContent()){
			 stolenItemsFragment.showBackUpperPagerDialog();
		 }else if(stolenItemsFragment.isEqualsOtherWithUserInputContent()){
			 stolenItemsFragment.showBackUpperPagerDialog();
		 }else{
			 stolenItemsFragment.showFinishCurrentPager();
		 }
	}

	public void setStolenItemCode(String stolenItemCode) {
		this.stolenItemCode = stolenItemCode;
	}
}
