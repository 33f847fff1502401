/*
 * Binds one cart row that shows a promotion header (tag, description, link text) above a nested
 * list of products. The constructor looks up every view once. setData then fills the header and
 * gives the nested list a fresh PackageInCartAdapter carrying the current isEdit, the parent cart
 * adapter and the selection callback. Tapping the header opens the purchase goods list.
 */
package com.zenromex.mobile.newhome.mall.cart

import android.view.View
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.newhome.mall.model.CartProductInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.view.MyListView

class CartAdapterPlusBuyItem {

    private lateinit var mContext: CartActivity
    private lateinit var itemView: View
    lateinit var adapter: CartAdapter
    private lateinit var layoutFull: View
    private lateinit var tvFullTag: TextView    // 活动标签
    private lateinit var tvFullInfo: TextView   // 活动描述(满减满赠)
    private lateinit var tvFullGo: TextView     // 去凑单
    private lateinit var myListView: MyListView
    private var selectCallback: CallBack? = null

    /**
     * Read only inside setData, so it must be set before binding; changing it later does not reach
     * an adapter that already exists.
     */
    var isEdit: Boolean = false
    /**
     * Leaves every lateinit field unset, so calling setData on such an instance throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    constructor(view: View, activity: CartActivity, adapter: CartAdapter, selectCallback: CallBack) {
        mContext = activity
        itemView = view
        this.adapter = adapter
        this.selectCallback = selectCallback

        layoutFull = view.findViewById(R.id.layoutFull)
        tvFullTag = view.findViewById(R.id.tvFullTag) as TextView
        tvFullInfo = view.findViewById(R.id.tvFullInfo) as TextView
        tvFullGo = view.findViewById(R.id.tvFullGo) as TextView
        myListView = view.findViewById(R.id.package_listview) as MyListView
    }

    fun setData(model: CartProductInfoModel) {
        // A new child adapter is built on every bind, so nothing from a previously bound model
        // carries over into the nested list.
        val adapter = PackageInCartAdapter(mContext, model)
        adapter.setParent(mContext)
        adapter.isEdit = isEdit
        adapter.parentAdapter = this@CartAdapterPlusBuyItem.adapter
        adapter.setSelectCallback(selectCallback)
        myListView.adapter = adapter
        // Returning false leaves the long press unconsumed.
        itemView.setOnLongClickListener { false }

        tvFullTag.text = model.type_desc
        tvFullInfo.text = model.fullreduce_desc
        tvFullGo.text = model.fullreduceskip_desc

        layoutFull.setOnClickListener {
            ActivityUtil.goPurchaseGoodsListActivity(mContext)
            mContext.needRefresh = true
        }
    }


}
