/*
 * Maps each card's itemType to a layout and holder when a view is created, then passes the card to
 * that holder's render when binding. Only JoinHolder also receives entNumber. The list is held as
 * given, so later changes to it show only after the caller notifies the adapter.
 */
package com.example.duia_customerService.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.holders.EmptyHolder
import com.example.duia_customerService.holders.H5Holder
import com.example.duia_customerService.holders.JoinHolder
import com.example.duia_customerService.holders.ManyHolder
import com.example.duia_customerService.holders.PersonServiceHolder
import com.example.duia_customerService.holders.PersonServiceSecondHolder
import com.example.duia_customerService.model.ChatInfo

/**
 * The cards of the customer-service chat, each by its [ChatInfo.itemType]; an unknown kind shows
 * an empty card. [entNumber]: the enterprise number a mini-program card hands on.
 */
class ChatAdapter(private val cards: List<ChatInfo<Any>>, private val entNumber: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view-type codes that ChatInfo.itemType must use. Any other value, such as 0, falls
     * through to the empty card.
     */
    companion object {
        const val TYPE_H5 = 1
        const val TYPE_JOIN = 2
        const val TYPE_MANY = 3
        const val TYPE_PERSON = 4
        const val TYPE_PERSON_SECOND = 5
    }

    /**
     * Returns the card's own itemType, so RecyclerView pools holders by kind and reuses an
     * H5Holder only for another type-1 card.
     */
    override fun getItemViewType(position: Int) = cards[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // view, since RecyclerView attaches it itself.
        fun inflate(layout: Int) = inflater.inflate(layout, parent, false)
        return when (viewType) {
            TYPE_H5 -> H5Holder(inflate(R.layout.customerservice_item_h5))
            TYPE_JOIN -> JoinHolder(inflate(R.layout.customerservice_item_join))
            TYPE_MANY -> ManyHolder(inflate(R.layout.customerservice_item_many))
            TYPE_PERSON -> PersonServiceHolder(inflate(R.layout.customerservice_item_person))
            TYPE_PERSON_SECOND -> PersonServiceSecondHolder(inflate(R.layout.customerservice_item_person_second))
            else -> EmptyHolder(inflate(R.layout.customerservice_item_empty))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = cards[position]
        // EmptyHolder has no branch, so an unknown card is inflated but never rendered. A recycled
        // holder has render called again with its new card.
        when (holder) {
            is H5Holder -> holder.render(card)
            is JoinHolder -> holder.render(card, entNumber)
            is ManyHolder -> holder.render(card)
            is PersonServiceHolder -> holder.render(card)
            is PersonServiceSecondHolder -> holder.render(card)
        }
    }

    override fun getItemCount() = cards.size
}
