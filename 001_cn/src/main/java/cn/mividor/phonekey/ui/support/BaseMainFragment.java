/*
 * Base for main-screen child fragments: after the superclass builds the view, it stores the host
 * activity as a context, and it lets children open the message center through their parent
 * container.
 */
package cn.mividor.phonekey.ui.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.mividor.phonekey.business.messagecenter.MessageCenterFragment;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.widget.CustToolbar;

/*
 * @Description: 继承自 @cn.mividor.phonekey.ui.support.SupportFragment 可进行 flowup 操作
 */

public class BaseMainFragment extends SupportFragment {
    /**
     * Null until onCreateView runs, and still null if getActivity returns null at that point.
     */
    public Context context;


    public CustToolbar myToolbar;

    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view comes from the superclass unchanged; this class only records it and the
        // context.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        return mView;
    }

    //用于子Fragment跳转至MessageCenterFragment
    public void showToMessageCenterFragment() {
        ((FragmentContentMain) getParentFragment()).startForResult(
                new MessageCenterFragment(), 3);
    }


}
