/*
 * Builds a Message with the given what code and no target Handler, carrying msg under key in its
 * data Bundle.
 */
package cn.mividor.phonekey.util.project;

import android.os.Bundle;
import android.os.Message;

public class DataUtil {

	private DataUtil() {}

	public static Message getMessengerMsg(int what, String key, String msg) {

		Message message = Message.obtain(null, what);
		Bundle bundle = new Bundle();
		bundle.putString(key, msg);
		message.setData(bundle);
		return message;
	}
}
