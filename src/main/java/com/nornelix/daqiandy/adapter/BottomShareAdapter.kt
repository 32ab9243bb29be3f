package com.nornelix.daqiandy.adapter

/** The share sheet's rows are the login chooser's: a platform's icon and label. */
typealias BottomShareAdapter = BottomLoginModelAdapter
