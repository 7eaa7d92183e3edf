package duia.living.sdk.core.helper.init;

/** Values the live room measures once and its sheets read. */
public class LivingConstants {
    /** Height of the system navigation bar in px (0 when there is none). */
    public static int navigationBarHeight;
}
