/*
 * Helpers for showing a membership level: levels 1 to 6 map to bundled drawable resources, a
 * remote level icon is fetched and decoded through the Fresco image pipeline, and a chat message
 * is padded when a tag view is shown. All functions live in the companion object and keep no state
 * between calls, so they can be called in any order. The network path runs from getNetLevelIcon,
 * through a pipeline subscriber, to a LevelIconCallBack that the caller supplies.
 */
package com.evdanix.tool_core.helper

import com.evdanix.tool_core.helper.ContextHelper as ContextHolder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.evdanix.tool_core.R
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

class LevelHelper {

    /**
     * The level passed to getNetLevelIcon comes back unchanged, so one callback object can tell
     * several pending fetches apart.
     */
    interface LevelIconCallBack {
        //等级  拉取图标回掉
        fun levelIconBack(level:Int,drawable: Drawable?)
    }

    companion object {
        /**
         * When tag is VISIBLE, the text is set behind a fixed run of blank characters, and a null
         * ssb leaves only that run. INVISIBLE and GONE both set ssb as given.
         */
        fun calculateTag(tag: View, tv_chat_message: TextView, ssb: SpannableStringBuilder?) {
            if (tag.visibility == View.VISIBLE) {
                tv_chat_message.setText(SpannableStringBuilder("　　   ").append(ssb ?: ""), TextView.BufferType.SPANNABLE)
            } else {
                tv_chat_message.setText(ssb, TextView.BufferType.SPANNABLE)
            }
        }
        fun dip2px(context: Context, dpValue: Double): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive sizes to the nearest pixel: 5 dp at
            // density 1.5 gives 7.5 + 0.5 = 8, where plain truncation would give 7.
            return (dpValue * scale + 0.5).toInt()
        }
        /**
         * Zero and negative levels fall back to the level-one drawable, 1 to 6 get their own
         * drawable, and any level above 6 returns 0, meaning no resource.
         */
        fun getDefualtDid(level: Int): Int {
            var level = level
            if (level > 0) {
                when (level) {
                    1 -> level = R.drawable.app_me_vip_one_level
                    2 -> level = R.drawable.app_me_vip_two_level
                    3 -> level = R.drawable.app_me_vip_three_level
                    4 -> level = R.drawable.app_me_vip_four_level
                    5 -> level = R.drawable.app_me_vip_five_level
                    6 -> level = R.drawable.app_me_vip_six_level
                    else -> level = 0
                }
            } else {
                level = R.drawable.app_me_vip_one_level
            }
            return level
        }

        /**
         * An empty url loads nothing. The callback fires only on success, on whichever
         * thread delivers the result; failures are dropped silently.
         */
        fun getNetLevelIcon(level: Int, url: String, levelInconCallBack: LevelIconCallBack) {
            if (TextUtils.isEmpty(url)) return
            val uri = if (TextUtils.isEmpty(url)) null else Uri.parse(url)//图片路径
            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build()
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this)
            dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if (levelInconCallBack != null){
                        // The bitmap is copied because the subscriber's bitmap is only valid while
                        // this method runs. A null config falls back to ARGB_8888, and a null
                        // bitmap still yields a BitmapDrawable with no bitmap in it.
                        val copy = bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
                        levelInconCallBack.levelIconBack(level,BitmapDrawable(ContextHolder.getContext().resources,copy))
                    }
                }
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {}
            }, CallerThreadExecutor.getInstance())
        }

        /**
         * Only levels 1 to 6 start a load, passing the url together with that level's drawable.
         * Unlike getDefualtDid, zero, negative and larger levels get no fallback and leave the
         * view as it was.
         */
        fun setLevelHeaderFresco(level: Int, url: String, view: SimpleDraweeView) {
            var did = 0
            when (level) {
                0 -> did = 0
                1 -> did = R.drawable.app_me_vip_one_level
                2 -> did = R.drawable.app_me_vip_two_level
                3 -> did = R.drawable.app_me_vip_three_level
                4 -> did = R.drawable.app_me_vip_four_level
                5 -> did = R.drawable.app_me_vip_five_level
                6 -> did = R.drawable.app_me_vip_six_level
                else -> did = 0
            }

            if (did != 0) {
                DraweeImageLoader.loadImage(view, url, did)
            }
        }
    }
}
