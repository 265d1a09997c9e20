/*
 * On a download error, brings back the home fragment's install button and shows a long toast with
 * the error string.
 */
package app.dialog

import android.widget.Toast
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import smart.addons.furnimod.R

class ErrorToastHandler(private val fragment: HomeFragment): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        HomeFragment.showInstallButton(fragment)
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error), Toast.LENGTH_LONG).show()
    }
}
