/*
 * Opens an ad's link when its row is clicked, passed wherever an (AppsAd) -> Unit is expected.
 */
package app.apps

import android.content.Intent
import android.net.Uri
import com.pelranex.wichop.logic.pojo.AppsAd
import com.pelranex.wichop.ui.fragment.othermods.OtherModsFragment

class OpenAdLinkHandler(val fragment: OtherModsFragment) : (AppsAd) -> Unit {
	override fun invoke(item: AppsAd) {
		// An empty url does nothing; otherwise a URL no app can handle makes startActivity throw
		// ActivityNotFoundException.
		if (item.url.isNotEmpty()) {
			fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
		}
	}
}
