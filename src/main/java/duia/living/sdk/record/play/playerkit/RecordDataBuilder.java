/*
 * Same shape as DataBuilder: one configuration behind a getter and setter, null until
 * setConfigEntity is called.
 */
package duia.living.sdk.record.play.playerkit;

import duia.living.sdk.core.model.LivingConfigEntity;

/** The data of a replay that its helpers share: the room's configuration. */
public class RecordDataBuilder {
    private LivingConfigEntity configEntity;

    public LivingConfigEntity getConfigEntity() {
        return configEntity;
    }

    public void setConfigEntity(LivingConfigEntity configEntity) {
        this.configEntity = configEntity;
    }
}
