/*
 * Models a login response. The outer class only supplies DataBean as NetBaseBean's type argument,
 * and DataBean carries the payload that Gson fills. DataBean mixes Gson-keyed token fields with
 * fields matched by their own names, plus several boolean flags whose getters use the is prefix.
 * Each class keeps its own static JaCoCo probe array through its own $jacocoInit, so the outer
 * class's single slot and DataBean's 37 slots are tracked separately.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * 功能：账户从web登陆接口登陆成功后获得的信息
 */
public class AccountLoginWebBean extends NetBaseBean<AccountLoginWebBean.DataBean> {
	/**
	 * Separate from DataBean's field of the same name: each class declares and fills its own
	 * cache.
	 */
	private static transient boolean[] $jacocoData;

	/**
	 * Static nested class, so Gson can build it through its public no-argument constructor without
	 * needing an outer instance.
	 */
	public static class DataBean {
		private static transient boolean[] $jacocoData;
		/**
		 * Fields here are package-private, so code in the same package can read them directly. The
		 * getters and setters work on the same storage. With no annotation, message and success
		 * are matched by their own names.
		 */
		String message;
		/**
		 * A primitive flag. If the key is absent it stays false, so a missing success key reads
		 * the same as an explicit false.
		 */
		boolean success;
		/**
		 * AccountLoginBean stores expires_in as a String, but here it is a long, so a missing key
		 * yields 0 rather than null.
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
		 * This field and the five below have no annotation and are matched under Gson's default
		 * naming by their own names, for example the key accountUniqueId.
		 */
		String oldAccountToken;
		String accountUniqueId;
		String error;
		String group;
		String remark;
		String account;
		/**
		 * deliverStaus is spelled as it stands and, lacking an annotation, is also its JSON key.
		 * Its accessors are isDeliverStaus and setDeliverStaus.
		 */
		boolean deliverStaus;
		/**
		 * Like success, these four primitive flags default to false when their keys are absent,
		 * and change only through Gson or their setters.
		 */
		boolean bindPhone;
		boolean ekeyNeedOpen;
		boolean bindedAccountLogin;

		public DataBean() {
			// Slot 0 of DataBean's own probe array records construction, and its accessors use
			// slots 1 to 36.
			boolean[] probes = $jacocoInit();
			probes[0] = true;
		}

		public String getError() {
			boolean[] probes = $jacocoInit();
			String error = this.error;
			probes[1] = true;
			return error;
		}

		public void setError(String error) {
			boolean[] probes = $jacocoInit();
			this.error = error;
			probes[2] = true;
		}

		public String getGroup() {
			boolean[] probes = $jacocoInit();
			String group = this.group;
			probes[3] = true;
			return group;
		}

		public void setGroup(String group) {
			boolean[] probes = $jacocoInit();
			this.group = group;
			probes[4] = true;
		}

		public String getRemark() {
			boolean[] probes = $jacocoInit();
			String remark = this.remark;
			probes[5] = true;
			return remark;
		}

		public void setRemark(String remark) {
			boolean[] probes = $jacocoInit();
			this.remark = remark;
			probes[6] = true;
		}

		public String getAccount() {
			boolean[] probes = $jacocoInit();
			String account = this.account;
			probes[7] = true;
			return account;
		}

		public void setAccount(String account) {
			boolean[] probes = $jacocoInit();
			this.account = account;
			probes[8] = true;
		}

		/**
		 * Boolean accessors use the is prefix. As in the getters for the other fields, the probe
		 * slot is set after the read, so it marks a completed call.
		 */
		public boolean isDeliverStaus() {
			boolean[] probes = $jacocoInit();
			boolean deliverStaus = this.deliverStaus;
			probes[9] = true;
			return deliverStaus;
		}

		public void setDeliverStaus(boolean deliverStaus) {
			boolean[] probes = $jacocoInit();
			this.deliverStaus = deliverStaus;
			probes[10] = true;
		}

		public boolean isBindPhone() {
			boolean[] probes = $jacocoInit();
			boolean bindPhone = this.bindPhone;
			probes[11] = true;
			return bindPhone;
		}

		public void setBindPhone(boolean bindPhone) {
			boolean[] probes = $jacocoInit();
			this.bindPhone = bindPhone;
			probes[12] = true;
		}

		public boolean isEkeyNeedOpen() {
			boolean[] probes = $jacocoInit();
			boolean ekeyNeedOpen = this.ekeyNeedOpen;
			probes[13] = true;
			return ekeyNeedOpen;
		}

		public void setEkeyNeedOpen(boolean ekeyNeedOpen) {
			boolean[] probes = $jacocoInit();
			this.ekeyNeedOpen = ekeyNeedOpen;
			probes[14] = true;
		}

