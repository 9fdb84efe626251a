package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * 功能：账户从web登陆接口登陆成功后获得的信息
 */
public class AccountLoginWebBean extends NetBaseBean<AccountLoginWebBean.DataBean> {
	/**
	 * Static and transient, so Gson skips it.
	 */
	private static transient boolean[] $jacocoData;

	/**
	 * Static nested, so an instance can be created without an enclosing AccountLoginWebBean.
	 */
	public static class DataBean {
		private static transient boolean[] $jacocoData;
		/**
		 * Package-private fields still bind, because Gson sets them by reflection regardless of
		 * access. Unannotated fields bind by their own names.
		 */
		String message;
		boolean success;
		/**
		 * Held as a long here. A missing key leaves 0, and a non-numeric value makes Gson fail the
		 * whole parse.
		 */
		@SerializedName("expires_in")
		long expiresIn;
		@SerializedName("refresh_token")
		String refreshToken;
		@SerializedName("token_type")
		String tokenType;
		@SerializedName("access_token")
		String accessToken;
		@SerializedName("account_mask")
		String accountMask;
		@SerializedName("phone_mask")
		String phoneMask;
		/**
		 * Same unannotated names as in AccountLoginBean, so both beans read identical keys for
		 * these two fields.
		 */
		String oldAccountToken;
		String accountUniqueId;
		String error;
		String group;
		String remark;
		String account;
		/**
		 * Booleans stay false when their key is absent, so false cannot be told apart from not
		 * sent. deliverStaus binds to the key deliverStaus exactly as spelled.
		 */
		boolean deliverStaus;
		boolean bindPhone;
		boolean ekeyNeedOpen;
		boolean bindedAccountLogin;

		public DataBean() {
			boolean[] zs = $jacocoInit();
			zs[0] = true;
		}

		public String getError() {
			boolean[] zs = $jacocoInit();
			String str = error;
			zs[1] = true;
			return str;
		}

		public void setError(String error) {
			boolean[] zs = $jacocoInit();
			this.error = error;
			zs[2] = true;
		}

		public String getGroup() {
			boolean[] zs = $jacocoInit();
			String str = group;
			zs[3] = true;
			return str;
		}

		public void setGroup(String group) {
			boolean[] zs = $jacocoInit();
			this.group = group;
			zs[4] = true;
		}

		public String getRemark() {
			boolean[] zs = $jacocoInit();
			String str = remark;
			zs[5] = true;
			return str;
		}

		public void setRemark(String remark) {
			boolean[] zs = $jacocoInit();
			this.remark = remark;
			zs[6] = true;
		}

		public String getAccount() {
			boolean[] zs = $jacocoInit();
			String str = account;
			zs[7] = true;
			return str;
		}

		public void setAccount(String account) {
			boolean[] zs = $jacocoInit();
			this.account = account;
			zs[8] = true;
		}

		public boolean isDeliverStaus() {
			boolean[] zs = $jacocoInit();
			boolean z = deliverStaus;
			zs[9] = true;
			return z;
		}

		public void setDeliverStaus(boolean deliverStaus) {
			boolean[] zs = $jacocoInit();
			this.deliverStaus = deliverStaus;
			zs[10] = true;
		}

		public boolean isBindPhone() {
			boolean[] zs = $jacocoInit();
			boolean z = bindPhone;
			zs[11] = true;
			return z;
		}

		public void setBindPhone(boolean bindPhone) {
			boolean[] zs = $jacocoInit();
			this.bindPhone = bindPhone;
			zs[12] = true;
		}

		public boolean isEkeyNeedOpen() {
			boolean[] zs = $jacocoInit();
			boolean z = ekeyNeedOpen;
			zs[13] = true;
			return z;
		}

		public void setEkeyNeedOpen(boolean ekeyNeedOpen) {
			boolean[] zs = $jacocoInit();
			this.ekeyNeedOpen = ekeyNeedOpen;
			zs[14] = true;
		}

		public boolean isBindedAccountLogin() {
			boolean[] zs = $jacocoInit();
			boolean z = bindedAccountLogin;
			zs[15] = true;
			return z;
		}

