/*
 * Runs a phone-number login by verification code: it requests text or voice codes, loads the list
 * of voice-call languages, submits the login and routes the user by the server's answer. Every
 * request runs inside launch, and its outcome reaches the UI only through LiveData: toastStr,
 * codeErrorLiveDataBus, loginSuccess, phoneLanguageLiveData and timerData. A resend countdown is
 * kept in timeNum, timer and task. initTime works out the seconds left since
 * AppConfig.sendCodeTime and calls startTiming. stopTimer ends the countdown and also runs from
 * onCleared.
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
import com.nornelix.daqiandy.bean.PhoneLanguageBean
import ads.AppConfigStore as AppConfig
import com.nornelix.daqiandy.devicefeature.PhoneDataFeatureManager
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.LoginBody
import com.nornelix.daqiandy.requestBody.VoicePhoneCodeBody
import com.nornelix.daqiandy.ui.device.DeviceActivity
import com.nornelix.daqiandy.ui.login.LoginRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity

import java.util.Timer
import java.util.TimerTask

import account.UserSession

class BottomLoginCodeViewModel : BaseViewModel() {


    private val loginRepository: LoginRepository by lazy { LoginRepository() }
    private val settingRepository: SettingRepository by lazy { SettingRepository() }
     /**
      * Fed from the Timer thread with postValue, one value per second, counting down to 0.
      */
     val timerData: MutableLiveData<Int> = MutableLiveData()
    val loginSuccess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Carries only the messages of error codes 121008 and 121009, so the UI can show them apart
     * from the general toasts.
     */
    var codeErrorLiveDataBus = SingleLiveEvent<String>()
    var phoneLanguageLiveData: MutableLiveData<MutableList<PhoneLanguageBean>> = MutableLiveData()

    /**
     * Seconds left on the countdown; the timer task decrements it and sets it back to 60 once it
     * passes zero.
     */
    var timeNum = 60
    var timer: Timer? = null
    var task: TimerTask? = null


    fun login(context: Context, phone: String, code: String,requestCode: Int? = null,mobileArea:String) {
            val imei = DeviceInfoUtils.getIMEI(context)
            val deviceName = DeviceInfoUtils.getDeviceProduct()
            val androidId= DeviceInfoUtils.getDeviceID()
            val isPad = DeviceInfoUtils.isPad(context)
             // A tablet is sent as device type 5, any other device as 1.
             var device_type: Int=if (isPad)5 else 1
            Logger.d(imei+" === "+deviceName+" ==="+androidId+" ====="+isPad)

            //渠道名、版本名称
            val version = ChannelUtils.getAppMetaData(context, "UMENG_CHANNEL")
            val versionName = ChannelUtils.getPackageName(context)
            val userAgent:String=AndroidHttpConfig.fireBaseToken
            val utmSource= ChannelUtils.getAppName(context)
            val deviceNo=DeviceInfoUtils.getCountry(context)
            val country=ChannelUtils.getVersionName(context)
            // The !! on version and versionName throws before any request is made if either lookup
            // returns null.
            val loginBody = LoginBody(
                    phone,
                    code,
                imei,
                androidId,
                deviceName,
                device_type,
                    version = version!!,
                    versionName = versionName!!,
                    mobileArea = mobileArea,
                    userAgent = userAgent,
                referrerUid = DqApplication.mReferrerUid,
                utmSource = utmSource,
                deviceNo = deviceNo,
                country = country,
                serviceOauthDeviceId = PhoneDataFeatureManager.instance.serviceOauthDeviceId
            )
        launch({
                val loginResponse = loginRepository.login(loginBody)
                // A Success without a token matches neither branch, so nothing is posted for it.
                if (loginResponse is ResState.Success && loginResponse.data?.token!=null) {
                    // Status 3 stores the user only as a temporary user and opens DeviceActivity,
                    // without calling setLogin.
                    if (loginResponse.data!!.status==3){

                        UserSession.saveTempUser(loginResponse.data)
                        DeviceActivity.start(context,1,true,requestCode,0)
                    }else{
                        UserSession.saveUser(loginResponse.data)
                        setLogin(true)
                        // A value of 0 opens the profile-completion screen. Otherwise
                        // login_success is posted with requestCode, falling back to 1, and the
                        // login event is recorded.
                        if (loginResponse.data?.userInfoIsInitialized==0){
                            UserMessageCompleteActivity.open(context,requestCode)

                        }else{
                            Logger.d("requestCode?:1==="+(requestCode?:1))
                            val user = LiveDataBus.get().with("login_success", Int::class.java)
                            user.postValue(requestCode?:1)
                            UMEventUtil.registerOrLoginEvent(loginResponse.data!!.isRegister,loginResponse.data!!.uid,0)
                        }
                    }
                    // Runs after both branches, so the login phone is saved whatever the status.
                    UserSession.saveLoginPhoneUser(loginResponse.data)
                    // 置空
                    DqApplication.mReferrerUid =null
                    loginSuccess.postValue(true)
                    return@launch
                }
                if (loginResponse is ResState.Error) {
                    Logger.e("loadProjectTree: ResState.===" + loginResponse.exception.msg)
                    when {
                        // Code 10101 and unmatched codes are both toasted. Codes 121008 and 121009
                        // post nothing if their message is null.
                        loginResponse.exception.code == 10101 -> {
                            toastStr.postValue(loginResponse.exception.msg)
                        }

                        loginResponse.exception.code == 121008 ||loginResponse.exception.code == 121009->{
                            loginResponse.exception.msg?.let {
                                codeErrorLiveDataBus.postValue(it)
                            }
                        }

                        else -> {
                            toastStr.postValue(loginResponse.exception.msg)
                        }

                    }
                }
            },
            {
            },
            {
            })
    }

    /**
     * 语音验证码
     */
    fun callPhone(context: Context, phoneLanguageBean: PhoneLanguageBean, phoneNumber: String?,phoneAir:String?) {

        // The value from getPackageName fills the device id field. This !! and the two below throw
        // before launch runs if a value is null.
        var device_id=ChannelUtils.getPackageName(context)
        val voicePhoneCodeBody = VoicePhoneCodeBody(
            phoneLanguageBean.value,
            phoneNumber!!,
            phoneAir!!,
            device_id!!
        )

        launch({
                val loginResponse = settingRepository.getVoicePhoneCode(voicePhoneCodeBody)
                if (loginResponse is ResState.Success) {
                    toastStr.postValue(context.getString(R.string.login_send_code))
                }
                if (loginResponse is ResState.Error) {
                    toastStr.postValue("${loginResponse.exception.msg}")
                }
            },
            {
            },
            {
            })
    }

    /**
     * 获取验证码
     */
    fun getCode(context: Context, phoneNumber: String,mobileArea:String ) {
        launch({
                // The second argument is always sent as an empty string.
                val loginResponse = loginRepository.getCode(phoneNumber,"",mobileArea)
                if (loginResponse is ResState.Success) {
                    toastStr.postValue(context.getString(R.string.login_send_code))
                }
                if (loginResponse is ResState.Error) {
                    Logger.e("loadProjectTree: ResState.===" + loginResponse.exception)
                    // Error code 10100 is suppressed, and every other error message is toasted.
                    if (loginResponse.exception.code!= 10100){
                        toastStr.postValue("${loginResponse.exception.msg}")
                    }

                }
            },
            {
                // Only getCode fills this second block; it toasts the failure's msg.
                toastStr.postValue(it.msg)
            },
            {
            })
    }


    /**
     * 获取支持的国家
     */
    fun getPhoneLanguageList() {

        launch({
                val loginResponse = settingRepository.getPhoneLanguageList()
                if (loginResponse is ResState.Success) {
                    // A null data field posts nothing, so observers keep their previous list.
                    loginResponse.data?.let { phoneLanguageLiveData.postValue(it as MutableList<PhoneLanguageBean>) }
                }
                if (loginResponse is ResState.Error) {
                    toastStr.postValue("${loginResponse.exception.msg}")
                }
            },
            {
            },
            {
            })
    }


    /**
     * 获取是否在60秒之内
     */
    fun initTime() {
        // Example: a code sent 25.4 s ago gives time 25400 and value 25 after integer division, so
        // timeNum becomes 35 and the countdown starts. At 60 s or more nothing happens.
        val sendCodeTime = AppConfig.sendCodeTime
        val currentTimeMillis: Long = System.currentTimeMillis()
        val time = currentTimeMillis - sendCodeTime
        val value = time / 1000
        Logger.d("time====" + time + " time/1000===" + value)
        if (value < 60) {
            timeNum = 60 - value.toInt()
            startTiming()
        }
    }


    /**
     * 启动tiemr
     */
    fun startTiming() {

        // This guard stops a second call from scheduling a second timer on the same counter.
        if (timer != null) return
        timer = Timer()
        // stopTimer nulls the task, so each new start builds a fresh TimerTask. A cancelled
        // TimerTask cannot be scheduled again.
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {

                    // The value is posted and then decremented. Starting from 35, the ticks post
                    // 35 down to 0, and the next tick resets timeNum and stops the timer.
                    if (timeNum >= 0) {
                        timerData.postValue(timeNum--)
                    } else {
                        timeNum = 60
                        // This call runs on the Timer's own thread and cancels that same timer.
                        stopTimer()
                    }

                }
            }
        }
        timer?.schedule(task, 0, 1000)
    }

    /**
     * 关闭tiemr
     */
    fun stopTimer() {
        // Setting both fields back to null lets the guard in startTiming allow a later start.
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }

    /**
     * Stopping here keeps the timer thread from posting after the ViewModel is cleared.
     */
    override fun onCleared() {
        stopTimer()
        super.onCleared()
    }


}
