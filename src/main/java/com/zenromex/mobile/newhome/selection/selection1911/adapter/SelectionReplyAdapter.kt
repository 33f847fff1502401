/*
 * Shows each reply as a bold nickname, a separator and the content. A tap passes the adapter's
 * idStr, type and dynamicsCode, with the reply's nickname, id and userId, to
 * SelectionActivityUtil.showReplyAndPublishFirst. The three fields are read at tap time, not bind
 * time, so a later setTypeAndId call still applies to rows already shown.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.model.ReplyList
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil

class SelectionReplyAdapter : BaseQuickAdapter<ReplyList.ReplyListModel, BaseViewHolder>(R.layout.selection_reply_item) {

    var dynamicsCode = ""
    var type = ""
    var idStr = ""

    override fun convert(helper: BaseViewHolder?, item: ReplyList.ReplyListModel?) {
        if (helper != null && item != null) {
            val itemView = helper.itemView


            val text = item.nickname + "：" + item.content
            val ss = SpannableStringBuilder(text)
            // The bold span ends one past the nickname to take in the separator: nickname "Ann"
            // bolds the first four characters, "Ann：", and none of the content.
            ss.setSpan(StyleSpan(Typeface.BOLD), 0, item.nickname.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.replyTv, ss)


            helper.itemView.setOnClickListener {
                SelectionActivityUtil.showReplyAndPublishFirst(mContext, idStr, type, dynamicsCode, item.nickname, item.id, item.userId, null)
            }
        }
    }

    /**
     * Parameters come in the order type, dynamicsCode, id, unlike the field declarations.
     */
    fun setTypeAndId(type: String, dynamicsCode: String, id: String) {
        this.dynamicsCode = dynamicsCode
        this.type = type
        this.idStr = id
    }
}
