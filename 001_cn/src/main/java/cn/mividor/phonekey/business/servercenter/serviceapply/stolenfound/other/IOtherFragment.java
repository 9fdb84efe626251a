/*
 * Lets the presenter read the typed other-equipment text and the previously saved JSON.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.other;

import org.json.JSONObject;

public interface IOtherFragment {
    String getEtOtherDosc();

    JSONObject getOtherData();
}
