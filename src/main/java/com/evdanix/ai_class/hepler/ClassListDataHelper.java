/*
 * Answers questions about the user's classes by scanning the list that getClassList builds, with a
 * cached copy as fallback when the facade holds none. Every look-up rescans from the start and
 * returns the first match in list order, so a duplicate id resolves to its earliest entry. It also
 * decides whether an instalment class is blocked by an unpaid term, reads a lesson from the local
 * database, turns a lesson's exam-point JSON into ids, and builds the parameter maps for a
 * question-bank page.
 */
package com.evdanix.ai_class.hepler;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.dialog.PayBuKuanDialog;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Look-ups in the user's class list, the one the facade holds.
 */
public class ClassListDataHelper {

    /**
     * The user's classes: the list the facade holds, else the one cached (DES) by the last load;
     * an empty list when neither has one.
     */
    public static List<ClassListBean> getClassList() {
        // A non-null list from the facade is used even when it is empty; only null sends the
        // look-up to the cache.
        List<ClassListBean> classes = AiClassFrameHelper.getInstance().getClassLists();
        if (classes == null) {
            String cached = DESLGUtils.getDESData(ContextHelper.getContext());
            // A null or empty cached string counts as no cache and is never parsed; malformed JSON
            // would make Gson throw here.
            if (cached != null && !cached.isEmpty()) {
                // The anonymous TypeToken subclass keeps the List<ClassListBean> element type, so
                // the items come back as ClassListBean and not as generic maps.
                classes = new Gson().fromJson(cached, new TypeToken<List<ClassListBean>>() {
                }.getType());
            }
        }
        // Never returns null, so every look-up below loops without a check; when nothing is found
        // the caller gets a new empty list.
        return classes == null ? new ArrayList<>() : classes;
    }

    /** The class of that id, or null. */
    public static ClassListBean findDataById(int classId) {
        for (ClassListBean bean : getClassList()) {
            if (bean.getClassId() == classId) {
                return bean;
            }
        }
        return null;
    }

    /** The user's ordinary classes (type 1). */
    public static List<ClassListBean> getClassListNormal() {
        List<ClassListBean> normal = new ArrayList<>();
        for (ClassListBean bean : getClassList()) {
            // Only type 1 counts; instalment classes (type 4, see showPayTermsStatusDialog) and
            // any other type are left out.
            if (bean.getType() == 1) {
                normal.add(bean);
            }
        }
        return normal;
    }

    /** The ordinary class of that id, or null. */
    public static ClassListBean findDataNormalById(int classId) {
        for (ClassListBean bean : getClassListNormal()) {
            if (bean.getClassId() == classId) {
                return bean;
            }
        }
        return null;
    }

    /** The class the student's place (classStudentId) belongs to, or null. */
    public static ClassListBean findDataByClassStudentId(int classStudentId) {
        for (ClassListBean bean : getClassList()) {
            if (bean.getClassStudentId() == classStudentId) {
                return bean;
            }
        }
        return null;
    }

