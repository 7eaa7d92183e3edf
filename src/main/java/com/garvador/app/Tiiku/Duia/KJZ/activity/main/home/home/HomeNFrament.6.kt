package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.novicetips.PromptView
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.adapters.h
import com.garvador.app.Tiiku.Duia.KJZ.adapters.i
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.base.b_2
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo
import com.garvador.app.Tiiku.Duia.KJZ.c.ad
import com.garvador.app.Tiiku.Duia.KJZ.c.af

class HomeNFrament : BaseFragment(), View.OnClickListener, b_2.b_3 {
    lateinit var rv_title:RecyclerView
    lateinit var mView: View

    lateinit var luntanHeadView: RelativeLayout
    lateinit var rl_homeluntan: RelativeLayout
    lateinit var tv_change_elitetopic: TextView
    lateinit var subjectDisplayPop: com.garvador.app.Tiiku.Duia.KJZ.view.c_2

    private fun initTitleType() {
        rv_title= mView!!.findViewById(R.id.rv_title)
        var manager= LinearLayoutManager(mContext)
        manager.orientation = (LinearLayoutManager.HORIZONTAL)
        rv_title.layoutManager=manager
        homeTitleTypeAdapter= h()
        rv_title.adapter=homeTitleTypeAdapter
        // Must run after the adapter is assigned, because the short-list branch passes the
        // subjects to it.
        refashTop()
    }
    lateinit var mainListChoice: List<BigMainBean>
    lateinit var homeTitleTypeAdapter: h
    lateinit var homeTopeFragmentAdapter: i
    lateinit var iv_change_icon: SimpleDraweeView

    lateinit var  promptView:PromptView
    private var topTypeSelectPositon: Int = 0
    private fun refashTop() {
        mainListChoice = af.c(mContext)
            .filter { obj: BigMainBean -> obj.skuId == ad.b(activity, "ssx_sku", 1) }
        // When com.evdanix.g.a_2.a is 8, the SKU match above is discarded and the list is instead
        // filtered by the id of af.a(activity).
        if (com.evdanix.g.a_2.a== 8){
            mainListChoice = af.c(mContext)
                .filter { obj: BigMainBean -> obj.id == af.a(activity).id }
        }
        // An empty list leaves the icon, title bar and selection untouched.
        if (!mainListChoice.isEmpty()) {
            Log.e("refashTop", "refashTop:" + mainListChoice.size + " mainListChoice[0]" + mainListChoice[0]!!.getSubjectRelation().size)
            //更换皮肤icon和换科按钮
            com.garvador.app.Tiiku.Duia.KJZ.c.h.a(context,iv_change_icon,mainListChoice[0]!!.homeIconUrl,resources.getDrawable(R.drawable.homeskudefault))

            var subjects = mainListChoice[0]!!.getSubjectRelation()
            af.b(mContext, subjects)
            // Reset before the search below, so a list with no checked subject selects index 0.
            topTypeSelectPositon = 0

            if (subjects != null) {

                // More than three subjects are shown as a single title with a switch popup; one to
                // three go into the horizontal list. An empty list takes neither branch but still
                // reaches initTopHeight.
                if(subjects.size>3){
                    rv_title.setVisibility(View.GONE)
                    view!!.findViewById<TextView>(R.id.tv_subjecttitle).setVisibility(View.VISIBLE)
                    view!!.findViewById<LinearLayout>(R.id.ll_subjectswitch).setVisibility(View.VISIBLE)
                    if (promptView.d()){
                        promptView.c()
                    }
                    if (view!!.findViewById<PromptView>(R.id.promptview_3_title).d()){
                        view!!.findViewById<PromptView>(R.id.promptview_3_title).b()
                    }

                    // Counts the subjects passed before a checked one is found
                    var uncheckedCount = 0
                    for (i in 0 until subjects!!.size) {
                        var subjectVo =subjects!!.get(i) as SubjectVo
                        if (subjectVo.isCheck) {
                            view!!.findViewById<TextView>(R.id.tv_subjecttitle).setText(subjects!!.get(i).subjectTypeName)
                            topTypeSelectPositon=i
                            break
                        }
                        uncheckedCount++
                    }
                    // The count reaches the list size only when no subject is checked; the first
                    // subject's name is then shown.
                    if (uncheckedCount>= subjects!!.size){
                        (subjects!!.get(0) as SubjectVo).run { view!!.findViewById<TextView>(R.id.tv_subjecttitle).setText(subjectTypeName) }
                    }
                    // The popup is rebuilt on every refresh with the current subjects.
                    subjectDisplayPop =  com.garvador.app.Tiiku.Duia.KJZ.view.c_2(mContext, subjectDisplayListener)
                    subjectDisplayPop.a(subjects)
                }else if(subjects!!.size>0){
                    var subjectVo = subjects!!.get(0)as SubjectVo
                    // In the short-list layout the first subject is always marked checked.
                    subjectVo.isCheck=true
                    rv_title.setVisibility(View.VISIBLE)
                    view!!.findViewById<TextView>(R.id.tv_subjecttitle).setVisibility(View.GONE)
                    view!!.findViewById<LinearLayout>(R.id.ll_subjectswitch).setVisibility(View.GONE)
                    if (promptView.d()){
                        promptView.b()
                    }
                    if (view!!.findViewById<PromptView>(R.id.promptview_3_title).d()){
                        view!!.findViewById<PromptView>(R.id.promptview_3_title).c()
                    }
                    homeTitleTypeAdapter.a(subjects)
                }
                initTopHeight(subjects)
            }
        }
    }

    private fun initTopViewPager() {
        /*
        * 刷新顶部分类ViewPaager*/
        val fragments = ArrayList<Fragment>()
        // A null result builds no fragments and leaves the adapter as it was.
        if (af.d(mContext) != null) {
            val subjectVos = af.d(mContext)
            for (i in subjectVos.indices) {
                val homeNTopFragment = HomeNTopFragment()
                var args = Bundle()
                // One fragment per entry, each told its own index.
                args.putInt("position", i)
                homeNTopFragment.arguments = args
                val position = i
                homeNTopFragment.setViewHeightChangeListener { }
                fragments.add(homeNTopFragment)
            }

            homeTopeFragmentAdapter.a(fragments)

            // Uses the position chosen in refashTop, so that must run first.
            val curTopFragment = homeTopeFragmentAdapter.a(topTypeSelectPositon)

            replaceTopFragment(curTopFragment)

        }
        // A positive groupId, or an empty choice list, shows the forum views; otherwise they are
        // hidden.
        if(mainListChoice.size>0&&mainListChoice!!.get(0) !=null&& mainListChoice!!.get(0).groupId<=0){
            rl_homeluntan.setVisibility(View.GONE)
            tv_change_elitetopic.setVisibility(View.GONE)
            view!!.findViewById<View>(R.id.v_luntan_line).setVisibility(View.GONE)
            luntanHeadView.setVisibility(View.GONE)
        }else{
            showKjbView()
        }
    }

    private fun showKjbView() {
        tv_change_elitetopic.setVisibility(View.VISIBLE)
        rl_homeluntan.setVisibility(View.VISIBLE)
        view!!.findViewById<View>(R.id.v_luntan_line).setVisibility(View.VISIBLE)
        luntanHeadView.setVisibility(View.VISIBLE)
    }

}
