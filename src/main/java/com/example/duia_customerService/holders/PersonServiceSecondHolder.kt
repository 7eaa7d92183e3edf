/*
 * Binds a chat item whose data is a PersonConfigs as two tappable texts, each posting a ChatEvent
 * on EventBus. tv1 shows buttonSideMsg; tapping it posts a Dialogue built from buttonSideReplyMsgs
 * with optionId -2. tv2 posts the same kind of Dialogue as PersonServiceHolder, with optionId -1.
 * Both handlers are bound on the first render and read the personConfigs field when tapped, so a
 * recycled holder posts data from its latest render.
 */
package com.example.duia_customerService.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.R
import com.example.duia_customerService.events.ChatEvent
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Dialogue
import com.example.duia_customerService.model.Options
import com.example.duia_customerService.model.PersonConfigs
import com.example.duia_customerService.model.ReplyMsgs
import com.jakewharton.rxbinding2.view.clicks

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class PersonServiceSecondHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tv1: TextView = itemView.findViewById(R.id.tv1)
    val tv2: TextView = itemView.findViewById(R.id.tv2)
    var personConfigs: PersonConfigs? = null
    private var clicksBound = false
    fun render(chatInfo: ChatInfo<Any>) {
        personConfigs = chatInfo.dada as PersonConfigs
        // buttonSideMsg falls back to the fixed text when null. personConfigs itself cannot be
        // null here, because the non-null cast above throws on null.
        tv1.text = personConfigs?.buttonSideMsg?:"请联系我"
        if (!clicksBound) {
            clicksBound = true
            // Each view has its own 2100 ms throttle, so a tap on tv1 does not block an immediate
            // tap on tv2.
            tv1.clicks().throttleFirst(2100, TimeUnit.MILLISECONDS).subscribe({
                if (personConfigs != null) {
                    // One ReplyMsgs per entry in buttonSideReplyMsgs, so two entries give a
                    // two-entry list. An empty list still posts a Dialogue with no replies.
                    val replyMsgs: MutableList<ReplyMsgs> = mutableListOf()
                    for (list in personConfigs!!.buttonSideReplyMsgs) {
                        replyMsgs.add(ReplyMsgs(0, list, 0, 1))
                    }
                    EventBus.getDefault().post(
                        ChatEvent(
                            Dialogue(
                                0,
                                2,
                                111,
                                null,
                                replyMsgs,
                                null
                            ), null, -2
                        )

                    )
                }
            })

            tv2.clicks().throttleFirst(2100, TimeUnit.MILLISECONDS).subscribe({
                if (personConfigs != null) {
                    // Built anew on each tap with the same fields as PersonServiceHolder's option,
                    // except 0 instead of 1 as the fourth argument.
                    val listOptions = mutableListOf<Options>()
                    listOptions.add(
                        Options(
                            0,
                            0,
                            personConfigs!!.showType,
                            0,
                            personConfigs!!.optionsValue,
                            null
                        )
                    )
                    EventBus.getDefault().post(
                        ChatEvent(
                            Dialogue(
                                0,
                                2,
                                personConfigs!!.showType,
                                null,
                                personConfigs!!.replyMsgs,
                                listOptions
                            ), null, -1
                        )
                    )
                }
            })

        }
        // Click handlers are bound once per holder; the item's flag is still cleared.
        chatInfo.runFirst=false
    }
}
