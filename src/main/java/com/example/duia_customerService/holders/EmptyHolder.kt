/*
 * Plain RecyclerView holder that only wraps its item view and binds no data.
 */
package com.example.duia_customerService.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyHolder(itemView: View):RecyclerView.ViewHolder(itemView){
}
