/*
 * Loads one paged list of LikeVideoBean items for a personal home page: the like list, the history
 * list or the library list, chosen by type. Callers go through onRefresh or onLoadMore, which set
 * isFirst and page before loadData picks the request. Each request builds the same parameters,
 * passes them through isSelf and runs in launch. All three requests share likeList, page and
 * isFirst. A first-page result is posted whole to likeLiveData, while later pages are appended and
 * posted to loadDataLiveData with the old size. Every request also posts a refresh-or-more result
 * map and a no-more-data flag.
 */
package com.nornelix.daqiandy.ui.personal.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import network.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.LikeVideoBean
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import account.UserSession
import java.util.UUID

/**
 * The uid and type fields should be set before the first load, because every request and itemClick
 * read them. With the default empty type, loadData falls through to the library list.
 */
class PersonalHomeViewModel : BaseViewModel() {

    //用户id
    var uid = 0L
    //类型
    var type = ""

    //仓库
    private val personalHomeRepository by lazy {
        // The repository is created on first use, which is the first request.
        PersonalHomeRepository()
    }

    //喜欢列表数据
    var likeList: MutableList<LikeVideoBean> = mutableListOf()
    //喜欢列表数据
    var likeLiveData = MutableLiveData<List<LikeVideoBean>>()

    //当前页码
    var page = 1
    //是否第一次请求
    var isFirst = true

    //刷新或加载更多
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()

    //加载更多
    var loadDataLiveData = MutableLiveData<RecycleViewLoadDataBean<List<LikeVideoBean>>>()

    //没更多数据
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()

