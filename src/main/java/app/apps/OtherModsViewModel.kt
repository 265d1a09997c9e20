/*
 * Holds the ad list and a loaded flag that outlive the fragment's views.
 */
package app.apps

import com.pelranex.wichop.logic.pojo.AppsAdList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OtherModsViewModel : ViewModel() {
	var ads = AppsAdList()
	/**
	 * Has no value until a loader sets it to true.
	 */
	val loaded = MutableLiveData<Boolean>()
}
