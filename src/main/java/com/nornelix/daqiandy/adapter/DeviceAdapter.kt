package com.nornelix.daqiandy.adapter

import app.cast.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.DeviceBean

/**
 * One row a device: its name, this device's mark, when it logged in, and the remove button.
 */
class DeviceAdapter(data: MutableList<DeviceBean>) : BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_device, data) {

    init {
        addChildClickViewIds(R.id.ll_delete)
    }

    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        holder.setText(R.id.tv_device_name, item.deviceName)
            .setGone(R.id.tv_current, !item.isCurrent)
            .setText(R.id.tv_login_time, item.loginTime?.let { DateUtils.formatDate(it, "dd MMM,yyyy HH:mm") })
    }
}
