package com.pelranex.wichop

import android.os.Looper
import androidx.fragment.app.Fragment
import com.pelranex.wichop.ui.MainActivity
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import com.squareup.picasso.PicassoProvider
import java.io.File
import java.net.Socket
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import smart.addons.furnimod.R

/**
 * The host's part: the stub server on 127.0.0.1:8765, MainActivity set up as a device would start
 * it (with the providers the manifest declares), and the main looper run until a condition holds.
 */
object StubServer {
    private var process: Process? = null

    fun start() {
        // This needs python3 on the PATH and serves stubs/server on loopback only. The output is
        // discarded so a full pipe cannot block the server.
        process = ProcessBuilder("python3", "-m", "http.server", "8765", "--bind", "127.0.0.1")
            .directory(File("stubs/server")).redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectErrorStream(true).start()
        // Up to 100 tries 50 ms apart, about 5 s, for the port to accept.
        repeat(100) {
            try {
                return Socket("127.0.0.1", 8765).close()
            } catch (e: java.io.IOException) {
                Thread.sleep(50)
            }
        }
        error("the stub server did not start")
    }

    fun stop() {
        process?.destroy()
        // Waiting for exit frees port 8765 before the next class starts its own server.
        process?.waitFor()
    }
}

fun startApp(): MainActivity {
    // The authority is the app id followed by Picasso's provider name, as the manifest declares.
    // Picasso.get() fails without this provider.
    Robolectric.setupContentProvider(PicassoProvider::class.java, "smart.addons.furnimod.com.squareup.picasso")
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Runs the main looper and its clock (Picasso batches its replies on it), with short waits for
 * replies from other threads, until condition holds.
 */
fun idleUntil(condition: () -> Boolean) {
    // 400 rounds of 100 ms of looper time plus 25 ms of real sleep: 40 s of looper clock and at
    // least 10 s of wall time.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

val MainActivity.screen: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** Starts the app and waits until Home shows the first mod. */
fun startHome(): MainActivity = startApp().also { activity ->
    idleUntil { (activity.screen as? HomeFragment)?.binding?.title?.text?.isNotEmpty() == true }
}

fun MainActivity.navigate(id: Int) {
    // Selecting the item navigates through the view's listener. idle runs the fragment
    // transactions it posts.
    navView.selectedItemId = id
    shadowOf(Looper.getMainLooper()).idle()
}
