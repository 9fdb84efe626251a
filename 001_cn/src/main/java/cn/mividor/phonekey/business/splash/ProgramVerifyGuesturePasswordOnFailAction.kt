/*
 * Runs the presenter's gesture password verification again, exactly as the success action does.
 */
package cn.mividor.phonekey.business.splash

internal class ProgramVerifyGuesturePasswordOnFailAction (private val presenter:SplashPresenter):() -> Unit{
    override fun invoke() {
        presenter.programVerifyGuesturePassword()
    }
}
