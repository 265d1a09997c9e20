/*
 * Fills the progress bar to 100 like StartCheckProgress, then shows a transparent-backed dialog.
 * Its install button is bound to the file name and its cancel button closes it.
 */
package app.dialog

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.databinding.DialogSelectBinding
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import smart.addons.furnimod.R

suspend fun HomeFragment.StartInstallProgress(delay: Long, fileName: String) {
    var i = 0
    // Takes 100 steps, about 100 × delay ms before the dialog appears.
    while (i < 100) {
        i++
        binding.progressBar.progress = i
        kotlinx.coroutines.delay(delay)
    }

    // This local binding shadows the fragment's binding, so the lines below refer to the dialog
    // layout.
    val binding = DialogSelectBinding.inflate(layoutInflater)
    val alert = AlertDialog.Builder(requireContext()).also {
        it.setView(binding.root)
        it.setOnDismissListener(HomeDismissListener(this))
        // Cancel and dismiss both route back to the fragment through these listeners.
        it.setOnCancelListener(HomeCancelListener(this))
    }.let {
        it.create().also { dialog ->
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            binding.title.text = getString(R.string.dialog_check_process)
            binding.body.text = getString(R.string.dialog_check_process_text)
            binding.installBtn.setOnClickListener(
                CheckingInstallClickListener(this, dialog, fileName)
            )
            binding.cancelBtn.setOnClickListener(CancelDialogClickListener(dialog))
        }
    }
    alert.show()
}
