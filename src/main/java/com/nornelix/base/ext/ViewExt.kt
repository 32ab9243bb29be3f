package com.nornelix.base.ext

import android.view.View

fun View.onClick(block: (View) -> Unit) = setOnClickListener(block)

fun onViewClick(view: View, block: (View) -> Unit) = view.onClick(block)
