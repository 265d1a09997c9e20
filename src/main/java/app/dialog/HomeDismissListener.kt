/*
 * On dismiss, only checks that the fragment is still attached.
 */
package app.dialog

import android.content.DialogInterface
import com.pelranex.wichop.ui.fragment.home.HomeFragment

class HomeDismissListener(val fragment: HomeFragment) : DialogInterface.OnDismissListener {
	override fun onDismiss(dialog: DialogInterface?) {
		// requireActivity throws IllegalStateException if the fragment is detached.
		fragment.requireActivity()
	}
}
