/*
 * Holds one detection rule from the server list: a display name, a package name, a file path and a
 * type that tells FindApp which of the two to test.
 */
package cn.mividor.phone.simulator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟器包名信息类
 *
 */
public class SimulatorPackInfo {

	public SimulatorPackInfo() {
		super();
	}
	/**
	 * All four keys must be present or JSONException is thrown. The package key is spelled with a
	 * lowercase "name", unlike the field.
	 */
	public SimulatorPackInfo(JSONObject jsonObject) throws JSONException {
		this.setJudgeType(jsonObject.getString("JudgeType"));
		this.setSimulatorFile(jsonObject.getString("SimulatorFile"));
		this.setSimulatorName(jsonObject.getString("SimulatorName"));
		this.setSimulatorPackName(jsonObject.getString("SimulatorPackname"));
		
	}
	private String simulatorName;
	private String simulatorPackName;
	private String simulatorFile;
	/**
	 * FindApp acts only on "simulatorpackname" or "simulatorfile", and any other value makes it
	 * skip the rule.
	 */
	private String judgeType;
	public String getJudgeType() {
		return judgeType;
	}
	public void setJudgeType(String judgeType) {
		this.judgeType = judgeType;
	}
	public String getSimulatorFile() {
		return simulatorFile;
	}
	public void setSimulatorFile(String simulatorFile) {
		this.simulatorFile = simulatorFile;
	}
	public String getSimulatorPackName() {
		return simulatorPackName;
	}
	public void setSimulatorPackName(String simulatorPackName) {
		this.simulatorPackName = simulatorPackName;
	}
	public String getSimulatorName() {
		return simulatorName;
	}
	public void setSimulatorName(String simulatorName) {
		this.simulatorName = simulatorName;
	}
	
}
