/*
 * A zero-argument factory that returns a new RedpacketPresenter on every invoke.
 */
package duia.living.sdk.core.dialog

import duia.living.sdk.core.presenter.RedpacketPresenter

internal object RedPacketPresenterProvider : Function0<RedpacketPresenter> {
    override fun invoke(): RedpacketPresenter {
        return RedpacketPresenter()
    }
}
