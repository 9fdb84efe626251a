/*
 * Keeps the shortcut function list and the user's selection in the model's store in step with a
 * bundled asset copy and a server copy. initOrUpdate applies the asset data first, then asks the
 * server using the stored version. Both paths end in updateVersion or saveDB, which flatten the
 * grouped beans into items and write them through the model. The shared state is the model's
 * stored version, its default id list and its item table, and a stored version of -1 is treated as
 * a first run. A selection is kept as a select position on each item, where -1 means not selected.
 */
package cn.mividor.phonekey.business.shortcutfunction;

import android.content.Context;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.bean.netresponsebean.FunctionGroupEntity;
import cn.mividor.phonekey.bean.netresponsebean.ShortcutFunctionDataBean;
import cn.mividor.phonekey.bean.netresponsebean.ShortcutFuntionBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.ShortcutFunctionModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * describe：快捷功能管理
 */
public class ShortcutFunctionManager {
    /**
     * Backs all reads and writes of versions, default lists and items, and performs the server
     * version check.
     */
    private ShortcutFunctionModel shortcutFunctionModel;

    public ShortcutFunctionManager(Context context) {
        shortcutFunctionModel = new ShortcutFunctionModel(context);
    }

    /**
     * 初始化从asset和从服务器更新数据
     */
    public void initOrUpdate() {
        // Assets run first, so the version that checkVersionWithServer reads already includes any
        // bundled update saved here.
        initWithAssets();
        checkVersionWithServer();
    }

