/*
 * Hosts the shortcut-function editor: a three-column grid of selected shortcuts above a vertical
 * list of function groups, with toolbar buttons for back, edit, finish and cancel. User actions
 * are forwarded to ShortcutFunctionPresenter, which calls back into the IShortcutFunction methods
 * here to fill the lists and switch modes. The adapters and the drag helper are created on the
 * presenter's first showSelectedList and showGroupList calls in init, so the mode switches and
 * showUpdateMoreView must run only after that. Edit mode shows on screen as which of the back icon
 * and the cancel text is visible, and back presses are decided by that.
 */
package cn.mividor.phonekey.business.shortcutfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.bean.netresponsebean.FunctionGroupEntity;
import cn.mividor.phonekey.business.shortcutfunction.widget.GroupAdapter;
import cn.mividor.phonekey.business.shortcutfunction.widget.ShortcutSelectedAdapter;
import cn.mividor.phonekey.business.shortcutfunction.widget.ShortcutSelectedListener;
import cn.mividor.phonekey.business.shortcutfunction.widget.ShortcutSelectedTouchHelperCallback;
import cn.mividor.phonekey.business.webview.CommonWebViewActivity;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

import java.util.List;

public class ShortcutFunctionFragment extends BaseBackFragment implements IShortcutFunction {

