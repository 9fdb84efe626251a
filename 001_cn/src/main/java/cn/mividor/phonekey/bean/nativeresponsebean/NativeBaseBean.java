/*
 * Empty base type that declares no fields or methods.
 */
package cn.mividor.phonekey.bean.nativeresponsebean;

public class NativeBaseBean {

}
