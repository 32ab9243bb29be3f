/*
 * A single-button notice dialog that hands nothing back to its caller; it is created with
 * newInstance and shown like any dialog fragment. initView makes the confirm button dismiss it.
 * onResume runs each time it returns to the front and fixes the window at 290 dp wide, with the
 * height wrapping its content.
 */
package com.nornelix.daqiandy.ui.game.frg

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.nornelix.base.ext.onClick
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.databinding.FragmentGamePayBackDialogBinding
import utils.DensityUtils

class GamePayBackDialogFragment : BaseDialogFragment<FragmentGamePayBackDialogBinding>() {


    companion object {
        @JvmStatic
        fun newInstance(): GamePayBackDialogFragment {
            return GamePayBackDialogFragment()
        }
    }


    override fun initView() {
        binding.tvConfirm.onClick{
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // dialog is null when the fragment is used as an embedded view rather than a dialog, so
        // the window sizing is skipped then.
        if (dialog != null) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val window = dialog!!.window
            window!!.setLayout(DensityUtils.dp2px(context, 290f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
