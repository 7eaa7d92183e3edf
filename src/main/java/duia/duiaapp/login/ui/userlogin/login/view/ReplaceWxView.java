package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.basemvp.MvpView;

/** The view of replacing the account's WeChat binding. */
public interface ReplaceWxView extends MvpView {
}
