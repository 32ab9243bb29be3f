/*
 * A yes/no confirmation dialog. The caller passes an ExitListener to showWithListener, which
 * stores it in a field and then shows the dialog. initView wires No to only dismiss, and Yes to
 * dismiss and then call the listener. Each time the dialog comes back to the front, onResume sets
 * its window to 290 dp wide, with the height following the content.
 */
package com.nornelix.daqiandy.ui.game.frg

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.nornelix.base.ext.onClick
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.databinding.FragmentGameExitBinding
import utils.DensityUtils

class GameExitFragment : BaseDialogFragment<FragmentGameExitBinding>() {


    companion object {
        @JvmStatic
        fun newInstance(): GameExitFragment {
            return GameExitFragment()
        }
    }

    var title: String? = null

    var message: String? = null

    var listener: ExitListener?=null

    override fun initView() {
        super.initView()



        binding.tvNo.onClick {
            dismiss()
        }

        binding.tvYes.onClick {
            dismiss()
            // When no listener was set, for example when the dialog was shown with plain show, Yes
            // only closes it.
            listener?.click()
        }
    }

    fun showWithListener(transaction: FragmentManager, listener: ExitListener) {
        this.listener = listener
        super.show(transaction, "CommonDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val window = dialog!!.window
            // The width is given in dp and converted to pixels for the device density.
            // WRAP_CONTENT lets the layout decide the height.
            window!!.setLayout(DensityUtils.dp2px(context, 290f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    interface ExitListener{
        fun click()
    }
}
