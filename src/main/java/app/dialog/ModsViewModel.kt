package app.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelranex.wichop.logic.pojo.ModsList

class ModsViewModel: ViewModel() {
    /**
     * Starts empty until a list is loaded; loaded tells observers whether the list arrived.
     */
    var mods = ModsList()
    val loaded = MutableLiveData<Boolean>()
}
