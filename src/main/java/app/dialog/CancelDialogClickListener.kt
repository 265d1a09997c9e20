/*
 * Cancels the given dialog when the view is clicked, firing its cancel listener.
 */
package app.dialog

import android.app.AlertDialog
import android.view.View

class CancelDialogClickListener(val dialog: AlertDialog) : View.OnClickListener {
	override fun onClick(v: View?) {
		dialog.cancel()
	}
}
