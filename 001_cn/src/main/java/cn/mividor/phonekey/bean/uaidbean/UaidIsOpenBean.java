/*
 * Binds NetBaseBean's type parameter to UaidStatusBean, so the generic payload of this reply is
 * one object holding three open flags.
 */
package cn.mividor.phonekey.bean.uaidbean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

/**
 * <p> 功能:三大运营商 uaid 开通状态返回实体
 */
public class UaidIsOpenBean extends NetBaseBean<UaidIsOpenBean.UaidStatusBean>{

    public class UaidStatusBean{
        /**
         * Boolean wrappers rather than boolean, so a missing or null key leaves the flag null.
         * Unboxing it, as in if (getMobileOpenFlag()), then throws NullPointerException, while
         * Boolean.TRUE.equals(flag) treats null as false.
         */
        private Boolean mobileOpenFlag;
        private Boolean telecomOpenFlag;
        private Boolean unicomOpenFlag;

        public Boolean getMobileOpenFlag() {
            return mobileOpenFlag;
        }

        public void setMobileOpenFlag(Boolean mobileOpenFlag) {
            this.mobileOpenFlag = mobileOpenFlag;
        }

        public Boolean getUnicomOpenFlag() {
            return unicomOpenFlag;
        }

        public void setUnicomOpenFlag(Boolean unicomOpenFlag) {
            this.unicomOpenFlag = unicomOpenFlag;
        }

        public Boolean getTelecomOpenFlag() {
            return telecomOpenFlag;
        }

        public void setTelecomOpenFlag(Boolean telecomOpenFlag) {
            this.telecomOpenFlag = telecomOpenFlag;
        }
    }
}
