/*
 * Shows the file selection dialog for a mod, or asks for storage permissions first. With
 * permission, it inflates the dialog, adds one chip per download file, tracks the chosen chip in a
 * shared IntRef and wires install and cancel buttons. Without it, it requests both storage
 * permissions with request code 1.
 */
package app.dialog

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.databinding.DialogSelectBinding
import com.google.android.material.chip.Chip
import com.pelranex.wichop.logic.pojo.ModData
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import kotlin.jvm.internal.Ref
import smart.addons.furnimod.R

class ShowModDialogClickListener(val fragment: HomeFragment, val mod : ModData) : View.OnClickListener {
	override fun onClick(v: View?) {
		// The dialog opens if either storage permission is granted.
		if (ContextCompat.checkSelfPermission(
				fragment.requireContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE
			) == PackageManager.PERMISSION_GRANTED ||
			ContextCompat.checkSelfPermission(
				fragment.requireContext(),
				Manifest.permission.READ_EXTERNAL_STORAGE
			) == PackageManager.PERMISSION_GRANTED
		) {
			val binding = DialogSelectBinding.inflate(fragment.layoutInflater)

			// creating a AlertDialog Builder
			val builder = AlertDialog.Builder(fragment.requireContext())

			// Listeners are set on the builder so that the dialog created from it carries them.
			builder.setView(binding.root)

			// set needed listeners
			builder.setOnDismissListener(HomeDismissListener2(fragment))
			builder.setOnCancelListener(HomeCancelListener2(fragment))

			val dialog = builder.create()

			// make background transparent
			dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

			// find text views and set new values
			binding.title.text = fragment.getString(R.string.dialog_start_process)
			binding.body.text = fragment.getString(R.string.dialog_start_process_text)

			for (item in mod.files.download_files.withIndex()) {
				val chip = fragment.layoutInflater.inflate(R.layout.select_chip, binding.chipGroup, false) as Chip
				chip.text = item.value.title
				// Each chip's id is its index in download_files, so id 0 is the first file.
				chip.id = item.index
				binding.chipGroup.addView(chip)
			}

			// The same IntRef goes to the chip listener and the install listener, so both share
			// one mutable int.
			var whichChipId = Ref.IntRef()
			whichChipId.element = 0

			// The listener is set before check(0) so that it is in place for the initial
			// selection.
			binding.chipGroup.setOnCheckedChangeListener(ChipSelectionListener(whichChipId))

			// Preselects the first file when the list has at least one entry.
			binding.chipGroup.check(0)

			binding.installBtn.setOnClickListener(InstallClickListener2(fragment, dialog, mod, whichChipId))

			binding.cancelBtn.setOnClickListener(CancelDialogListener(dialog))

			dialog.show()
		} else {
			// ask for the storage permissions with request code 1
			val activity = fragment.requireActivity()
			val permissions = arrayOf(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE
			)
			// On API 23 and up the activity requests directly after checking that code 1 is valid;
			// older versions post ActivityCompat.requestPermissions to the main thread.
			if (Build.VERSION.SDK_INT >= 23) {
				activity.validateRequestPermissionsRequestCode(1)
				activity.requestPermissions(permissions, 1)
			} else {
				Handler(Looper.getMainLooper()).post { ActivityCompat.requestPermissions(activity, permissions, 1) }
			}
		}
	}
}
