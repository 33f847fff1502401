/*
 * Mutable holder of eight string fields, each initialised to an empty string.
 */
package com.zenromex.mobile.kotlin.newhometab2.model

class TakeWelfareModel {

   var headerUrl = ""
   var vipPrice = ""
   var icon = ""
   var title = ""
   var discount = ""
   var originPrice = ""
   var takeNum = ""
   var wxCode = ""
}
