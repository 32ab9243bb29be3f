package com.nornelix.base.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The base module's WebView, which the H5 screens' layouts name. */
open class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
