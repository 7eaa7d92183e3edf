/*
 * Builds wheel dialogs for resume fields and returns the confirmed text to a PickerCallback
 * together with a numeric code naming the field. Option lists come from parsed city JSON,
 * JobDataHelper job data, DictHelper dictionary types, or a fixed list. Each show method prepends
 * a placeholder row and seeds the matching static index from the caller's current value. It then
 * wires wheel listeners that keep that index in step with the user's scrolling, and the confirm
 * button reads the index back. City data is read from a local file first, and from the bundled
 * city.json asset when the file gives nothing; the static getCityData and findCityIds expose the
 * same data without a dialog.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.callback.PickerCallback;
import com.evdanix.tool_core.entity.CityJson;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.wheelview.WheelDialog;
import com.evdanix.tool_core.view.wheelview.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows wheel dialogs for resume fields. The selected indices are static, so every caller shares
 * them. They keep their values between dialogs until a dialog sets them again or init
 * runs. In each picker, index 0 is an inserted placeholder row, and confirming on it reports null.
 */
public class ResumeInfoPicker {
    /**
     * 学历标签的索引值，默认为0
     */
    private static int educationIndex;
    /**
     * 年龄标签的索引值，默认为0
     */
    private static int ageIndex;
    /**
     * 地区标签省份的索引值，默认为0
     */
    private static int provinceIndex;
    /**
     * 地区城市标签的索引值，默认为0
     */
    private static int cityIndex;
    /**
     * 求职意向职位标签大类的索引值，默认为0
     */
    private static int jobCategoryIndex;
    /**
     * 求职意向职位标签二级标签的索引值，默认为0
     */
    private static int jobIndex;
    /**
     * 求职意向职级标签的索引值，默认为0
     */
    private static int jobLevelIndex;
    /**
     * 求期意向薪资标签的索引值，默认为0
     */
    private static int salaryLevelIndex;
    /**
     * 有无课程经验标签的索引值，默认为0
     */
    private static int basicsIndex;
    /**
     * 是否报名滚动推荐标签的索引值，默认为0
     */
    private static int rollRecommendIndex;
    /**
     * 工作经验标签的索引值，默认为0
     */
    private static int workYearIndex;
    /**
     * 预期薪资标签的索引值，默认为0
     */
    private static int expectedSalaryIndex;
    /**
     * 学历标签的索引值，默认为0
     */
    private static int degreeIndex;
    /**
     * 专业标签的索引值，默认为0
     */
    private static int majorIndex;
    /**
     * 薪资标签的索引值，默认为0
     */
    private static int salaryIndex;
    /**
     * 学校标签的索引值，默认为0
     */
    private static int schoolIndex;
    /**
     * 毕业年份标签的索引值，默认为0
     */
    private static int graduateYearIndex;
    /**
     * 英语水平标签的索引值，默认为0
     */
    private static int languageIndex;
    /**
     * 行业标签的索引值，默认为0
     */
    private static int industryIndex;

    /**
     * Lazily created singleton; volatile lets other threads see the fully built instance once the
     * reference is set by getInstance.
     */
    private static volatile ResumeInfoPicker instance;

    private ResumeInfoPicker() {

    }

