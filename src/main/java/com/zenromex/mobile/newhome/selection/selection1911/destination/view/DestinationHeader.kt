/*
 * Builds a header view with a search bar, a grid of destination areas and a horizontal, selectable
 * month strip. init inflates the layout and sets up the strip's spacing and scrolling. It also
 * records where the search bar sits in the window once the bar has a size. setData fills the grid
 * and setDataMonth fills the strip. Tapping a month highlights it, passes its id to the caller's
 * callback and then scrolls it toward the centre; clean drops both adapter references.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecyclerAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationHeaderModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationHeaderMonthModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter
import com.zenromex.mobile.view.MyGridView

class DestinationHeader : LinearLayout {

    var gridAdapter: GridAdapter<DestinationHeaderModel.LocationIndexAreaEntity>? = null
    var recyclerAdapter: RecyclerAdapter? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Every constructor calls init, which assigns this before anything reads it.
     */
    private lateinit var itemDecoration: FirstAndLastItemDecoration

    private fun init() {

        // Passing this as the root attaches the inflated children, so every later findViewById
        // lookup on this view depends on this line running first.
        inflate(context, R.layout.destination_header, this)

        // Horizontal gaps: the first item gets 15 on the left and 10 on the right, middle items
        // get 10 on the right, and the last gets 15 on the right.
        itemDecoration = FirstAndLastItemDecoration.Builder()
            .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
            .setFirstLeftSpace(15f)
            .setFirstRightSpace(10f)
            .setRightSpace(10f)
            .setLastRightSpace(15f)
            .build()

        val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)

        findViewById<RelativeLayout>(R.id.layoutSearch).setOnClickListener {
            ActivityUtil.goSearchActivity(context, 5, null)
        }

        // Record the search bar's vertical position once it has been laid out
        val layoutSearch = findViewById<RelativeLayout>(R.id.layoutSearch)
        layoutSearch.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val w = layoutSearch.measuredWidth
                val h = layoutSearch.measuredHeight

                // The listener fires on every layout pass, and early passes can report zero size,
                // so it waits for a real measurement before unregistering.
                if (w <= 0 || h <= 0) {
                    return
                }

                // Below API 16 the listener is never removed, so headerLayoutHeight is overwritten
                // on each later layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layoutSearch.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

                val location = IntArray(2)

                findViewById<RelativeLayout>(R.id.layoutSearch).getLocationInWindow(location)

                // Stores the bar's top edge as a y coordinate in window pixels, not a measured
                // height.
                headerLayoutHeight = location[1]
            }
        })

    }

    /**
     * The view must have been created with an Activity context for this cast. A null area list
     * leaves any previous grid adapter in place.
     */
    fun setData(model: DestinationHeaderModel) {

        model.locationIndexArea?.let {

            this.gridAdapter = GridAdapter<DestinationHeaderModel.LocationIndexAreaEntity>(context as Activity, it)

            findViewById<MyGridView>(R.id.gridView).adapter = gridAdapter

        }
    }

    /**
     * Stays 0 until the search bar has been laid out with a nonzero size.
     */
    var headerLayoutHeight: Int = 0

    fun setDataMonth(model: DestinationHeaderMonthModel, call: (String) -> Unit) {

        findViewById<TextView>(R.id.tvSecondTitle).text = model.title

        model.list?.let { list ->

            recyclerAdapter = RecyclerAdapter(list, context).apply {

                // Order matters: the index is set first so the highlight redraws, then the caller
                // gets the item's id, then the strip scrolls.
                setOnItemClickLitener { position ->

                    this.index = position

                    // Every element of model.list must be a ListEntity, or this cast throws.
                    val id = (getItem(position) as DestinationHeaderMonthModel.ListEntity).id
                    call(id)

                    startMove(position)
                }
            }

            findViewById<RecyclerView>(R.id.recyclerView).adapter = recyclerAdapter
        }
    }

    // Scrolls the month list so the item at the given position ends up centred on screen
    fun startMove(position: Int) {

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        // findViewByPosition returns null for items that are not currently laid out, and then no
        // scroll happens. Example: with Common.WIDTH 1080, an item 200 wide and a decorated left
        // of 700, the target left is 440, so dx is 260.
        recyclerView.layoutManager?.let { manager ->
            manager.findViewByPosition(position)?.let { item ->
                val dx = manager.getDecoratedLeft(item) - (Common.WIDTH / 2 - item.width / 2)
                findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(dx, 0)
            }
        }

    }


    /**
     * Clears only these two references; any adapters already attached to the grid and strip are
     * not detached here.
     */
    fun clean() {
        gridAdapter = null
        recyclerAdapter = null
    }

    inner class RecyclerAdapter(list: List<*>?, context: Context?) : MyBaseRecyclerAdapter(list, context) {

        override fun getLayoutId(): Int {
            return R.layout.destination_month_recycler_item
        }

        /**
         * Starts at 0, so the first month is highlighted before any tap. Each assignment redraws
         * every row.
         */
        var index = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getInfo(holder: MyBaseRecyclerAdapter.MyBaseHolder, position: Int) {

            val item = getItem(position) as DestinationHeaderMonthModel.ListEntity

            (holder.getView(R.id.tvMonth) as TextView).text = item.name
            (holder.getView(R.id.tvDesc) as TextView).text = item.title

            // Both branches set an image because holders are recycled, and a reused row must lose
            // a stale highlight.
            if (position == index) {

                (holder.getView(R.id.imgBG) as ImageView).setImageResource(R.drawable.destination_month_item_bg)
            }
            else {

                (holder.getView(R.id.imgBG) as ImageView).setImageResource(R.drawable.destination_month_item_bg_unselect )
            }
        }
    }



    inner class GridAdapter<T>(c: Activity?, listItem: List<T>?) : MyBaseAdapter<T>(c, listItem) {

        override fun setView(position: Int, view: View?, viewGroup: ViewGroup?): View {
            // Reuses the recycled view when one is given; otherwise inflates a new one without a
            // parent.
            return (view ?: View.inflate(mContext, R.layout.destination_grid_item, null)).apply {

                val info = getItem(position) as DestinationHeaderModel.LocationIndexAreaEntity

                val v = findViewById<View>(R.id.llDestinationItem)
                val img = findViewById<RoundCornerImageView>(R.id.ivImage)
                val name = findViewById<TextView>(R.id.tv)

                GlideUtil.getInstance().getListImageBG(mContext, info.img, img)
                name.text = info.name

                // The listener is rebound on every call, so a recycled view always opens the area
                // it currently shows.
                v.setOnClickListener {

                    // Builds the list model from the area's id as text and its name, then copies
                    // pv_log before opening the destination list.
                    val model = ListModel(info.id.toString(), "0", "0", info.name)
                    model.pv_log = info.pv_log
                    ActivityUtil.goDestinationListActivity(
                        mContext, false, 0, null, model
                    )
                }
            }
        }
    }

}
