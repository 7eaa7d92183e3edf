/*
 * Wires the replace-WeChat view to its model: the view goes to the base presenter, and
 * provideModel hands it a new ReplaceWxModel built by createModel each time it is called.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter

class ReplaceWxPresenter(iReplaceWx: duia.duiaapp.login.ui.userlogin.login.view.contract.IReplaceWxView):com.evdanix.tool_core.base.basemvp.BasePresenter<duia.duiaapp.login.ui.userlogin.login.view.contract.IReplaceWxView,duia.duiaapp.login.ui.userlogin.login.model.ReplaceWxModel>(iReplaceWx) {

    override fun provideModel(): com.evdanix.tool_core.base.mvp.BaseModel {
        return createModel()
    }

    protected fun createModel(): duia.duiaapp.login.ui.userlogin.login.model.ReplaceWxModel {
        return duia.duiaapp.login.ui.userlogin.login.model.ReplaceWxModel()
    }

}
