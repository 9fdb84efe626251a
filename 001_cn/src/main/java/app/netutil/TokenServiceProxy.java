/*
 * Wraps a remote binder and reads one string from it through a raw Binder transaction with code 3.
 * Any failure is swallowed and gives null, and both parcels are recycled before the method
 * returns.
 */
package app.netutil;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class TokenServiceProxy implements IInterface {
  private final IBinder remote;

  public TokenServiceProxy(IBinder remote) {
    this.remote = remote;
  }

  public final IBinder asBinder() {
    return this.remote;
  }

  public final String readToken() {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    String result = null;
    try {
      data.writeInterfaceToken(
          (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}));
      this.remote.transact(3, data, reply, 0);
      // readException rethrows an exception raised on the remote side, and the catch turns it into
      // a null result.
      reply.readException();
      result = reply.readString();
    } catch (Throwable e) {
    }
    data.recycle();
    reply.recycle();
    return result;
  }
}
