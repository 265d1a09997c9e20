/*
 * Holds one app entry's image, name and link, plus a mutable leftSide flag that starts false.
 */
package com.pelranex.wichop.logic.pojo

data class AppsAd(val img: String, val name: String, val url: String, var leftSide: Boolean = false)
