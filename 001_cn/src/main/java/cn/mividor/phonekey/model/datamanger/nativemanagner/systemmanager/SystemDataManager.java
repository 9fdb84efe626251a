/*
 * Saves, reads and removes single string values in shared preferences through
 * SharedPreferencesHelper. The key comes from the params' SharepreferenceEnum.
 */
package cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager;

import cn.mividor.phonekey.model.datamanger.nativemanagner.NativeDataManager;

public class SystemDataManager<T> implements NativeDataManager<SystemDataManagerParams> {


    @Override
    public void save(SystemDataManagerParams param) {

        // spEunm must be set first, otherwise getSpEunm().getKey() throws NullPointerException.
        // The listener in params is never invoked here.
        SharedPreferencesHelper.getInstance().save(param.getContext(), param.getSpEunm().getKey(), param.getSaveData());
    }

    @Override
    public void clean(SystemDataManagerParams param) {
       SharedPreferencesHelper.getInstance().clean(param.getContext(), param.getSpEunm().getKey());
    }

    @Override
    public SystemDataManagerParams get(SystemDataManagerParams param) {
        String savedValue = SharedPreferencesHelper.getInstance().get(param.getContext(), param.getSpEunm().getKey());
        // The result goes back into the same params object, so callers read it with
        // getReturnData().
        param.setReturnData(savedValue);
        return param;
    }

}
