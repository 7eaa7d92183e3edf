/*
 * Turns poster image paths into percent-encoded absolute URLs, prefixing relative paths with an
 * image host chosen by API environment.
 */
package com.evdanix.posters.navigation

import com.evdanix.appinfo.AppTypeHelper2
import java.net.URLEncoder

class PosterUrlHelper {
    companion object {
        /**
         * 相对路径拼接图片域名，并对地址编码
         */
        fun toAbsoluteUrl(url: String?): String {
            // Null or empty input gives an empty string. A path containing http or Http anywhere
            // is only encoded. Anything else gets the host plus a slash if one is missing, so
            // img/a b.png becomes host/img/a%20b.png.
            return when {
                url.isNullOrEmpty() -> ""
                url.contains("http") || url.contains("Http") -> {
                    encodeUrl(url)
                }
                else -> {
                    val sb = StringBuffer()
                    sb.append(getBaseUrl())
                    if (!url.startsWith("/")) sb.append("/")
                    sb.append(url)
                    encodeUrl(sb.toString())
                }
            }
        }

        private fun encodeUrl(url: String): String {
            var tempUrl = ""
            try {
                // encode escapes everything, then the separators :/?=& are restored and + becomes
                // %20. %25 is restored last so that an input escape such as %3A stays %3A instead
                // of turning into a colon.
                tempUrl = URLEncoder.encode(url, "utf-8")
                tempUrl = tempUrl.replace("\\+".toRegex(), "%20")
                tempUrl = tempUrl.replace("%3A".toRegex(), ":")
                tempUrl = tempUrl.replace("%2F".toRegex(), "/")
                tempUrl = tempUrl.replace("%3F".toRegex(), "?")
                tempUrl = tempUrl.replace("%3D".toRegex(), "=")
                tempUrl = tempUrl.replace("%26".toRegex(), "&")
                tempUrl = tempUrl.replace("%25".toRegex(), "%")
            } catch (e: Exception) {
                // On failure the stack trace is printed and an empty string is returned.
                e.printStackTrace()
            }

            return tempUrl
        }

        private fun getBaseUrl(): String {
            // Environment ids that are not listed fall back to the default host.
            return when (AppTypeHelper2.getApiEnv()) {
                127474 -> "http://tu.test.example"
                193010 -> "http://tu.rd.example"
                else -> "http://tu.example"
            }
        }
    }
}
