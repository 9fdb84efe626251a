package cn.mividor.skin.violet;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
