/*
 * Hand-written view bindings for the Home, loading, Other mods and settings layouts. Each inflate
 * inflates its layout with no parent and passes the looked-up children to the constructor in
 * parameter order. The binding object then holds the root, which the fragment shows, together with
 * the child views its code reads and changes. A missing id fails at inflate time through Kotlin's
 * non-null parameter checks.
 */
package app.main.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import smart.addons.furnimod.R

// View bindings of the fragments' layouts, written by hand as no Gradle generates them here.

class HomeBinding(
    val root: View,
    val spinKit: ProgressBar,
    val spinKitText: TextView,
    val title: TextView,
    val tags: TextView,
    val image: ImageView,
    val installBtn: Button,
    val openBtn: Button,
    val progressBar: ProgressBar,
    val descriptionTitle: TextView,
    val description: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater) = inflater.inflate(R.layout.home, null).let {
            // spinKit and progressBar are both ProgressBars, and several fields are TextViews, so
            // a swapped argument here compiles and binds the wrong view. Keep the ids in the same
            // order as the parameters.
            HomeBinding(
                it, it.findViewById(R.id.spinKit), it.findViewById(R.id.spinKitText), it.findViewById(R.id.title),
                it.findViewById(R.id.tags), it.findViewById(R.id.image), it.findViewById(R.id.installBtn),
                it.findViewById(R.id.openBtn), it.findViewById(R.id.progressBar), it.findViewById(R.id.descriptionTitle),
                it.findViewById(R.id.description)
            )
        }
    }
}

class LoadingBinding(val root: View) {
    companion object {
        /**
         * The loading layout exposes no children, so only its root is kept.
         */
        fun inflate(inflater: LayoutInflater) = LoadingBinding(inflater.inflate(R.layout.loading, null))
    }
}

class OtherModsBinding(val root: View, val spinKit: ProgressBar, val spinKitText: TextView, val recycler: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater) = inflater.inflate(R.layout.other_mods, null).let {
            // recycler is looked up as a RecyclerView, so the layout's recycler id must belong to
            // a RecyclerView or one of its subclasses.
            OtherModsBinding(it, it.findViewById(R.id.spinKit), it.findViewById(R.id.spinKitText), it.findViewById(R.id.recycler))
        }
    }
}

/**
 * The switches are typed as CompoundButton, so any checkable widget in the layout fits, and the
 * code only relies on the checked state and clicks.
 */
class SettingsBinding(
    val root: View,
    val switch1: CompoundButton,
    val switch2: CompoundButton,
    val switch3: CompoundButton,
    val switch4: CompoundButton
) {
    companion object {
        fun inflate(inflater: LayoutInflater) = inflater.inflate(R.layout.settings, null).let {
            SettingsBinding(
                it, it.findViewById(R.id.switch1), it.findViewById(R.id.switch2), it.findViewById(R.id.switch3),
                it.findViewById(R.id.switch4)
            )
        }
    }
}
