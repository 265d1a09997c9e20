/*
 * Robolectric tests of installing a mod from Home. Each click of Home's install button either asks
 * for storage permission or opens a chain of dialogs. The first dialog offers the mod's files as
 * chips, and confirming it downloads the chosen file into the app's external downloads directory.
 * Two further confirmations then reveal the open button, which sends the file to Minecraft through
 * a FileProvider chooser. The helper click presses a button on the latest dialog and waits until a
 * different dialog replaces it. assertInstallButtonBack checks that Home has returned to its idle
 * state.
 */
package com.pelranex.wichop

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.core.content.FileProvider
import app.dialog.DownloadProgressListener
import app.dialog.ShowModDialogClickListener
import com.google.android.material.chip.ChipGroup
import com.pelranex.wichop.logic.pojo.MetaBox
import com.pelranex.wichop.ui.MainActivity
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import smart.addons.furnimod.R
import zlc.season.rxdownload4.Progress

@RunWith(RobolectricTestRunner::class)
class InstallTest {
    companion object {
        @BeforeClass @JvmStatic fun up() = StubServer.start()
        @AfterClass @JvmStatic fun down() = StubServer.stop()
    }

    private lateinit var activity: MainActivity
    private val home get() = activity.screen as HomeFragment
    /**
     * This is null until an AlertDialog has been shown, which
     * withoutPermissionInstallAsksForItAndOpensNoDialog relies on.
     */
    private val dialog get() = ShadowAlertDialog.getLatestAlertDialog()

    private fun startWithPermission(): HomeFragment {
        // Both storage permissions are granted before the start, so the install button goes
        // straight to the dialog.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        activity = startHome()
        return home
    }

    /** Clicks a button of the dialog on screen, then runs until the next dialog shows, if one is to. */
    private fun click(button: Int, nextDialog: Boolean = true) {
        // The dialog is held before the click, so the wait can detect a new dialog by identity.
        val shown = dialog
        shown.findViewById<Button>(button).performClick()
        // With nextDialog false the condition holds at once, so only one 100 ms idle step runs.
        idleUntil { !nextDialog || dialog !== shown }
    }

    private fun assertInstallButtonBack() = with(home.binding) {
        assertTrue(installBtn.isEnabled)
        assertEquals("Install", installBtn.text.toString())
        assertEquals(View.GONE, progressBar.visibility)
        assertEquals(View.GONE, openBtn.visibility)
    }

    @Test
    fun installDownloadsTheChosenFileAndOpensItInMinecraft() {
        startWithPermission().binding.installBtn.performClick()
        val chips = dialog.findViewById<ChipGroup>(R.id.chipGroup)
        assertEquals(listOf("Full pack", "Lite pack"), (0 until chips.childCount).map { (chips.getChildAt(it) as Button).text.toString() })
        // The chip whose id is 0 starts out checked.
        assertEquals(0, chips.checkedChipId)
        chips.getChildAt(1).performClick()
        // The wait for the next dialog also covers the download, so the file is complete before
        // the lines below check it.
        click(R.id.installBtn)
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "furniture-lite.mcpack")
        assertArrayEquals(File("stubs/server/files/furniture-lite.mcpack").readBytes(), file.readBytes())
        // Once the whole body has arrived, the bar shows 100.
        assertEquals(100, home.binding.progressBar.progress)
        click(R.id.installBtn)
        // Neither of these two confirmations opens a further dialog from the last one.
        click(R.id.installBtn, nextDialog = false)
        idleUntil { home.binding.openBtn.visibility == View.VISIBLE }
        home.binding.openBtn.performClick()
        val chooser = shadowOf(activity.application).nextStartedActivity
        // The started intent is a chooser, and the intent for Minecraft travels inside it as
        // EXTRA_INTENT.
        val open = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("com.mojang.minecraftpe", open.`package`)
        assertEquals(FileProvider.getUriForFile(activity, "smart.addons.furnimod.provider", file), open.data)
        // Minecraft can only read the provider's uri if this flag is set.
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun withoutPermissionInstallAsksForItAndOpensNoDialog() {
        activity = startHome()
        home.binding.installBtn.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Request code 1 is the code the install button passes when it asks for storage
        // permission.
        assertEquals(1, request.requestCode)
        assertTrue(Manifest.permission.WRITE_EXTERNAL_STORAGE in request.requestedPermissions)
        assertNull(dialog)
    }

    @Test
    fun aFailedDownloadToastsAndBringsTheInstallButtonBack() {
        val mod = startWithPermission().let { activity.modsViewModel.mods[0] }
        // The server has no such file. The download throws on any reply other than 200, which
        // drives the error path.
        val missing = mod.files.download_files[0].copy(url = "http://127.0.0.1:8765/files/missing.mcpack")
        // This opens the dialog for the altered mod directly, without going through Home's install
        // button.
        ShowModDialogClickListener(home, mod.copy(files = MetaBox(listOf(missing)))).onClick(null)
        click(R.id.installBtn, nextDialog = false)
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error) }
        assertInstallButtonBack()
    }

    @Test
    fun cancelOnEachDialogBringsTheInstallButtonBack() {
        startWithPermission().binding.installBtn.performClick()
        // Cancelling the first dialog, the second and the third in turn must each reset Home.
        click(R.id.cancelBtn, nextDialog = false)
        assertInstallButtonBack()
        home.binding.installBtn.performClick()
        click(R.id.installBtn)
        click(R.id.cancelBtn, nextDialog = false)
        assertInstallButtonBack()
        home.binding.installBtn.performClick()
        click(R.id.installBtn)
        click(R.id.installBtn)
        click(R.id.cancelBtn, nextDialog = false)
        assertInstallButtonBack()
    }

    @Test
    fun leavingHomeCancelsTheRunningProgress() {
        startWithPermission().binding.installBtn.performClick()
        click(R.id.installBtn)
        click(R.id.installBtn, nextDialog = false)
        // The !! fails the test if Home has no running job.
        val job = home.job!!
        assertTrue(job.isActive)
        activity.navigate(R.id.otherModsFragment)
        assertTrue(job.isCancelled)
        // Ten seconds of the main looper's clock pass, so any callbacks the cancelled work still
        // had posted run within this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    }

    @Test
    fun progressShowsThePercentOfAKnownSize() {
        val listener = DownloadProgressListener(startWithPermission())
        // The percentage is 1 × 100 / 3, which is 33 in integer arithmetic.
        listener(Progress(1, 3, false))
        assertEquals(33, home.binding.progressBar.progress)
        // A total of 0 gives 0 rather than a division by zero.
        listener(Progress(5, 0, false))
        assertEquals(0, home.binding.progressBar.progress)
        // A chunked progress with a total of -1 is rejected with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { listener(Progress(5, -1, true)) }
    }
}
