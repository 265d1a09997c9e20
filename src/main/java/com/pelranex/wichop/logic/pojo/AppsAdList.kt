/*
 * A concrete ArrayList subclass of AppsAd, so its element type stays readable at runtime despite
 * generic erasure.
 */
package com.pelranex.wichop.logic.pojo

class AppsAdList : ArrayList<AppsAd>()
