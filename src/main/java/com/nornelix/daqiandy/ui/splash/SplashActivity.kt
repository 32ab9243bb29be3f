package com.nornelix.daqiandy.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.PushBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.ui.main.MainActivity

/**
 * The launcher: points the app at its server (the saved current server, or the first of the
 * server list) and opens MainActivity with the extras it came with. A push tapped without a session
 * brings its data as extras: it becomes DqApplication.pushBean, which MainActivity routes.
 * MainActivity finishes this screen.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServerConfig.saveCurrentServer(ServerConfig.getCurrentServer())
        val extras = this.intent.extras
        if (extras?.getString("redirectCategory") != null) {
            val data = extras.keySet().associateWith { extras.getString(it) }
            DqApplication.pushBean = Gson().fromJson(Gson().toJson(data), PushBean::class.java)
        }
        val intent = Intent(this, MainActivity::class.java)
        extras?.let { intent.putExtras(it) }
        startActivity(intent)
    }
}
