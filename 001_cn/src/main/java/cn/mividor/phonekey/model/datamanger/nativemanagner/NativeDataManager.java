/*
 * Adds saving and clearing to the read contract; all three operations are driven by the same
 * parameter object.
 */
package cn.mividor.phonekey.model.datamanger.nativemanagner;

import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.DataManagerParams;

public interface NativeDataManager<T extends DataManagerParams> extends DataManager<T> {
    public void save(T param);
    public void clean(T param);
}
