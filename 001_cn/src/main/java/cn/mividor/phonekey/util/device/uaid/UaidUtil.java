/*
 * Entry point for UAID retrieval. It first asks the server through StatsModel whether extraction
 * is open for each carrier, then maps the SIM operator string to GetUAIDFlagEnum. Only the China
 * Mobile case with its flag set reaches an operator's get. The chosen operator is kept in a field
 * so that reset can release its network request afterwards.
 */
package cn.mividor.phonekey.util.device.uaid;

import android.content.Context;

import cn.mividor.phonekey.bean.uaidbean.UaidIsOpenBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.thirdparty.share.mobileunicomtelecom.GetUAIDNetStatusEnum;

public class UaidUtil {

    private IUaidOperator uaidOperator;

    public void get(Context context, final UaidCallBack callBack) {
        // 先校验当前运营商是否允许提取
        new StatsModel(context).getUaidIsOpen(new PhoneKeyListener<UaidIsOpenBean>() {
            @Override
            public void onSuccess(UaidIsOpenBean uaidIsOpenBean) {
                UaidIsOpenBean.UaidStatusBean data = uaidIsOpenBean.getData();
                // For any operator other than CHINA_MOBILE, execution reaches the TRACE_OUT
                // callback after the switch.
                switch (UaidUtil.getCurrentOperator()) {
                    case CHINA_MOBILE:
                        if (data.getMobileOpenFlag()) {
                            uaidOperator = new ChinaMobileUaid();
                        }
                        if (uaidOperator == null) {
                            callBack.uaid(null, GetUAIDNetStatusEnum.TRACE_UAID);
                        } else {
                            uaidOperator.get(context, callBack);
                        }
                        // Returns so that the mobile path never reaches the TRACE_OUT report
                        // below.
                        return;
                    case CHINA_UNICOM:
                        if (data.getUnicomOpenFlag()) {
                            uaidOperator = new ChinaUnicomUaid();
                        }
                    case CHINA_TELECOM:
                        if (data.getTelecomOpenFlag()) {
                            uaidOperator = new ChinaTelecomUaid();
                        }
                        break;
                    default:
                        break;
                }
                callBack.uaid(null, GetUAIDNetStatusEnum.TRACE_OUT);
            }

            @Override
            public void onFail(UaidIsOpenBean uaidIsOpenBean) {
                // Failure to fetch the open flags is reported as a network problem with no
                // payload.
                callBack.uaid(null, GetUAIDNetStatusEnum.TRACE_NET);
            }
        });


    }

    /**
     * Should follow get, so that the operator can release resources such as ChinaMobileUaid's
     * network callback.
     */
    public void reset(Context context) {
        if (uaidOperator != null) {
            uaidOperator.reset(context);
        }
    }

    /**
     * func: 获取当前手机号的运营商
     */
    public static GetUAIDFlagEnum getCurrentOperator() {
        // The match is exact and case-sensitive; null or any other string yields OTHER.
        String operators = UrlCommonParamters.getOperators();
        if ("ChinaMobile".equals(operators)) {
            return GetUAIDFlagEnum.CHINA_MOBILE;
        }
        if ("ChinaUnicom".equals(operators)) {
            return GetUAIDFlagEnum.CHINA_UNICOM;
        }
        if ("ChinaTelecom".equals(operators)) {
            return GetUAIDFlagEnum.CHINA_TELECOM;
        }
        return GetUAIDFlagEnum.OTHER;
    }


}
