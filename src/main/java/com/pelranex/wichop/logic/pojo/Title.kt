/*
 * Gson fills text from the JSON key "rendered", the same mapping Content uses.
 */
package com.pelranex.wichop.logic.pojo

import com.google.gson.annotations.SerializedName

data class Title(@SerializedName("rendered") val text:String)
