package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * 功能：登陆成功后返回的token
 */
public class AccountLoginBean extends NetBaseBean {
	/**
	 * Static and transient, so Gson neither reads nor writes it.
	 */
	private static transient boolean[] $jacocoData;
	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("account_mask")
	private String accountMask;

	/**
	 * expires_in is read as a String here, while AccountLoginWebBean.DataBean reads the same key
	 * as a long. Convert it before any arithmetic.
	 */
	@SerializedName("expires_in")
	private String expiresIn;

	@SerializedName("refresh_token")
	private String refreshToken;
	@SerializedName("token_type")
	private String tokenType;
	@SerializedName("phone_mask")
	private String phoneMask;
	/**
	 * The keys msg_moblie and msg_mobiles must stay spelled exactly as the server sends them.
	 * Renaming the Java fields is fine, but editing these strings stops them binding.
	 */
	@SerializedName("msg_moblie")
	private String msgMoblie;
	@SerializedName("msg_mobiles")
	private String msgMoblies;
	@SerializedName("msg_content")
	private String msgContent;
	/**
	 * No SerializedName, so under Gson's default naming these bind to the keys oldAccountToken and
	 * accountUniqueId as written. If the keys are absent, the fields stay null.
	 */
	private String oldAccountToken;
	private String accountUniqueId;
	public AccountLoginBean() {
		boolean[] zs = $jacocoInit();
		zs[0] = true;
	}

	public String getPhoneMask() {
		boolean[] zs = $jacocoInit();
		String str = phoneMask;
		zs[1] = true;
		return str;
	}

	public void setPhoneMask(String phoneMask) {
		boolean[] zs = $jacocoInit();
		this.phoneMask = phoneMask;
		zs[2] = true;
	}

	public String getTokenType() {
		boolean[] zs = $jacocoInit();
		String str = tokenType;
		zs[3] = true;
		return str;
	}

	public void setTokenType(String tokenType) {
		boolean[] zs = $jacocoInit();
		this.tokenType = tokenType;
		zs[4] = true;
	}

	public String getRefreshToken() {
		boolean[] zs = $jacocoInit();
		String str = refreshToken;
		zs[5] = true;
		return str;
	}

	public void setRefreshToken(String refreshToken) {
		boolean[] zs = $jacocoInit();
		this.refreshToken = refreshToken;
		zs[6] = true;
	}

	public String getAccountMask() {
		boolean[] zs = $jacocoInit();
		String str = accountMask;
		zs[7] = true;
		return str;
	}

	public void setAccountMask(String accountMask) {
		boolean[] zs = $jacocoInit();
		this.accountMask = accountMask;
		zs[8] = true;
	}

	public String getExpiresIn() {
		boolean[] zs = $jacocoInit();
		String str = expiresIn;
		zs[9] = true;
		return str;
	}

	public void setExpiresIn(String expiresIn) {
		boolean[] zs = $jacocoInit();
		this.expiresIn = expiresIn;
		zs[10] = true;
	}

	public String getAccessToken() {
		boolean[] zs = $jacocoInit();
		String str = accessToken;
		zs[11] = true;
		return str;
	}

	public void setAccessToken(String accessToken) {
		boolean[] zs = $jacocoInit();
		this.accessToken = accessToken;
		zs[12] = true;
	}

	public String getMsgMoblie() {
		boolean[] zs = $jacocoInit();
		String str = msgMoblie;
		zs[13] = true;
		return str;
	}

	public void setMsgMoblie(String msgMoblie) {
		boolean[] zs = $jacocoInit();
		this.msgMoblie = msgMoblie;
		zs[14] = true;
	}

	public String getMsgContent() {
		boolean[] zs = $jacocoInit();
		String str = msgContent;
		zs[15] = true;
		return str;
	}

	public void setMsgContent(String msgContent) {
		boolean[] zs = $jacocoInit();
		this.msgContent = msgContent;
		zs[16] = true;
	}

	public String getMsgMoblies() {
		boolean[] zs = $jacocoInit();
		String str = msgMoblies;
		zs[17] = true;
		return str;
	}

	public void setMsgMoblies(String msgMoblies) {
		boolean[] zs = $jacocoInit();
		this.msgMoblies = msgMoblies;
		zs[18] = true;
	}

	public String getOldAccountToken() {
		boolean[] zs = $jacocoInit();
		String str = oldAccountToken;
		zs[19] = true;
		return str;
	}

	public void setOldAccountToken(String oldAccountToken) {
		boolean[] zs = $jacocoInit();
		this.oldAccountToken = oldAccountToken;
		zs[20] = true;
	}

	public String getAccountUniqueId() {
		boolean[] zs = $jacocoInit();
		String str = accountUniqueId;
		zs[21] = true;
		return str;
	}

	public void setAccountUniqueId(String accountUniqueId) {
		boolean[] zs = $jacocoInit();
		this.accountUniqueId = accountUniqueId;
		zs[22] = true;
	}

	@Override
	public String toString() {
		boolean[] zs = $jacocoInit();
		// Prints every field. Null values appear as the text null inside the quotes, e.g.
		// accessToken='null'.
		String str = "AccountLoginBean{" +
				"accessToken='" + accessToken + '\'' +
				", accountMask='" + accountMask + '\'' +
				", expiresIn='" + expiresIn + '\'' +
				", refreshToken='" + refreshToken + '\'' +
				", tokenType='" + tokenType + '\'' +
				", phoneMask='" + phoneMask + '\'' +
				", msgMoblie='" + msgMoblie + '\'' +
				", msgMoblies='" + msgMoblies + '\'' +
				", msgContent='" + msgContent + '\'' +
				", oldAccountToken='" + oldAccountToken + '\'' +
				", accountUniqueId='" + accountUniqueId + '\'' +
				'}';
		zs[23] = true;
		return str;
	}

	private static boolean[] $jacocoInit() {
		boolean[] zs = $jacocoData;
		if (zs == null) {
			// 24 probes, indices 0 to 23. The last index is taken by toString, so a new method
			// needs this count raised to 25.
			zs = Offline.getProbes(6289207817165655887L, "cn/mividor/phonekey/bean/netresponsebean/AccountLoginBean", 24);
			$jacocoData = zs;
		}
		return zs;
	}
}
