package duia.living.sdk.core.model;

/** A reply of the live API (LivingRestApi) that no screen of this build reads. */
public class GbbsChildsEntity {
}
