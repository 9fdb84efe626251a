/*
 * Shares push-related values with other processes through the ContentProvider methods, passing
 * them in the method arguments rather than in table data. A query call stores its selection string
 * as the push client id through MessageModel and returns no cursor. getType returns the stored
 * phone token when the URI ends with "token", and the stored push client id for any other URI.
 * insert, delete and update only log their arguments and report that nothing changed.
 */
package cn.mividor.phonekey.util.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.LogUtil;

import com.tencent.wcdb.Cursor;

/**
 * push  写入及传值操作Provider
 */
public class MyPushContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        LogUtil.e("MyPushContentProvider onCreate=");
        return false;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {

        LogUtil.e("MyPushContentProvider query="+uri
                +".queryprojection="+projection
                +".queryslelection="+selection
                +".queryselectionArgs="+selectionArgs
                +".querysortOrder="+sortOrder);
        // Each call creates a new MessageModel on getContext(). The saved id is read back only for
        // the log line.
        MessageModel messageModel = new MessageModel(getContext());
        messageModel.savePushClientId(selection);//存入本地
        LogUtil.e("provider = " + messageModel.loadPushClientId() + "...");
        return null;
    }

    @Override
    public String getType(Uri uri) {
        LogUtil.e("MyPushContentProvider getType=" + uri);
        // Concatenating with "" turns the Uri into a string, and a null uri becomes "null", so
        // this check does not throw. For example, a URI ending in /token returns the phone token.
        if(("" + uri).endsWith("token") ){
            return new PhoneModel(getContext()).loadPhoneToken();
        }
        MessageModel messageModel = new MessageModel(getContext());
        return messageModel.loadPushClientId();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogUtil.e("MyPushContentProvider insert="+uri
                +".values="+values.toString());

        return null;
    }

    @Override
    public int delete(Uri uri, String slelection, String[] selectionArgs) {
        LogUtil.e("MyPushContentProvider delete="+uri
                +".projection="
                +".slelection="+slelection
                +".selectionArgs="+selectionArgs
                +".sortOrder="
        );
        // Always reports 0 rows affected, since nothing is stored or removed.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String slelection, String[] selectionArgs) {
        LogUtil.e("MyPushContentProvider update="+uri
                +"="
                +".slelection="+slelection
                +".selectionArgs="+selectionArgs
                +".sortOrder="
        );

        return 0;
    }


}
