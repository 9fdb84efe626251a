package cn.mividor.phonekey.ui.support.helper;

/**
 * Thrown where a screen does not support a fragment navigation call.
 */
public class FragmentationNullException extends RuntimeException {
    public FragmentationNullException(String message) {
        super(message);
    }
}
