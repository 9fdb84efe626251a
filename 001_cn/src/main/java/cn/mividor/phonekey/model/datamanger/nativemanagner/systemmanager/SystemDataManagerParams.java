/*
 * Request and result holder for SystemDataManager. It names the preference slot through a
 * SharepreferenceEnum, carries the string to save, and receives the string that get reads back.
 */
package cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager;

import android.content.Context;

import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.model.datamanger.DataManagerParams;

public class SystemDataManagerParams extends DataManagerParams<String> {
    private SharepreferenceEnum spEunm;
    private String saveData;
    /**
     * Null until SystemDataManager.get fills it in.
     */
    private String returnData;

    /**
     * Leaves spEunm null, so setSpEunm must be called before passing this object to
     * SystemDataManager, whose methods all read the key from it.
     */
    public SystemDataManagerParams(Context context,PhoneKeyListener<String> listener) {
        super(context,listener);
    }
    /**
     * With this constructor the object is ready for get and clean; save also needs setSaveData.
     */
    public SystemDataManagerParams(Context context,PhoneKeyListener<String> listener,SharepreferenceEnum spEunm) {
        super(context,listener);
        setSpEunm(spEunm);
    }

    public SharepreferenceEnum getSpEunm() {
        return spEunm;
    }

    public void setSpEunm(SharepreferenceEnum spEunm) {
        this.spEunm = spEunm;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public String getSaveData() {
        return saveData;
    }

    public void setSaveData(String saveData) {
        this.saveData = saveData;
    }
}
