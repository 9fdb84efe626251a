package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class AcerLockServerBean extends NetBaseBean<List<AcerLockServerBean.AcerLockServerSingleBean>> {
	/**
	 * Static and transient, so Gson skips it.
	 */
	private static transient boolean[] $jacocoData;

	public AcerLockServerBean() {
		boolean[] zs = $jacocoInit();
		zs[0] = true;
	}

	private static boolean[] $jacocoInit() {
		boolean[] zs = $jacocoData;
		if (zs == null) {
			zs = Offline.getProbes(7927879418214961802L, "cn/mividor/phonekey/bean/netresponsebean/AcerLockServerBean", 1);
			$jacocoData = zs;
		}
		return zs;
	}

	public static class AcerLockServerSingleBean {
		private static transient boolean[] $jacocoData;

		/**
		 * Keys here are PascalCase, unlike the snake_case keys in the other beans. They must match
		 * the server exactly, case included.
		 */
		@SerializedName("ButtonDes")
		private int buttonDes;
		@SerializedName("ServerId")
		private String serverId;
		@SerializedName("ServerName")
		private String serverName;
		@SerializedName("Status")
		private String status;

		public AcerLockServerSingleBean() {
			boolean[] zs = $jacocoInit();
			zs[0] = true;
		}

		public int getButtonDes() {
			boolean[] zs = $jacocoInit();
			int i = buttonDes;
			zs[1] = true;
			return i;
		}

		public void setButtonDes(int buttonDes) {
			boolean[] zs = $jacocoInit();
			this.buttonDes = buttonDes;
			zs[2] = true;
		}

		public String getServerId() {
			boolean[] zs = $jacocoInit();
			String str = serverId;
			zs[3] = true;
			return str;
		}

		public void setServerId(String serverId) {
			boolean[] zs = $jacocoInit();
			this.serverId = serverId;
			zs[4] = true;
		}

		public void setServerName(String serverName) {
			boolean[] zs = $jacocoInit();
			this.serverName = serverName;
			zs[5] = true;
		}

		public void setStatus(String status) {
			boolean[] zs = $jacocoInit();
			this.status = status;
			zs[6] = true;
		}

		public String getServerName() {
			boolean[] zs = $jacocoInit();
			String str = serverName;
			zs[7] = true;
			return str;
		}

		public String getStatus() {
			boolean[] zs = $jacocoInit();
			String str = status;
			zs[8] = true;
			return str;
		}

		private static boolean[] $jacocoInit() {
			boolean[] zs = $jacocoData;
			if (zs == null) {
				// Nine probes, indices 0 to 8, numbered in method order rather than getter and
				// setter pairs. A new method takes index 9, and the count becomes 10.
				zs = Offline.getProbes(4239001477732543725L,
						"cn/mividor/phonekey/bean/netresponsebean/AcerLockServerBean$AcerLockServerSingleBean", 9);
				$jacocoData = zs;
			}
			return zs;
		}
	}
}
