/*
 * Embeds a class-list fragment whose class name comes from AiClassFrameHelper, creates it through
 * the FragmentFactory, and adds a footer row built by the footer holder. The sku list must be set
 * before the view is created, or it never reaches the child's arguments. refresh forwards to the
 * child only when the child is a ClassListNewFragment, so any other named class gets no reloads.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.holder.SSXCourseAiClassGoDuiaHolder
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.ui.home.ClassListNewFragment
import java.io.Serializable

/**
 * My classes: hosts the AI-class list fragment that AiClassFrameHelper names (with the sku list
 * under "sku_list"), and below it the entry to the Duia app.
 */
class SSXCourseAIClassFragment : BaseFragment() {
    companion object {
        /** false: only the special courses (courseType 1) count as the user's classes. */
        var showAllClasses = true
    }

    private var skuList: List<Int>? = null

    override fun getTitle() = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_my_class, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a configuration change, the child manager restores the list itself, so a new one
        // is only added when the container is empty.
        if (childFragmentManager.findFragmentById(R.id.ssx_course_fl_class_list) == null) {
            val name = AiClassFrameHelper.getClassListFragment()
            try {
                // instantiate throws Fragment.InstantiationException, a RuntimeException, when the
                // named class can't be found or built; the page then has no list and only logs.
                val list = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, name)
                // Without a sku list the child gets an empty Bundle. The copy into an ArrayList
                // gives putSerializable a Serializable, which List alone is not.
                list.arguments = Bundle().apply { skuList?.let { putSerializable("sku_list", ArrayList(it) as Serializable) } }
                // commitNow adds the child at once, so findFragmentById in refresh can see it
                // straight after this.
                childFragmentManager.beginTransaction().add(R.id.ssx_course_fl_class_list, list).commitNow()
            } catch (e: RuntimeException) {
                Log.e("SSXCourseAIClass", "class list $name: ${e.message}")
            }
        }
        val footer = view.findViewById<LinearLayout>(R.id.ssx_course_ll_my_class)
        // A new footer row is built and added on every view creation.
        val goDuia = SSXCourseAiClassGoDuiaHolder.newInstance(footer)
        goDuia.update()
        footer.addView(goDuia.itemView)
    }

    /**
     * Only takes effect if it is called before onViewCreated adds the list; later calls don't
     * reach the child.
     */
    fun setSkuList(list: List<Int>) {
        skuList = list
    }

    /** Reloads the class list this page hosts. */
    override fun refresh() {
        (childFragmentManager.findFragmentById(R.id.ssx_course_fl_class_list) as? ClassListNewFragment)?.refresh()
    }
}
