/*
 * Imports playback records from a JSON array into the local video-recording table, tagging each
 * record with a type before one bulk insert-or-replace.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ImportDataHelper {

    /**
     * 播放记录数据
     * @param json
     */
    public static void RecordDataImport(String json) {
        // Any failure, from malformed JSON to a null schedule-course id or a database error,
        // silently ends the import. Tagging finishes before the insert starts, so a failure during
        // tagging saves nothing.
        try{
            Gson gson = new Gson();
            Type type = new TypeToken<List<VideoRecordingBean>>(){}.getType();
            List<VideoRecordingBean> tempBeans= gson.fromJson(json,type);
            if(CollectionUtils.isNotEmpty(tempBeans)){
                for(VideoRecordingBean clBean:tempBeans){
                    // A record whose class id equals its schedule-course id gets type 3, and any
                    // other record gets type 1. For class 12, schedule course 12 gives type 3 and
                    // schedule course 40 gives type 1.
                    if(clBean.getClassId() == clBean.getClassScheduleCourseId().longValue()){
                        clBean.setType(3);
                    }else{
                        clBean.setType(1);
                    }

                }
                // Runs in one transaction and overwrites existing rows that have the same key.
                DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplaceInTx(tempBeans);
            }
        }catch (Exception e){}
    }
}
