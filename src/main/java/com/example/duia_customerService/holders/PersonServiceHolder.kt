/*
 * Binds a chat item whose data is a PersonConfigs. Tapping the root view posts a ChatEvent on
 * EventBus with optionId -1 and a Dialogue built from showType, replyMsgs and a one-entry option
 * list. render stores the configs and the options in fields that the click handler reads.
 */
package com.example.duia_customerService.holders

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.R
import com.example.duia_customerService.events.ChatEvent
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Dialogue
import com.example.duia_customerService.model.Options
import com.example.duia_customerService.model.PersonConfigs
import com.jakewharton.rxbinding2.view.clicks

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class PersonServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val cl: ConstraintLayout = itemView.findViewById(R.id.root)
    /**
     * Set by each render. It is non-null whenever the click handler can fire, because the handler
     * is bound after the first assignment.
     */
    var personConfigs: PersonConfigs? = null
    var listOptions: MutableList<Options>? = mutableListOf()
    private var clicksBound = false
    fun render(chatInfo: ChatInfo<Any>) {
        // Each render takes the item's configs and a fresh option list. The click is bound once per
        // holder, as in PersonServiceSecondHolder, and posts what the holder shows when tapped.
        personConfigs = chatInfo.dada as PersonConfigs
        // Replaced on every render, so the option list always holds exactly one entry built from
        // the current configs.
        listOptions = mutableListOf()
        listOptions?.let { listOptions ->
            listOptions.add(
                Options(
                    0,
                    0,
                    personConfigs!!.showType,
                    1,
                    personConfigs!!.optionsValue,
                    null
                )
            )
        }
        if (!clicksBound) {
            clicksBound = true
            cl.clicks().throttleFirst(2100, TimeUnit.MILLISECONDS).subscribe({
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
            })
        }
        // Cleared on every render, whether or not this call bound the click.
        chatInfo.runFirst=false
    }
}
