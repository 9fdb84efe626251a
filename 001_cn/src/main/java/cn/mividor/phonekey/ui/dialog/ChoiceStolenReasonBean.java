/*
 * Serializable bean holding one checked flag, false by default.
 */
package cn.mividor.phonekey.ui.dialog;

import java.io.Serializable;

public class ChoiceStolenReasonBean implements Serializable {
    boolean isChecked = false;
}
