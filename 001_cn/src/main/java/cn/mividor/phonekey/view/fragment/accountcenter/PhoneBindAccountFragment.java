/*
 * Lists the accounts bound to a phone. The caller passes them as a serializable list under the
 * argument key "data". onCreateView creates the presenter, finds the views, sets the toolbar and
 * fills a RecyclerView adapter from that list. initView asks the presenter for the masked phone
 * number, which is shown through showPhoneNumMask.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.PhoneBindAccountPresenter;
import cn.mividor.phonekey.ui.adapter.PhoneBindAccountAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.IPhoneBindAccountView;

import java.util.ArrayList;

/**
 * 绑定账户展示页面
 */
public class PhoneBindAccountFragment extends BaseBackFragment implements IPhoneBindAccountView {
    private TextView tvPhoneNumber;
    private RecyclerView recyclerBindView;
    private View view;
    private PhoneBindAccountPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_bindaccount, null);
        // The presenter is created before initView, because initView already calls
        // programLoadPhoneNumMask on it.
        presenter = new PhoneBindAccountPresenter(context, this);
        initView();
        initToolbar();
        initData();

        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_phone_binding_account).toString(), view);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The arguments and their "data" entry must be present, because the next lines use them
        // without checks; PhoneBindValidationFragment.showAccountPager supplies them under this
        // key.
        ArrayList bindBean = (ArrayList) bundle.getSerializable("data");
        LogUtil.i("bindBean ::" + bindBean.toString());

        PhoneBindAccountAdapter adapter = new PhoneBindAccountAdapter(context, bindBean);
        recyclerBindView.setAdapter(adapter);


    }

    private void initView() {
        tvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
        recyclerBindView = (RecyclerView) view.findViewById(R.id.rlv_Phone_bindaccount_list);
        // A vertical LinearLayoutManager is set here, before initData attaches the adapter.
        recyclerBindView.setLayoutManager(new LinearLayoutManager(context));
        presenter.programLoadPhoneNumMask();
    }

    @Override
    public void showPhoneNumMask(String phoneNumMask) {
        tvPhoneNumber.setText(phoneNumMask);
    }
}
