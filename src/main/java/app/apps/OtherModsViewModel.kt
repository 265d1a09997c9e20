package app.apps

import com.pelranex.wichop.logic.pojo.AppsAdList
import j.n.n_2
import j.n.t

/**
 * Holds the ad list and a loaded flag that observers can watch.
 */
class OtherModsViewModel : t() {
	var ads = AppsAdList()
	val loaded = n_2<Boolean>()
}
