/*
 * Response whose data payload is a list of QksBindAccountSingleBean entries, one per account. Most
 * JSON keys are capitalized (UserId, Account, EkeyType and so on) and are mapped through
 * SerializedName. accountEKeyType and account_enc use other spellings, and error is matched by
 * field name alone. Both the outer and inner classes implement Serializable, so an entry can be
 * handed on through Java serialization. The numeric type codes are kept as ints, and bind status
 * is kept as strings.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QksBindAccountBean extends
		NetBaseBean<List<QksBindAccountBean.QksBindAccountSingleBean>> implements Serializable {



	public static class QksBindAccountSingleBean implements Serializable{
		@SerializedName("UserId")
		private int userId;

		@SerializedName("Account")
		private String account;

		@SerializedName("EkeyType")
		private int ekeyType;//当前登录的是什么类型的账号类型，1手机号登陆2邮箱3用户id然后4昵称

		@SerializedName("TypeDescription")
		private String typeDescription;

		/**
		 * A string rather than a number or boolean, so status checks must compare text.
		 */
		@SerializedName("BindStatus")
		private String bindStatus;


		@SerializedName("BindStatusDescription")
		private String bindStatusDescription;//绑定状态描述 1:已绑定 0:未绑定

		@SerializedName("accountEKeyType")//通行证账号类型 1手机号 3qq 13 微信
		private int accountEKeyType;

		@SerializedName("account_enc")//加密串
		private String accountEnc;

		/**
		 * Has no SerializedName, so it is filled only from a JSON key spelled exactly error.
		 */
		private String error;

		public String getError() {
			return error;
		}

		public void setError(String error) {
			this.error = error;
		}

		public String getAccountEnc() {
			return accountEnc;
		}

		public void setAccountEnc(String accountEnc) {
			this.accountEnc = accountEnc;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public int getEkeyType() {
			return ekeyType;
		}

		public void setEkeyType(int ekeyType) {
			this.ekeyType = ekeyType;
		}

		public String getTypeDescription() {
			return typeDescription;
		}

		public void setTypeDescription(String typeDescription) {
			this.typeDescription = typeDescription;
		}

		public String getBindStatus() {
			return bindStatus;
		}

		public void setBindStatus(String bindStatus) {
			this.bindStatus = bindStatus;
		}

		public Object getBindStatusDescription() {
			return bindStatusDescription;
		}

		public void setBindStatusDescription(String bindStatusDescription) {
			this.bindStatusDescription = bindStatusDescription;
		}

		public int getAccountEKeyType() {
			return accountEKeyType;
		}

		public void setAccountEKeyType(int accountEKeyType) {
			this.accountEKeyType = accountEKeyType;
		}
	}
}
