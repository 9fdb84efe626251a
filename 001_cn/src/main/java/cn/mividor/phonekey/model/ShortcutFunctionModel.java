/*
 * Manages the shortcut function set for a fixed number of slots (DEFAULT_NUM), where -1 marks an
 * empty slot. Version numbers and the default id list are stored as strings in system data, and
 * the default function set is read from a bundled asset JSON with Gson. Function entities live in
 * the default Realm. Each read opens an instance, queries it, copies the results into plain
 * objects and closes it, so callers never hold managed objects. The network methods only forward
 * versions and a uuid to Retrofit endpoints and hand the typed response to the listener.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.bean.netresponsebean.GameAssistantFunctionListBean;
import cn.mividor.phonekey.bean.netresponsebean.ShortcutFunctionDataBean;
import cn.mividor.phonekey.bean.netresponsebean.ShortcutFuntionBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ShortcutFunctionModel extends BaseModel {
    /**
     * Number of shortcut slots.
     */
    public static final int DEFAULT_NUM = 5;

    public ShortcutFunctionModel(Context context) {
        super(context);
    }

    public int getVersion() {
        // A missing or non-numeric stored value, such as "abc", gives -1, so callers can treat -1
        // as "no version yet".
        String versionStr = getSystemData(SharepreferenceEnum.SHORTCUT_FUNCTION_VERSION);
        if (TextUtils.isEmpty(versionStr)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(versionStr);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    public void saveVersion(int version) {
        saveSystemData(SharepreferenceEnum.SHORTCUT_FUNCTION_VERSION, String.valueOf(version));
    }

    public List<Integer> getDefaultList() {
        String defaultListStr = getSystemData(SharepreferenceEnum.SHORTCUT_FUNCTION_DEFAULT);
        if (TextUtils.isEmpty(defaultListStr)) {
            return getEmptyFunctionIdList();
        } else {
            // The stored form is comma-separated. "3,7,,2,9" splits into five parts and gives
            // [3,7,-1,2,9]. "3,7,2,9," loses its trailing empty part and "1,2,3,4,5,6" has six, so
            // both fall back to five -1 values.
            String[] ids = defaultListStr.split(",");
            if (ids.length != DEFAULT_NUM) {
                return getEmptyFunctionIdList();
            } else {
                List<Integer> list = new ArrayList<>();
                for (String s : ids) {
                    try {
                        list.add(Integer.parseInt(s));
                    } catch (Exception e) {
                        list.add(-1);
                    }
                }
                return list;
            }
        }
    }

    public void saveDefaultList(List<Integer> list) {
        // Entries are copied by index onto five -1 slots, so [4,8] is saved as "4,8,-1,-1,-1". A
        // list longer than DEFAULT_NUM makes set throw IndexOutOfBoundsException. A null element
        // is written as "null", which getDefaultList reads back as -1.
        List<Integer> selectedList = getEmptyFunctionIdList();
        for (int i = 0; i < list.size(); i++) {
            selectedList.set(i, list.get(i));
        }
        StringBuilder builder = new StringBuilder();
        for (Integer i : selectedList) {
            builder.append(i);
            builder.append(",");
        }
        // The builder always holds five entries, so there is always a trailing comma to remove.
        builder.deleteCharAt(builder.length() - 1);
        saveSystemData(SharepreferenceEnum.SHORTCUT_FUNCTION_DEFAULT, builder.toString());
    }

    public ShortcutFunctionDataBean getDataForAssets() {
        StringBuilder builder = new StringBuilder();
        AssetManager assManager = context.getAssets();
        try {
            // Lines are joined without newlines. If the asset cannot be read, the stack trace is
            // printed and whatever was read so far is parsed, and Gson returns null for empty
            // input.
            BufferedReader br = new BufferedReader(new InputStreamReader(assManager.open("default_function.json"), "utf-8"));
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        return gson.fromJson(builder.toString(), ShortcutFunctionDataBean.class);
    }

    public void saveFunctionListToDB(List<FunctionListItemEntity> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // All entities are written in one transaction. The instance is closed afterwards because
        // each getDefaultInstance must be matched by a close.
        realm.insertOrUpdate(list);
        realm.commitTransaction();
        if (!realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * 获取游戏助手选中的数据
     */
    public List<FunctionListItemEntity> getSelectedFunctionList() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<FunctionListItemEntity> result = realm.where(FunctionListItemEntity.class)
                .notEqualTo("selectPosition", -1).sort("selectPosition").findAll();
        realm.commitTransaction();
        //以下计算用于结果保存原始数据
        List<FunctionListItemEntity> list = new ArrayList<>();
        for (int i = 0; i < DEFAULT_NUM; i++) {
            FunctionListItemEntity initEntity = new FunctionListItemEntity();
            initEntity.setFunctionId(-1);
            list.add(initEntity);
        }
        // Results fill slots by their index in the sorted result, not by their selectPosition
        // value. Positions 0 and 3 give [pos0, pos3, -1, -1, -1]. From the sixth result on, set
        // throws inside the try, so the trace is printed and that result is dropped.
        for (int i = 0; i < result.size(); i++) {
            FunctionListItemEntity entity = result.get(i);
            if (entity == null) {
                FunctionListItemEntity initEntity = new FunctionListItemEntity();
                initEntity.setFunctionId(-1);
                list.set(i, initEntity);
                continue;
            }
            try {
                // Copies are made before the Realm is closed, because managed objects can no
                // longer be read after close.
                FunctionListItemEntity clone = cloneFunctionListItemEntity(entity);
                list.set(i, clone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!realm.isClosed()) {
            realm.close();
        }
        return list;
    }

    /**
     * 从数据库中获取指定功能
     */
    public FunctionListItemEntity getFunctionEntityById(int functionId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        FunctionListItemEntity result =
                realm.where(FunctionListItemEntity.class).equalTo("functionId", functionId).findFirst();
        realm.commitTransaction();
        // Returns null when no row has this functionId. The Realm is closed on both branches.
        if (result == null) {
            realm.close();
            return null;
        } else {
            FunctionListItemEntity functionEntity = cloneFunctionListItemEntity(result);
            realm.close();
            return functionEntity;
        }
    }

    /**
     * 获取游戏助手选中的列表
     */
    public List<Integer> getSelectedFunctionId() {
        // The list always has DEFAULT_NUM entries, so this returns exactly five ids, with -1 for
        // each empty slot.
        List<FunctionListItemEntity> entityList = getSelectedFunctionList();
        List<Integer> functionIdList = new ArrayList<>();
        for (FunctionListItemEntity entity : entityList) {
            functionIdList.add(entity.getFunctionId());
        }
        return functionIdList;
    }


    /**
     * 获取所有的功能列表
     */
    public List<FunctionListItemEntity> getFunctionList() {
        List<FunctionListItemEntity> functionList;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Every stored function is returned ordered by functionId, each one copied off Realm.
        RealmResults<FunctionListItemEntity> result = realm.where(FunctionListItemEntity.class).sort("functionId").findAll();
        realm.commitTransaction();
        functionList = new ArrayList<>();
        for (FunctionListItemEntity entity : result) {
            functionList.add(cloneFunctionListItemEntity(entity));
        }
        if (!realm.isClosed()) {
            realm.close();
        }
        return functionList;
    }

    /**
     * 删除选中的功能
     */
    public void delete(List<FunctionListItemEntity> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // All rows matching each entity's functionId are removed in a single transaction, and ids
        // with no rows are skipped without error.
        for (FunctionListItemEntity entity : list) {
            realm.where(FunctionListItemEntity.class).equalTo("functionId", entity.getFunctionId())
                    .findAll().deleteAllFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /*
     * ***********************************************联网部分**********************************************
     */
    /*
     * 检查是否有功能列表的更新
     */
    public void loadCheckFunctionListVersion(int quickVersion, PhoneKeyListener<ShortcutFuntionBean> listener) {
        requestForRetrofit(RetrofitHelper.api().checkFunctionList(quickVersion), listener, ShortcutFuntionBean.class);
    }

    /*
     * 获取功能列表的数据列表
     */
    public void getQuickFunctionListNew(int quickVersion, String uuid, PhoneKeyListener<ShortcutFuntionBean> listener) {
        requestForRetrofit(RetrofitHelper.api().getQuickFunctionList(quickVersion, uuid), listener, ShortcutFuntionBean.class);
    }

    public void getGameAssistantFunctionList(int version, String uuid, PhoneKeyListener<GameAssistantFunctionListBean> listener) {
        requestForRetrofit(RetrofitHelper.api().getGameAssistantFunctionList(version, uuid), listener, GameAssistantFunctionListBean.class);
    }

    /**
     * Returns a new mutable list on each call, so callers such as saveDefaultList can overwrite
     * its slots.
     */
    private List<Integer> getEmptyFunctionIdList() {
        List<Integer> empytList = new ArrayList<>();
        for (int i = 0; i < DEFAULT_NUM; i++) {
            empytList.add(-1);
        }
        return empytList;
    }

    // 复制为脱离 Realm 的普通对象
    private FunctionListItemEntity cloneFunctionListItemEntity(FunctionListItemEntity source) {
        // Only these seven fields are copied. Any other field of the entity stays at its default
        // in the copy.
        FunctionListItemEntity clone = new FunctionListItemEntity();
        clone.setFunctionId(source.getFunctionId());
        clone.setSelectPosition(source.getSelectPosition());
        clone.setGroupTitle(source.getGroupTitle());
        clone.setGroupId(source.getGroupId());
        clone.setIcon(source.getIcon());
        clone.setFunctionName(source.getFunctionName());
        clone.setRedirectUrl(source.getRedirectUrl());
        return clone;
    }

    public void saveGameAssistantListVersion(int version) {
        // The version is stored as a decimal string, and the getter returns that raw string
        // without parsing it.
        saveSystemData(SharepreferenceEnum.GAME_ASSISTANT_FUNCTION_VERSION, Integer.toString(version));
    }

    public String getGameAssistantListVersion() {
        return getSystemData(SharepreferenceEnum.GAME_ASSISTANT_FUNCTION_VERSION);
    }

    public void saveGameAssistantListData(String data) {
        // String.valueOf turns a null argument into the text "null", so a null is stored as that
        // text rather than cleared.
        saveSystemData(SharepreferenceEnum.GAME_ASSISTANT_FUNCTION_LIST, String.valueOf(data));
    }

    public String getGameAssistantListData() {
        return getSystemData(SharepreferenceEnum.GAME_ASSISTANT_FUNCTION_LIST);
    }
}
