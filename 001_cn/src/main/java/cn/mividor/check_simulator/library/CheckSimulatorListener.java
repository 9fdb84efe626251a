/*
 * Callback that receives one of the CheckSimulatorUtil result codes when an asynchronous check
 * ends.
 */
package cn.mividor.check_simulator.library;

public interface CheckSimulatorListener {
    void onFinish(int result);
}
