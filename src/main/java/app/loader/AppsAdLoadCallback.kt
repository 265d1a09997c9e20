/*
 * Stores loaded ads in the main view model, alternates their sides and signals that loading has
 * finished.
 */
package app.loader

import android.util.Log
import com.android.volley.Response
import com.pelranex.wichop.logic.pojo.AppsAdList
import com.pelranex.wichop.ui.MainActivity

class AppsAdLoadCallback<T>(val activity: MainActivity) : Response.Listener<T> {

    override fun onResponse(`object`: T) {
        // T must be an AppsAdList at runtime, or this cast throws ClassCastException.
        val data = `object` as AppsAdList?
        if (data != null && !data.isEmpty()) {
            activity.mainViewModel.ads = data
        }
        val ads = activity.mainViewModel.ads
        // Example for three ads: sides false, true, false, which the adapter turns into view types
        // 1, 0, 1.
        var side = false
        for (item in ads) {
            item.leftSide = side
            side = !side
        }

        // Set even when the response was empty, so observers always learn loading ended.
        activity.mainViewModel.loaded.value = true
        Log.d("wichop_tag", "other loaded")
    }
}
