package pay.freelogin;

import java.util.List;

/** Stand-in for the billing module's small checks. */
public class CommonUtils {

    /** True when the string is not null and not empty. */
    public static boolean checkString(String s) {
        return s != null && s.length() > 0;
    }

    /** True when the list is not null and not empty. */
    public static boolean checkList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
