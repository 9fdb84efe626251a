/*
 * Fragment animator with enter, exit, popEnter and popExit all set to zero.
 */
package cn.mividor.phonekey.ui.support.anim;

public class DefaultNoAnimator extends  FragmentAnimator {
    public DefaultNoAnimator(){
        enter=0;
        exit=0;
        popEnter=0;
        popExit=0;
    }
}
