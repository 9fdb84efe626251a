/*
 * Marks which background option is shown as selected: violet, custom, blue, default or green.
 */
package cn.mividor.phonekey.view.interfaces;

public interface ISkinCenterView
{
    void showVioletBackgroudSelect();
    void showCustomBackgroudSelect();
    void showBlueBackgroudSelect();
    void showDefaultSelect();
    void showGreenBackgroudSelect();
}
