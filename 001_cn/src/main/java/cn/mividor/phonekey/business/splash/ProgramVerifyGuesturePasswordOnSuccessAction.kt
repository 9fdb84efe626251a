/*
 * Runs the presenter's gesture password verification, the same call the failure action makes.
 */
package cn.mividor.phonekey.business.splash

internal class ProgramVerifyGuesturePasswordOnSuccessAction ( private val presenter:SplashPresenter) : () -> Unit{
    override fun invoke() {
        presenter.programVerifyGuesturePassword()
    }
}
