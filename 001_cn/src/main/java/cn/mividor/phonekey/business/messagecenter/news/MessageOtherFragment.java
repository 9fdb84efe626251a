/*
 * Same message list screen fixed to the "other" type, which is set in onCreate before loading.
 */
package cn.mividor.phonekey.business.messagecenter.news;

import android.os.Bundle;

public class MessageOtherFragment extends PushMessageFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = "other";
    }
}
