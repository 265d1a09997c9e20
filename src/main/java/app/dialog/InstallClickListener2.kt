/*
 * Starts downloading the mod file chosen in the selection dialog. It locks the install button and
 * shows the progress bar, then passes progress, completion and errors to the listeners below.
 */
package app.dialog

import android.app.AlertDialog
import android.os.Environment
import android.view.View
import com.pelranex.wichop.logic.pojo.ModData
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlin.jvm.internal.Ref
import smart.addons.furnimod.R
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.task.Task

class InstallClickListener2(
    private val fragment: HomeFragment,
    private val dialog: AlertDialog,
    private val modData: ModData,
    private val selection: Ref.IntRef
): View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        // selection.element must be a valid index into download_files, or this throws.
        val it = modData.files.download_files[selection.element]
        fragment.binding.installBtn.isEnabled = false
        fragment.binding.installBtn.text = fragment.getString(R.string.home_downloading)
        fragment.binding.progressBar.visibility = View.VISIBLE
        val downloadTask = Task(
            url = it.url,
            taskName = it.name,
            saveName = it.name,
            savePath = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        )
        // Up to three connections fetch 5 MiB ranges, and events arrive on the main thread, where
        // the UI listeners touch views.
        val disposable = downloadTask.download(maxConCount = 3, rangeSize = 5L * 1024 * 1024)
            .observeOn(AndroidSchedulers.mainThread())
            .let { task ->
                val download = DownloadProgressListener(fragment)
                val install = ShowProcessDialog(fragment, it)
                // RxKotlin takes onError, onComplete and onNext in this order.
                task.subscribeBy(ErrorToastHandler(fragment), install, download)
            }
        // Stored on the fragment, which keeps the handle to this subscription.
        fragment.disposable = disposable
    }
}
