package cn.mividor.phonekey.ui.timepaker;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is clicked
 * (New Wheel position is set)
 */
public interface OnWheelClickedListener {
    /**
     * itemIndex is the clicked item. The wheel is passed so one listener can serve several wheels.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
