/*
 * Event object carrying chapter lists, course parameters and teacher dialogue lists, each allowed
 * to be null.
 */
package com.evdanix.ai_class.event

import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.entity.TeacherDialogueBean

data class ChaptersCacheEvent(var chapters:ArrayList<ChapterBean>?,var courseData:LearnParamBean?, var msData:ArrayList<TeacherDialogueBean>?){

}
