/*
 * Robolectric tests of the app's main screens run against the stub server. Each test calls
 * startHome for a fresh MainActivity, which waits until Home shows the first mod, and then moves
 * between tabs with navigate. Checks go through the activity's view models, the screen fragment's
 * views and the application shadow's record of started intents. Preferences written during a test
 * carry over to a second startHome in that same test, and the settings and rating tests rely on
 * this.
 */
package com.pelranex.wichop

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.apps.AppsAdapter
import app.loader.AppsAdLoadCallback
import app.loader.ModsLoadCallback
import com.pelranex.wichop.logic.pojo.AppsAdList
import com.pelranex.wichop.logic.pojo.ModsList
import com.pelranex.wichop.ui.MainActivity
import com.pelranex.wichop.ui.fragment.home.HomeFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import smart.addons.furnimod.R

@RunWith(RobolectricTestRunner::class)
class AppTest {
    companion object {
        /**
         * One server process serves every test in the class. The ad urls asserted below point at
         * its address.
         */
        @BeforeClass @JvmStatic fun up() = StubServer.start()
        @AfterClass @JvmStatic fun down() = StubServer.stop()
    }

    @Test
    fun loadingPassesToHomeWhichShowsTheFirstMod() {
        val activity = startHome()
        assertEquals(View.VISIBLE, activity.navView.visibility)
        assertEquals(2, activity.modsViewModel.mods.size)
        with((activity.screen as HomeFragment).binding) {
            assertEquals("Furniture Mod", title.text.toString())
            // three neighbouring tags of mod_tags
            val all = activity.resources.getStringArray(R.array.mod_tags).toList()
            val shown = tags.text.split(", ")
            // If the first shown tag is at index 4 of mod_tags, the sublist from 4 until 7 must
            // equal the three shown tags. A first tag among the array's last two would make
            // subList throw.
            assertEquals(all.subList(all.indexOf(shown[0]), all.indexOf(shown[0]) + 3), shown)
            assertEquals(View.VISIBLE, installBtn.visibility)
            assertEquals("Install", installBtn.text.toString())
            assertTrue(description.text.startsWith("Chairs, tables and lamps"))
            // the featured image and the description's image both arrive
            val span = (description.text as Spanned).getSpans(0, description.length(), ImageSpan::class.java).single()
            // Level 1 is set by PicassoImageGetter's onBitmapLoaded, so this waits for both images
            // to load.
            idleUntil { image.drawable != null && span.drawable.level == 1 }
        }
    }

    @Test
    fun otherModsListsTheAdsAndOpensTheirLinks() {
        val activity = startHome()
        activity.navigate(R.id.otherModsFragment)
        val recycler = activity.screen.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The adapter is only set once the ads have arrived, so this waits for them.
        idleUntil { recycler.adapter != null }
        val adapter = recycler.adapter as AppsAdapter
        assertEquals(3, adapter.itemCount)
        // right and left layouts alternate, the first on the right
        assertEquals(listOf(1, 0, 1), (0..2).map { adapter.getItemViewType(it) })
        recycler.measure(0, 0)
        // Measuring and laying out the recycler makes it bind its items into view holders. Without
        // this, findViewHolderForAdapterPosition returns null; the 2000-pixel height leaves room
        // for all three items.
        recycler.layout(0, 0, 480, 2000)
        fun item(position: Int) = (recycler.findViewHolderForAdapterPosition(position) as AppsAdapter.AdViewHolder).itemView
        assertEquals("Castle Builder", item(0).findViewById<TextView>(R.id.title).text.toString())
        val app = shadowOf(activity.application)
        item(0).findViewById<View>(R.id.button).performClick()
        // nextStartedActivity removes the intent it returns. Each call therefore sees only the
        // activities started since the last call, and it returns null when none were started.
        val opened = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1:8765/castle", opened.dataString)
        // A click on the ad's image opens its link too, just as the button does.
        item(1).findViewById<View>(R.id.image).performClick()
        assertEquals("http://127.0.0.1:8765/cars", app.nextStartedActivity.dataString)
        // an empty url opens nothing
        item(2).findViewById<View>(R.id.button).performClick()
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun theCurrentTabIsDisabled() {
        val activity = startHome()
        fun enabled() = listOf(R.id.homeFragment, R.id.otherModsFragment, R.id.settingsFragment)
            .map { activity.navView.menu.findItem(it).isEnabled }
        // The disabled item marks the current tab. The list follows the order home, other mods,
        // settings.
        assertEquals(listOf(false, true, true), enabled())
        activity.navigate(R.id.settingsFragment)
        assertEquals(listOf(true, true, false), enabled())
        activity.navigate(R.id.otherModsFragment)
        assertEquals(listOf(true, false, true), enabled())
    }

    @Test
    fun ratingIsOfferedOnceAfterLoading() {
        val activity = startHome()
        fun rating(activity: MainActivity) =
            activity.supportFragmentManager.findFragmentByTag("AwesomeAppRatingDialog") as DialogFragment?
        assertNull(rating(activity))
        // LoadingCallback left ratingPending set, so this first navigation after loading is the
        // one that shows the dialog.
        activity.navigate(R.id.otherModsFragment)
        rating(activity)!!.dismiss()
        activity.navigate(R.id.settingsFragment)
        // The second navigation finds no rating pending any more.
        assertNull(rating(activity))
        // nor after a restart with the same preferences
        val again = startHome()
        again.navigate(R.id.otherModsFragment)
        assertNull(rating(again))
    }

    private fun switches(activity: MainActivity): List<CompoundButton> {
        // The switches exist only on the settings screen.
        activity.navigate(R.id.settingsFragment)
        return listOf(R.id.switch1, R.id.switch2, R.id.switch3, R.id.switch4)
            .map { activity.screen.requireView().findViewById(it) }
    }

    @Test
    fun settingsAreSavedAndRestoredAtTheNextStart() {
        val switches = switches(startHome())
        assertEquals(listOf(false, false, false, false), switches.map { it.isChecked })
        switches[1].performClick()
        switches[3].performClick()
        // Switches 1 and 3 were saved when they were toggled, and the new activity restores them.
        assertEquals(listOf(false, true, false, true), switches(startHome()).map { it.isChecked })
    }

    @Test
    fun aBlankSettingsEntryLeavesTheDefaults() {
        // commit writes synchronously, so the entry is in place before the activity starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
            .edit().putString("settings", " ").commit()
        // A blank entry must neither crash the parse nor change the four defaults.
        assertEquals(listOf(false, false, false, false), switches(startHome()).map { it.isChecked })
    }

    @Test
    fun anEmptyReplyKeepsWhatWasHeldAndAdsAlternateSides() {
        val activity = startHome()
        // startHome only waits for the mods request, so the ads need a wait of their own.
        idleUntil { activity.mainViewModel.ads.size == 3 }
        val mods = activity.modsViewModel.mods
        ModsLoadCallback<ModsList?>(activity).onResponse(ModsList())
        ModsLoadCallback<ModsList?>(activity).onResponse(null)
        // assertSame checks identity, so the held list must be left untouched rather than replaced
        // by an equal list.
        assertSame(mods, activity.modsViewModel.mods)
        AppsAdLoadCallback<AppsAdList?>(activity).onResponse(AppsAdList())
        assertEquals(3, activity.mainViewModel.ads.size)
        // false, true, false matches the view types 1, 0, 1 that
        // otherModsListsTheAdsAndOpensTheirLinks checks.
        assertEquals(listOf(false, true, false), activity.mainViewModel.ads.map { it.leftSide })
    }
}
