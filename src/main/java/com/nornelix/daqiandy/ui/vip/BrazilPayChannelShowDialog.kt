package com.nornelix.daqiandy.ui.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nornelix.daqiandy.R

/** Receives the real name and CPF a Brazilian payment channel needs. */
interface RealNameListener {
    fun onRealNameConfirmed(name: String, cpf: String)
}

/** Asks for the payer's real name and CPF; Pay hands them to the listener once both are filled. */
class BrazilPayChannelShowDialog : DialogFragment() {

    private var listener: RealNameListener? = null
    private var payButton: TextView? = null

    fun setRealNameCallback(listener: RealNameListener) {
        this.listener = listener
    }

    /** While paying, the order is on its way: Pay can't be pressed again. */
    fun updatePayState(paying: Boolean) {
        payButton?.isEnabled = !paying
        payButton?.setText(if (paying) R.string.vip_brazil_paying else R.string.pay_now1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_brazil_pay_channel, container, false)
        val name = view.findViewById<EditText>(R.id.et_real_name)
        val cpf = view.findViewById<EditText>(R.id.et_cpf)
        payButton = view.findViewById<TextView>(R.id.tv_pay).apply {
            setOnClickListener {
                val n = name.text.toString().trim()
                val c = cpf.text.toString().trim()
                if (n.isNotEmpty() && c.isNotEmpty()) listener?.onRealNameConfirmed(n, c)
            }
        }
        return view
    }

    companion object {
        fun newInstance() = BrazilPayChannelShowDialog()
    }
}
