/*
 * Extends the goods page with one banner image above the list, fed by a BannerViewModel for the
 * sku and BANNER_POSITION. Only the first banner is shown, and the image is hidden when there is
 * none. refresh reloads both the goods and the banner.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.R
import com.android.duia.courses.adapters.SystemClassAdapter
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.uitls.PicUrlUtils
import com.android.duia.courses.viewmodel.BannerViewModel
import com.android.duia.courses.viewmodel.BannerViewModelFactory
import com.bumptech.glide.Glide
import com.evdanix.common.AppChannelUtil

/** The system classes (course type 0), under the course pages' banner. */
class SystemClassFragment : GoodsPageFragment(0) {
    companion object {
        /** The banner position of the course pages. */
        const val BANNER_POSITION = 1
    }

    /**
     * Created with the fragment, so createAdapter hands out the same adapter each time the view is
     * recreated.
     */
    private val adapter = SystemClassAdapter()
    private lateinit var bannerViewModel: BannerViewModel

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    override fun show(goods: ArrayList<GoodsBean>) = adapter.submitList(goods)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, so the list and the goods view model exist before the banner is set
        // up.
        super.onViewCreated(view, savedInstanceState)
        val skuId = AppChannelUtil.getSkuId(requireContext()).toInt()
        bannerViewModel = ViewModelProvider(this, BannerViewModelFactory(skuId, BANNER_POSITION))
            .get(BannerViewModel::class.java)
        val banner = view.findViewById<ImageView>(R.id.ssx_course_iv_banner)
        bannerViewModel.bannerList.observe(viewLifecycleOwner) { banners ->
            val first = banners?.firstOrNull()
            // A null or empty list hides the image, and a later list that has a banner shows it
            // again.
            banner.visibility = if (first == null) View.GONE else View.VISIBLE
            if (first != null) {
                Glide.with(banner).load(PicUrlUtils.getPicUrl(first.image)).into(banner)
                // The listener captures this emission's first banner; each new emission sets a new
                // listener.
                banner.setOnClickListener { CourseBroadcasts.openBanner(requireContext(), first) }
            }
        }
        // Loads on every view creation, even when the view model still holds a list from before.
        bannerViewModel.refresh()
    }

    override fun refresh() {
        super.refresh()
        // Guards against a refresh before the view is created, as the base class does for its own
        // view model.
        if (::bannerViewModel.isInitialized) {
            bannerViewModel.refresh()
        }
    }
}
