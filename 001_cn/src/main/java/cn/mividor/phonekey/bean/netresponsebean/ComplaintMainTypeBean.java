package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * 功能：投诉类型json解析
 */
public class ComplaintMainTypeBean extends NetBaseBean<List<ComplaintMainTypeBean.ComplaintMainBean>> {
	private static transient boolean[] $jacocoData;

	public ComplaintMainTypeBean() {
		boolean[] zs = $jacocoInit();
		zs[0] = true;
	}

	private static boolean[] $jacocoInit() {
		boolean[] zs = $jacocoData;
		if (zs == null) {
			zs = Offline.getProbes(9219110535396363804L, "cn/mividor/phonekey/bean/netresponsebean/ComplaintMainTypeBean",
					1);
			$jacocoData = zs;
		}
		return zs;
	}

	public static class ComplaintMainBean {
		private static transient boolean[] $jacocoData;

		/**
		 * No SerializedName, so these bind to the keys value and code. An absent code leaves 0,
		 * and an absent value leaves null.
		 */
		private String value;
		private int code;

		public ComplaintMainBean() {
			boolean[] zs = $jacocoInit();
			zs[0] = true;
		}

		public String getValue() {
			boolean[] zs = $jacocoInit();
			String str = value;
			zs[1] = true;
			return str;
		}

		public void setValue(String value) {
			boolean[] zs = $jacocoInit();
			this.value = value;
			zs[2] = true;
		}

		public int getCode() {
			boolean[] zs = $jacocoInit();
			int i = code;
			zs[3] = true;
			return i;
		}

		public void setCode(int code) {
			boolean[] zs = $jacocoInit();
			this.code = code;
			zs[4] = true;
		}

		private static boolean[] $jacocoInit() {
			boolean[] zs = $jacocoData;
			if (zs == null) {
				// Five probes, indices 0 to 4. They are counted apart from the outer class's
				// single probe.
				zs = Offline.getProbes(1230373459953718056L,
						"cn/mividor/phonekey/bean/netresponsebean/ComplaintMainTypeBean$ComplaintMainBean", 5);
				$jacocoData = zs;
			}
			return zs;
		}
	}
}
