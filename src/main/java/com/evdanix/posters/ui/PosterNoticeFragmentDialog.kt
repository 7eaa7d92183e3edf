/*
 * Shows the first poster of a notice list as an image dialog over a transparent window.
 * newInstance packs the list into the arguments, and onViewCreated reads it back. It then loads
 * the image with Glide and scales it to two thirds of the screen width before setting it. A tap on
 * the image reports the notice and opens it according to its type, and the close icon dismisses
 * the dialog.
 */
package com.evdanix.posters.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.navigation.PosterJumper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.ssx.lib_common.utils.UrlUtils
import java.io.Serializable

class PosterNoticeFragmentDialog : DialogFragment() {

    private lateinit var noticeList: List<PosterBean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog!!.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature must run before the window receives its content, so it is called
            // here, before the layout is returned.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return inflater.inflate(R.layout.fragment_notice_dialog, container)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.run {
            // Done in onStart because the dialog's window exists by then and is about to be shown.
            attributes.windowAnimations = R.style.DialogAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first entry is ever used; an empty list skips the image load.
        noticeList = arguments?.getSerializable("notice_data") as List<PosterBean>
        if (noticeList.isNotEmpty()) {
            val screenWidth = CollectionUtils.getScreenWidth()
            val noticeUrl =
                UrlUtils.getFullUrl(noticeList[0].imgUrl)
            Glide.with(requireContext())
                .asBitmap()
                .load(noticeUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Width is two thirds of the screen and height keeps the aspect ratio, so
                        // a 1080 px screen and a 600x900 image give 720x1080.
                        val desWidth = screenWidth * 2 / 3
                        val scaledBitmap =
                            scaleBitmap(resource, desWidth, desWidth * resource.height / resource.width)
                        // the dialog may already be closed when the image arrives
                        this@PosterNoticeFragmentDialog.view?.findViewById<ImageView>(R.id.iv_notice_ad)
                            ?.setImageBitmap(scaledBitmap)
                    }
                })
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.iv_notice_ad).setOnClickListener {
            // The report is sent before navigation: type 1 goes through PosterJumper, type 2 opens
            // PosterWebActivity, and other types are only reported. Reading noticeList[0] here
            // requires a non-empty list.
            PosterJumper.reportPosterNotice(requireContext(), noticeList[0].id, 2)
            noticeList[0].apply {
                if (this.type == 1) {
                    PosterJumper.handleClick(requireContext(), this)
                } else if (this.type == 2) {
                    PosterWebActivity.start(requireContext(), this)
                }
            }
        }
    }

    /**
     * Each scale factor is target size over source size, so scaling 600 to 720 wide gives 1.2;
     * filtering smooths the resampled image.
     */
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        var width = origin.width
        var height = origin.height
        val matrix = Matrix()
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
    }

    companion object {

        fun newInstance(list: List<PosterBean>): PosterNoticeFragmentDialog {
            val args = Bundle()
            // The list's runtime type must be Serializable, such as ArrayList, or the cast throws
            // ClassCastException.
            args.putSerializable("notice_data", list as Serializable)
            val fragment = PosterNoticeFragmentDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
