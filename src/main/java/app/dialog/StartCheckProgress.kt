/*
 * Fills the progress bar from 1 to 100 with delay ms per step (delay 30 takes about 3 s). It then
 * replaces the install button with an open button for the file.
 */
package app.dialog

import android.view.View
import com.pelranex.wichop.ui.fragment.home.HomeFragment

suspend fun HomeFragment.StartCheckProgress(delay: Long, fileName: String) {
    var i = 0
    while (i < 100) {
        i++
        binding.progressBar.progress = i
        kotlinx.coroutines.delay(delay)
    }
    binding.installBtn.visibility = View.INVISIBLE
    binding.installBtn.setOnClickListener(null)
    binding.progressBar.visibility = View.GONE
    binding.openBtn.visibility = View.VISIBLE
    binding.openBtn.setOnClickListener(OpenFileClickListener(this, fileName))
}
