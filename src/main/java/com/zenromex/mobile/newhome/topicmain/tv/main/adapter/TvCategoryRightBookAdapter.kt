/*
 * Binds each program to a grid cell sized from the screen width and shows its cover, title,
 * description, optional update period and a booked or unbooked icon. A tap on the icon needs a
 * login, then sends a join or cancel request. The callback then updates both the item's is_book
 * and the icon, so the model and view stay in step. A tap anywhere else on the cell opens the
 * program's detail screen. When isRecommend is true, an icon tap also sets isRecommendClick;
 * neither flag is reset in this class.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.topicmain.tv.detail.request.TvRequest
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil

class TvCategoryRightBookAdapter : BaseQuickAdapter<TvFindListModel.ProgramListModel, BaseViewHolder>(R.layout.tv_category_right_book_layout) {

   /**
    * When true, tapping the book icon sets isRecommendClick; this class only writes that flag and
    * never reads it back.
    */
   var isRecommend = false
   var isRecommendClick = false
   /**
    * Cell width is 31.2% of Common.WIDTH, truncated; for a width of 1080 this gives 336.
    */
   var itemWidth = (Common.WIDTH * 0.312).toInt()

   override fun convert(helper: BaseViewHolder?, item: TvFindListModel.ProgramListModel?) {
      helper!!
      item!!

      val coverRl: RelativeLayout = helper.getView(R.id.coverRl)
      val ll = helper.getView<LinearLayout>(R.id.ll)
      val coverIv: RoundCornerImageView = helper.getView(R.id.coverIv)
      val bookIv: ImageView = helper.getView(R.id.bookIv)
      val otherTitleTv: TextView = helper.getView(R.id.otherTitleTv)
      val likeDescTv: TextView = helper.getView(R.id.likeDescTv)
      val updataTv: TextView = helper.getView(R.id.updataTv)

      otherTitleTv.visibility = View.GONE

      val lp = ll.layoutParams
      lp.width = itemWidth
      ll.layoutParams = lp

      // cover height follows a fixed width/height ratio of 0.78
      val coverLp = coverRl.layoutParams
      coverLp.width = itemWidth
      // For itemWidth 336 this is 336 / 0.78 = 430.77, truncated to 430, so the cover is taller
      // than it is wide.
      coverLp.height = ((itemWidth / 0.78).toInt())
      coverRl.layoutParams = coverLp

      otherTitleTv.visibility = View.VISIBLE
      otherTitleTv.text = item.name
      likeDescTv.text = item.desc
      GlideUtil.getInstance().getListImageBG(this.mContext as Activity, item.image, coverIv)

      // The update label appears only when period is non-empty; otherwise it is hidden so a
      // recycled view does not keep the previous text.
      if(Common.notEmpty(item.period)){
         updataTv.visibility = View.VISIBLE
         updataTv.text = "更新至" + item.period + "期"
      }else{
         updataTv.visibility = View.GONE
      }

      // Only the exact value "1" shows the booked icon; null, empty or any other value shows the
      // unbooked one, which matches the branch chosen on click.
      if(Common.notEmpty(item.is_book) && (item.is_book == "1")){
         bookIv.setImageResource(R.drawable.tv_category_book)
      }else{
         bookIv.setImageResource(R.drawable.tv_category_unbook)
      }

      bookIv.setOnClickListener(object : View.OnClickListener {
         override fun onClick(v: View?) {
            // Without a login the tap stops here, and neither flag nor request is touched.
            if(!Common.isLogin(mContext as Activity)){
               return
            }

            if(isRecommend){
               isRecommendClick = true
            }

            // Only the exact string "1" sends a cancel request; any other value, null included,
            // sends a join.
            if(item.is_book != "1"){
               TvRequest().tvJoin(item.id) {
                  ToastUtil.blackCenterToast(mContext, it.msg)
                  // The model is changed along with the icon, so a later rebind of this row draws
                  // the new state rather than the old one.
                  item.is_book = "1"
                  bookIv.setImageResource(R.drawable.tv_category_book)
               }
            }else{
               TvRequest().tvCancelJoin(item.id) {
                  ToastUtil.blackCenterToast(mContext, it.msg)
                  item.is_book = "0"
                  bookIv.setImageResource(R.drawable.tv_category_unbook)
               }
            }
         }
      })

      helper.itemView.setOnClickListener(object : View.OnClickListener {
         override fun onClick(v: View?) {
            // A tap on the whole cell opens the detail screen with the item's dynamic_id, id and
            // pv_log.
            ActivityUtil.goTvDetailActivity(mContext,item.dynamic_id,item.id,item.pv_log)
         }
      })
   }
}
