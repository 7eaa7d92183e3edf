/*
 * Supplies this model's API by asking ServiceGenerator for a RestClassApi service; it adds no
 * requests of its own.
 */
package duia.duiaapp.login.ui.userlogin.login.model

import api.RestClassApi
import com.evdanix.tool_core.base.basemvp.MvpModel
import com.evdanix.tool_core.net.ServiceGenerator

class ReplaceWechatModel : MvpModel<RestClassApi>() {

    override fun initApi(): RestClassApi {
        return ServiceGenerator.getService(RestClassApi::class.java) as RestClassApi
    }

}
