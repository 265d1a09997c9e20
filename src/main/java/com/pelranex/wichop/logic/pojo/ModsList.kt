/*
 * A concrete ArrayList subclass of ModData, so its element type stays readable at runtime despite
 * generic erasure.
 */
package com.pelranex.wichop.logic.pojo

class ModsList : ArrayList<ModData>()
