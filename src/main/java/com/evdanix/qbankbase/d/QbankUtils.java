/*
 * Stores the VIP module ids in the private qbank preferences and reads them back to build the
 * filter lists. saveVipModules must run before getFilterItems for any VIP mark to appear; until
 * then the stored set is empty and no item is marked. The done-papers filters are fixed and never
 * read the stored set.
 */
package com.evdanix.qbankbase.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.qbankbase.bean.QbankListFilterVo.FilterItem;
import com.evdanix.qbankbase.bean.Subject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The question-bank lists' filters, and the subject's VIP modules they mark. */
public class QbankUtils {

    /**
     * This is the same preferences file that t reads night_mode from.
     */
    private static final String PREFS = "qbank";
    private static final String KEY_VIP_MODULES = "vip_modules";

    /** Keeps the ids of the VIP modules (already mapped to paper types). */
    public static void saveVipModules(List<Subject.Module> modules, Context context) {
        // The HashSet drops duplicate ids, and saving replaces the whole stored set, so an empty
        // module list clears every VIP mark.
        Set<String> ids = new HashSet<>();
        for (Subject.Module module : modules) {
            ids.add(String.valueOf(module.getModuleId()));
        }
        prefs(context).edit().putStringSet(KEY_VIP_MODULES, ids).apply();
    }

    /** The wrong and collected lists' filters: all (-1), then one a paper type. */
    public static List<FilterItem> getFilterItems(Context context) {
        Set<String> vip = prefs(context).getStringSet(KEY_VIP_MODULES, new HashSet<>());
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, "全部", false));
        // types and names are parallel arrays matched by index, so both must keep the same length
        // and order.
        int[] types = {ErrorListFilterPop.Type.homework(), ErrorListFilterPop.Type.chapter(), ErrorListFilterPop.Type.pastPaper(),
                ErrorListFilterPop.Type.innerPaper(), ErrorListFilterPop.Type.special(), ErrorListFilterPop.Type.mockContest(),
                ErrorListFilterPop.Type.knowledgePoint(), ErrorListFilterPop.Type.brushOnce(), ErrorListFilterPop.Type.predictPaper()};
        String[] names = {"家庭作业", "章节练习", "历年真题", "内部押题", "专项练习", "模考大赛", "考点练习", "刷一刷", "押题卷"};
        for (int i = 0; i < types.length; i++) {
            // An item is VIP when its type, written as a string, is in the saved set; e.g. a saved
            // {"2"} marks only the chapter filter.
            items.add(new FilterItem(types[i], names[i], vip.contains(String.valueOf(types[i]))));
        }
        return items;
    }

    /** The done-papers list's filters: all (12), then the practice kinds. */
    public static List<FilterItem> getTestFilterItems(Context context) {
        List<FilterItem> items = new ArrayList<>();
        // Here all is 12, not -1 as in getFilterItems, and no item is ever VIP.
        items.add(new FilterItem(12, "全部", false));
        items.add(new FilterItem(ErrorListFilterPop.Type.chapter(), "章节练习", false));
        items.add(new FilterItem(ErrorListFilterPop.Type.pastPaper(), "历年真题", false));
        items.add(new FilterItem(ErrorListFilterPop.Type.mockContest(), "模考大赛", false));
        return items;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
