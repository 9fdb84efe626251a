package cn.mividor.phonekey.business.splash

// Default no-op action
internal object SplashAdNextAction:()->(Unit) {
    /**
     * Empty body: invoking this as the next step has no effect.
     */
    override fun invoke() {
    }
}
