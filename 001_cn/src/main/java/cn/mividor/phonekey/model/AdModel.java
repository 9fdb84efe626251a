/*
 * Keeps a local cache of advertisements and related settings for the app. Ad metadata comes from
 * the server through requestForRetrofit, each ad's image is fetched into Glide's cache on its own
 * thread, and only after that is a row written to the Realm table of AdDBEntity. getNativeAd later
 * picks one cached row at random. Server configuration pairs and the last ad display time live in
 * SharedPreferences, where getRefreshMinutes and getLastShowTime read them back so callers can
 * space out ads. A separate method reports a forced logout to the server.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AdvertImageBean;
import cn.mividor.phonekey.bean.ConfigInfoBean;
import cn.mividor.phonekey.bean.ForceLoginLogBean;
import cn.mividor.phonekey.bean.databasebean.AdDBEntity;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.util.device.DeviceUtil;

import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdModel extends BaseModel {

    public AdModel(Context context) {
        super(context);
    }


    /**
     * 保存最后显示广告的时间
     */
    public void saveLastShowTime() {
        // Stored in epoch milliseconds, while getRefreshMinutes returns minutes, so the two need a
        // unit conversion before they are compared.
        SharedPreferencesHelper.getInstance().saveLong(context, "show_ad_time", System.currentTimeMillis());
    }

    /**
     * 获取上次显示广告的时间
     *
     * @return 时间
     */
    public long getLastShowTime() {
        return SharedPreferencesHelper.getInstance().getLong(context, "show_ad_time");
    }

    /**
     * 获取广告间隔显示时间
     *
     * @return 以分钟为单位
     */
    public long getRefreshMinutes() {
        // The value is kept as a string; requestConfigInfo writes every server config pair into
        // the same preferences, so a pair keyed ADRefreshTime ends up here.
        String refreshMinutes = SharedPreferencesHelper.getInstance().get(context, "ADRefreshTime");
        try {
            return Long.parseLong(refreshMinutes);
        } catch (Exception e) {
            return 24 * 60;
        }
    }

    /**
     * 从数据库中随机获取一条广告
     *
     * @return 广告对象，没有时为null
     */
    public AdvertImageBean.DataBean getNativeAd() {
        AdvertImageBean.DataBean data = null;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A row qualifies only if its imageTime is above zero and it is not flagged as deleted.
        RealmResults<AdDBEntity> adDBEntities = realm.where(AdDBEntity.class).greaterThan("imageTime", 0).and().equalTo("delete", false).findAll();
        realm.commitTransaction();
        int size = adDBEntities.size();
        if (size > 0) {
            // nextInt(size) yields 0 to size-1, so with 3 matching rows each one has a
            // one-in-three chance.
            AdDBEntity entity = adDBEntities.get(new Random().nextInt(size));
            // The row is copied into a plain DataBean before the Realm is closed, because managed
            // Realm objects can no longer be read once their instance is closed.
            data = adDBEntity2DataBean(entity);
        }
        if (!realm.isClosed()) {
            realm.close();
        }
        // Returns null when no row matches the filter.
        return data;
    }

    /**
     * 获取广告对象
     */
    public void loadAdvertInfo(final Context context) {
        PhoneKeyListener<AdvertImageBean> listener = new PhoneKeyListener<AdvertImageBean>() {
            @Override
            public void onSuccess(AdvertImageBean advertImageBean) {
                //先将数据库中的对象删除
                Realm realm = Realm.getDefaultInstance();
                // On success the whole table is emptied first, so ads the server no longer returns
                // disappear at once. The table stays empty until the download threads insert new
                // rows one by one.
                realm.beginTransaction();
                RealmResults<AdDBEntity> storedAds = realm.where(AdDBEntity.class).findAll();
                storedAds.deleteAllFromRealm();
                realm.commitTransaction();
                if (!realm.isClosed()) {
                    realm.close();
                }
                // A null bean or a missing or empty data list leaves the table empty.
                if (null != advertImageBean && null != advertImageBean.getData() && advertImageBean.getData().size() != 0) {
                    //将返回的结果数据保存到数据库
                    downLoadAdImage(context, advertImageBean.getData());
                }
            }

            @Override
            public void onFail(AdvertImageBean advertImageBean) {
                // Only a DataNotFound status clears the cache; any other failure status, or a null
                // bean, keeps the ads already stored.
                if (advertImageBean != null && "DataNotFound".equals(advertImageBean.getStatus())) {
                    //先将数据库中的对象删除
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    RealmResults<AdDBEntity> storedAds = realm.where(AdDBEntity.class).findAll();
                    storedAds.deleteAllFromRealm();
                    realm.commitTransaction();
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            }
        };
        requestForRetrofit(RetrofitHelper.api().getAdImage(), listener, AdvertImageBean.class);
    }

    /**
     * 获取配置信息并保存到本地
     *
     * @param configKey
     */
    public void requestConfigInfo(final Context context, String configKey) {
        PhoneKeyListener<ConfigInfoBean> listener = new PhoneKeyListener<ConfigInfoBean>() {
            @Override
            public void onSuccess(ConfigInfoBean configInfoBean) {
                List<ConfigInfoBean.DataBean> list = configInfoBean.getData();
                // A null or empty list saves nothing. Each pair is written under its own config
                // key, so a later pair with the same key overwrites an earlier one.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ConfigInfoBean.DataBean bean = list.get(i);
                        SharedPreferencesHelper.getInstance().save(context, bean.getConfigKey(), bean.getConfigValue());
                    }
                }
            }

            @Override
            public void onFail(ConfigInfoBean configInfoBean) {
            }
        };
        requestForRetrofit(RetrofitHelper.api().getConfigInfo(configKey), listener, ConfigInfoBean.class);
    }

    /**
     * Compares the stored ads with a server response by code. With an empty table it returns every
     * server ad. Otherwise it deletes stored rows whose code the server no longer lists and
     * returns only the ads whose code is new. For stored codes 1, 2, 3 and server codes 2, 3, 4,
     * row 1 is deleted and only the ad with code 4 is returned; ads 2 and 3 are neither returned
     * nor updated.
     */
    private List<AdvertImageBean.DataBean> checkSaveAdDb(AdvertImageBean advertImageBean) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        //优先检查数据库有没有
        RealmResults<AdDBEntity> results = realm.where(AdDBEntity.class).findAll();
        if (results.size() <= 0) {
            // The empty case commits the transaction opened above before closing, so the Realm is
            // not left mid-transaction.
            realm.commitTransaction();
            realm.close();
            return advertImageBean.getData();
        } else {
            List<AdvertImageBean.DataBean> dataBeans = new ArrayList<>();
            //获取需要进行存储的广告对象
            List<Long> saveCodeList = getNeedInsertCodeList(results, advertImageBean.getData());
            for (Long code : saveCodeList) {
                AdvertImageBean.DataBean dataBean = getBeanForCode(code, advertImageBean.getData());
                if (dataBean != null) {
                    dataBeans.add(dataBean);
                }
            }
            List<Long> deleteCodeList = getNeedDeleteAdDBData(results, advertImageBean.getData());
            for (Long code : deleteCodeList) {
                // These deletions run inside the transaction opened at the start and take effect
                // together at the commit below.
                RealmResults<AdDBEntity> staleAds = realm.where(AdDBEntity.class).equalTo("code", code).findAll();
                staleAds.deleteAllFromRealm();
            }
            realm.commitTransaction();
            if (!realm.isClosed()) {
                realm.close();
            }
            return dataBeans;
        }
    }

    /**
     * 下载广告图片
     *
     * @param dataBeans
     */
    private void downLoadAdImage(final Context context, List<AdvertImageBean.DataBean> dataBeans) {
        // Each ad gets its own thread, so rows are inserted in whatever order the downloads
        // finish, and one failed download does not hold up the rest.
        for (int i = 0; i < dataBeans.size(); i++) {
            AdvertImageBean.DataBean dataBean = dataBeans.get(i);
            new Thread(() -> {
                try {
                    // submit().get() blocks this worker thread until Glide has the file in its
                    // cache; onlyRetrieveFromCache(false) lets it go to the network.
                    Glide.with(context)
                            .downloadOnly()
                            .load(dataBean.getImageUrl())
                            .onlyRetrieveFromCache(false)
                            .submit()
                            .get();
                } catch (Exception e) {
                    // If the image can't be fetched, the ad is skipped, so every stored row
                    // belongs to an image that was fetched at least once.
                    return;
                }
                // Each thread opens its own Realm instance, because a Realm instance may only be
                // used on the thread that created it.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                AdDBEntity entity = new AdDBEntity();
                entity.setTitle(dataBean.getTitle());
                entity.setCode(dataBean.getCode());
                entity.setImageUrl(dataBean.getImageUrl());
                entity.setClickType(dataBean.getClickType());
                entity.setType(dataBean.getType());
                entity.setCreateTime(dataBean.getCreateTime());
                entity.setImageTime(dataBean.getImageTime());
                entity.setDelete(dataBean.isDelete());
                entity.setClickUrl(dataBean.getClickUrl());
                // The row is written in this thread's own transaction, separate from the other
                // downloads.
                realm.insertOrUpdate(entity);
                realm.commitTransaction();
                if (!realm.isClosed()) {
                    realm.close();
                }
            }).start();
        }
    }

    private AdvertImageBean.DataBean adDBEntity2DataBean(AdDBEntity entity) {
        if (entity == null) {
            return null;
        }
        AdvertImageBean.DataBean dataBean = new AdvertImageBean.DataBean();
        dataBean.setTitle(entity.getTitle());
        // The entity stores the code as a long and the DataBean holds an int, so the value is
        // narrowed; codes inside the int range pass through unchanged.
        dataBean.setCode((int) entity.getCode());
        dataBean.setImageUrl(entity.getImageUrl());
        dataBean.setClickType(entity.getClickType());
        dataBean.setType(entity.getType());
        dataBean.setCreateTime(entity.getCreateTime());
        dataBean.setImageTime(entity.getImageTime());
        dataBean.setDelete(entity.isDelete());
        dataBean.setClickUrl(entity.getClickUrl());
        return dataBean;
    }


    /**
     * 获取需要在数据库删除的数据
     *
     * @param adDBEntities
     * @param dataBeans
     * @return
     */
    private List<Long> getNeedDeleteAdDBData(RealmResults<AdDBEntity> adDBEntities, List<AdvertImageBean.DataBean> dataBeans) {
        // Returns the stored codes that the server list lacks. removeAll drops every occurrence
        // found in the server list, so stored codes 5, 6 against server code 6 give 5.
        List<Long> noSavecodeList = new ArrayList<>();
        for (AdDBEntity entity : adDBEntities) {
            noSavecodeList.add(entity.getCode());
        }
        List<Long> onCodeList = new ArrayList<>();
        for (AdvertImageBean.DataBean dataBean : dataBeans) {
            onCodeList.add((long) dataBean.getCode());
        }
        noSavecodeList.removeAll(onCodeList);
        return noSavecodeList;
    }

    /**
     * 获取需要插入到数据库中的数据的code
     *
     * @param adDBEntities
     * @param dataBeans
     * @return
     */
    private List<Long> getNeedInsertCodeList(RealmResults<AdDBEntity> adDBEntities, List<AdvertImageBean.DataBean> dataBeans) {
        // Mirror of getNeedDeleteAdDBData: server codes minus stored codes. A code that is
        // repeated in the server list and absent from storage stays repeated, and getBeanForCode
        // then returns the same first bean for each repeat.
        List<Long> codeList = new ArrayList<>();
        for (AdDBEntity entity : adDBEntities) {
            codeList.add(entity.getCode());
        }
        List<Long> netcodeList = new ArrayList<>();
        for (AdvertImageBean.DataBean dataBean : dataBeans) {
            netcodeList.add((long) dataBean.getCode());
        }
        netcodeList.removeAll(codeList);
        return netcodeList;
    }

    /**
     * 根据code获取对象
     *
     * @param code
     * @param list
     * @return
     */
    private AdvertImageBean.DataBean getBeanForCode(long code, List<AdvertImageBean.DataBean> list) {
        // A linear search that returns the first ad whose int code, widened to long, equals the
        // given code, or null if none does.
        for (AdvertImageBean.DataBean dataBean : list) {
            if (dataBean.getCode() == code) {
                return dataBean;
            }
        }
        return null;
    }

    /**
     * 上传用户被强制下线的日志
     *
     * @param accountToken
     * @param phoneToken
     * @param serverId
     */
    public void programUploadClientForceLoginLog(String accountToken, String phoneToken, String serverId) {
        PhoneKeyListener<ForceLoginLogBean> listener = new PhoneKeyListener<ForceLoginLogBean>() {
            @Override
            public void onFail(ForceLoginLogBean forceLoginLogBean) {
            }

            @Override
            public void onSuccess(ForceLoginLogBean forceLoginLogBean) {

            }
        };
        // The OS version kept in preferences is sent with the report; a null or empty value goes
        // out as an empty string.
        String osVersionForSharedPreferences = DeviceUtil.getOsVersionForSharedPreferences(context);
        if (TextUtils.isEmpty(osVersionForSharedPreferences)) {
            osVersionForSharedPreferences = "";
        }
        // Both callbacks are empty, so the outcome of the report is ignored.
        requestForRetrofit(RetrofitHelper.api().tokenExpiredReport(accountToken, phoneToken, serverId, "android", osVersionForSharedPreferences, UrlCommonParamters.getAppVersion()), listener, ForceLoginLogBean.class);
        // The stored OS version is removed as soon as the request call returns, without waiting
        // for either callback.
        DeviceUtil.deleteOsVersionForSharedPreferences(context);
    }
}
