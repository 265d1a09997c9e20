// Stand-in for rxdownload4's download (not served by any registry): a real HTTP download of the
// task's url to savePath/saveName, in one stream, emitting the progress as the bytes arrive.
// maxConCount and rangeSize, the library's ranged downloads, are taken and not used.
package zlc.season.rxdownload4

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import zlc.season.rxdownload4.task.Task

class Progress(val downloadSize: Long, val totalSize: Long, val isChunked: Boolean)

fun Task.download(maxConCount: Int, rangeSize: Long): Flowable<Progress> = Flowable.create<Progress>({ emitter ->
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            throw IOException("HTTP ${connection.responseCode} for $url")
        }
        val total = connection.contentLengthLong
        val file = File(savePath, saveName)
        file.parentFile?.mkdirs()
        var done = 0L
        connection.inputStream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var count = input.read(buffer)
                while (count >= 0 && !emitter.isCancelled) {
                    output.write(buffer, 0, count)
                    done += count
                    emitter.onNext(Progress(done, total, total < 0))
                    count = input.read(buffer)
                }
            }
        }
        emitter.onComplete()
    } finally {
        connection.disconnect()
    }
}, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
