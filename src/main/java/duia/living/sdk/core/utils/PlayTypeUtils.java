/*
 * Classifies the lesson held in LVDataTransfer by testing bits of its action field and whether a
 * local file path is set. Every call reads the current lesson, so the answers change once a new
 * room opens. Some enum values, such as CCOnLine, come only from PlayType, and the two class-kind
 * checks each return one of a fixed pair.
 */
package duia.living.sdk.core.utils;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/**
 * What the open lesson is, from its action flags: 64 CC / 32 Gensee room; 1 open class live, 2 class
 * live, 4 open class replay, 16 class replay; a local file is played offline; 2097152 a special class;
 * 65536 a class the student attends.
 */
public class PlayTypeUtils {

    public enum playType {
        CCOnLine, CCOffLine, GenseeOnLine, GenseeOffLine,
        CCOpenLivingOnLine, CCClassLivingOnLine, CCOpenRecordOnLine, CCClassRecordOnLine,
        GenseeOpenLivingOnLine, GenseeClassLivingOnLine, GenseeOpenRecordOnLine, GenseeClassRecordOnLine,
        SpecialClass, SystemClass, Attend, NotAttend, Unknown
    }

    private static LivingVodBean lv() {
        return LVDataTransfer.getInstance().getLvData();
    }

    /**
     * A non-empty filePath means offline, and it wins over every action bit.
     */
    private static boolean offline() {
        return lv().filePath != null && !lv().filePath.isEmpty();
    }

    /** The vendor, online or offline. */
    public static playType PlayType() {
        // Only bit 32 is tested. Bit 64 is never read, so any action without 32, even 0, gives the
        // first vendor's types.
        boolean cc = !lv().containAction(32);
        if (offline()) return cc ? playType.CCOffLine : playType.GenseeOffLine;
        return cc ? playType.CCOnLine : playType.GenseeOnLine;
    }

    /** The vendor and the kind of lesson. */
    public static playType ClassType() {
        boolean cc = !lv().containAction(32);
        if (offline()) return cc ? playType.CCOffLine : playType.GenseeOffLine;
        // The order matters, because the bits are checked as 1, 2, 4 and then 16. Action 35 (32 |
        // 2 | 1) gives GenseeOpenLivingOnLine, not the class live type. An online action with none
        // of these four bits, such as 8 or 0, gives Unknown.
        if (lv().containAction(1)) return cc ? playType.CCOpenLivingOnLine : playType.GenseeOpenLivingOnLine;
        if (lv().containAction(2)) return cc ? playType.CCClassLivingOnLine : playType.GenseeClassLivingOnLine;
        if (lv().containAction(4)) return cc ? playType.CCOpenRecordOnLine : playType.GenseeOpenRecordOnLine;
        if (lv().containAction(16)) return cc ? playType.CCClassRecordOnLine : playType.GenseeClassRecordOnLine;
        return playType.Unknown;
    }

    public static playType RecordWorkClass() {
        // Any action with bit 2097152 set is SpecialClass, and every other action is SystemClass.
        return lv().containAction(2097152) ? playType.SpecialClass : playType.SystemClass;
    }

    public static playType AttendType() {
        return lv().containAction(65536) ? playType.Attend : playType.NotAttend;
    }
}
