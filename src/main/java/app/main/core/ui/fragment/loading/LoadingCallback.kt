package app.main.core.ui.fragment.loading

import androidx.navigation.fragment.NavHostFragment
import com.pelranex.wichop.ui.MainActivity
import com.pelranex.wichop.ui.fragment.loading.LoadingFragment
import smart.addons.furnimod.R

/**
 * requireActivity throws if the fragment is detached, and the cast fails under any host but
 * MainActivity.
 */
class LoadingCallback(val fragment: LoadingFragment) {
    /**
     * Moves on to Home, then leaves a rating pending, so the next navigation offers the rating.
     */
    fun onComplete() {
        // The order keeps the move to Home itself from offering the rating. It waits for the
        // navigation after this one.
        NavHostFragment.findNavController(fragment).navigate(R.id.action_loadingFragment_to_homeFragment)
        (fragment.requireActivity() as MainActivity).ratingPending = true
    }
}
