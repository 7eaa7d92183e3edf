package duia.living.sdk.core.view.control.living;

import duia.living.sdk.core.view.control.ContorlActionCallBack;

/** The live room's answer to its control layer. */
public interface LivingControlCallBack extends ContorlActionCallBack {
}
