/*
 * Watches a group of EditText fields and reports, after every text change in any of them, whether
 * all of them hold text. Each field passed to addTextWatcher joins the checked list and runs
 * checkTextChange on every edit. The result goes to the optional listener, which setChangeListener
 * can build from a lambda.
 */
package com.zenromex.mobile.kotlin.util

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

class MultipleInputListener {
    interface TextChangeListener{
        fun textChange(hasText: Boolean)
    }

    var textChangeListener: TextChangeListener ?= null

    fun setChangeListener(textChange: (hasText:Boolean) -> Unit){
        textChangeListener = object : TextChangeListener{
            override fun textChange(hasText: Boolean) {
                textChange(hasText)
            }

        }
    }

    private val ets:MutableList<EditText> = ArrayList<EditText>()

    fun addTextWatcher(et: EditText){
        ets.add(et)
        et.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkTextChange()
            }
        })
    }

    /**
     * Stops at the first empty field and reports false; with no fields added, the loop is skipped
     * and it reports true.
     */
    fun checkTextChange():Boolean{
        for (et in ets) {
            if (TextUtils.isEmpty(et.text.toString())) {
                textChangeListener?.textChange(false)
                return false
            }
        }
        textChangeListener?.textChange(true)
        return true
    }
}
