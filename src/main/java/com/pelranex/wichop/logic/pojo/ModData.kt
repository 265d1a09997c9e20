/*
 * Holds one mod entry, where Gson reads media_url and files from differently named JSON keys. Tags
 * is mutable and defaults to an empty list when built from Kotlin.
 */
package com.pelranex.wichop.logic.pojo

import com.google.gson.annotations.SerializedName

data class ModData(val content: Content, @SerializedName("jetpack_featured_media_url")val media_url:String,
                    @SerializedName("meta_box")val files: MetaBox, val title:Title, var tags:List<String> = listOf())
