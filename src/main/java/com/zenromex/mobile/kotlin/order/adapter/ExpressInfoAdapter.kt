/*
 * Shows delivery tracking entries as a timeline that can be expanded and collapsed. While
 * collapsed only the first entry is shown. Tapping it sets isOpen and refreshes the list so every
 * entry binds, and tapping the last entry clears isOpen again. getItemCount and convert share
 * isOpen, and convert also reads is_obtained, which isObtained sets, to pick the first row's node
 * icon. Each bound row registers a one-shot layout listener that sizes progressView to the
 * measured height of expressInfoRl.
 */
package com.zenromex.mobile.kotlin.order.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.order.model.LogisticsModel

class ExpressInfoAdapter : BaseQuickAdapter<LogisticsModel.DeliveryDetail.DeliveryList, BaseViewHolder>(R.layout.express_info_item) {


    /**
     * Expanded flag read by getItemCount and convert; the first row's click sets it true and the
     * last row's click sets it false.
     */
    var isOpen: Boolean = false

    /**
     * Compared with "0" and "1" to choose the first row's node icon; any other value, including
     * null, leaves whatever icon the view already shows.
     */
    var is_obtained: String? = null

    /**
     * While collapsed this reports at most 1, so only position 0 is bound; the last-row branch in
     * convert runs only when expanded.
     */
    override fun getItemCount(): Int {
        if (isOpen) {
            return data.size
        } else {
            return minOf(1, data.size)
        }
    }

    /**
     * Call before the first row binds, or refresh afterwards, for the icon choice to take effect.
     */
    fun isObtained( is_obtained:String) {
        this.is_obtained=is_obtained
    }

    override fun convert(helper: BaseViewHolder?, item: LogisticsModel.DeliveryDetail.DeliveryList?) {

        // Throws if the adapter passes a null item.
        item!!

        val rootView=helper!!.itemView

        /**
         * 监听布局是否已经被加载
         */
        rootView.findViewById<RelativeLayout>(R.id.expressInfoRl).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {

                // Copies the text block's measured height onto progressView so the vertical track
                // spans the whole row; for example, a row measured at 120px gets a 120px track.
                val totalHeight= helper.itemView.findViewById<RelativeLayout>(R.id.expressInfoRl).measuredHeight

                val layoutParams: ViewGroup.LayoutParams= helper.itemView.findViewById<RelativeLayout>(R.id.progressView).layoutParams

                layoutParams.height=totalHeight

                helper.itemView.findViewById<RelativeLayout>(R.id.progressView).layoutParams=layoutParams


                val height: Int = helper.itemView.findViewById<RelativeLayout>(R.id.expressInfoRl).height

                //此处代码已经加载完毕，我们需要将其移除
                helper.itemView.findViewById<RelativeLayout>(R.id.expressInfoRl).getViewTreeObserver().removeGlobalOnLayoutListener(this)
            }
        })

        // The position sets the row's role: 0 is the head with the expand arrow, data.size-1 is
        // the tail with the collapse arrow, and anything else is a plain middle node. With a
        // single entry both equal 0, so the head branch runs.
        when(helper!!.adapterPosition){
            0->{
                rootView.findViewById<ImageView>(R.id.isOpenIv).setImageResource(R.drawable.logistics_is_open)
                rootView.findViewById<ImageView>(R.id.isOpenIv).visibility=View.VISIBLE
                // Tapping the head expands the list: getItemCount then returns data.size and
                // notifyDataSetChanged rebinds every row. The tapped row is disabled so repeat
                // taps do nothing.
                helper!!.itemView.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                    isOpen = true
                    itemCount
                    notifyDataSetChanged()
                        helper!!.itemView.findViewById<ImageView>(R.id.isOpenIv).visibility= View.INVISIBLE
                        helper!!.itemView.isEnabled=false
                }})

                // Arrow, connector line and clickability are set again on every bind because
                // recycled views keep the state of earlier rows.
                if(isOpen){

                    rootView.findViewById<ImageView>(R.id.isOpenIv).visibility= View.INVISIBLE
                    rootView.findViewById<View>(R.id.lineView).visibility= View.VISIBLE
                    rootView.isEnabled=false

                }else{
                    rootView.findViewById<ImageView>(R.id.isOpenIv).visibility= View.VISIBLE

                    rootView.findViewById<View>(R.id.lineView).visibility= View.INVISIBLE
                    rootView.isEnabled=true
                }

                if (is_obtained.equals("0")){
                    rootView.findViewById<ImageView>(R.id.jiedianIv).setImageResource(R.drawable.express_info_yellow_dot)

                }else if(is_obtained.equals("1")){
                    rootView.findViewById<ImageView>(R.id.jiedianIv).setImageResource(R.drawable.qianshou_iv)
                }

                rootView.findViewById<TextView>(R.id.nameTv).setTextColor(Color.parseColor("#000000"))
                rootView.findViewById<TextView>(R.id.timeTv).setTextColor(Color.parseColor("#000000"))

            }
            data.size-1->{
                rootView.findViewById<ImageView>(R.id.isOpenIv).setImageResource(R.drawable.logistics_is_close)
                rootView.findViewById<ImageView>(R.id.isOpenIv).visibility=View.VISIBLE

                rootView.findViewById<View>(R.id.lineView).visibility=View.INVISIBLE
                rootView.findViewById<ImageView>(R.id.jiedianIv).setImageResource(R.drawable.express_info_gray_dot)
                // Tapping the tail collapses the list back to one row.
                helper!!.itemView.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        isOpen = false
                        itemCount
                        notifyDataSetChanged()
                        helper!!.itemView.isEnabled=false
                    }})

                // The collapse arrow is visible and the row clickable only while expanded.
                if(isOpen){
                    rootView.findViewById<ImageView>(R.id.isOpenIv).visibility=View.VISIBLE
                    rootView.isEnabled=true
                }else{
                    rootView.findViewById<ImageView>(R.id.isOpenIv).visibility=View.INVISIBLE
                    rootView.isEnabled=false
                }
                rootView.findViewById<TextView>(R.id.nameTv).setTextColor(Color.parseColor("#818181"))
                rootView.findViewById<TextView>(R.id.timeTv).setTextColor(Color.parseColor("#818181"))

            }
            else->{
                // Middle rows show the connector line and no arrow.
                rootView.findViewById<View>(R.id.lineView).visibility= View.VISIBLE
                rootView.findViewById<ImageView>(R.id.jiedianIv).setImageResource(R.drawable.express_info_gray_dot)
                rootView.findViewById<ImageView>(R.id.isOpenIv).visibility=View.INVISIBLE

                rootView.findViewById<TextView>(R.id.nameTv).setTextColor(Color.parseColor("#818181"))
                rootView.findViewById<TextView>(R.id.timeTv).setTextColor(Color.parseColor("#818181"))

            }
        }

        // A single entry has nothing to expand, so this hides the arrow and disables the row,
        // overriding what the head branch set.
        if(data.size==1){

            rootView.findViewById<ImageView>(R.id.isOpenIv).visibility= View.INVISIBLE
            rootView.isEnabled=false
        }



        rootView.findViewById<TextView>(R.id.nameTv).text=item.context


        rootView.findViewById<TextView>(R.id.timeTv).text=item.time

    }

}
