/*
 * Gson fills text from the JSON key "rendered" instead of the property name.
 */
package com.pelranex.wichop.logic.pojo

import com.google.gson.annotations.SerializedName

data class Content(@SerializedName("rendered")val text:String)
