/*
 * Starts courseware downloads for the offline cache page without a real chapter object. It builds
 * a bare ChapterBean from the id and name, hands everything to a new CoursewareDownloadHelper with
 * a fresh map, and reports the record found in that map when the helper's callback runs. Both
 * entry points are @JvmStatic so Java pages can call them directly on the object.
 */
package com.evdanix.ai_class.ui.aiclass.other

import android.app.Activity
import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.helper.TextDownFileHelper

/**
 * The offline cache page's courseware downloads, over CoursewareDownloadHelper: a lesson's PDF, or
 * one file of a big class's courseware list. onAdded hears the download record that was stored.
 */
object CourseDownloadHelper {

    @JvmStatic
    fun downCourseware(activity: Activity?, course: CourseBean, chapterName: String?, chapterId: Int, className: String?,
                       classNo: String?, classImg: String?, classTypeId: Int, classId: Int, fileHelper: TextDownFileHelper?,
                       onAdded: (TextDownBean) -> Unit) {
        // The map lives only for this call. When the callback runs, the record is looked up under
        // the lesson's course id, and if nothing is stored under that key, onAdded is not called.
        val downloadMap = HashMap<Long, TextDownBean>()
        CoursewareDownloadHelper(activity).addCourseware(course, chapter(chapterId, chapterName), null, className, classNo, classImg,
                classTypeId, classId, downloadMap, fileHelper) { downloadMap[course.courseId.toLong()]?.let(onAdded) }
    }

    @JvmStatic
    fun downBigClassCourseware(activity: Activity?, id: Long, fileName: String?, url: String?, chapterName: String?, chapterId: Int,
                               className: String?, classNo: String?, classImg: String?, classTypeId: Int, classId: Int,
                               fileHelper: TextDownFileHelper?, sourceType: Int, onAdded: (TextDownBean) -> Unit) {
        // Here the lookup key is the file's own id, not a course id, because a big-class file has
        // no lesson behind it.
        val downloadMap = HashMap<Long, TextDownBean>()
        CoursewareDownloadHelper(activity).addCoursewareById(id, fileName, url, chapter(chapterId, chapterName), null, className, classNo,
                classImg, classTypeId, classId, downloadMap, fileHelper) { downloadMap[id]?.let(onAdded) }
    }

    /**
     * The chapter carries only its id and name. Every other ChapterBean field keeps its default.
     */
    private fun chapter(chapterId: Int, chapterName: String?): ChapterBean {
        val chapter = ChapterBean()
        chapter.chapterId = chapterId
        chapter.chapterName = chapterName
        return chapter
    }
}
