package duia.living.sdk.living.play.bean;

/** A reply of the live API (LivingRestApi) that no screen of this build reads. */
public class GiftNumberEntity {
}
