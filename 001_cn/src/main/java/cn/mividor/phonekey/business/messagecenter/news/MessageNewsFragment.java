/*
 * Message list screen fixed to the "news" type, which is set in onCreate before the first request.
 */
package cn.mividor.phonekey.business.messagecenter.news;

import android.os.Bundle;

public class MessageNewsFragment extends PushMessageFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = "news";
    }

}
