/*
 * String constants passed to MobclickAgent.onEvent, each value equal to its own name; TipsDialog
 * sends zbk_push when its banner is tapped.
 */
package com.android.duia.courses.event

/** Umeng analytics event ids. */
object UmengEventSet{
    const val zbk_push="zbk_push"

    const val kc_zbgkk_banner="kc_zbgkk_banner"

    const val kc_ztxtk_banner="kc_ztxtk_banner"

    const val kc_AI="kc_AI"

    const val kc_wdbj_tab="kc_wdbj_tab"

    const val kc_zbgkk_tab="kc_zbgkk_tab"

    const val kc_ztxtk_tab="kc_ztxtk_tab"

}
