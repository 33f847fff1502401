/*
 * A header row with four fixed slots, filled from the first four entries of a
 * MessageMainListModel. Each constructor inflates one layout and caches every slot's title, icon,
 * badge and container view. setData passes each entry, in list order, to setItem with the views of
 * the matching slot. setItem sets the title, loads the icon, shows a count badge when the entry
 * has one, and binds a click that opens a screen chosen by the entry's type. clearDot hides all
 * four badges again.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageMainListModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.express.ExpressMessageActivity
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.interaction.InteractionMessageActivity
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.system.SystemMessageActivity
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.welfare.MessageWelfareActivity
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.util.MessageUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

/**
 * 消息主页列表的头部
 */
class LSMessageMainHeader : LinearLayout {

    /**
     * Stores the model from the last setData call; no other code in this class reads it.
     */
    private var model: MessageMainListModel? = null

    private val tvTitle1: TextView
    private val tvTitle2: TextView
    private val tvTitle3: TextView
    private val tvTitle4: TextView
    private val ivIcon1: ImageView
    private val ivIcon2: ImageView
    private val ivIcon3: ImageView
    private val ivIcon4: ImageView

    private val tvRedDot1: TextView
    private val tvRedDot2: TextView
    private val tvRedDot3: TextView
    private val tvRedDot4: TextView

    private val layout1: View
    private val layout2: View
    private val layout3: View
    private val layout4: View

    /**
     * Inflating with this view as root adds the layout's children to it, so the findViewById calls
     * below can find them. Every badge starts GONE so none shows before setData runs.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.message_main_list_header, this)

        tvTitle1 = findViewById(R.id.tvTitle1)
        tvTitle2 = findViewById(R.id.tvTitle2)
        tvTitle3 = findViewById(R.id.tvTitle3)
        tvTitle4 = findViewById(R.id.tvTitle4)
        ivIcon1 = findViewById(R.id.ivIcon1)
        ivIcon2 = findViewById(R.id.ivIcon2)
        ivIcon3 = findViewById(R.id.ivIcon3)
        ivIcon4 = findViewById(R.id.ivIcon4)

        tvRedDot1 = findViewById(R.id.tvRedDot1)
        tvRedDot2 = findViewById(R.id.tvRedDot2)
        tvRedDot3 = findViewById(R.id.tvRedDot3)
        tvRedDot4 = findViewById(R.id.tvRedDot4)

        tvRedDot1.visibility = GONE
        tvRedDot2.visibility = GONE
        tvRedDot3.visibility = GONE
        tvRedDot4.visibility = GONE

        layout1 = findViewById(R.id.layout1)
        layout2 = findViewById(R.id.layout2)
        layout3 = findViewById(R.id.layout3)
        layout4 = findViewById(R.id.layout4)

    }

    /**
     * Used when the view is built from XML. It repeats the one-argument constructor step for step,
     * because each constructor has to assign every val field itself.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        View.inflate(context, R.layout.message_main_list_header, this)

        tvTitle1 = findViewById(R.id.tvTitle1)
        tvTitle2 = findViewById(R.id.tvTitle2)
        tvTitle3 = findViewById(R.id.tvTitle3)
        tvTitle4 = findViewById(R.id.tvTitle4)
        ivIcon1 = findViewById(R.id.ivIcon1)
        ivIcon2 = findViewById(R.id.ivIcon2)
        ivIcon3 = findViewById(R.id.ivIcon3)
        ivIcon4 = findViewById(R.id.ivIcon4)

        tvRedDot1 = findViewById(R.id.tvRedDot1)
        tvRedDot2 = findViewById(R.id.tvRedDot2)
        tvRedDot3 = findViewById(R.id.tvRedDot3)
        tvRedDot4 = findViewById(R.id.tvRedDot4)

        tvRedDot1.visibility = GONE
        tvRedDot2.visibility = GONE
        tvRedDot3.visibility = GONE
        tvRedDot4.visibility = GONE

        layout1 = findViewById(R.id.layout1)
        layout2 = findViewById(R.id.layout2)
        layout3 = findViewById(R.id.layout3)
        layout4 = findViewById(R.id.layout4)
    }

    fun setData(model: MessageMainListModel) {

        this.model = model

        // The index picks the slot. With five entries, slots 1 to 4 are filled and the fifth entry
        // is dropped. With two entries, slots 3 and 4 keep their earlier text, icon and click
        // listener.
        model.messageList.forEachIndexed { index, messageListEntity ->
            when (index) {
                0 -> setItem(tvTitle1, ivIcon1, tvRedDot1, layout1, messageListEntity)
                1 -> setItem(tvTitle2, ivIcon2, tvRedDot2, layout2, messageListEntity)
                2 -> setItem(tvTitle3, ivIcon3, tvRedDot3, layout3, messageListEntity)
                3 -> setItem(tvTitle4, ivIcon4, tvRedDot4, layout4, messageListEntity)
            }
        }
    }

    private fun setItem(tvTitle: TextView, ivIcon: ImageView, tvRedDot: TextView, itemView: View, item: MessageMainListModel.MessageListEntity) {
        tvTitle.text = item.title
        // Casts the context to Activity, which throws ClassCastException if the view was built
        // with any other Context.
        GlideUtil.getInstance().getListImageBG(context as Activity, item.image, ivIcon)

        // The badge is hidden before each fill, so a count left from an earlier setData does not
        // stay on screen. The number goes to formatRedDotNum only when haveDot() is true.
        tvRedDot.visibility = INVISIBLE

        if (item.haveDot()) {

            val number = item.number
            MessageUtil.formatRedDotNum(tvRedDot, number)
        }

        // The type is matched as a string. Any value other than "1" to "4" binds no listener, so a
        // listener set on this slot by an earlier call stays in place.
        when (item.type) {
            "1" -> itemView.setOnClickListener {

                // Types "1", "2" and "3" open their screen only when Common.isLogin returns true;
                // otherwise the click does nothing more here.
                if (!Common.isLogin(context as Activity))
                    return@setOnClickListener

                context.startActivity(Intent(context, InteractionMessageActivity::class.java))
            }

            "2" -> itemView.setOnClickListener {

                if (!Common.isLogin(context as Activity))
                    return@setOnClickListener

                context.startActivity(Intent(context, SystemMessageActivity::class.java))
            }

            "3" -> itemView.setOnClickListener {

                if (!Common.isLogin(context as Activity))
                    return@setOnClickListener

                context.startActivity(Intent(context, ExpressMessageActivity::class.java))
            }

            "4" -> itemView.setOnClickListener {

                // Type "4" opens its screen without the login check.
                context.startActivity(Intent(context, MessageWelfareActivity::class.java))
            }
        }
    }

    /**
     * Badges are set to GONE here, while setItem uses INVISIBLE; the next setData call sets them
     * back to INVISIBLE.
     */
    fun clearDot() {
        tvRedDot1.visibility = GONE
        tvRedDot2.visibility = GONE
        tvRedDot3.visibility = GONE
        tvRedDot4.visibility = GONE
    }
}
