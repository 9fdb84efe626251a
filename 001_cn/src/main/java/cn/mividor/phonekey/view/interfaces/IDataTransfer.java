/*
 * Marker contract that adds nothing to IBaseView beyond its type.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IDataTransfer extends IBaseView {

}
