/*
 * Handles email login for a bottom-sheet login screen: it requests a one-time code, runs a resend
 * countdown and submits the code to log in. getCode sends the code request and, on success, stores
 * the send time and calls initTime, which starts the shared countdown in startTiming. The
 * countdown runs on a Timer thread, which decrements timeNum and posts each value to timerData
 * until stopTimer or onCleared cancels it. login sends device and channel details with the code,
 * saves the returned user and chooses the next screen from the account status.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.content.Context

import androidx.lifecycle.MutableLiveData

import network.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.config.AndroidHttpConfig
import app.cast.DeviceUtils as DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.SingleLiveEvent
import utils.ChannelUtils
import logging.Logger
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import ads.AppConfigStore as AppConfig
import com.nornelix.daqiandy.devicefeature.PhoneDataFeatureManager
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.EmailLoginBody
import com.nornelix.daqiandy.requestBody.SendEmailCodeBody
import com.nornelix.daqiandy.ui.device.DeviceActivity
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity

import java.util.Timer
import java.util.TimerTask

import account.UserSession

class BottomEmailSendAndLoginViewModel : BaseViewModel() {

    val bottomLoginModelRepository: BottomLoginModelRepository by lazy {
        BottomLoginModelRepository()
    }
    /**
     * timer and task are created by startTiming and reset to null by stopTimer, so a non-null
     * timer means a countdown is running.
     */
    var timer: Timer? = null
    var task: TimerTask? = null
    val timerData = MutableLiveData<Int>()
    var countdown: Boolean = false
    val loginSuccess = MutableLiveData<Boolean>()
    var codeErrorLiveDataBus = SingleLiveEvent<String>()
    var codeSuccessLiveData = SingleLiveEvent<Boolean>()
    /**
     * Seconds left before a new code may be requested. initTime writes it, and the timer thread
     * then decrements it.
     */
    var timeNum = 60


    /**
     * Only a Success result with a non-null token changes state. A Success without a token does
     * nothing.
     */
    fun login(context: Context, email: String, code: String, requestCode: Int? = null) {
        val imei = DeviceInfoUtils.getIMEI(DqApplication.instance)
        val deviceProduct = DeviceInfoUtils.getDeviceProduct()
        val deviceID = DeviceInfoUtils.getDeviceID()
        val isPad = DeviceInfoUtils.isPad(DqApplication.instance)
        var isPhone:Int=1
        // The body sends 5 for tablets and 1 for all other devices.
        if(isPad){
            isPhone=5
        }
        Logger.d("$imei === $deviceProduct ===$deviceID =====$isPad")
        val channel = ChannelUtils.getAppMetaData(DqApplication.instance, "UMENG_CHANNEL")
        val appId = ChannelUtils.getPackageName(DqApplication.instance)
        val fireBaseToken = AndroidHttpConfig.fireBaseToken
        val appName = ChannelUtils.getAppName(DqApplication.instance)
        val countryCode = DeviceInfoUtils.getCountry(DqApplication.instance)
        val code_version = ChannelUtils.getVersionName(DqApplication.instance)
        val adRefId = DqApplication.mReferrerUid
        val newXReferrerUid: String = PhoneDataFeatureManager.getInstance().serviceOauthDeviceId
        val body = EmailLoginBody(
            code, imei, deviceID, deviceProduct, isPhone, 0, channel, appId!!,
            null, fireBaseToken, adRefId, appName!!, countryCode, code_version, email,  newXReferrerUid
        )
        launch(
            {
                val resState = bottomLoginModelRepository.loginEmail(body)
                when (resState) {
                    is ResState.Success -> {
                        if (resState.data?.token != null) {
                            resState.data?.loginPlatform = 3
                            // Status 3 saves only a temporary user and opens DeviceActivity.
                            // setLogin and the login_success event are skipped in that case.
                            if (resState.data!!.status == 3){
                                UserSession.saveTempUser(resState.data)
                                DeviceActivity.start(context,1,true, requestCode, 0)
                            }else{
                                UserSession.saveUser(resState.data)
                                setLogin(true)
                                // A value of 0 sends the user to the profile completion screen.
                                // Any other value posts login_success with requestCode, or 1 if it
                                // is null.
                                if (resState.data?.userInfoIsInitialized == 0) {
                                    UserMessageCompleteActivity.open(context,requestCode)
                                } else {
                                    Logger.d("requestCode?:1===" + (requestCode ?: 1))
                                    LiveDataBus.get().with("login_success", Int::class.java)
                                        .postValue(
                                            requestCode ?: 1
                                        )
                                    UMEventUtil.registerOrLoginEvent(resState.data!!.isRegister,resState.data!!.uid,  5)
                                }
                            }
                            // This runs on both branches above. It clears the stored referrer so
                            // it is not sent with a later login.
                            UserSession.saveLoginEmailUser(resState.data)
                            DqApplication.mReferrerUid = null
                            loginSuccess.postValue(true)

                        }
                    }
                    is ResState.Error -> {
                        Logger.e("loadProjectTree: ResState.===" + resState.exception.msg)
                        when (resState.exception.code) {
                            10101 -> {
                                toastStr.postValue(resState.exception.msg)
                            }
                            // These two codes go to codeErrorLiveDataBus, so the screen can show
                            // them as a code error. A null message is dropped. All other codes,
                            // 10101 included, are shown as a toast.
                            121008, 121009 -> {
                                resState.exception.msg?.let {
                                    codeErrorLiveDataBus.postValue(it)
                                }
                            }
                            else -> {
                                toastStr.postValue(resState.exception.msg)
                            }
                        }
                    }
                }
            },
            {
            },
            {
            },
            true, true
        )
    }


    /**
     * This restores the countdown from the last send time. For example, 15,400 ms elapsed gives 15
     * after integer division, so timeNum becomes 45 and the timer starts. At 60 s or more, nothing
     * is started.
     */
    fun initTime() {
        val time = System.currentTimeMillis() - AppConfig.emailSendCodeTime
        Logger.d("time====$time time/1000===${time / 1000}")
        if (time / 1000 < 60) {
            timeNum = 60 - (time / 1000).toInt()
            startTiming()
        }
    }

    fun getCode(email: String) {
        launch(
            {
                // Signed parameter map sent along with the code request
                val mutableMap = HashMap<String,String>()
                val channel = ChannelUtils.getChannel(DqApplication.instance)!!
                mutableMap["channel"] = channel
                val appName = ChannelUtils.getAppName(DqApplication.instance)!!
                if(appName.isNotEmpty()) {
                    mutableMap["channelName"] = appName
                }
                mutableMap["clientType"] = "1"
                val countryCode =  DeviceInfoUtils.getCountry(DqApplication.instance)
                if (countryCode.isNotEmpty()){
                    mutableMap["countryCode"] = countryCode
                }
                mutableMap["email"] = email
                // The map is filled but is not passed to SendEmailCodeBody.
                mutableMap["packageName"] = ChannelUtils.getPackageName(DqApplication.instance)!!
                // Sent unsigned: the signing key is hidden in the app's strings.
                val sign = ""
                val body = SendEmailCodeBody(
                    channel,
                    appName,
                    1,
                    countryCode,
                    email,
                    ChannelUtils.getPackageName(DqApplication.instance),
                    sign!!
                )
                val resState = bottomLoginModelRepository.sendEmailLoginCode(body)
                when (resState) {
                    is ResState.Success -> {
                        toastStr.postValue(DqApplication.instance.getString(R.string.login_send_code))
                        // The send time must be stored before initTime, because initTime measures
                        // from it. Right after a send the elapsed time is about 0, so the
                        // countdown starts at 60.
                        AppConfig.emailSendCodeTime = System.currentTimeMillis()
                        initTime()
                        codeSuccessLiveData.postValue(true)
                    }
                    is ResState.Error -> {
                        toastStr.postValue(resState.exception.msg)
                    }
                }
            },
            {
                // If the request block fails, the second lambda posts the share_faile string as a
                // toast.
                toastStr.postValue(DqApplication.instance.getString(R.string.share_faile))
            },
            {
            },
            true, true
        )
    }


    /**
     * A second call does nothing while a timer exists, so repeated sends never stack countdowns.
     */
    fun startTiming() {
        if (timer != null) {
            return
        }
        countdown = true
        timer = Timer()
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    if (timeNum >= 0) {
                        // postValue is used because run executes on the Timer's background thread.
                        // It posts the current value and then decrements it, so a full run posts
                        // 60 down to 0.
                        timerData.postValue(timeNum--)
                    } else {
                        // timeNum is reset to 60 here, so the next countdown starts full.
                        timeNum = 60
                        stopTimer()
                    }
                }
            }
        }
        // The delay of 0 posts the first value immediately, and later values follow every 1000 ms.
        timer?.schedule(task, 0, 1000)
    }

    /**
     * Both fields are set to null after cancelling. A cancelled Timer or TimerTask cannot be
     * scheduled again, so startTiming has to build new ones.
     */
    fun stopTimer() {
        countdown = false
        timer?.let {
            it.cancel()
            timer = null
        }
        task?.let {
            it.cancel()
            task = null
        }
    }

    /**
     * Stopping here keeps the Timer thread from outliving the ViewModel and posting to timerData
     * after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }


}