    /**
     * 历史记录
     */
    private fun getHistoryList() {
        // The page number starts at 1 and the page size is fixed at 10. After one refresh and two
        // load-mores, this sends page "3".
        val params = hashMapOf<String, String>()
        params["page"] = page.toString()
        params["size"] = 10.toString()
        params["uid"] = uid.toString()
        // Adds currUid when logged in, and adds a new random cache value when the page belongs to
        // the logged-in user.
        isSelf(params)

        //保存是刷新还是加载更多的请求是否成功
        val stateMap: HashMap<String, Boolean> = HashMap()
        // The first lambda fills stateMap from the response. The second lambda records a failure
        // the same way the Error branch does. The third lambda posts stateMap.
        launch({
            val response = personalHomeRepository.getHistoryList(params)
            when (response) {
                is ResState.Success -> {
                    val data = response.data
                    val list: List<LikeVideoBean>? = data?.rows
                    if (isFirst && list.isNullOrEmpty()) {
                        likeList.clear()
                        likeLiveData.postValue(likeList)
                    }
                    // With 20 items already loaded and 10 more returned, originSize is 20 and
                    // likeList grows to 30. loadDataLiveData then carries (20, likeList), so the
                    // view can update from position 20.
                    if (!list.isNullOrEmpty()) {
                        // A refresh replaces the list. An empty or null refresh result clears
                        // likeList and posts it to likeLiveData above.
                        if (isFirst) {
                            likeList.clear()
                            likeList.addAll(list)
                            // Posts the likeList object itself, so observers hold the same list
                            // that later load-more calls append to.
                            likeLiveData.postValue(likeList)
                        } else {
                            //原始数据大小
                            val originSize: Int = likeList.size
                            // 添加数据
                            likeList.addAll(list)
                            // 可以从原数据的position的位置刷新数据
                            loadDataLiveData.postValue(
                                RecycleViewLoadDataBean(
                                    originSize,
                                    likeList
                                )
                            )
                        }
                    }
                    // The page is decremented so that the next load-more asks for the same page
                    // again. If page 4 comes back empty, page returns to 3, and the next
                    // onLoadMore requests 4 again.
                    if (list.isNullOrEmpty()) {
                        // 空数据时恢复页码
                        if (!isFirst) page--
                    }
                    // A successful response counts as success even when the list is empty. Each
                    // request writes only one key, refresh or more, into stateMap.
                    if (isFirst) {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        stateMap[RefreshAndMore.STATE_MORE.name] = true
                    }

                    // The end is reached when the reported page count is at or below the current
                    // page. For example, pages 3 with page 3 gives true, and pages 5 with page 2
                    // gives false. A null data object makes both sides 0, so the result is true.
                    if ((data?.pages ?: 0) <= (data?.page ?: 0)) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }
                }

                is ResState.Error -> {
                    // The server message is shown as a toast. For load-more, page is decremented
                    // so that a retry asks for the same page; a refresh keeps page at 1.
                    toastStr.postValue(response.exception.msg)
                    if (!isFirst) {
                        page--
                        stateMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }

                else -> {}
            }
        }, {
            // This lambda gives the same page rollback and false state as the Error branch, but
            // without a toast.
            if (!isFirst) {
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // The map is posted once per request, holding whichever single key was set. The map
            // stays empty if the response was neither Success nor Error.
            refreshAndMoreLiveData.postValue(stateMap)
        }, false)
    }

    /**
     * 获取片库数据
     */
    private fun getLibList() {
        // Builds the same parameters as the history request. Only the repository call differs.
        val params = hashMapOf<String, String>()
        params["page"] = page.toString()
        params["size"] = 10.toString()
        params["uid"] = uid.toString()
        isSelf(params)

        //保存是刷新还是加载更多的请求是否成功
        val stateMap: HashMap<String, Boolean> = HashMap()
        launch({
            // Any change to the shared handling below must be repeated in the history and like
            // requests.
            val response = personalHomeRepository.getLibList(params)
            when (response) {
                is ResState.Success -> {
                    val data = response.data
                    val list: List<LikeVideoBean>? = data?.rows
                    if (isFirst && list.isNullOrEmpty()) {
                        likeList.clear()
                        likeLiveData.postValue(likeList)
                    }
                    if (!list.isNullOrEmpty()) {
                        if (isFirst) {
                            likeList.clear()
                            likeList.addAll(list)
                            likeLiveData.postValue(likeList)
                        } else {
                            //原始数据大小
                            val originSize: Int = likeList.size
                            // 添加数据
                            likeList.addAll(list)
                            // 可以从原数据的position的位置刷新数据
                            loadDataLiveData.postValue(
                                RecycleViewLoadDataBean(
                                    originSize,
                                    likeList
                                )
                            )
                        }
                    }
                    if (list.isNullOrEmpty()) {
                        // 空数据时恢复页码
                        if (!isFirst) page--
                    }
                    if (isFirst) {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        stateMap[RefreshAndMore.STATE_MORE.name] = true
                    }

                    if ((data?.pages ?: 0) <= (data?.page ?: 0)) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(response.exception.msg)
                    if (!isFirst) {
                        page--
                        stateMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }

                else -> {}
            }
        }, {
            if (!isFirst) {
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            refreshAndMoreLiveData.postValue(stateMap)
        }, false)
    }

    /**
     * 喜欢列表
     */
    private fun requestLikeList() {
        // Builds the same parameters as the history and library requests.
        val params = hashMapOf<String, String>()
        params["page"] = page.toString()
        params["size"] = 10.toString()
        params["uid"] = uid.toString()
        isSelf(params)

        //保存是刷新还是加载更多的请求是否成功
        val stateMap: HashMap<String, Boolean> = HashMap()
        launch({
            // Runs the same success, error and state handling as the other two requests, applied
            // to the like list.
            val response = personalHomeRepository.getLikeList(params)
            when (response) {
                is ResState.Success -> {
                    val data = response.data
                    val list: List<LikeVideoBean>? = data?.rows
                    if (isFirst && list.isNullOrEmpty()) {
                        likeList.clear()
                        likeLiveData.postValue(likeList)
                    }
                    if (!list.isNullOrEmpty()) {
                        if (isFirst) {
                            likeList.clear()
                            likeList.addAll(list)
                            likeLiveData.postValue(likeList)
                        } else {
                            //原始数据大小
                            val originSize: Int = likeList.size
                            // 添加数据
                            likeList.addAll(list)
                            // 可以从原数据的position的位置刷新数据
                            loadDataLiveData.postValue(
                                RecycleViewLoadDataBean(
                                    originSize,
                                    likeList
                                )
                            )
                        }
                    }
                    if (list.isNullOrEmpty()) {
                        // 空数据时恢复页码
                        if (!isFirst) page--
                    }
                    if (isFirst) {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        stateMap[RefreshAndMore.STATE_MORE.name] = true
                    }

                    if ((data?.pages ?: 0) <= (data?.page ?: 0)) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }

                }

                is ResState.Error -> {
                    toastStr.postValue(response.exception.msg)
                    if (!isFirst) {
                        page--
                        stateMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }

                else -> {}
            }
        }, {
            if (!isFirst) {
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            refreshAndMoreLiveData.postValue(stateMap)
        }, false)
    }

    /**
     * Relies on UserSession.getUser returning a user whenever isLogin is true, because of the
     * non-null assertion.
     */
    private fun isSelf(parmas: HashMap<String, String>) {
        if (isLogin()) {
            parmas["currUid"] = UserSession.getUser()!!.uid.toString()
        }
        //是否是本人
        if (isLogin()) {
            val i = UserSession.getUser() ?: null
            // When someone else's page is viewed, only currUid is added and no cache value.
            if (i != null && uid == i.uid) {
                //生成
                parmas["cache"] = UUID.randomUUID().toString()
            }
        }
    }

    /**
     * Reports an event whose code follows the same type branches as loadData: 7 for LIKE, 6 for
     * LOOKER, and 8 otherwise. The isSelf flag is sent with it, and then film detail opens for the
     * item.
     */
    fun itemClick(content: FragmentActivity, bean: LikeVideoBean) {
        var isSelf = false
        // isSelf is true only when a user is logged in and uid matches that user's uid.
        if (isLogin() && uid == UserSession.getUser()!!.uid) isSelf = true
        if (type == PersonalHomeFragment.TYPE.LIKE.name) UMEventUtil.PersonalHomePageActivityEvent(
            7,
            isSelf
        ) //喜欢列表
        else if (type == PersonalHomeFragment.TYPE.LOOKER.name) UMEventUtil.PersonalHomePageActivityEvent(
            6,
            isSelf
        ) //历史记录
        else UMEventUtil.PersonalHomePageActivityEvent(8, isSelf) //片库

        // The film is opened by bean.mid after the event is sent.
        FilmDetailActivity.open(content, bean.mid)
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // Only the LIKE and LOOKER names are matched. Any other type, including the empty default,
        // loads the library list.
        if (type == PersonalHomeFragment.TYPE.LIKE.name) { //喜欢
            requestLikeList()
        } else if (type == PersonalHomeFragment.TYPE.LOOKER.name) { //历史记录
            getHistoryList()
        } else { //片库
            getLibList()
        }
    }

    /**
     * 加载更多
     */
    fun onLoadMore() {
        // isFirst must be false before the request runs, so that the response is appended and not
        // used to replace the list. From page 1, this requests page 2.
        isFirst = false
        page++
        loadData()
    }

    /**
     * 刷新
     */
    fun onRefresh() {
        // A refresh always restarts from page 1 and replaces the list, emptying it when the
        // result is empty.
        isFirst = true
        // Resetting page also undoes any page increments left over from earlier load-more calls.
        page = 1
        loadData()
    }

}
