/*
 * Update screen that shows the newest version's release notes and opens its download link.
 * initData may finish early on a cached empty link, then calls load and observes two streams:
 * versionLiveData fills the notes and backs the update button, and updateLiveData hides the button
 * and progress area and shows the version number.
 */
package com.nornelix.daqiandy.ui.update

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import analytics.EventTracker
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityUpdateBinding
import links.LinkOpener
import java.io.File

class UpdateActivity : BaseMvvmActivity<ActivityUpdateBinding, UpdateViewModel>() {

    var downloading = false

    var downloadFile: File? = null

    override val viewModel: UpdateViewModel by viewModels()

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateActivity::class.java))
        }

        fun startNewTask(context: Context) {
            val intent = Intent(context, UpdateActivity::class.java)
            // Lets callers that are not an Activity, such as a service or receiver, open this
            // screen, because starting an activity from there needs a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }


    }

    /**
     * 初始化数据和事件
     */
    override fun initData() {
        // The version the last check saved, if any; load() below brings the newest.
        val versionBean = viewModel.versionLiveData().value
        // Only a known empty link closes the page: a null version or null link makes the
        // comparison false, so the screen stays open and waits for load().
        if (versionBean?.downloadRedirectUrl?.isEmpty() == true) {
            finish()
            return
        }
        intent.getStringExtra("notification_id")?.let {
            EventTracker.trackNotificationClick(it)
        }
        binding.title.tvTitle.text = getString(R.string.update_title)
        binding.title.llBack.click {
            finish()
        }
        viewModel.load(this)
        viewModel.versionLiveData().observe(this) {
            binding.tvContent.text = it.updateContent
        }
        
        binding.tvUpdate.click {
            viewModel.versionLiveData().value?.downloadRedirectUrl?.let { LinkOpener.open(this@UpdateActivity, it, false) }
        }

        viewModel.updateLiveData().observe(this) {
            binding.tvUpdate.visibility = View.GONE
            binding.rlPb.visibility = View.GONE
            binding.tvVersionTxt.text = String.format(getString(R.string.update_version), it.version)
            binding.tvContent.text = it.updateContent
        }
    }

    fun reset() {
    }
}
