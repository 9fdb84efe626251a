package cn.mividor.skin.green;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
