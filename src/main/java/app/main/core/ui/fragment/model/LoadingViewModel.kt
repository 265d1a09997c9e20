package app.main.core.ui.fragment.model

import androidx.lifecycle.ViewModel

/**
 * The states of the four settings switches, restored at start and saved on each toggle.
 */
class LoadingViewModel : ViewModel() {
    /**
     * Four entries, one per switch and all off, until saved states replace them.
     */
    var configList = arrayListOf(false, false, false, false)
}
