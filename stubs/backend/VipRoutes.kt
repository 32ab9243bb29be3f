// The local backend's part for the VIP, H5, invite and share pages: the VIP plans, orders
// (created unpaid; only a test's own markPaid pays one, which makes its buyer a member through
// ads.vip), payment channels, redeem codes and the gold-coin exchange (the account's coins); the
// users' invitation codes; the small H5 pages the WebViews load. State lives in memory, per backend.
package backend

import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class VipState {
    /** A plan: id, months, price in cents, vipType (2 premium). */
    data class Plan(val id: Long, val months: Int, val priceTag: Long, val vipType: Int = 2)

    /** An order; paid only through markPaid. */
    data class Order(val orderId: Long, val uid: Long, val productId: Long, val channel: Int, var paid: Boolean = false)

    val plans = CopyOnWriteArrayList<Plan>()
    val orders = CopyOnWriteArrayList<Order>()

    /** Payment channels: id, title, redirectType (1 an H5 page, 2 a server order). */
    val channels = CopyOnWriteArrayList<Map<String, Any>>()

    /** Redeem code to the months it grants. */
    val redeemCodes = ConcurrentHashMap<String, Int>()

    /** The VIP days the gold coins buy: amount coins for days; none until a test sets it. */
    var goldExchange: Map<String, Any>? = null
    val invitationCodes = ConcurrentHashMap<Long, String>()
}

/** Pays orderId, as the payment provider would, and makes its buyer a member until the plan's months pass. */
fun LocalBackend.markPaid(orderId: Long, account: LocalBackend.Account) {
    val order = vip.orders.first { it.orderId == orderId && it.uid == account.uid }
    order.paid = true
    val plan = vip.plans.first { it.id == order.productId }
    ads.vip(account, plan.vipType, System.currentTimeMillis() + plan.months * 30L * 24 * 3600 * 1000)
}

private val states = WeakHashMap<LocalBackend, VipState>()
private val orderIds = AtomicLong(1000)

val LocalBackend.vip: VipState get() = synchronized(states) { states.getOrPut(this) { VipState() } }

private const val PAGE = """<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3>
<button onclick="androidClilent.share(location.href)">Share</button></body></html>"""

private const val INVITE_PAGE = """<html><head><meta charset="utf-8"><title>Invite</title></head><body>
<p>Your invitation code: <b id="code"></b></p>
<button onclick="androidClilent.shareToSystem(document.getElementById('code').innerText)">Share</button>
<script>fetch('/film-passport/v1.2/user/getUserInvitationCode?uid=' + androidClilent.getUserId(),
  {headers: {token: androidClilent.getToken()}}).then(r => r.json())
  .then(j => document.getElementById('code').innerText = j.data)</script></body></html>"""

internal fun LocalBackend.installVipRoutes() {
    on("film-passport/v1.7.0/vipSell/vipSellPageInfo") { mapOf("vipSellInfos" to vip.plans) }
    on("film-passport/v1.9.3/redeemCodeAgent/showEntryAndIsAgent") { it.user(); mapOf("showEntry" to false, "isAgent" to false) }
    on("film-passport/v1.7.0/vipSell/list") { vip.plans }
    on("film-pay/v1.8.0/paymentchannel/getByUser") { it.user(); vip.channels }
    for (path in listOf("film-passport/v1.9.3/order/buyVipProduct", "film-passport/v1.9.3/order/renewVipProduct",
            "film-passport/v1.9.0/order/activityVipOrder")) {
        on(path) { call ->
            val body = call.body(Map::class.java)
            val productId = body["productId"].toString().toDouble().toLong()
            if (vip.plans.none { it.id == productId }) throw LocalBackend.Failure(10300, "no such plan")
            val order = VipState.Order(orderIds.incrementAndGet(), call.user().uid, productId, (body["channel"] as Number).toInt())
            vip.orders += order
            mapOf("orderId" to order.orderId, "payUrl" to url + "h5/pay?orderId=${order.orderId}")
        }
    }
    on("film-passport/v1.7.1/vipSell/getGoldExchangeProduct") { it.user(); vip.goldExchange }
    on("film-api/v1.7.1/yowin/coins/getBalance") { it.user().mine.coins }
    on("film-passport/v1.7.4/order/goldCoinExchangeVip") { call ->
        val product = vip.goldExchange ?: throw LocalBackend.Failure(10303, "no exchange product")
        val data = call.user().mine
        val amount = (product["amount"] as Number).toLong()
        val days = (product["days"] as Number).toInt()
        if (data.coins < amount) throw LocalBackend.Failure(10304, "not enough coins")
        data.coins -= amount
        ads.vip(call.user(), 2, System.currentTimeMillis() + days * 24L * 3600 * 1000)
        days
    }
    on("film-pay/v1.6.2/pay/getStatus") { call ->
        val orderId = (call.body(Map::class.java)["orderId"] as Number).toLong()
        val order = vip.orders.firstOrNull { it.orderId == orderId && it.uid == call.user().uid }
            ?: throw LocalBackend.Failure(10301, "no such order")
        if (order.paid) 1 else 0
    }
    on("film-passport/v1.7.4/redeemCode/redeem") { call ->
        val code = call.body(Map::class.java)["code"]?.toString()
        val months = vip.redeemCodes.remove(code) ?: throw LocalBackend.Failure(10302, "Invalid redeem code")
        ads.vip(call.user(), 2, System.currentTimeMillis() + months * 30L * 24 * 3600 * 1000)
        null
    }
    on("film-passport/v1.2/user/getUserInvitationCode") { call ->
        vip.invitationCodes.getOrPut(call.user().uid) { "INV${call.user().uid}" }
    }
    page("h5/help", PAGE.format("Help", "Help"))
    page("h5/invite", INVITE_PAGE)
    page("h5/pay", PAGE.format("Payment", "Waiting for payment"))
}
