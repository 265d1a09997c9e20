/*
 * Brings the install button back when the home dialog is cancelled.
 */
package app.dialog

import android.content.DialogInterface
import com.pelranex.wichop.ui.fragment.home.HomeFragment

class HomeCancelListener(val fragment: HomeFragment) : DialogInterface.OnCancelListener {
	override fun onCancel(dialog: DialogInterface?) {
		// Throws IllegalStateException if the fragment is detached, before showInstallButton runs.
		fragment.requireActivity()
		HomeFragment.showInstallButton(fragment)
	}
}
