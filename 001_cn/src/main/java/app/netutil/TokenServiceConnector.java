/*
 * Binds to a fixed remote service, waits for its binder, reads a token through TokenServiceProxy,
 * hands the token to a callback and then unbinds. The ServiceConnection puts the binder into a
 * one-slot blocking queue, and requestToken blocks on that queue. For that reason it must not run
 * on the thread that delivers onServiceConnected. The package lookup made before binding has its
 * result and any failure ignored.
 */
package app.netutil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class TokenServiceConnector {
  public final LinkedBlockingQueue<IBinder> binderQueue;
  private final Context context;
  ServiceConnection connection =
      new ServiceConnection() {
        public final void onServiceConnected(ComponentName name, IBinder service) {
          try {
            binderQueue.put(service);
          } catch (Exception e) {
          }
        }

        public final void onServiceDisconnected(ComponentName name) {}
      };

  public TokenServiceConnector(Context context) {
    // With capacity 1, a second put before a take blocks the connection callback.
    binderQueue = new LinkedBlockingQueue<IBinder>(1);
    this.context = context;
  }

  public final void requestToken(TokenLookup.Callback callback) {
    try {
      context
          .getPackageManager()
          .getPackageInfo(
              (String)
                  com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}),
              0);
    } catch (Exception e) {
    }

    Intent intent = new Intent();
    intent.setAction(
        (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}));
    intent.setComponent(
        new ComponentName(
            (String) com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {}),
            (String)
                com.volcengine.mobsecBiz.matrix.a.a(16777217, 0, 0L, "", new byte[] {})));

    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
      try {
        // take() has no timeout, so the call waits until onServiceConnected supplies a binder.
        IBinder binder = binderQueue.take();
        String token = new TokenServiceProxy(binder).readToken();

        if (callback != null) {
          callback.onToken(token);
        }
      } catch (Exception ignore) {
      } finally {
        // Unbinding in finally happens whether the read succeeded or threw. A null token from
        // readToken is still passed to the callback.
        context.unbindService(connection);
      }
    }
  }
}