		public boolean isBindedAccountLogin() {
			boolean[] probes = $jacocoInit();
			boolean bindedAccountLogin = this.bindedAccountLogin;
			probes[15] = true;
			return bindedAccountLogin;
		}

		public void setBindedAccountLogin(boolean bindedAccountLogin) {
			boolean[] probes = $jacocoInit();
			this.bindedAccountLogin = bindedAccountLogin;
			probes[16] = true;
		}

		public boolean isSuccess() {
			boolean[] probes = $jacocoInit();
			boolean success = this.success;
			probes[17] = true;
			return success;
		}

		public void setSuccess(boolean success) {
			boolean[] probes = $jacocoInit();
			this.success = success;
			probes[18] = true;
		}

		public String getMessage() {
			boolean[] probes = $jacocoInit();
			String message = this.message;
			probes[19] = true;
			return message;
		}

		public void setMessage(String message) {
			boolean[] probes = $jacocoInit();
			this.message = message;
			probes[20] = true;
		}

		/**
		 * Returns 0 when the response had no expires_in key, since the long field cannot be null.
		 */
		public long getExpiresIn() {
			boolean[] probes = $jacocoInit();
			long expiresIn = this.expiresIn;
			probes[21] = true;
			return expiresIn;
		}

		public void setExpiresIn(long expiresIn) {
			boolean[] probes = $jacocoInit();
			this.expiresIn = expiresIn;
			probes[22] = true;
		}

		public String getRefreshToken() {
			boolean[] probes = $jacocoInit();
			String refreshToken = this.refreshToken;
			probes[23] = true;
			return refreshToken;
		}

		public void setRefreshToken(String refreshToken) {
			boolean[] probes = $jacocoInit();
			this.refreshToken = refreshToken;
			probes[24] = true;
		}

		public String getTokenType() {
			boolean[] probes = $jacocoInit();
			String tokenType = this.tokenType;
			probes[25] = true;
			return tokenType;
		}

		public void setTokenType(String tokenType) {
			boolean[] probes = $jacocoInit();
			this.tokenType = tokenType;
			probes[26] = true;
		}

		public String getAccessToken() {
			boolean[] probes = $jacocoInit();
			String accessToken = this.accessToken;
			probes[27] = true;
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			boolean[] probes = $jacocoInit();
			this.accessToken = accessToken;
			probes[28] = true;
		}

		public String getAccountMask() {
			boolean[] probes = $jacocoInit();
			String accountMask = this.accountMask;
			probes[29] = true;
			return accountMask;
		}

		public void setAccountMask(String accountMask) {
			boolean[] probes = $jacocoInit();
			this.accountMask = accountMask;
			probes[30] = true;
		}

		public String getPhoneMask() {
			boolean[] probes = $jacocoInit();
			String phoneMask = this.phoneMask;
			probes[31] = true;
			return phoneMask;
		}

		public void setPhoneMask(String phoneMask) {
			boolean[] probes = $jacocoInit();
			this.phoneMask = phoneMask;
			probes[32] = true;
		}

		public String getOldAccountToken() {
			boolean[] probes = $jacocoInit();
			String oldAccountToken = this.oldAccountToken;
			probes[33] = true;
			return oldAccountToken;
		}

		public void setOldAccountToken(String oldAccountToken) {
			boolean[] probes = $jacocoInit();
			this.oldAccountToken = oldAccountToken;
			probes[34] = true;
		}

		public String getAccountUniqueId() {
			boolean[] probes = $jacocoInit();
			String accountUniqueId = this.accountUniqueId;
			probes[35] = true;
			return accountUniqueId;
		}

		public void setAccountUniqueId(String accountUniqueId) {
			boolean[] probes = $jacocoInit();
			this.accountUniqueId = accountUniqueId;
			probes[36] = true;
		}

		/**
		 * Asks Offline.getProbes for 37 slots, matching indices 0 through 36 written in DataBean.
		 * It caches the result so each later call skips the lookup.
		 */
		private static boolean[] $jacocoInit() {
			boolean[] probes = $jacocoData;
			if (probes == null) {
				probes = Offline.getProbes(-5359375016871422711L,
						"cn/mividor/phonekey/bean/netresponsebean/AccountLoginWebBean$DataBean", 37);
				$jacocoData = probes;
			}
			return probes;
		}
	}

	public AccountLoginWebBean() {
		boolean[] probes = $jacocoInit();
		probes[0] = true;
	}

	/**
	 * Only one slot is requested, because the constructor is the outer class's only probed method
	 * and it writes index 0.
	 */
	private static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = Offline.getProbes(-7822228633731404612L, "cn/mividor/phonekey/bean/netresponsebean/AccountLoginWebBean",
					1);
			$jacocoData = probes;
		}
		return probes;
	}
}
