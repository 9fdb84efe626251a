/*
 * Plain holder for one function entry: numeric id, name, icon string, boolean rank flag and
 * redirect URL, each with a getter and setter. It does not extend NetBaseBean, so it carries no
 * response status fields. toString prints all five values.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class GameAssistantFunctionItem {

	private int functionId;
	private String functionName;
	private String icon;
	/**
	 * Gson binds the field directly, so the boolean getter being named isRank does not affect the
	 * JSON key, which stays rank.
	 */
	private boolean rank;
	private String redirectUrl;
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIcon() {
		return icon;
	}
	
	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}
	public int getFunctionId() {
		return functionId;
	}
	
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	public String getFunctionName() {
		return functionName;
	}
	
	public void setRank(boolean rank) {
		this.rank = rank;
	}
	public boolean isRank() {
		return rank;
	}
	
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	@Override
	public String toString() {
		return "GameAssistantFunctionItem{" +
				"functionId=" + functionId +
				", functionName='" + functionName + '\'' +
				", icon='" + icon + '\'' +
				", rank=" + rank +
				", redirectUrl='" + redirectUrl + '\'' +
				'}';
	}
}
