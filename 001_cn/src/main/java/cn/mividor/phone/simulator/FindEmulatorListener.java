package cn.mividor.phone.simulator;

/**
 * 检测回调接口
 *
 */
public interface FindEmulatorListener {
	/**
	 * 回调
	 * @param isFindEmulator 是否找到模拟器
	 * @param emulatorName 模拟器名称
	 */
	public void isFindEmulator(boolean isFindEmulator,String emulatorName);
}
