/*
 * Runs when a download completes and shows an install dialog for that file. Title and body come
 * from string resources, and the install button gets a listener carrying the file name. Cancel and
 * dismiss go to listeners bound to the fragment.
 */
package app.dialog

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.databinding.DialogSelectBinding
import com.pelranex.wichop.logic.pojo.DownloadFile
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import smart.addons.furnimod.R

class ShowProcessDialog(private val fragment: HomeFragment, private val file: DownloadFile): () -> Unit {
    override fun invoke() {
        val fileName = file.name
        val binding = DialogSelectBinding.inflate(fragment.layoutInflater)
        val alert = AlertDialog.Builder(fragment.requireContext()).also {
            it.setView(binding.root)
            it.setOnDismissListener(DialogDismissListener(fragment))
            it.setOnCancelListener(DialogCancelListener(fragment))
        }.let {
            it.create().also { dialog ->
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                binding.title.text = fragment.getString(R.string.dialog_install_process)
                binding.body.text = fragment.getString(R.string.dialog_install_process_text)
                // Only the file name is passed on, not the whole DownloadFile.
                binding.installBtn.setOnClickListener(InstallClickListener(fragment, dialog, fileName))
                binding.cancelBtn.setOnClickListener(CancelButtonClickListener(dialog))
            }
        }
        alert.show()
    }
}
