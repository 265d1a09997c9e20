/*
 * Holds one downloadable file's ID, name, path, title and URL, all as plain strings.
 */
package com.pelranex.wichop.logic.pojo

data class DownloadFile(
    val ID:String, val name:String, val path: String, val title:String, val url:String
)
