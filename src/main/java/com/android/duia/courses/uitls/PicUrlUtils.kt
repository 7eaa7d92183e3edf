/*
 * Turns an image path or URL into a fetchable address. Absolute URLs pass straight through, and
 * relative paths get a host chosen by the current API environment. Both then go through
 * getStringReplaceCN, which percent-encodes non-ASCII text and spaces but keeps URL punctuation.
 */
package com.android.duia.courses.uitls

import androidx.annotation.NonNull
import com.evdanix.appinfo.AppTypeHelper2
import java.net.URLEncoder

class PicUrlUtils {

    companion object {
        private const val PIC_RD_TEST = "http://pic-rd.example"
        private const val PIC_RELEASE = "http://pic.example"
        private const val PIC_TEST = "http://pic-test.example"

        private fun getStringReplaceCN(url: String): String {
            var result = ""
            try {
                result = URLEncoder.encode(url, "utf-8")
                result = "\\+".toRegex().replace(result, "%20")
                // Put back the scheme colon, path slashes, query separators and percent signs that
                // encode() escaped.
                result = "%3A".toRegex().replace(result, ":")
                result = "%2F".toRegex().replace(result, "/")
                result = "%3F".toRegex().replace(result, "?")
                result = "%3D".toRegex().replace(result, "=")
                result = "%26".toRegex().replace(result, "&")
                // Runs last so input that was already percent-encoded survives: "%2F" became
                // "%252F", and this step turns it back into "%2F", not "/".
                result = "%25".toRegex().replace(result, "%")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        @NonNull
        private fun picHostURL(): String {
            val environmentConfig = AppTypeHelper2.getApiEnv()
            return when (environmentConfig) {
                //测试
                127474 -> PIC_TEST
                //研发
                193010 -> PIC_RD_TEST
                //生产
                else -> PIC_RELEASE
            }
        }

        fun getPicUrl(url: String?): String {
            if (url.isNullOrEmpty()) {
                return ""
            }

            if (url.contains("http") || url.contains("Http")) {
                return getStringReplaceCN(url)
            }

            return StringBuffer().apply {
                append(picHostURL())
                // Adds the slash only when it is missing, so "img/a.png" and "/img/a.png" both end
                // as host plus "/img/a.png".
                if (!url.startsWith("/")) {
                    append("/")
                }
                append(url)
            }.toString().run { getStringReplaceCN(this) }
        }
    }
}
