/*
 * Keeps the local shortcut-function table in step with bundled asset data and with server
 * responses, through ShortcutFunctionModel, which holds the stored version number, the default id
 * list and the function rows. initOrUpdate applies the asset copy first and then asks the server.
 * A newer asset version and every successful server reply both go through updateVersion, which
 * filters ids, rewrites the table, keeps or resets the user's selection and repairs it if selected
 * rows were deleted. getGroupList and getSelectList read the stored rows back for display.
 */
package cn.mividor.phonekey.business;

import android.content.Context;
import android.util.Log;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.bean.netresponsebean.FunctionGroupEntity;
import cn.mividor.phonekey.bean.netresponsebean.ShortcutFunctionDataBean;
import cn.mividor.phonekey.bean.netresponsebean.ShortcutFuntionBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.ShortcutFunctionModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ShortcutFunctionManager {
    private ShortcutFunctionModel shortcutFunctionModel;

    public ShortcutFunctionManager(Context context) {
        shortcutFunctionModel = new ShortcutFunctionModel(context);
    }


    /**
     * 首次初始化数据，从本地读取数据
     *
     */
    public void initOrUpdate() {
        //先加载本地assets中的数据初始化
        initWithAssets();
        //然后再去更新最新的数据
        programGetQuickFunctionList();
    }

    /**
     * Returns true only when it wrote data. A stored version of -1 marks a first run: the asset
     * version, default list and rows are written directly, with the defaults as the selection, so
     * the k-th default id gets select position k; this path skips the id filtering done in
     * updateVersion. A stored version below the asset version goes through updateVersion, and an
     * equal or higher one changes nothing and returns false.
     */
    public boolean initWithAssets() {
        ShortcutFunctionDataBean data = shortcutFunctionModel.getDataForAssets();
        int version = shortcutFunctionModel.getVersion();
        if (version == -1) {
            shortcutFunctionModel.saveVersion(data.getVersion());
            shortcutFunctionModel.saveDefaultList(data.getDefaultList());
            saveDB(data.getFunctionGroupList(), data.getDefaultList());
            return true;
        }
        if(version < data.getVersion()) {
            updateVersion(data);
            return true;
        }
        return false;
    }

    /**
     * 检查快捷功能是否有更新
     */
    public void checkVersionWithServer() {
        // The stored version is sent with the request; a successful response is applied through
        // updateVersion, and a failure leaves local data unchanged.
        int version = shortcutFunctionModel.getVersion();
        shortcutFunctionModel.loadCheckFunctionListVersion(version, new PhoneKeyListener<ShortcutFuntionBean>() {
            @Override
            public void onSuccess(ShortcutFuntionBean shortcutFuntionBean) {
                updateVersion(shortcutFuntionBean.getData());
            }

            @Override
            public void onFail(ShortcutFuntionBean shortcutFuntionBean) {

            }
        });
    }

    /**
     * 获取快捷功能数据
     * 需要传入手机平台
     */
    public void programGetQuickFunctionList() {
        // Uses a different model call that also passes a fixed platform string; in initOrUpdate it
        // runs after the asset step, so the version sent may be the one that step just stored.
        int version = shortcutFunctionModel.getVersion();
        shortcutFunctionModel.getQuickFunctionListNew(version, "xiaomi", new PhoneKeyListener<ShortcutFuntionBean>() {
            @Override
            public void onSuccess(ShortcutFuntionBean shortcutFuntionBean) {
                updateVersion(shortcutFuntionBean.getData());
            }

            @Override
            public void onFail(ShortcutFuntionBean shortcutFuntionBean) {

            }
        });
    }

    public List<FunctionListItemEntity> getSelectList() {
        return shortcutFunctionModel.getSelectedFunctionList();
    }

    /**
     * 获取分组显示数据
     */
    public List<FunctionGroupEntity> getGroupList() {
        // Groups the stored rows by groupId in order of first appearance, each group taking its
        // title from its first item. Example: rows with group ids 2,1,2 give group 2 holding the
        // first and third rows, then group 1.
        List<FunctionListItemEntity> allDatas = shortcutFunctionModel.getFunctionList();
        List<FunctionGroupEntity> groupDatas = new ArrayList<>();
        for(FunctionListItemEntity item : allDatas) {
            boolean groupExist = false;
            for(int i = 0; i < groupDatas.size(); i ++) {
                if(groupDatas.get(i).getGroupId() == item.getGroupId()) {
                    groupDatas.get(i).getGroupData().add(item);
                    Log.d("----->GYYX", "获取快捷功能列表：：" + item.getFunctionId() + item.getFunctionName());
                    groupExist = true;
                    break;
                }
            }
            if(!groupExist) {
                FunctionGroupEntity groupData = new FunctionGroupEntity();
                groupData.setGroupId(item.getGroupId());
                groupData.setGroupTitle(item.getGroupTitle());
                List<FunctionListItemEntity> temp = new ArrayList<>();
                temp.add(item);
                groupData.setGroupData(temp);
                groupDatas.add(groupData);
            }
        }

        return groupDatas;
    }

    /**
     * 更新版本数据
     * 非首次安装使用该方法进行更新
     */
    public void updateVersion(ShortcutFunctionDataBean data) {

        //服务端返回的数据需要去除以下功能
        List<Integer> removeList = Arrays.asList(22, 23, 26, 27);
        // The ids in removeList are stripped from the default list and from every group before
        // anything is stored, so this path never writes them to the table or the selection.
        List<Integer> tempList = new ArrayList<>();
        for(Integer i : data.getDefaultList()) {
            if (!removeList.contains(i)) {
                tempList.add(i);
            }
        }
        data.setDefaultList(tempList);

        for(FunctionGroupEntity entity : data.getFunctionGroupList()) {
            List<FunctionListItemEntity> groups = new ArrayList<>();
            for (FunctionListItemEntity item : entity.getGroupData()) {
                if (!removeList.contains(item.getFunctionId())) {
                    groups.add(item);
                }
            }
            entity.setGroupData(groups);
        }

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String temp = gson.toJson(data);
        shortcutFunctionModel.saveVersion(data.getVersion());

        //本地数据库中已有的数据
        List<FunctionListItemEntity> dbAllList = shortcutFunctionModel.getFunctionList();
        //遍历网络数据
        List<FunctionListItemEntity> netAllList = new ArrayList<>();
        for(FunctionGroupEntity entity : data.getFunctionGroupList()) {
            netAllList.addAll(entity.getGroupData());
        }
        // Rows stored locally but absent from the filtered server data, compared by the entity's
        // equals, are the ones deleted further down.
        List<FunctionListItemEntity> removeItems = new ArrayList<>(dbAllList);
        removeItems.removeAll(netAllList);
        List<Integer> selectIdList = shortcutFunctionModel.getSelectedFunctionId();
        // A selection equal to the previously stored default list counts as never customised and
        // is replaced by the new defaults; otherwise the user's own order is kept. This comparison
        // must happen before saveDefaultList overwrites the old defaults.
        if(selectIdList.equals(shortcutFunctionModel.getDefaultList())) {
            selectIdList = data.getDefaultList();
        }
        saveDB(data.getFunctionGroupList(),  selectIdList);
        shortcutFunctionModel.saveDefaultList(data.getDefaultList());

        if(removeItems.isEmpty()) {
            return;
        }

        int selectSize;
        // retainAll leaves only the selected rows that are about to be deleted. The count is taken
        // before delete runs, since afterwards those rows are gone, and zero means the selection
        // needs no repair.
        List<FunctionListItemEntity> selectedList =shortcutFunctionModel.getSelectedFunctionList();
        selectedList.retainAll(removeItems);
        selectSize = selectedList.size();
        //去除多余的功能之后更新
        shortcutFunctionModel.delete(removeItems);

        if(selectSize == 0) {
            return;
        }

        // Reloads the selection after deletion and renumbers positions from 0 to close the gaps
        // left by deleted rows; rows with functionId -1 are then dropped from this in-memory list.
        selectedList = shortcutFunctionModel.getSelectedFunctionList();
        for(int i = 0; i < selectedList.size(); i ++) {
            selectedList.get(i).setSelectPosition(i);
        }

        //去除functionId为-1的功能
        Iterator<FunctionListItemEntity> iterator = selectedList.iterator();
        while(iterator.hasNext()) {
            if(iterator.next().getFunctionId() == -1) {
                iterator.remove();
            }
        }

        //从默认的功能中补充到选中列表，满5个即停止
        for(int id : data.getDefaultList()) {
            boolean isSelect = false;
            for(FunctionListItemEntity entity : selectedList) {
                if(entity.getFunctionId() == id) {
                    isSelect = true;
                }
            }
            if(!isSelect) {
                FunctionListItemEntity tempEntity = shortcutFunctionModel.getFunctionEntityById(id);
                tempEntity.setSelectPosition(selectedList.size());
                selectedList.add(tempEntity);
            }
            if(selectedList.size() == 5) {
                break;
            }
        }
        shortcutFunctionModel.saveFunctionListToDB(selectedList);
    }

    public void saveDB(List<FunctionGroupEntity> functionGroupList) {
        saveDB(functionGroupList, null);
    }

    /**
     * Flattens the groups into one list and stamps each item with its group's id and title so
     * getGroupList can regroup the stored rows. With a non-null selectList, each item's position
     * becomes its index there or -1, e.g. [5,3] gives function 3 position 1; with null, the
     * existing positions are left alone.
     */
    public void saveDB(List<FunctionGroupEntity> functionGroupList, List<Integer> selectList) {
        List<FunctionListItemEntity> netAllList = new ArrayList<>();
        for(FunctionGroupEntity entity : functionGroupList) {
            for(FunctionListItemEntity item : entity.getGroupData()) {
                item.setGroupId(entity.getGroupId());
                item.setGroupTitle(entity.getGroupTitle());
                if(selectList != null){
                    item.setSelectPosition(containsPosition(selectList,item.getFunctionId()));
                }
                netAllList.add(item);
            }
        }
        shortcutFunctionModel.saveFunctionListToDB(netAllList);
    }

    /**
     * 判断指定functionId是否在list中，是：返回在list中的位置  否：返回-1
     */
    public int containsPosition(List<Integer> selectList,int functionId) {
        // Null counts as an empty list. The Integer elements are unboxed, so ids compare by value,
        // and the first match wins if an id repeats.
        if(selectList==null){
            return -1;
        }

        for (int i=0;i<selectList.size();i++){
            if (selectList.get(i)==functionId){
                return i;
            }
        }

        return -1;
    }



}
