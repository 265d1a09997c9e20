/*
 * Turns download progress events into a whole-number percent on the home fragment's progress bar.
 */
package app.dialog

import com.pelranex.wichop.ui.fragment.home.HomeFragment
import java.math.BigDecimal
import zlc.season.rxdownload4.Progress

class DownloadProgressListener(private val fragment: HomeFragment): (Progress) -> Unit {

    override fun invoke(info: Progress) {
        fragment.binding.progressBar.progress = if (info.isChunked) {
            // Chunked downloads report no total, so no percent can be found and this throws.
            throw IllegalStateException("Chunked can not get percent!")
        } else {
            val total = info.totalSize
            // A zero or negative total shows 0; e.g. 512 of 2048 bytes gives 25.00, stored as 25.
            if (total <= 0) {
                0.toDouble()
            } else {
                // Downloaded share in percent, two decimals, rounded half up
                (info.downloadSize * 100.0).toBigDecimal()
                    .divide((total * 1.0).toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP)
                    .toDouble()
            }
        }.toInt()
    }
}