    /**
     * 用asset中的数据初始化，第一次进入时保存数据，asset版本较新时更新数据
     *
     * @return 是否保存或更新了数据
     */
    public boolean initWithAssets() {
        ShortcutFunctionDataBean dataForAssets = shortcutFunctionModel.getDataForAssets();
        int version = shortcutFunctionModel.getVersion();
        if (version == -1) {//第一次进入
            shortcutFunctionModel.saveVersion(dataForAssets.getVersion());
            //默认的选中项
            shortcutFunctionModel.saveDefaultList(dataForAssets.getDefaultList());
            //保存数据
            saveDB(dataForAssets.getFunctionGroupList(), dataForAssets.getDefaultList());
            return true;
        } else if (version < dataForAssets.getVersion()) {//新的版本
            updateVersion(dataForAssets);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 和服务器数据进行比较，判断是否需要更新，如果更新就重新请求数据
     */
    public void checkVersionWithServer() {
        int version = shortcutFunctionModel.getVersion();
        // The stored version is sent with the request. On success the returned data is merged
        // through updateVersion, and onFail leaves the stored data as it is.
        shortcutFunctionModel.loadCheckFunctionListVersion(version, new PhoneKeyListener<ShortcutFuntionBean>() {
            @Override
            public void onSuccess(ShortcutFuntionBean bean) {
                ShortcutFunctionDataBean data = bean.getData();
                //保存数据
                updateVersion(data);
            }

            @Override
            public void onFail(ShortcutFuntionBean shortcutFuntionBean) {

            }
        });
    }


    /**
     * 获得选择的快捷功能列表
     *
     * @return 选择的快捷功能列表
     */
    public List<FunctionListItemEntity> getSelectList() {
        return shortcutFunctionModel.getSelectedFunctionList();
    }

    /**
     * 获得分组的快捷功能列表
     *
     * @return 分组的快捷功能列表
     */
    public List<FunctionGroupEntity> getGroupList() {
        List<FunctionListItemEntity> functionList = shortcutFunctionModel.getFunctionList();
        List<FunctionGroupEntity> functionGroupList = new ArrayList<>();
        // Groups items by groupId in the order each group first appears and keeps item order
        // within a group. A group's title comes from its first item. For example, items in groups
        // 2, 1, 2 give group 2 with two items, then group 1 with one.
        for (FunctionListItemEntity entity : functionList) {
            boolean isContain = false;
            for (int i = 0; i < functionGroupList.size(); i++) {
                if (functionGroupList.get(i).getGroupId() == entity.getGroupId()) {
                    functionGroupList.get(i).getGroupData().add(entity);
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                FunctionGroupEntity groupEntity = new FunctionGroupEntity();
                groupEntity.setGroupId(entity.getGroupId());
                groupEntity.setGroupTitle(entity.getGroupTitle());
                List<FunctionListItemEntity> groupData = new ArrayList<>();
                groupData.add(entity);
                groupEntity.setGroupData(groupData);
                functionGroupList.add(groupEntity);
            }
        }
        return functionGroupList;
    }

    /**
     * Saves the new version and rewrites every item with a kept or fresh selection, then saves the
     * new defaults. After that it deletes items that are no longer present and repairs the
     * selection if any of them were selected.
     */
    public void updateVersion(ShortcutFunctionDataBean bean) {
        //保存版本号
        shortcutFunctionModel.saveVersion(bean.getVersion());
        //获得数据表中的数据
        List<FunctionListItemEntity> oldDataList = shortcutFunctionModel.getFunctionList();

        List<FunctionListItemEntity> newDataList = new ArrayList<>();
        for (FunctionGroupEntity groupEntity : bean.getFunctionGroupList()) {
            newDataList.addAll(groupEntity.getGroupData());
        }

        //取差集，即取出被删除了的项
        List<FunctionListItemEntity> oldClone = new ArrayList<>(oldDataList);
        // oldClone ends up holding the stored items that are absent from the new data, matched by
        // the entities' equals. These are the removed functions.
        oldClone.removeAll(newDataList);

        //获得现在已经选择的列表
        List<Integer> simpleSelectlist = shortcutFunctionModel.getSelectedFunctionId();
        //判断上一版本中的默认项是否没有被改动，如果没有被改动，则把所有的默认的选中项覆盖为此次拿到的默认选中项,否则保留原来的选择
        List<Integer> defaultList = shortcutFunctionModel.getDefaultList();
        // List.equals is order-sensitive. A selection equal to the old defaults in the same order
        // counts as untouched and is replaced by the new defaults, so selected [1,2] with defaults
        // [1,2] becomes the new default list.
        if (simpleSelectlist.equals(defaultList)) {
            simpleSelectlist = bean.getDefaultList();
        }

        //调用saveDB方法，把数据保存到数据库
        saveDB(bean.getFunctionGroupList(), simpleSelectlist);
        //同步的时候保存默认选中列表
        shortcutFunctionModel.saveDefaultList(bean.getDefaultList());
        // When nothing was removed, the rewritten item table is final.
        if (oldClone.size() == 0) {
            return;
        }

        //判断选中项中有没有被删除的数据，如果有，就要更新选中项
        List<FunctionListItemEntity> selectedDataList = shortcutFunctionModel.getSelectedFunctionList();
        //筛选出被删除且已被选择的项
        selectedDataList.retainAll(oldClone);
        // preNum counts the removed functions that were selected.
        int preNum = selectedDataList.size();
        //把需要删除的数据删除
        shortcutFunctionModel.delete(oldClone);
        if (preNum == 0) {//说明删除的项没有被选择
            return;
        } else {//说明删除的项里有被选择了的
            //删除之后重新拿到选中列表
            selectedDataList = shortcutFunctionModel.getSelectedFunctionList();
            //把原来已经选择的几个选项的位置更新，对selectedList进行重新排序
            for (int i = 0; i < selectedDataList.size(); i++) {
                // Positions are renumbered 0 to n-1 in list order. Entries whose functionId is -1
                // are then dropped from the list.
                selectedDataList.get(i).setSelectPosition(i);
            }
            //把删除了的项删除掉，
            Iterator<FunctionListItemEntity> iterator = selectedDataList.iterator();
            while (iterator.hasNext()) {
                FunctionListItemEntity temp = iterator.next();
                if (temp.getFunctionId() == -1) {
                    iterator.remove();
                }
            }
            //把默认里面的加进去，最多补到五项
            List<Integer> defaultIds = bean.getDefaultList();
            // Appends each default id that is not already selected, in default-list order, giving
            // it the next position. The loop stops once the list reaches five items. For example,
            // three kept items plus defaults [4,9,6] add 4 and 9 only.
            for (int defaultId : defaultIds) {
                boolean hasBeenAdd = false;//判断某一个默认项是否已经被加入
                for (FunctionListItemEntity temp : selectedDataList) {
                    if (temp.getFunctionId() == defaultId) {
                        hasBeenAdd = true;
                    }
                }
                if (!hasBeenAdd) {
                    FunctionListItemEntity functionEntity = shortcutFunctionModel.getFunctionEntityById(defaultId);
                    functionEntity.setSelectPosition(selectedDataList.size());
                    selectedDataList.add(functionEntity);
                }
                if (selectedDataList.size() == 5) {
                    break;
                }
            }
            //重新添加
            shortcutFunctionModel.saveFunctionListToDB(selectedDataList);
        }
    }

    /**
     * 保存数据，不设置选中位置。
     */
    public void saveDB(List<FunctionGroupEntity> functionGroupList) {
        // A null select list leaves each item's existing select position unchanged.
        saveDB(functionGroupList, null);
    }

    /**
     * 保存数据，
     *
     * @param groupEntities 分组的功能列表
     * @param selectList    把这个位置的数组模拟为用户在此位置选择了这些与数组位置对应的position的功能
     */
    public void saveDB(List<FunctionGroupEntity> groupEntities, List<Integer> selectList) {
        List<FunctionListItemEntity> functionList = new ArrayList<>();
        for (FunctionGroupEntity functionGroup : groupEntities) {
            List<FunctionListItemEntity> groupData = functionGroup.getGroupData();
            for (FunctionListItemEntity functionItem : groupData) {
                // Each item takes its group's id and title before it is saved, so getGroupList can
                // rebuild the grouping from the flat table.
                functionItem.setGroupId(functionGroup.getGroupId());
                functionItem.setGroupTitle(functionGroup.getGroupTitle());
                if (selectList != null) {
                    // The select position is the item's index in selectList, or -1 if its id is
                    // absent. With selectList [7, 3], item 3 gets position 1 and item 5 gets -1.
                    functionItem.setSelectPosition(containsPosition(selectList, functionItem.getFunctionId()));
                }
                functionList.add(functionItem);
            }
        }
        //保存数据到数据库
        shortcutFunctionModel.saveFunctionListToDB(functionList);
    }

    /**
     * @param selectList 需要搜索的数组
     * @param functionId 需要搜索的值
     * @return 搜索结果，如果有，就返回对应的下标，如果没有就返回-1
     */
    public int containsPosition(List<Integer> selectList, int functionId) {
        // A null list means no selection, so every id reports -1.
        if (selectList == null) {
            return -1;
        }
        // Returns the first matching index, so a duplicated id takes its earlier position.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i) == functionId) {
                return i;
            }
        }
        return -1;
    }
}
