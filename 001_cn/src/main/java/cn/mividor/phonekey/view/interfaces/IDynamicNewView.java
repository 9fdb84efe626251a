/*
 * Declares one callback that receives a View, a message and an int id.
 */
package cn.mividor.phonekey.view.interfaces;

import android.view.View;

/*
* 动态添加
* */
public interface IDynamicNewView {
    void dynamicAddView(View view,String addMessage,int dynamicId);
}
