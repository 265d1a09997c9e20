/*
 * On dialog cancel, restores the home fragment's install button.
 */
package app.dialog

import android.content.DialogInterface
import com.pelranex.wichop.ui.fragment.home.HomeFragment

class HomeCancelListener2(private val fragment: HomeFragment): DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        // Throws if the fragment is no longer attached.
        fragment.requireActivity()
        HomeFragment.showInstallButton(fragment)
    }
}
