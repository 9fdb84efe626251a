package cn.mividor.phonekey.bean.netresponsebean;

/**
 * Phone login result. The current callers read data; the older presenters read the token and
 * mask from the top level (legacy keys access_token and phone_num_mask).
 */
public class PhoneLoginBean extends NetBaseBean<PhoneLoginBean.DataBean> {
    private String access_token;
    private String phone_num_mask;

    public String getAccess_token() {
        return access_token;
    }

    public String getPhoneNumMask() {
        return phone_num_mask;
    }

    public String getAccessToken() {
        return access_token;
    }

    public static class DataBean {
        private String accessToken;
        private String phoneNumMask;
        private String phoneNum;
        private String checkCode;

        public String getAccessToken() {
            return accessToken;
        }

        public String getPhoneNumMask() {
            return phoneNumMask;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getCheckCode() {
            return checkCode;
        }
    }
}
