package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError
import com.pelranex.wichop.ui.MainActivity

/**
 * Reports a failed request through the same live data the load callbacks set: kind 1 is the mods
 * request (Home), any other kind the ads request (Other mods).
 */
class LoadErrorListener(val kind: Int, val activity: MainActivity) : Response.ErrorListener {
    /**
     * The cause is dropped: the view models only learn that loading failed.
     */
    override fun onErrorResponse(error: VolleyError?) {
        // Only kind 1 reports to the mods model. Every other value, 0 included, goes to the ads
        // model.
        if (kind == 1) {
            activity.modsViewModel.loaded.value = false
        } else {
            activity.mainViewModel.loaded.value = false
        }
    }
}