    /**
     * Resets every index field to 0, so the next dialog opened without a selected value starts on
     * its placeholder row.
     */
    public static void init(){
        languageIndex=0;
        graduateYearIndex=0;
        schoolIndex=0;
        salaryIndex=0;
        majorIndex=0;
        workYearIndex=0;
        rollRecommendIndex=0;
        basicsIndex=0;
        salaryLevelIndex=0;
        jobIndex=0;
        jobCategoryIndex=0;
        jobLevelIndex=0;
        cityIndex=0;
        provinceIndex=0;
        degreeIndex=0;
        expectedSalaryIndex=0;
        ageIndex=0;
        industryIndex=0;
        educationIndex=0;
    }
    // 定义一个get方法，让外部通过此方法来获取实例对象
    public static ResumeInfoPicker getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating one.
        if (instance == null) {
            // 同步，保证只有一个线程可以访问
            synchronized (ResumeInfoPicker.class) {
                if (instance == null) {
                    instance = new ResumeInfoPicker();
                }
            }
        }
        return instance;
    }

    /**
     * 获取存在本地文件中的城市数据
     */
    private static List<CityJson> loadCityList() {

        // Stays null unless a source parses, so callers must handle a null result.
        List<CityJson> jsonList = null;
        // 定义Gson
        Gson gson = new Gson();

        // 检查本地是否存在
        boolean localExist = FileUtils.fileExists(FileUtils.getCityJsonPath());
        // A local copy of the city file wins over the bundled asset whenever it exists and parses
        // to a non-null list.
        if (localExist) {
            // 读取
            String json = FileUtils.readFile(FileUtils.getCityJsonPath(), null);
            jsonList = gson.fromJson(json, new TypeToken<List<CityJson>>() {}.getType());
        }

        // 读取资源文件兜底
        if (jsonList == null) {
            // Any failure reading or parsing the asset is swallowed, so the method then returns
            // null rather than throwing.
            try {
                InputStream inputStream = ContextHelper.getContext().getAssets().open("city.json");
                // The buffer is sized from available() and filled by one read call, then decoded
                // as UTF-8.
                int available = inputStream.available();
                byte[] data = new byte[available];
                inputStream.read(data);
                inputStream.close();
                String json = new String(data, "UTF-8");
                jsonList = gson.fromJson(json, new TypeToken<List<CityJson>>() {}.getType());
            } catch (Exception ignored) {
            }
        }

        return jsonList;
    }

    /**
     * 获取城市数据，List<Object>，第一个是省份列表，第二个是城市数据二维数组
     *
     * @return List<Object>
     */
    public static List<Object> getCityData() {

        // 读取本地存储的原始城市信息
        List<CityJson> jsonList = loadCityList();
        // Returns null both when no source loaded and when the parsed list is empty, so callers
        // need only one null check.
        if (jsonList == null || jsonList.size() == 0) {
            return null;
        }

        // result列表
        List<Object> result = new ArrayList<>();

        // 省份
        List<String> provinces = new ArrayList<>();
        // 城市
        List<List<String>> cities = new ArrayList<>();

        // provinces and cities are filled in the same loop, so index i in one matches index i in
        // the other; e.g. entries [A{X,Y}, B{Z}] give provinces [A,B] and cities [[X,Y],[Z]].
        for (CityJson province : jsonList) {
            // 省份
            provinces.add(province.getProvince());
            // 城市
            List<String> cityInfos = new ArrayList<>();
            for (CityJson.CitiesBean city : province.getCities()) {
                cityInfos.add(city.getCity());
            }
            cities.add(cityInfos);
        }
        // 添加
        result.add(provinces);
        result.add(cities);

        return result;
    }

    /**
     * 根据省份城市名，获取对应的id
     *
     * @param proName  省份名
     * @param cityName 城市名
     * @return 省份城市id
     */
    public static String[] findCityIds(String proName, String cityName) {
        // 读取本地存储的原始城市信息
        List<CityJson> jsonList = loadCityList();
        if (jsonList == null || jsonList.size() == 0) {
            return null;
        }

        // Unmatched names leave null slots: both are null when no province matches, and only
        // ids[1] is null when the province matches but the city does not.
        String[] ids = new String[2];
        // 先查省份，再在该省份下查城市
        for (CityJson temp1 : jsonList) {
            // The first province with an equal name ends the search, whether or not the city is
            // found under it.
            if (temp1.getProvince().equals(proName)) {
                ids[0] = temp1.getId();
                List<CityJson.CitiesBean> cities = temp1.getCities();
                for (CityJson.CitiesBean temp2 : cities) {
                    if (temp2.getCity().equals(cityName)) {
                        ids[1] = temp2.getId();
                        return ids;
                    }
                }
                return ids;
            }
        }
        return ids;
    }

    /**
     * 城市选择器
     *
     * @param context  context
     * @param cityName 已选的省份和城市，以空格分隔
     * @param listener 监听
     */
    public void showCityPicker(Context context, String cityName, PickerCallback listener) {
        final WheelDialog dialog = new WheelDialog(context, R.style.TcSelectChapterDialog);
        // The layout is inflated with the ContextHelper context, while the dialog itself and the
        // title string use the passed context.
        View view = LayoutInflater.from(ContextHelper.getContext()).inflate(R.layout.tc_dialog_picker_double, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.tc_resume_info_place));
        WheelView wheelFirst = view.findViewById(R.id.wheel_first);
        WheelView wheelSecond = view.findViewById(R.id.wheel_second);

        final List<Object> res = getCityData();
        // Without city data the method returns before building a dialog, and the listener is never
        // called.
        if (res == null)
            return;

        final List<String> provinces = (List<String>) res.get(0);
        final List<List<String>> cities = (List<List<String>>) res.get(1);

        // 额外添加
        provinces.add(0, "省/市");
        List<String> cityInit = new ArrayList<>();
        cityInit.add("市");
        cities.add(0, cityInit);

        if (CollectionUtils.isNotEmpty(cityName)) {
            // cityName is split on a space into province then city, and an unknown name gives
            // indexOf -1, clamped to 0. E.g. "A X" with A at index 3 (after the insert) and X at 1
            // under it gives 3 and 1; an unknown province gives 0, and the city then looks in
            // ["市"] and also lands on 0.
            String[] split = cityName.split(" ");
            provinceIndex = Math.max(provinces.indexOf(split[0]), 0);
            cityIndex = split.length > 1 ? Math.max(cities.get(provinceIndex).indexOf(split[1]), 0) : 0;
        } else {
            provinceIndex = 0;
            cityIndex = 0;
        }


        wheelFirst.setItems(provinces, provinceIndex);
        // The second wheel must be seeded from the list of the chosen province, or its items would
        // not match cityIndex.
        wheelSecond.setItems(cities.get(provinceIndex), cityIndex);
        wheelFirst.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // The city index resets with each province change because the new province's list
                // can be shorter than the old one.
                provinceIndex = index;
                cityIndex = 0;
                wheelSecond.setItems(cities.get(index), 0);

            }
        });

        wheelSecond.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // While the placeholder province is shown, the city index stays 0, pointing at the
                // lone "市" row.
                if (provinceIndex != 0)
                    cityIndex = index;
            }
        });

        View ivClose = view.findViewById(R.id.iv_cancel);
        View ivSure = view.findViewById(R.id.iv_sure);

        ClickHelper.setOnClick(ivClose, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ClickHelper.setOnClick(ivSure, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // Joins with a space, the same format parsed on entry, so a confirmed value can be
                // passed back as cityName next time; e.g. provinceIndex 3 and cityIndex 1 give "A
                // X". Code 12048 identifies the city field to the callback.
                String value = provinces.get(provinceIndex) +" "+cities.get(provinceIndex).get(cityIndex);
                if (provinceIndex == 0)
                    value = null;
                listener.onResult(value, 12048);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 求职意向选择
     *
     * @param context  activity
     * @param jobIds   设置id之后就根据ids来为一二级标签初始化
     * @param listener 监听
     */
    public void showJobPicker(Context context, int[] jobIds, PickerCallback listener, String selected) {
        final WheelDialog dialog = new WheelDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(ContextHelper.getContext()).inflate(R.layout.tc_dialog_picker_double, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.tc_resume_purpose_job));
        WheelView wheelFirst = view.findViewById(R.id.wheel_first);
        WheelView wheelSecond = view.findViewById(R.id.wheel_second);

        // getJobData returns the same two-part shape as getCityData: category names, then a list
        // of job-name lists per category.
        final List<Object> res = JobDataHelper.getInstance().getJobData();
        if (res == null)
            return;
        // 在一、二级标签的最前面额外插入一项
        final List<String> jobCateGory = (List<String>) res.get(0);
        // As in the city picker, the placeholder category and its one-item "职位" list are inserted
        // together, keeping the two lists aligned.
        jobCateGory.add(0, "求职方向");
        final List<List<String>> job = (List<List<String>>) res.get(1);
        List<String> jobInitFir = new ArrayList<>();
        jobInitFir.add("职位");
        job.add(0, jobInitFir);

        // 如果设置jobid且有已选值，则根据相应的id来设置初始一二级标签
        if (jobIds != null && jobIds.length > 1) {
            // Both ids are needed to preselect. Positions come from the lists before the insert,
            // so the category index gains 1, while the job index is used unchanged because no row
            // was inserted inside the real job lists. E.g. position {2,3} gives category 3 and job
            // 3.
            int[] position = JobDataHelper.getInstance().findJobIndexes(jobIds[0], jobIds[1]);
            // Even with valid ids, an empty selected string opens on the placeholder row.
            if (CollectionUtils.isNotEmpty(selected)) {
                // 真正的下标为减1，要多插入一个
                jobCategoryIndex = position[0] + 1;
                jobIndex = position[1];
            } else {
                jobCategoryIndex = 0;
                jobIndex = 0;
            }

        } else {
            jobCategoryIndex = 0;
            jobIndex = 0;
        }
        wheelFirst.setItems(jobCateGory, jobCategoryIndex);
        wheelSecond.setItems(job.get(jobCategoryIndex), jobIndex);
        wheelFirst.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                jobCategoryIndex = index;
                jobIndex = 0;
                // Switching category reloads the second wheel at row 0 and resets jobIndex to
                // match.
                wheelSecond.setItems(job.get(index), 0);

            }
        });

        wheelSecond.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                if (jobCategoryIndex != 0)
                    jobIndex = index;
            }
        });

        View ivClose = view.findViewById(R.id.iv_cancel);
        View ivSure = view.findViewById(R.id.iv_sure);

        ClickHelper.setOnClick(ivClose, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ClickHelper.setOnClick(ivSure, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // Reports "category-job" joined by a hyphen under code 12051, or null when the
                // placeholder category is chosen.
                String value = jobCateGory.get(jobCategoryIndex) + "-" + job.get(jobCategoryIndex).get(jobIndex);
                if (jobCategoryIndex == 0)
                    value = null;
                listener.onResult(value, 12051);
                dialog.dismiss();

            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 求期薪资
     *
     * @param context  context
     * @param listener listener
     */
    public void showSalaryPicker(Context context, String selected, PickerCallback listener) {
        final WheelDialog dialog = new WheelDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(ContextHelper.getContext()).inflate(R.layout.tc_dialog_picker_single_five, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.tc_resume_purpose_money));
        final WheelView wheelFirst = view.findViewById(R.id.wheel_first);

        // 12034 is the dictionary type for salary options, and the same number is the result code
        // sent to the callback.
        List<String> salarys = DictHelper.getInstance().getListByType(12034);
        // When the dictionary has nothing for this type, the method reloads DictHelper and queries
        // again, then clears the CourseTrackHelper cache and calls ReuseCoreApi.getMapJson; the
        // second query's result is used as is.
        if (!CollectionUtils.hasItems(salarys)) {
            // 本地数据查询不到，重新加载
            Log.e("LG", "简历薪资数据没拿到");
            DictHelper.getInstance().reload();

            salarys = DictHelper.getInstance().getListByType(12034);
            CourseTrackHelper.setCache(ContextHelper.getContext(), "");
            ReuseCoreApi.getMapJson();
        }

        // The placeholder goes in before the lookup, so indexOf returns the on-screen row
        // directly; a selected value not in the list clamps to 0.
        salarys.add(0, "请选择");
        if (CollectionUtils.isNotEmpty(selected)) {
            salaryIndex = Math.max(salarys.indexOf(selected), 0);
        } else {
            salaryIndex = 0;
        }
        wheelFirst.setItems(salarys, salaryIndex);
        wheelFirst.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                salaryIndex = index;
            }
        });

        View ivClose = view.findViewById(R.id.iv_cancel);
        View ivSure = view.findViewById(R.id.iv_sure);

        ClickHelper.setOnClick(ivClose, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Copied into a final local because salarys is reassigned above, and an anonymous class
        // can only capture effectively final variables.
        final List<String> salaryList = salarys;
        ClickHelper.setOnClick(ivSure, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                String value = salaryList.get(salaryIndex);
                if (salaryIndex == 0)
                    value = null;
                listener.onResult(value, 12034);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 是否有基础
     *
     * @param context  context
     * @param listener listener
     */
    public void showBasicsPicker(Context context, String selected, PickerCallback listener) {
        final WheelDialog dialog = new WheelDialog(context, R.style.TcSelectChapterDialog);
        // The same flow as the salary picker, using dictionary type 12040 for both the options and
        // the result code; the title is fixed text rather than a string resource.
        View view = LayoutInflater.from(ContextHelper.getContext()).inflate(R.layout.tc_dialog_picker_single_two, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("课程基础");
        final WheelView wheelFirst = view.findViewById(R.id.wheel_first);

        List<String> basics = DictHelper.getInstance().getListByType(12040);
        if (!CollectionUtils.hasItems(basics)) {
            // 本地数据查询不到，重新加载
            Log.e("LG", "班级学籍卡片，BASICS数据没拿到");
            DictHelper.getInstance().reload();

            basics = DictHelper.getInstance().getListByType(12040);
            CourseTrackHelper.setCache(ContextHelper.getContext(), "");
            ReuseCoreApi.getMapJson();
        }

        basics.add(0, "请选择");
        if (CollectionUtils.isNotEmpty(selected)) {
            basicsIndex = Math.max(basics.indexOf(selected), 0);
        } else {
            basicsIndex = 0;
        }
        wheelFirst.setItems(basics, basicsIndex);
        wheelFirst.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                basicsIndex = index;
            }
        });

        View ivClose = view.findViewById(R.id.iv_cancel);
        View ivSure = view.findViewById(R.id.iv_sure);

        ClickHelper.setOnClick(ivClose, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Captured as final for the same reason as salaryList: basics may be reassigned by the
        // reload branch.
        final List<String> basicsList = basics;
        ClickHelper.setOnClick(ivSure, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                String value = basicsList.get(basicsIndex);
                if (basicsIndex == 0)
                    value = null;
                listener.onResult(value, 12040);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 是否需要滚动推荐
     *
     * @param context  context
     * @param listener listener
     */
    public void showRollRecommendPicker(Context context, String selected, PickerCallback listener) {
        final WheelDialog dialog = new WheelDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(ContextHelper.getContext()).inflate(R.layout.tc_dialog_picker_single_two, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.tc_roll_recommend));
        final WheelView wheelFirst = view.findViewById(R.id.wheel_first);

        // A fixed three-row list: the placeholder at 0, then "需要" and "不需要", so no dictionary
        // lookup or reload is involved.
        final List<String> rollRecommend = new ArrayList<>();
        rollRecommend.add(0, "请选择");
        rollRecommend.add("需要");
        rollRecommend.add("不需要");
        if (CollectionUtils.isNotEmpty(selected)) {
            // selected is matched by exact text against the three labels.
            rollRecommendIndex = rollRecommend.indexOf(selected);
        } else {
            rollRecommendIndex = 0;
        }

        wheelFirst.setItems(rollRecommend, rollRecommendIndex);
        wheelFirst.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                rollRecommendIndex = index;
            }
        });

        View ivClose = view.findViewById(R.id.iv_cancel);
        View ivSure = view.findViewById(R.id.iv_sure);

        ClickHelper.setOnClick(ivClose, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ClickHelper.setOnClick(ivSure, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                String value = rollRecommend.get(rollRecommendIndex);
                if (rollRecommendIndex == 0)
                    value = null;
                // Code 12052 identifies this field; choosing the placeholder row reports null.
                listener.onResult(value, 12052);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

}
