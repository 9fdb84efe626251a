/*
 * Contract for a component that answers a request held in its parameter object.
 */
package cn.mividor.phonekey.model.datamanger;

public interface DataManager<T extends DataManagerParams> {
    public T get(T param);
}
