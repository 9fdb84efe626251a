/*
 * Keeps the app's skin settings and skin files in step: the selected skin type, the current
 * network skin code and path, per-skin "isNew" flags, download URLs and the used-skin markers.
 * Most values go to preferences, either through the base class's system-data helpers or through
 * SharedPreferencesHelper keyed by the skin code. Bitmaps are read and written through BitmapCut,
 * the skin list comes through RetrofitHelper, and downloads go through DownloadHelper. Two cleanup
 * methods compare the stored state with the skin cache directory and reset the selection or the
 * download tags when the cached files are gone.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.SkinListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.model.interfaces.ISkinModel;
import cn.mividor.phonekey.util.net.DownloadHelper;
import cn.mividor.phonekey.util.net.download.UIProgressListener;
import cn.mividor.phonekey.util.project.BitmapCut;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.FileUtils;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class SkinModel extends BaseModel implements ISkinModel {

    /**
     * Values stored under SKIN_STATUS by saveSelectdType; the cache cleanup here only tests for
     * NATIVE and only ever writes DEFAULT.
     */
    public static final String SKIN_TYPE_FOR_NATIVE = "0";
    public static final String SKIN_TYPE_FOR_DEFAULT = "1";
    public static final String SKIN_TYPE_FOR_NET = "2";
    public static final String SKIN_TYPE_FOR_OTHER = "99";

    public SkinModel(Context context) {
        super(context);

    }
    @Override
    public void loadSkinList(PhoneKeyListener<SkinListBean> phoneKeyListener){
        // The request goes through the base class's requestForRetrofit, with SkinListBean given as
        // the expected result type and the listener as the receiver.
        requestForRetrofit(RetrofitHelper.api().getSkinList(), phoneKeyListener, SkinListBean.class);
    }

    /**
     * The older form that also names the account token; the request does not send it.
     */
    @Override
    public void loadSkinList(String accountToken, PhoneKeyListener<SkinListBean> phoneKeyListener) {
        loadSkinList(phoneKeyListener);
    }

    @Override
    public Bitmap loadNativeSkinBitmapFile(){
         return BitmapCut.loadSkinBitmapFile(context);
    }

    @Override
    public void saveSelectdType(String type){
        saveSystemData(SharepreferenceEnum.SKIN_STATUS,type);
    }

    @Override
    public void cleanSelectdType(){
       cleanSystemData(SharepreferenceEnum.SKIN_STATUS);
    }
    @Override
    public String loadSelectdType(){
        String str=getSystemData(SharepreferenceEnum.SKIN_STATUS);
        // A missing value becomes "" so callers can call equals on the result directly, as
        // setCleanCacheDefaultSkinStatus does.
        return str==null?"":str;
    }
    @Override
    public int loadCurrentNetSkinCode(){
        String str=getSystemData(SharepreferenceEnum.SKIN_TAG_CODE_FOR_NET);
        // With no stored code the result is -1; a stored value that is not a decimal integer makes
        // parseInt throw NumberFormatException.
        if (str==null){
            str="-1";
        }
        return  Integer.parseInt(str);
    }
    @Override
    public void saveSelectdSkinTagCode(String code){
        saveSystemData(SharepreferenceEnum.SKIN_TAG_CODE_FOR_NET,code);
    }

    @Override
    public boolean loadIsNewForSkinCode(int code){
        // True only when the stored state is exactly "isNew"; a missing state gives false, because
        // equals is called on the literal and accepts null.
        return "isNew".equals(loadStateForSkinCode(code));
    }

    @Override
    public void saveIsNewForSkinCode(String code){
        saveStateForSkinCode(code,"isNew");
    }

    @Override
    public void cleanIsNewForSkinCode(String code){
        cleanStateForSkinCode(code);
    }

    /**
     * Only reads storage: each item's isNew flag is set from the state stored for its code, and
     * nothing is saved.
     */
    public void saveIsNewSkinCode(List<SkinListBean.SkinData> skinDataList){
        for (SkinListBean.SkinData skinData:skinDataList){
            skinData.setIsNew(loadIsNewForSkinCode(skinData.getCode()));
        }
    }

    @Override
    public String loadStateForSkinCode(int code){
        // The code is turned into its decimal string, so code 12 and the String overload with "12"
        // read the same key.
        return SharedPreferencesHelper.getInstance().get(context, String.valueOf(code));
    }
    public  String loadStateForSkinCode(String code){
        return SharedPreferencesHelper.getInstance().get(context,code);
    }
    @Override
    public void saveStateForSkinCode(String code,String state){
        SharedPreferencesHelper.getInstance().save(context,code,state);
    }
    public void cleanStateForSkinCode(String code){
        SharedPreferencesHelper.getInstance().clean(context,code);
    }

    @Override
    public void saveStateForSkinCode(int code,String state){
        SharedPreferencesHelper.getInstance().save(context, String.valueOf(code),state);
    }

    public Call loadDownUpdateApp(String url, String destFileDir, UIProgressListener uiProgressListener){
        return DownloadHelper.downloadFile(url,destFileDir,uiProgressListener);
    }

    @Override
    public void saveCurrentNetSkinPath(String path){
        saveSystemData(SharepreferenceEnum.CURRENT_SKIN_PATH_FOR_NET,path);
    }

    @Override
    public String getCurrentNetSkinPath(){
        return  getSystemData(SharepreferenceEnum.CURRENT_SKIN_PATH_FOR_NET);
    }


    public void saveDownLoadingTag(String path){
        saveSystemData(SharepreferenceEnum.SKIN_DOWNLOADING_TAG,path);
    }

    public String loadDownLoadingTag(){
        return  getSystemData(SharepreferenceEnum.SKIN_DOWNLOADING_TAG);
    }

    public void cleanDownLoadingTag(){
        cleanSystemData(SharepreferenceEnum.SKIN_DOWNLOADING_TAG);

    }


    /**
     * The "skin" prefix keeps the download URL for code 12 under "skin12", apart from the state
     * that saveStateForSkinCode stores under "12".
     */
    public void saveDownLoadSkinTag(String path,String skinCode){
        SharedPreferencesHelper.getInstance().save(context,"skin"+skinCode,path);
    }
    public String loadDownLoadSkinTag(String skinCode){
        return SharedPreferencesHelper.getInstance().get(context,"skin"+skinCode);
    }
    public void cleanDownLoadingSkinTag(String skinCode){
        SharedPreferencesHelper.getInstance().clean(context,"skin"+skinCode);
    }
    public boolean loadSkinIsDownloading(){
        // Whether a download is running is judged by whether this service is running, not by the
        // stored downloading tag.
        return  PhoneUtil.isServiceWork(context,"cn.mividor.phonekey.ui.server.SkinDownLoadServer");
    }
    public boolean loadIsDoubleClick(){
      return   DataTimeUtil.checkPhonekeyIsDoubleClick(context);
    }
    public String getSkinCacheDirPath(Context context, String url) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        return FileUtils.getSkinDir(context) + File.separator + fileName;
    }
    public void setCleanCacheDefaultSkinStatus(){
        String skinPath=FileUtils.getSkinDir(context);
        // An empty skin directory path is handled like an empty cache: the selection falls back to
        // DEFAULT unless NATIVE is chosen.
        if (TextUtils.isEmpty(skinPath)){
            if (!loadSelectdType().equals(SkinModel.SKIN_TYPE_FOR_NATIVE)) {
               saveSelectdType(SkinModel.SKIN_TYPE_FOR_DEFAULT);
            }
        }else{
            File skinDir=new File(FileUtils.getSkinDir(context));
            File[] files=skinDir.listFiles();
            // listFiles returns null when the path does not exist or is not a directory, so the
            // null check and the length check are both needed.
            if (skinDir.exists()&&files!=null&&files.length!=0){
                // cached skin files are present, keep the current selection
            }else{
                if (!loadSelectdType().equals(SKIN_TYPE_FOR_NATIVE)) {
                    saveSelectdType(SKIN_TYPE_FOR_DEFAULT);
                }
            }

        }
    }

    public void cleanSkinUserStatus(List<SkinListBean.SkinData> skinDatas){

        File skindir=new File(FileUtils.getSkinDir(context));
        String[] fileArray=skindir.list();
        boolean isExist=skindir.exists();
        // With no cached files, both the download tag and the stored state are dropped for every
        // skin in the list.
        if (!isExist||fileArray==null||fileArray.length==0){
            // no cached skin files: drop every download tag and state
            for (int j=0;j<skinDatas.size();j++){
                String skinCode=String.valueOf(skinDatas.get(j).getCode());

                cleanDownLoadingSkinTag(String.valueOf(skinCode));
                cleanStateForSkinCode(String.valueOf(skinCode));
            }
            return;
        }

        List<String> list=Arrays.asList(fileArray);
        for (int i=0;i<skinDatas.size();i++){
            int skinCode=skinDatas.get(i).getCode();
            String downLoadUrl =loadDownLoadSkinTag(String.valueOf(skinCode));
            // Skins with no stored URL are skipped; the loop goes on to the next skin.
            if (TextUtils.isEmpty(downLoadUrl)){
                continue;
            }
            // The file name is derived the same way as in getSkinCacheDirPath, so it can be
            // matched against the names listed in the cache directory.
            String fileName=downLoadUrl.substring(downLoadUrl.lastIndexOf('/')+1);

            LogUtil.i("downLoadUrl2 : "+fileName);
            if (!list.contains(fileName)){
               // Only the download tag is removed when the file is missing; the skin's state is
               // kept, unlike in the empty-directory branch.
               cleanDownLoadingSkinTag(String.valueOf(skinCode));
            }
        }

    }

    @Override
    public void saveNetSkinStatus(){
        // A fixed marker value; loadNetSkinStatus returns "skinUser" after this call and null
        // after cleanNetSkinStatus.
        SharedPreferencesHelper.getInstance().save(context,"skinUsed","skinUser");
    }

    @Override
    public String loadNetSkinStatus(){
        return  SharedPreferencesHelper.getInstance().get(context,"skinUsed");
    }
    @Override
    public void saveCurrentUsedSkin(String skinCode){
        SharedPreferencesHelper.getInstance().save(context,"currentUsedSkin",skinCode);
    }
    @Override
    public String loadCurrentUsedSkin(){
        return  SharedPreferencesHelper.getInstance().get(context,"currentUsedSkin");
    }
    @Override
    public Bitmap loadSkinBitmap(){
        return BitmapCut.loadSkinBitmapFile(context);
    }
    @Override
    public void saveDefaultSkinBitmap(Bitmap bitmap){
        BitmapCut.saveSkinBitmapFile(bitmap,context);
    }

    @Override
    public void saveCurrentSkinBitmap(Bitmap bitmap){
        // The order matters: the current skin bitmap is copied to the "before" slot first, because
        // the next line overwrites it.
        BitmapCut.saveBeforeSkinBitmapFile(BitmapCut.loadSkinBitmapFile(context));
        BitmapCut.saveSkinBitmapFile(bitmap,context);
    }

    @Override
    public void cleanNetSkinStatus(){
        SharedPreferencesHelper.getInstance().clean(context,"skinUsed");
    }
    public void saveDefaultSkin(){
        // A backup of the current skin is made only when both the current and the custom skin
        // bitmaps load as non-null.
        if (BitmapCut.loadSkinBitmapFile(context)!=null&&BitmapCut.loadCustomSkinBitmapFile()!=null){
            BitmapCut.saveBeforeSkinBitmapFile(BitmapCut.loadSkinBitmapFile(context));
        }

    }

    @Override
    public Bitmap loadCustomSkinBitmapFile(){
        return  BitmapCut.loadCustomSkinBitmapFile();
    }

    public Bitmap loadCustomSkinBitmap(){
        return BitmapCut.loadCustomSkinBitmapFile();
    }
}
