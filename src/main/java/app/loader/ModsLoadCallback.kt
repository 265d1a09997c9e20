/*
 * Stores loaded mods in the mods view model, gives each one three tags and marks loading done.
 */
package app.loader

import android.util.Log
import com.android.volley.Response
import com.pelranex.wichop.logic.pojo.ModsList
import com.pelranex.wichop.ui.MainActivity
import kotlin.random.Random
import smart.addons.furnimod.R

class ModsLoadCallback<T>(val activity: MainActivity) : Response.Listener<T> {

    override fun onResponse(`object`: T) {
        val data = `object` as ModsList?
        if (data != null && !data.isEmpty()) {
            activity.modsViewModel.mods = data
        }
        Log.d("wichop_tag", "mods loaded")
        // mod_tags needs at least three entries: nextInt(size - 2) throws on a bound of zero or
        // less.
        val allTags = activity.resources.getStringArray(R.array.mod_tags)
        val random = Random.Default
        for (item in activity.modsViewModel.mods) {
            // three neighbouring tags starting at a random position
            val start = random.nextInt(allTags.size - 2)
            // A set drops repeated strings, so a mod can get fewer than three tags.
            val tags = mutableSetOf(
                allTags.elementAt(start),
                allTags.elementAt(start + 1),
                allTags.elementAt(start + 2),
            )
            item.tags = tags.toList()
        }
        activity.modsViewModel.loaded.value = true
    }
}
