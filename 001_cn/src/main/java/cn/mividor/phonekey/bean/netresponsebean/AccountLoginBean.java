/*
 * Holds the token data returned after a successful login, as a response object extending
 * NetBaseBean that Gson fills from JSON. Gson maps the annotated fields from their JSON keys. The
 * two unannotated instance fields go by their own names, and callers read or replace every field
 * through plain getters and setters. Every method except $jacocoInit first fetches the shared
 * JaCoCo probe array and marks its own slot once its work is done. toString prints all eleven
 * fields on one line.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * 功能：登陆成功后返回的token
 */
public class AccountLoginBean extends NetBaseBean {
	/**
	 * Static and transient, so Gson's default rules leave it out of parsing and output. It caches
	 * the probe array that $jacocoInit looks up once and every later call reuses.
	 */
	private static transient boolean[] $jacocoData;
	/**
	 * Gson fills this from the JSON key access_token. The annotation string, not the field name,
	 * is what has to match the response.
	 */
	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("account_mask")
	private String accountMask;

	/**
	 * Kept as a String. Nothing in this class converts it to a number, so any arithmetic on it is
	 * up to the caller.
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
	 * The key text msg_moblie has to stay spelled exactly as the response sends it, or Gson leaves
	 * the field null.
	 */
	@SerializedName("msg_moblie")
	private String msgMoblie;
	/**
	 * The JSON key msg_mobiles and the field name msgMoblies are spelled differently, and only the
	 * annotation links them.
	 */
	@SerializedName("msg_mobiles")
	private String msgMoblies;
	@SerializedName("msg_content")
	private String msgContent;
	/**
	 * With no annotation, Gson's default naming reads and writes this under the key
	 * oldAccountToken itself, and the same holds for accountUniqueId below. A key missing from the
	 * response leaves the field null.
	 */
	private String oldAccountToken;
	private String accountUniqueId;
	public AccountLoginBean() {
		// Marks probe slot 0 to record that an instance was built. The accessors below use slots 1
		// to 22 in the same way, and toString uses slot 23.
		boolean[] probes = $jacocoInit();
		probes[0] = true;
	}

	public String getPhoneMask() {
		boolean[] probes = $jacocoInit();
		String phoneMask = this.phoneMask;
		// The field is copied to a local before the probe is set, so the slot is marked only after
		// the read has happened, just before the return.
		probes[1] = true;
		return phoneMask;
	}

	public void setPhoneMask(String phoneMask) {
		boolean[] probes = $jacocoInit();
		this.phoneMask = phoneMask;
		probes[2] = true;
	}

	public String getTokenType() {
		boolean[] probes = $jacocoInit();
		String tokenType = this.tokenType;
		probes[3] = true;
		return tokenType;
	}

	public void setTokenType(String tokenType) {
		boolean[] probes = $jacocoInit();
		this.tokenType = tokenType;
		probes[4] = true;
	}

	public String getRefreshToken() {
		boolean[] probes = $jacocoInit();
		String refreshToken = this.refreshToken;
		probes[5] = true;
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		boolean[] probes = $jacocoInit();
		this.refreshToken = refreshToken;
		probes[6] = true;
	}

	public String getAccountMask() {
		boolean[] probes = $jacocoInit();
		String accountMask = this.accountMask;
		probes[7] = true;
		return accountMask;
	}

	public void setAccountMask(String accountMask) {
		boolean[] probes = $jacocoInit();
		this.accountMask = accountMask;
		probes[8] = true;
	}

	public String getExpiresIn() {
		boolean[] probes = $jacocoInit();
		String expiresIn = this.expiresIn;
		probes[9] = true;
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		boolean[] probes = $jacocoInit();
		this.expiresIn = expiresIn;
		probes[10] = true;
	}

	public String getAccessToken() {
		boolean[] probes = $jacocoInit();
		String accessToken = this.accessToken;
		probes[11] = true;
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		boolean[] probes = $jacocoInit();
		this.accessToken = accessToken;
		probes[12] = true;
	}

	public String getMsgMoblie() {
		boolean[] probes = $jacocoInit();
		String msgMoblie = this.msgMoblie;
		probes[13] = true;
		return msgMoblie;
	}

	public void setMsgMoblie(String msgMoblie) {
		boolean[] probes = $jacocoInit();
		this.msgMoblie = msgMoblie;
		probes[14] = true;
	}

	public String getMsgContent() {
		boolean[] probes = $jacocoInit();
		String msgContent = this.msgContent;
		probes[15] = true;
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		boolean[] probes = $jacocoInit();
		this.msgContent = msgContent;
		probes[16] = true;
	}

	public String getMsgMoblies() {
		boolean[] probes = $jacocoInit();
		String msgMoblies = this.msgMoblies;
		probes[17] = true;
		return msgMoblies;
	}

	public void setMsgMoblies(String msgMoblies) {
		boolean[] probes = $jacocoInit();
		this.msgMoblies = msgMoblies;
		probes[18] = true;
	}

	public String getOldAccountToken() {
		boolean[] probes = $jacocoInit();
		String oldAccountToken = this.oldAccountToken;
		probes[19] = true;
		return oldAccountToken;
	}

	public void setOldAccountToken(String oldAccountToken) {
		boolean[] probes = $jacocoInit();
		this.oldAccountToken = oldAccountToken;
		probes[20] = true;
	}

	public String getAccountUniqueId() {
		boolean[] probes = $jacocoInit();
		String accountUniqueId = this.accountUniqueId;
		probes[21] = true;
		return accountUniqueId;
	}

	public void setAccountUniqueId(String accountUniqueId) {
		boolean[] probes = $jacocoInit();
		this.accountUniqueId = accountUniqueId;
		probes[22] = true;
	}

	@Override
	public String toString() {
		boolean[] probes = $jacocoInit();
		// Fields that were never set print as the text null inside the quotes. For example, a
		// response without the key gives accessToken='null'. No field is masked or left out.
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
		probes[23] = true;
		return str;
	}

	/**
	 * Looks up the probe array once through Offline.getProbes, asking for 24 slots to cover
	 * indices 0 through 23 used above. It stores the array in $jacocoData so later calls return
	 * the same one.
	 */
	private static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		// Null only before the first call in this class; after that the cached array is returned
		// directly.
		if (probes == null) {
			probes = Offline.getProbes(6289207817165655887L, "cn/mividor/phonekey/bean/netresponsebean/AccountLoginBean", 24);
			$jacocoData = probes;
		}
		return probes;
	}
}
