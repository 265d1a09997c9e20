/*
 * Hand-written view bindings for two list-item layouts and one dialog layout. Each companion
 * inflate inflates its layout and looks each child up by id, giving callers typed fields in place
 * of repeated findViewById calls. The item bindings take a parent and an attach flag, while the
 * dialog binding inflates with no parent.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import smart.addons.furnimod.R

// View bindings of the layouts item_apps_left, item_apps_right and dialog_select, written by hand
// as no Gradle generates them here.

class ItemAppsLeftBinding(val root: View, val title: TextView, val image: ImageView, val button: Button) {
    companion object {
        /**
         * parent supplies the layout params for the inflated root. With attachToParent true,
         * LayoutInflater returns parent itself, so parent would then become root and the lookups
         * would search it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.item_apps_left, parent, attachToParent).let {
                // The arguments must follow the constructor's order. An id missing from the layout
                // gives a null that Kotlin's parameter check rejects here, at inflate time,
                // instead of at first use.
                ItemAppsLeftBinding(it, it.findViewById(R.id.title), it.findViewById(R.id.image), it.findViewById(R.id.button))
            }
    }
}

class ItemAppsRightBinding(val root: View, val title: TextView, val image: ImageView, val button: Button) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.item_apps_right, parent, attachToParent).let {
                ItemAppsRightBinding(it, it.findViewById(R.id.title), it.findViewById(R.id.image), it.findViewById(R.id.button))
            }
    }
}

class DialogSelectBinding(
    val root: View,
    val title: TextView,
    val body: TextView,
    val chipGroup: ChipGroup,
    val installBtn: Button,
    val cancelBtn: Button
) {
    companion object {
        /**
         * With no parent, the layout_* attributes on the dialog layout's root get no layout params
         * to go into.
         */
        fun inflate(inflater: LayoutInflater) = inflater.inflate(R.layout.dialog_select, null).let {
            // installBtn and cancelBtn share the Button type, so swapping their ids would still
            // compile but bind each field to the other button.
            DialogSelectBinding(
                it, it.findViewById(R.id.title), it.findViewById(R.id.body), it.findViewById(R.id.chipGroup),
                it.findViewById(R.id.installBtn), it.findViewById(R.id.cancelBtn)
            )
        }
    }
}
