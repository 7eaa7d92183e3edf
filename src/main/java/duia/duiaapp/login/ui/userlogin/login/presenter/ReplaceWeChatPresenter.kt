/*
 * Pairs a ReplaceWxView with a fresh ReplaceWechatModel created in createModel, and adds no logic
 * beyond what MvpPresenter provides.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter

import com.evdanix.tool_core.base.basemvp.MvpPresenter
import duia.duiaapp.login.ui.userlogin.login.model.ReplaceWechatModel
import duia.duiaapp.login.ui.userlogin.login.view.ReplaceWxView

class ReplaceWeChatPresenter(iReplaceWx: ReplaceWxView) :
    MvpPresenter<ReplaceWechatModel, ReplaceWxView>(iReplaceWx) {

    override fun createModel(): ReplaceWechatModel {
        return ReplaceWechatModel()
    }

}
