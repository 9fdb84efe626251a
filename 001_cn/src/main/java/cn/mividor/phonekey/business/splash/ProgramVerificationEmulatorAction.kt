/*
 * Forwards to the presenter's adNextAction as it is set at call time.
 */
package cn.mividor.phonekey.business.splash

internal class ProgramVerificationEmulatorAction (private val presenter:SplashPresenter):() -> Unit{
    override fun invoke() {
        presenter.adNextAction.invoke()
    }
}
