/*
 * Holds view references that a live or replay screen fills after building its layout. The control
 * layer is reached through its accessors, the goods views directly as fields, and each stays null
 * until set.
 */
package duia.living.sdk.core.base;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import duia.living.sdk.core.view.control.living.LivingControlView;

/** The views that live and replay screens share: the player's control layer and the goods entry. */
public class BaseViewBuilder {
    private LivingControlView containerControl;
    public ImageView iv_living_goods;
    public ConstraintLayout living_goods_cl;

    public LivingControlView getContainerControl() {
        return containerControl;
    }

    public void setContainerControl(LivingControlView containerControl) {
        this.containerControl = containerControl;
    }
}
