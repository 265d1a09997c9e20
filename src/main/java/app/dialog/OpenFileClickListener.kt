/*
 * Sends a downloaded file to another app through a content URI.
 */
package app.dialog

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import java.io.File

class OpenFileClickListener(
	val fragment: HomeFragment,
	val fileName: String
) : View.OnClickListener {
	override fun onClick(v: View?) {
		val intent = Intent(Intent.ACTION_VIEW)
		// The file is looked up in the app's downloads folder by its full name.
		val dir = File(fragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
		// FileProvider.getUriForFile throws IllegalArgumentException unless the file lies under a
		// path the provider with this authority is configured to share.
		val contentUri: Uri =
			FileProvider.getUriForFile(fragment.requireContext(), "smart.addons.furnimod.provider", dir)
		intent.setType(".mcpack")
		// The receiving app can read the content URI only through this temporary read grant.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		intent.putExtra(Intent.EXTRA_STREAM, contentUri)
		// The MIME type comes from the URI's file extension; an extension with no known mapping
		// gives null, and then text/plain is used.
		var mimeType = MimeTypeMap.getSingleton()
			.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(contentUri.toString()))
		if (mimeType == null) {
			mimeType = "text/plain"
		}
		intent.setDataAndType(contentUri, mimeType)
		// setPackage limits the chooser to that one package.
		intent.setPackage("com.mojang.minecraftpe")
		fragment.requireActivity().startActivity(Intent.createChooser(intent, "Open with"))
	}
}
