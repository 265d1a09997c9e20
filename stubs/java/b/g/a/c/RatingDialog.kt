// Stand-in for the rating library's dialog options (k_2) and dialog (m_2), not served by any
// registry. Not a rebuild of the library: a plain dialog with a rating bar, the feedback title and
// the mail button's text, with only the members the app touches.
package b.g.a.c

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import b.g.a.d.b_2
import java.io.Serializable

class k_2 : Serializable {
    var b_4 = b_2.FOUR
    var h = false
    var f = 0
    val g = MailButton()

    class MailButton : Serializable {
        var a = 0
    }
}

class m_2 : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = requireArguments().getSerializable("DialogOptions") as k_2
        return AlertDialog.Builder(requireContext())
            .setTitle(options.f)
            .setView(RatingBar(requireContext()))
            .setPositiveButton(options.g.a, null)
            .create()
    }
}
