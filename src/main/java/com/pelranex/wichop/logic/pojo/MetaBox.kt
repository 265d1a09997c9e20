/*
 * Wraps the download_files list, whose property name is itself the JSON key that Gson matches.
 */
package com.pelranex.wichop.logic.pojo

data class MetaBox(val download_files:List<DownloadFile>)
