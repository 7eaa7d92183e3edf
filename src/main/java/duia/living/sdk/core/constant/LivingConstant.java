package duia.living.sdk.core.constant;

/** The live room's shared values. */
public class LivingConstant {
    /** The mic menu's state: 20 no call (communication icon), 21 in a call, 22 hand raised. */
    public static int MIC_CURRENT_TYPE = 20;
    /** Whether the viewer has rated this lesson (the scoring tab found a rating). */
    public static boolean isMark;
    /** The statistics scene of the live room, sent with the pages it opens (login, register). */
    public static String scene = "live_index";
}
