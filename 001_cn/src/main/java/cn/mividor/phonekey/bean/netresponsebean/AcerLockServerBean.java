/*
 * Describes a server response whose payload type is a list of nested entries. Each entry holds an
 * int ButtonDes value and three strings, and Gson fills all four from JSON keys that start with a
 * capital letter. The outer class adds nothing beyond its constructor and its JaCoCo probe lookup.
 * The entry class offers a getter and a setter for each of its four fields.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Because the list type is fixed in this superclass declaration, parsing into this class gives
 * Gson the entry type without needing a separate type token.
 */
public class AcerLockServerBean extends NetBaseBean<List<AcerLockServerBean.AcerLockServerSingleBean>> {
	private static transient boolean[] $jacocoData;

	public AcerLockServerBean() {
		boolean[] probes = $jacocoInit();
		probes[0] = true;
	}

	private static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		if (probes == null) {
			// One slot, used only by the constructor.
			probes = Offline.getProbes(7927879418214961802L, "cn/mividor/phonekey/bean/netresponsebean/AcerLockServerBean", 1);
			$jacocoData = probes;
		}
		return probes;
	}

	public static class AcerLockServerSingleBean {
		private static transient boolean[] $jacocoData;

		/**
		 * Gson matches keys case-sensitively, so ButtonDes has to keep its capital B. A missing
		 * key leaves buttonDes at 0.
		 */
		@SerializedName("ButtonDes")
		private int buttonDes;
		@SerializedName("ServerId")
		private String serverId;
		@SerializedName("ServerName")
		private String serverName;
		/**
		 * Kept as a String; nothing in this class interprets its values.
		 */
		@SerializedName("Status")
		private String status;

		public AcerLockServerSingleBean() {
			boolean[] probes = $jacocoInit();
			probes[0] = true;
		}

		public int getButtonDes() {
			boolean[] probes = $jacocoInit();
			int buttonDes = this.buttonDes;
			probes[1] = true;
			return buttonDes;
		}

		public void setButtonDes(int buttonDes) {
			boolean[] probes = $jacocoInit();
			this.buttonDes = buttonDes;
			probes[2] = true;
		}

		public String getServerId() {
			boolean[] probes = $jacocoInit();
			String serverId = this.serverId;
			probes[3] = true;
			return serverId;
		}

		public void setServerId(String serverId) {
			boolean[] probes = $jacocoInit();
			this.serverId = serverId;
			probes[4] = true;
		}

		/**
		 * The setters for serverName and status come before their getters, so their probe slots
		 * run 5 and 6 for the setters and 7 and 8 for the getters.
		 */
		public void setServerName(String serverName) {
			boolean[] probes = $jacocoInit();
			this.serverName = serverName;
			probes[5] = true;
		}

		public void setStatus(String status) {
			boolean[] probes = $jacocoInit();
			this.status = status;
			probes[6] = true;
		}

		public String getServerName() {
			boolean[] probes = $jacocoInit();
			String serverName = this.serverName;
			probes[7] = true;
			return serverName;
		}

		public String getStatus() {
			boolean[] probes = $jacocoInit();
			String status = this.status;
			probes[8] = true;
			return status;
		}

		private static boolean[] $jacocoInit() {
			boolean[] probes = $jacocoData;
			if (probes == null) {
				// Asks for 9 slots, one for each index 0 through 8 used by the entry class.
				probes = Offline.getProbes(4239001477732543725L,
						"cn/mividor/phonekey/bean/netresponsebean/AcerLockServerBean$AcerLockServerSingleBean", 9);
				$jacocoData = probes;
			}
			return probes;
		}
	}
}
