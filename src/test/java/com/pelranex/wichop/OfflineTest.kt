/*
 * Starts MainActivity with nothing listening on the stub server's port and checks the error text
 * each screen shows in place of its content.
 */
package com.pelranex.wichop

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import smart.addons.furnimod.R

/** The stub server is down: both requests fail. */
@RunWith(RobolectricTestRunner::class)
class OfflineTest {
    @Test
    fun failedRequestsShowTheErrorsOnHomeAndOtherMods() {
        // This uses startApp because Home never gets a title, so startHome would time out.
        val activity = startApp()
        fun text() = activity.screen.requireView().findViewById<TextView>(R.id.spinKitText).text.toString()
        // The wait lasts until the failed mods request has set its error text.
        idleUntil { text() == activity.getString(R.string.error_loading) }
        activity.navigate(R.id.otherModsFragment)
        assertEquals(activity.getString(R.string.error_loading_other), text())
    }
}
