/*
 * Tests backend rules by driving the app's view models against the test backend, then checking the
 * server's point balance. Each test logs in as a tourist and launches view-model requests. It then
 * waits, either for a callback flag or through settle until the view model's scope has no running
 * child jobs, before asserting. Direct api calls through data and call read the server state apart
 * from the view models.
 */
package com.jallenia.base.data.net

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.video.AppTestBase
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import unnamed.WalletViewModel
import unnamed.WithDrawViewModel

/** Backend rules the screens rest on, through the app's view models to the backend stand-in and back. */
class NetRulesTest : AppTestBase() {

    /**
     * Codes of the withdraw options the server has recorded for this user.
     */
    private fun withdrawn() = data { api.queryWithdrawRecord(hashMapOf()) }.uniqueCodeList

    /** Waits until every request the view model launched has answered. */
    private fun settle(vm: ViewModel) = waitUntil { vm.viewModelScope.coroutineContext.job.children.none() }

    @Test
    fun aDoubleSecretDoublesOnceAndASecondUseFails() {
        loginAsTourist()
        val vm = WithDrawViewModel()
        var reward: ReceiveGoldData? = null
        vm.receiveWithdrawSeeVideoPoint { reward = it }
        waitUntil { reward != null }
        var doubled: ReceiveGoldData? = null
        vm.doublePoint(reward!!.doublePointSecret) { doubled = it }
        waitUntil { doubled != null }
        // Doubling adds the received points again; for example, a balance of 600 after receiving
        // 100 is expected to become 700.
        assertEquals(reward!!.point + reward!!.receivePoint, doubled!!.point)
        assertEquals(doubled!!.point, serverPoint())

        // Reusing the same secret must neither call back nor change the balance. Settle is needed
        // here because no callback arrives to wait for.
        var again = false
        vm.doublePoint(reward!!.doublePointSecret) { again = true }
        settle(vm)
        assertFalse(again)
        assertEquals(doubled!!.point, serverPoint())
    }

    @Test
    fun theFloatPackagesDailyLimitHoldsAndItsRefusalShowsTheServersMessage() {
        loginAsTourist()
        val vm = WalletViewModel()
        var paid = 0
        var refused = 0
        // Eleven claims of 100 points; expecting ten paid and one refused pins the daily limit at
        // ten.
        repeat(11) { vm.receiveFloatPackagePoint(100, { paid++ }, { refused++ }) }
        settle(vm)
        assertEquals(10 to 1, paid to refused)
        assertEquals(paid * 100, serverPoint())
        // A further direct claim is refused again, and its message must match the latest toast,
        // showing that the view model toasted the server's text.
        val refusal = call { api.receiveFloatPackagePoint(hashMapOf("point" to "100")) } as Result.Failure
        assertEquals(refusal.errorMsg, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withdrawingNeedsTheBalanceAndEachOptionGoesOnce() {
        loginAsTourist()
        call { api.barrier(hashMapOf()) }
        val vm = WithDrawViewModel()
        val done = mutableListOf<String>()
        fun withdraw(code: String) { vm.withDraw(code) { done += code }; settle(vm) }

        val balance = serverPoint()
        // This option costs 10000 points and is expected to be refused, leaving both the callback
        // list and the balance unchanged.
        withdraw("withdraw_1")
        assertEquals(emptyList<String>(), done)
        assertEquals(balance, serverPoint())

        withdraw("withdraw_0_3")
        assertEquals(listOf("withdraw_0_3"), done)
        call { api.barrier(hashMapOf()) }
        val covered = serverPoint()
        assertTrue(covered >= balance)
        // A second withdrawal of the same option is refused, so the callback list, the balance and
        // the server's record each stay at a single entry.
        withdraw("withdraw_0_3")
        assertEquals(listOf("withdraw_0_3"), done)
        assertEquals(covered, serverPoint())
        assertEquals(listOf("withdraw_0_3"), withdrawn())
    }

    @Test
    fun anUnreachableServerReachesTheErrorBranch() {
        loginAsTourist()
        // Takes the type-2 daily task from the server's list; first throws if the list has none.
        val task = data { api.getEarnPointInfo(hashMapOf()) }.pointDailyTaskList.first { it.type == 2 }
        withBackendDown {
            var paid = false
            var error = false
            // While the backend is down, only the error callback may fire, and the test waits on
            // that flag alone.
            WalletViewModel().completeDayTask(task, { paid = true }, { error = true })
            waitUntil { error }
            assertFalse(paid)
        }
        // Once the backend is back, the task's completion count is still 0, so the failed request
        // recorded nothing on the server.
        assertEquals(0, data { api.getEarnPointInfo(hashMapOf()) }.pointDailyTaskList.first { it.type == 2 }.completeNumber)
    }
}
