/*
 * Maps a VIP level number to a bundled drawable, and loads a level icon from a URL through the
 * Fresco image pipeline, handing it back through LevelIconCallback. loadLevelIcon builds an image
 * request, fetches the decoded image and subscribes a private LevelIconSubscriber. The subscriber
 * copies the delivered bitmap into a BitmapDrawable and passes it, together with the level it was
 * created with, to the callback.
 */
package com.evdanix.tool_core.helper

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import com.evdanix.tool_core.R
import com.evdanix.tool_core.helper.ContextHelper as ApplicationsHelper
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

class VipLevelIcons {

    /**
     * Receives the loaded icon together with the level passed to loadLevelIcon, so one callback
     * can tell several loads apart.
     */
    interface LevelIconCallback {

        fun levelIconBack(level: Int, drawable: Drawable)

    }

    companion object {

        /**
         * Levels at or below zero fall back to the level-one drawable, levels 1 to 6 map to their
         * own drawable, and anything above 6 returns 0, which is not a valid resource id; for
         * example getLevelResId(-3) gives the level-one icon while getLevelResId(7) gives 0.
         */
        fun getLevelResId(level: Int): Int {
            return if (level <= 0) {
                R.drawable.app_me_vip_one_level
            } else {
                when (level) {
                    1 -> {
                        R.drawable.app_me_vip_one_level
                    }
                    2 -> {
                        R.drawable.app_me_vip_two_level
                    }
                    3 -> {
                        R.drawable.app_me_vip_three_level
                    }
                    4 -> {
                        R.drawable.app_me_vip_four_level
                    }
                    5 -> {
                        R.drawable.app_me_vip_five_level
                    }
                    6 -> {
                        R.drawable.app_me_vip_six_level
                    }
                    else -> 0
                }
            }
        }

        /**
         * An empty url loads nothing and gives no callback. The callback only fires
         * on success, because onFailureImpl is empty, so a failed load gives the caller no signal.
         */
        fun loadLevelIcon(level: Int, url: String, levelInconCallBack: LevelIconCallback) {
            if (TextUtils.isEmpty(url)) return
            val imagRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(if (!TextUtils.isEmpty(url)) Uri.parse(url) else null).setProgressiveRenderingEnabled(true).build()

            // The companion object is passed as the caller context; the returned DataSource
            // delivers the decoded image asynchronously to its subscribers.
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imagRequest, this)
            // CallerThreadExecutor runs the subscriber's methods on whatever thread the pipeline
            // reports the result from, so levelIconBack is not necessarily called on the main
            // thread.
            dataSource.subscribe(LevelIconSubscriber(levelInconCallBack, level), CallerThreadExecutor.getInstance())
        }

        /**
         * Holds the callback and level for a single request; a null callback means a successful
         * result is dropped without building a drawable.
         */
        private class LevelIconSubscriber(private val callback: LevelIconCallback?, private val level: Int) : BaseBitmapDataSubscriber() {

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {

            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                val drawable: BitmapDrawable

                if (callback == null) return

                val context = ApplicationsHelper.context()
                // BaseBitmapDataSubscriber releases its bitmap once this method returns, so the
                // drawable wraps a copy that the callback may keep.
                drawable = BitmapDrawable(context.resources, bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) })

                // Also reached when the bitmap was null, in which case the drawable wraps no
                // bitmap.
                callback.levelIconBack(level, drawable)
            }
        }
    }
}
