/*
 * On dismiss, only checks that the fragment is attached, since requireActivity throws otherwise.
 */
package app.dialog

import android.content.DialogInterface
import com.pelranex.wichop.ui.fragment.home.HomeFragment

class HomeDismissListener2(private val fragment: HomeFragment): DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        fragment.requireActivity()
    }
}
