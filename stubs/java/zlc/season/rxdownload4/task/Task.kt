// Stand-in for rxdownload4's Task (not served by any registry): what to download and where to save it.
package zlc.season.rxdownload4.task

class Task(val url: String, val taskName: String, val saveName: String, val savePath: String)