		public void setBindedAccountLogin(boolean bindedAccountLogin) {
			boolean[] zs = $jacocoInit();
			this.bindedAccountLogin = bindedAccountLogin;
			zs[16] = true;
		}

		public boolean isSuccess() {
			boolean[] zs = $jacocoInit();
			boolean z = success;
			zs[17] = true;
			return z;
		}

		public void setSuccess(boolean success) {
			boolean[] zs = $jacocoInit();
			this.success = success;
			zs[18] = true;
		}

		public String getMessage() {
			boolean[] zs = $jacocoInit();
			String str = message;
			zs[19] = true;
			return str;
		}

		public void setMessage(String message) {
			boolean[] zs = $jacocoInit();
			this.message = message;
			zs[20] = true;
		}

		public long getExpiresIn() {
			boolean[] zs = $jacocoInit();
			long j = expiresIn;
			zs[21] = true;
			return j;
		}

		public void setExpiresIn(long expiresIn) {
			boolean[] zs = $jacocoInit();
			this.expiresIn = expiresIn;
			zs[22] = true;
		}

		public String getRefreshToken() {
			boolean[] zs = $jacocoInit();
			String str = refreshToken;
			zs[23] = true;
			return str;
		}

		public void setRefreshToken(String refreshToken) {
			boolean[] zs = $jacocoInit();
			this.refreshToken = refreshToken;
			zs[24] = true;
		}

		public String getTokenType() {
			boolean[] zs = $jacocoInit();
			String str = tokenType;
			zs[25] = true;
			return str;
		}

		public void setTokenType(String tokenType) {
			boolean[] zs = $jacocoInit();
			this.tokenType = tokenType;
			zs[26] = true;
		}

		public String getAccessToken() {
			boolean[] zs = $jacocoInit();
			String str = accessToken;
			zs[27] = true;
			return str;
		}

		public void setAccessToken(String accessToken) {
			boolean[] zs = $jacocoInit();
			this.accessToken = accessToken;
			zs[28] = true;
		}

		public String getAccountMask() {
			boolean[] zs = $jacocoInit();
			String str = accountMask;
			zs[29] = true;
			return str;
		}

		public void setAccountMask(String accountMask) {
			boolean[] zs = $jacocoInit();
			this.accountMask = accountMask;
			zs[30] = true;
		}

		public String getPhoneMask() {
			boolean[] zs = $jacocoInit();
			String str = phoneMask;
			zs[31] = true;
			return str;
		}

		public void setPhoneMask(String phoneMask) {
			boolean[] zs = $jacocoInit();
			this.phoneMask = phoneMask;
			zs[32] = true;
		}

		public String getOldAccountToken() {
			boolean[] zs = $jacocoInit();
			String str = oldAccountToken;
			zs[33] = true;
			return str;
		}

		public void setOldAccountToken(String oldAccountToken) {
			boolean[] zs = $jacocoInit();
			this.oldAccountToken = oldAccountToken;
			zs[34] = true;
		}

		public String getAccountUniqueId() {
			boolean[] zs = $jacocoInit();
			String str = accountUniqueId;
			zs[35] = true;
			return str;
		}

		public void setAccountUniqueId(String accountUniqueId) {
			boolean[] zs = $jacocoInit();
			this.accountUniqueId = accountUniqueId;
			zs[36] = true;
		}

		private static boolean[] $jacocoInit() {
			boolean[] zs = $jacocoData;
			if (zs == null) {
				// 37 probes, indices 0 to 36. This array is separate from the outer class's single
				// probe, because each class caches its own.
				zs = Offline.getProbes(-5359375016871422711L,
						"cn/mividor/phonekey/bean/netresponsebean/AccountLoginWebBean$DataBean", 37);
				$jacocoData = zs;
			}
			return zs;
		}
	}

	public AccountLoginWebBean() {
		boolean[] zs = $jacocoInit();
		zs[0] = true;
	}

	private static boolean[] $jacocoInit() {
		boolean[] zs = $jacocoData;
		if (zs == null) {
			// One probe, set only by the constructor.
			zs = Offline.getProbes(-7822228633731404612L, "cn/mividor/phonekey/bean/netresponsebean/AccountLoginWebBean",
					1);
			$jacocoData = zs;
		}
		return zs;
	}
}
