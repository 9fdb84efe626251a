/*
 * Declares a form that returns description text and an org.json JSONObject of data.
 */
package cn.mividor.phonekey.view.interfaces;

import org.json.JSONObject;

public interface IOtherFragment {
    String getEtOtherDosc();//获取描述信息
    JSONObject getOtherData();//获取其它遗失的信息
}
