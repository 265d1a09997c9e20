/*
 * Copies each checked chip id into the shared IntRef, which other listeners read later.
 */
package app.dialog

import com.google.android.material.chip.ChipGroup
import kotlin.jvm.internal.Ref

class ChipSelectionListener(private val selection: Ref.IntRef): ChipGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        selection.element = checkedId
    }
}
