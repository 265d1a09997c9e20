/*
 * Starts the check step for a file after the user confirms in the dialog.
 */
package app.dialog

import android.app.AlertDialog
import android.view.View
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import smart.addons.furnimod.R

class CheckingInstallClickListener(val fragment: HomeFragment, val dialog: AlertDialog, val fileName : String) : View.OnClickListener {
	override fun onClick(v: View?) {
		// The dialog is closed before the button text changes and the coroutine starts.
		dialog.dismiss()
		fragment.binding.installBtn.text = fragment.getString(R.string.home_checking)
		// The launched coroutine is a child of this Job, so cancelling the Job stored on the
		// fragment stops StartCheckProgress.
		val job = Job()
		CoroutineScope(Dispatchers.Main + job).launch {
			fragment.StartCheckProgress(50L, fileName)
		}
		fragment.job = job
	}
}
