package cn.mividor.phonekey.ui.adapter;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Toggles one account in the multi-select list, capped at five entries.
 */
class QrloginMoreAdapter$1 implements View.OnClickListener {
    private static transient boolean[] $jacocoData;
    final QrloginMoreAdapter adapter;
    final AccountInfo accInfo;
    final int position;

    QrloginMoreAdapter$1(QrloginMoreAdapter qrloginMoreAdapter, AccountInfo accountInfo, int n) {
        boolean[] $jacocoInit = $jacocoInit();
        this.adapter = qrloginMoreAdapter;
        this.accInfo = accountInfo;
        this.position = n;
        $jacocoInit[0] = true;
    }

    @Override
    public void onClick(View view) {
        boolean[] $jacocoInit = $jacocoInit();
        // Any value in access$200 is cleared to null on every click, before the limit check.
        if (QrloginMoreAdapter.access$200(this.adapter) == null) {
            $jacocoInit[1] = true;
        } else {
            $jacocoInit[2] = true;
            QrloginMoreAdapter.access$202(this.adapter, null);
            $jacocoInit[3] = true;
        }
        // 已选满五个帐号时，不能再选中新的帐号
        if (QrloginMoreAdapter.access$300(this.adapter).size() != 5) {
            $jacocoInit[4] = true;
        } else {
            // At the limit, deselecting still goes ahead. Only selecting a sixth is refused: it
            // shows a toast and reports access$500 with a fixed position of 5.
            if (!this.accInfo.isChecked()) {
                $jacocoInit[6] = true;
                UIThreadUtil.showToast(QrloginMoreAdapter.access$400(this.adapter), QrloginMoreAdapter.access$400(this.adapter).getResources().getText(R.string.error_max_number_five).toString());
                $jacocoInit[7] = true;
                QrloginMoreAdapter.access$600(this.adapter).itemClickCallBack(QrloginMoreAdapter.access$500(this.adapter), 5);
                $jacocoInit[8] = true;
                return;
            }
            $jacocoInit[5] = true;
        }
        boolean checked;
        if (!this.accInfo.isChecked()) {
            $jacocoInit[9] = true;
            checked = true;
        } else {
            checked = false;
            $jacocoInit[10] = true;
        }
        // Flips the check state; the list below is then brought in line with it.
        this.accInfo.setChecked(checked);
        $jacocoInit[11] = true;
        if (!this.accInfo.isChecked()) {
            $jacocoInit[12] = true;
            QrloginMoreAdapter.access$300(this.adapter).remove(this.accInfo);
            $jacocoInit[16] = true;
        } else if (!QrloginMoreAdapter.access$300(this.adapter).contains(this.accInfo)) {
            $jacocoInit[14] = true;
            QrloginMoreAdapter.access$300(this.adapter).add(this.accInfo);
            $jacocoInit[15] = true;
        } else {
            $jacocoInit[13] = true;
            QrloginMoreAdapter.access$300(this.adapter).remove(this.accInfo);
            $jacocoInit[16] = true;
        }
        // Redraws only this row so its check mark matches the new state.
        this.adapter.notifyItemChanged(this.position);
        $jacocoInit[17] = true;
        LogUtil.i("onClickListCallBackSize : " + QrloginMoreAdapter.access$300(this.adapter).size());
        $jacocoInit[18] = true;
        // Reports the whole selected list, not the single item, with the captured position.
        QrloginMoreAdapter.access$600(this.adapter).itemClickCallBack(QrloginMoreAdapter.access$300(this.adapter), this.position);
        $jacocoInit[19] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData2 = $jacocoData;
        if ($jacocoData2 != null) {
            return $jacocoData2;
        }
        boolean[] probes = Offline.getProbes(957373462476363364L, "cn/mividor/phonekey/ui/adapter/QrloginMoreAdapter$1", 20);
        $jacocoData = probes;
        return probes;
    }
}
