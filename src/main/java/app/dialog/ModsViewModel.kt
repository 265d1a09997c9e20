package app.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelranex.wichop.logic.pojo.ModsList

class ModsViewModel: ViewModel() {
    /**
     * Starts empty until a list is loaded; installing lets observers follow the install state.
     */
    var mods = ModsList()
    val installing = MutableLiveData<Boolean>()
}
