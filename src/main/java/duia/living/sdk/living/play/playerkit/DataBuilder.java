/*
 * Carries the room's configuration between helpers through a plain getter and setter; it holds
 * null until setLivingConfigEntity is called.
 */
package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.core.model.LivingConfigEntity;

/** The data of the live room that its helpers share: the room's configuration. */
public class DataBuilder {
    private LivingConfigEntity livingConfigEntity;

    public LivingConfigEntity getLivingConfigEntity() {
        return livingConfigEntity;
    }

    public void setLivingConfigEntity(LivingConfigEntity livingConfigEntity) {
        this.livingConfigEntity = livingConfigEntity;
    }
}
