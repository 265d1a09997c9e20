/*
 * Cancels the held dialog on click, running its cancel listener.
 */
package app.dialog

import android.app.AlertDialog
import android.view.View

class CancelDialogListener(private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View) {
        dialog.cancel()
    }
}
