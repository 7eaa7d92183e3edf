package duia.living.sdk.core.model;

/** The student's rating of a lesson's teacher, as the live API answers. */
public class LivingScoreResultEntity {
}
