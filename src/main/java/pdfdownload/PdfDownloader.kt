/*
 * Starts the PDF download through CoursewareDownloadHelper. When that completes, it looks the
 * stored record back up by class id, course id and the URL after CollectionUtils.formatUrl. If
 * several records match, the last in list order goes to onAdded; if none match, onAdded is never
 * called. The lookup runs in the helper's completion callback, so onAdded runs wherever that
 * callback runs.
 */
package pdfdownload

import android.app.Activity
import com.evdanix.ai_class.ui.aiclass.other.CoursewareDownloadHelper
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.textdown.helper.TextDownManager
import com.evdanix.tool_core.utils.CollectionUtils

/**
 * A teacher-dialogue or mock PDF added to the offline downloads (CoursewareDownloadHelper's
 * DownType 6 download); onAdded hears the download record that was stored.
 */
object PdfDownloader {

    @JvmStatic
    fun download(activity: Activity?, classId: Int, id: Int, orderNum: Int, className: String?, name: String?, pptUrl: String?,
                 onAdded: (TextDownBean) -> Unit) {
        CoursewareDownloadHelper.downloadDialoguePdf(activity, null, classId, id, name, pptUrl) {
            TextDownManager.getInstance().daoSession.textDownBeanDao.queryBuilder()
                    .where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.CourseId.eq(id),
                            TextDownBeanDao.Properties.DownUrl.eq(CollectionUtils.formatUrl(pptUrl)))
                    .list().lastOrNull()?.let(onAdded)
        }
    }
}