    private RecyclerView rvSelectedFunction;
    private TextView tvCancel;
    private RelativeLayout rlEdit;
    private RelativeLayout rlFinish;
    private ImageView ivBack;
    private RecyclerView rvGroupFunction;
    private ShortcutFunctionPresenter presenter;
    private ShortcutSelectedAdapter shortcutSelectedAdapter;
    private ItemTouchHelper itemTouchHelper;
    private GroupAdapter groupAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_shortcut_function, container, false);
        // Views are bound before the presenter is built because init at once calls
        // showSelectedList and showGroupList, which use the RecyclerViews. The click lambdas read
        // the presenter field only when tapped, after it has been assigned.
        initView(view);
        presenter = new ShortcutFunctionPresenter(this, context);
        presenter.init();
        return view;
    }

    protected void initView(View view) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置状态栏的高度
        params.setMargins(0, UrlCommonParamters.getStatusHeight(), 0, 0);
        // The toolbar is pushed down by the status bar height so it is not drawn under the status
        // bar.
        view.findViewById(R.id.toolbar).setLayoutParams(params);

        ivBack = (ImageView) view.findViewById(R.id.iv_bar_back);
        // Back pops the fragment directly without going through the presenter; showNotEdit and
        // showEdit show this icon only outside edit mode.
        ivBack.setOnClickListener(v -> showFinish());

        tvCancel = (TextView) view.findViewById(R.id.iv_bar_cancel);
        // Cancel goes through personBack, which either discards changes and leaves edit mode or
        // shows the save prompt.
        tvCancel.setOnClickListener(v -> presenter.personBack());

        rlEdit = (RelativeLayout) view.findViewById(R.id.rl_bar_edit);
        // The screen starts outside edit mode: the edit button is visible and the finish button is
        // hidden.
        rlEdit.setVisibility(View.VISIBLE);
        rlFinish = (RelativeLayout) view.findViewById(R.id.rl_bar_finish);
        rlFinish.setVisibility(View.GONE);

        rlEdit.setOnClickListener(v -> presenter.personEdit());

        // Finish leaves edit mode and then saves, and nothing is reloaded, so the in-memory edits
        // stay on screen.
        rlFinish.setOnClickListener(v -> {
            presenter.personCancelEdit();
            presenter.personSave();
        });

        rvSelectedFunction = (RecyclerView) view.findViewById(R.id.recycle_view_selected_action_list);
        rvSelectedFunction.setHasFixedSize(true);
        //初始"已选的"布局规格为3格一行
        rvSelectedFunction.setLayoutManager(new GridLayoutManager(this.context, 3, LinearLayoutManager.VERTICAL, false));
        rvSelectedFunction.setItemAnimator(new DefaultItemAnimator());

        rvGroupFunction = (RecyclerView) view.findViewById(R.id.recycle_view_group_function_list);
        rvGroupFunction.setLayoutManager(new LinearLayoutManager(this.context));
        rvGroupFunction.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showSelectedList(List<FunctionListItemEntity> functionListItemEntities) {
        // The first call builds the adapter, its listeners and the ItemTouchHelper; later calls
        // only swap the list and redraw it.
        if (shortcutSelectedAdapter == null) {
            shortcutSelectedAdapter = new ShortcutSelectedAdapter(context);
            shortcutSelectedAdapter.setShortcutSelectedListener(new ShortcutSelectedListener() {
                @Override
                public void onMove(List<FunctionListItemEntity> functionListItemEntities) {
                    presenter.personMove(functionListItemEntities);
                }

                @Override
                public void onDelete(FunctionListItemEntity entity, List<FunctionListItemEntity> functionListItemEntities) {
                    presenter.personDelete(entity, functionListItemEntities);
                }
            });
            shortcutSelectedAdapter.setFunctionClickListener(entity -> presenter.personClickFunction(entity));

            // The helper is created here but attached only in showEdit, so drag reordering works
            // only in edit mode.
            ItemTouchHelper.Callback callback = new ShortcutSelectedTouchHelperCallback(shortcutSelectedAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            shortcutSelectedAdapter.setSelectedFunctionList(functionListItemEntities);
            rvSelectedFunction.setAdapter(shortcutSelectedAdapter);
        } else {
            shortcutSelectedAdapter.setSelectedFunctionList(functionListItemEntities);
            shortcutSelectedAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showGroupList(List<FunctionGroupEntity> functionGroupEntities) {
        if (groupAdapter == null) {
            groupAdapter = new GroupAdapter(context);
            groupAdapter.setAddListener((position, itemBean) -> presenter.personAdd(itemBean));

            // Entities with a redirect URL open CommonWebViewActivity straight from here with
            // title, url and id extras. Others go to personClickFunction, which ignores taps in
            // edit mode.
            groupAdapter.setFunctionClickListener(entity -> {
                //判断是外链还是内部
                if (!TextUtils.isEmpty(entity.getRedirectUrl())) {
                    Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                    intent.putExtra("title", entity.getFunctionName());
                    intent.putExtra("url", entity.getRedirectUrl());
                    intent.putExtra("id", entity.getFunctionId());
                    startActivity(intent);
                } else {
                    presenter.personClickFunction(entity);
                }
            });

            groupAdapter.setFunctionGroupList(functionGroupEntities);
            rvGroupFunction.setAdapter(groupAdapter);
        } else {
            groupAdapter.setFunctionGroupList(functionGroupEntities);
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUpdateMoreView() {
        // Needs groupAdapter to exist already; the presenter calls this only right after
        // showGroupList.
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNotEdit() {
        // Leaving edit mode: attaching with null detaches the drag helper, and swapping the cancel
        // text for the back icon makes onBackPressedSupport let the press through.
        rlEdit.setVisibility(View.VISIBLE);
        rlFinish.setVisibility(View.GONE);
        shortcutSelectedAdapter.setEdit(false);
        groupAdapter.setEdit(false);
        itemTouchHelper.attachToRecyclerView(null);
        tvCancel.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEdit() {
        // Attaches the drag helper to the selected grid and hides the back icon, which
        // onBackPressedSupport reads as being in edit mode.
        rlEdit.setVisibility(View.GONE);
        rlFinish.setVisibility(View.VISIBLE);
        shortcutSelectedAdapter.setEdit(true);
        groupAdapter.setEdit(true);
        itemTouchHelper.attachToRecyclerView(rvSelectedFunction);
        tvCancel.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
    }

    @Override
    public void showCancelTipDialog() {

        // The negative button reloads the stored lists before leaving edit mode, and the positive
        // button saves the group list first. In both cases edit mode ends and the dialog closes.
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle("是否保存以编辑内容");
        dialog.setNegativeButton("取消", v -> {
            presenter.personCancelSave();
            presenter.personCancelEdit();
            dialog.dismiss();
        });
        dialog.setPositiveButton("保存", v -> {
            presenter.personSave();
            presenter.personCancelEdit();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void showFinish() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A visible back icon means not editing, so returning false leaves the press unconsumed.
        // In edit mode the press is consumed here and routed to personBack.
        if (ivBack.getVisibility() == View.VISIBLE) {
            return false;
        } else {
            presenter.personBack();
        }
        return true;
    }
}
