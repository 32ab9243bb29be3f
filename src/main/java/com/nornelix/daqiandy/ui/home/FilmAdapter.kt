package com.nornelix.daqiandy.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.daqiandy.R

/** Rows of titles; a tap hands the row's position to onClick. */
class FilmAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var titles: List<String?> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_film, parent, false).apply {
            // In a horizontal row (Filter's categories) each title is as wide as its text.
            if ((parent as RecyclerView).layoutManager?.canScrollHorizontally() == true) layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = titles[position]
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = titles.size
}
