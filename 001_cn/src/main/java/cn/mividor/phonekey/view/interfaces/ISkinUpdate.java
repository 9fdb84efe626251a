package cn.mividor.phonekey.view.interfaces;

/**
 * Observer of the skin engine (SkinManager.attach): told when the skin has changed.
 */
public interface ISkinUpdate {

    void onThemeUpdate();
}