    /** The lesson of that id as the chapter cache holds it, or null. */
    public static CourseBean getCourseById(int courseId) {
        // Reads the CourseBean table through greenDAO; when several rows share the courseId, the
        // first row the query returns wins.
        List<CourseBean> list = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder()
                .where(CourseBeanDao.Properties.CourseId.eq(courseId)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * An instalment class whose next term is unpaid past its date can't be studied: shows the
     * make-up payment dialog (its button opens the order's payment page) and returns true.
     */
    public static boolean showPayTermsStatusDialog(final FragmentActivity activity, final ClassListBean bean) {
        // All of these must hold for the dialog: type 4, payTermsStatus 1, a next term due, and a
        // due date strictly before now, in the unit getCurrentTime uses. Example: due 1000 and now
        // 2000 blocks the class; due equal to now does not. A null activity or bean just returns
        // false.
        if (activity == null || bean == null || bean.getType() != 4 || bean.getPayTermsStatus() != 1
                || !bean.isNeedPayNextTerms() || bean.getPayTermsDate() >= TimeUtils2.getCurrentTime()) {
            return false;
        }
        // Returning true tells the caller the class is blocked; the click listener opens the
        // payment page through UrlHostHelper with the order id as text.
        PayBuKuanDialog.newInstance().setListener(new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                UrlHostHelper.jumpToOrderPay(activity, "7", String.valueOf(bean.getOrderId()));
            }
        }).show(activity.getSupportFragmentManager(), null);
        return true;
    }

    /**
     * The ids of the user's classes of the same class type as that class (itself included); just
     * the id when the class is not the user's.
     */
    public static List<Integer> getClassIdsByClassId(int classId) {
        List<Integer> ids = new ArrayList<>();
        ClassListBean target = findDataById(classId);
        // An id not in the list is still returned on its own, so callers always get at least one
        // id.
        if (target == null) {
            ids.add(classId);
            return ids;
        }
        for (ClassListBean bean : getClassList()) {
            // Example: classes 5 and 8 of class type 2 and class 9 of type 3 give [5, 8] for id 5,
            // in list order.
            if (bean.getClassTypeId() == target.getClassTypeId()) {
                ids.add(bean.getClassId());
            }
        }
        return ids;
    }

    /** A sku is VIP for the user when the user has a class of it. */
    public static boolean isVipSku(int skuId) {
        // The int is widened to long, so both overloads compare the same exact value.
        return isVipSku((long) skuId);
    }

    public static boolean isVipSku(long skuId) {
        for (ClassListBean bean : getClassList()) {
            if (bean.getSkuId() == skuId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids of a lesson's exam points, given as a JSON array of ids or of exam points that have
     * an "id"; empty for none.
     */
    public static ArrayList<Integer> getExamPointId_Old(String examPointsStr) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (examPointsStr == null || examPointsStr.trim().isEmpty()) {
            return ids;
        }
        // Elements may be bare numbers or objects with an id, mixed freely. Example: [3,{"id":7}]
        // gives [3, 7]. Text that is not a JSON array, or an object without an id, makes this
        // throw.
        for (JsonElement point : JsonParser.parseString(examPointsStr).getAsJsonArray()) {
            ids.add(point.isJsonObject() ? point.getAsJsonObject().get("id").getAsInt() : point.getAsInt());
        }
        return ids;
    }

    /** The course type of the user's class of that id; 0 when the class is not the user's. */
    public static int findCourseType(int classId) {
        ClassListBean bean = findDataById(classId);
        // A class found with course type 0 and a class not found both give 0.
        return bean == null ? 0 : bean.getCourseType();
    }

    /** A lesson's exam point ids joined with commas ("3,7"); "" for none. */
    public static String getExamPointIds(String examPoints) {
        StringBuilder ids = new StringBuilder();
        for (Integer id : getExamPointId_Old(examPoints)) {
            // The comma goes before every id but the first. Example: [3,7] gives "3,7"; null or
            // blank input gives "".
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return ids.toString();
    }

    /**
     * The class and lesson a question-bank page is opened for (its "classInfo"): the class id and
     * type, the class name with its number, its cover, the lesson and its exam points.
     */
    public static Map<String, Object> getQBankParamsMap(CourseExtraInfoBean info, ClassListBean bean, String courseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", bean.getClassId());
        map.put("classtype", bean.getClassTypeId());
        // Title and class number are joined with no separator, so a title T with number 12 gives
        // T12.
        map.put("classname", bean.getClassTypeTitle() + bean.getClassNo());
        map.put("classImg", bean.getClassTypeCoverAppUrl());
        // courseId goes in as text in both overloads, so readers of the map see one type.
        map.put("courseId", courseId);
        // info must not be null; its examPoints are read as getExamPointId_Old describes.
        map.put("examPoints", getExamPointIds(info.getExamPoints()));
        return map;
    }

    /** The same for a class given as its learning parameters, the lesson by its id. */
    public static Map<String, Object> getQBankParamsMap(CourseExtraInfoBean info, LearnParamBean param, int courseId) {
        Map<String, Object> map = new HashMap<>();
        // A non-zero auditClassId takes the place of classId. Example: audit 0 with class 12 gives
        // 12; audit 30 gives 30.
        map.put("classId", param.getAuditClassId() != 0 ? param.getAuditClassId() : param.getClassId());
        map.put("classtype", param.getClassTypeId());
        map.put("classname", param.getClassName() + param.getClassNo());
        map.put("classImg", param.getClassImg());
        map.put("courseId", String.valueOf(courseId));
        map.put("examPoints", getExamPointIds(info.getExamPoints()));
        return map;
    }
}
