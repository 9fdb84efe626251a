/*
 * Fixes NetBaseBean's payload type as a list of ComplaintMainBean entries. Each entry pairs an int
 * code with a String value, and Gson fills both from the keys code and value. The outer class and
 * the entry class keep separate JaCoCo probe arrays: one slot for the outer constructor and five
 * for the entry class.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * 功能：投诉类型json解析
 */
public class ComplaintMainTypeBean extends NetBaseBean<List<ComplaintMainTypeBean.ComplaintMainBean>> {
	private static transient boolean[] $jacocoData;

	public ComplaintMainTypeBean() {
		boolean[] probes = $jacocoInit();
		probes[0] = true;
	}

	private static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = Offline.getProbes(9219110535396363804L, "cn/mividor/phonekey/bean/netresponsebean/ComplaintMainTypeBean",
					1);
			$jacocoData = probes;
		}
		return probes;
	}

	public static class ComplaintMainBean {
		private static transient boolean[] $jacocoData;

		/**
		 * Neither field is annotated, so the JSON keys are value and code as written. A missing
		 * code reads as 0 and a missing value as null.
		 */
		private String value;
		private int code;

		public ComplaintMainBean() {
			boolean[] probes = $jacocoInit();
			probes[0] = true;
		}

		public String getValue() {
			boolean[] probes = $jacocoInit();
			String value = this.value;
			probes[1] = true;
			return value;
		}

		public void setValue(String value) {
			boolean[] probes = $jacocoInit();
			this.value = value;
			probes[2] = true;
		}

		public int getCode() {
			boolean[] probes = $jacocoInit();
			int code = this.code;
			probes[3] = true;
			return code;
		}

		public void setCode(int code) {
			boolean[] probes = $jacocoInit();
			this.code = code;
			probes[4] = true;
		}

		private static boolean[] $jacocoInit() {
			boolean[] probes = $jacocoData;
			if (probes == null) {
				// Five slots cover the constructor and the four accessors, indices 0 through 4.
				probes = Offline.getProbes(1230373459953718056L,
						"cn/mividor/phonekey/bean/netresponsebean/ComplaintMainTypeBean$ComplaintMainBean", 5);
				$jacocoData = probes;
			}
			return probes;
		}
	}
}
