package com.pelranex.wichop

import android.view.View
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start on its host: the stub server up, MainActivity set up and run until the loading
 * has passed to Home, then what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        StubServer.start()
        try {
            val activity = startHome()
            (activity.screen as HomeFragment).binding.apply {
                // The image arrives after the title, so without this wait "Image shown" could
                // print false.
                idleUntil { image.drawable != null }
                println("Title: ${title.text}")
                println("Tags: ${tags.text}")
                println("Image shown: ${image.drawable != null}")
                // Html puts U+FFFC where each image goes. Whitespace is folded so the description
                // prints on one line.
                println("Description: " + description.text.toString().replace("\uFFFC", "[image]").replace(Regex("\\s+"), " ").trim())
                println("Buttons: ${installBtn.text} (${if (installBtn.visibility == View.VISIBLE) "shown" else "hidden"})")
            }
            println("Tabs: " + (0 until activity.navView.menu.size()).joinToString {
                // The current tab is the one left disabled.
                activity.navView.menu.getItem(it).run { "$title" + if (isEnabled) "" else " (current)" }
            })
        } finally {
            // Stopping in finally frees the port even when the test fails.
            StubServer.stop()
        }
    }
}
