package com.nornelix.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.base.inflateBinding
import common.showToast

/**
 * A dialog with a binding and a view model: initView, initListener and initData run in that order
 * once the view exists.
 */
abstract class BaseDialogMvvmFragment<VB : ViewBinding, VM : BaseViewModel> : DialogFragment() {

    lateinit var binding: VB

    abstract fun getViewModel(): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(javaClass, inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().toastStr.observe(viewLifecycleOwner) { showToast(it) }
        initView()
        initListener()
        initData()
    }

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    /** Lets a touch outside the dialog close it. */
    fun CanceledOnTouchOutside() {
        dialog?.setCanceledOnTouchOutside(true)
    }
}
