/*
 * Shows the description list for one location. The location id comes from the launching intent's
 * "location_id" extra and is placed in a request parameter map. A ListParam is filled with the
 * description URL, a vertical layout manager, the pull-to-refresh view, the recycler view, that
 * map, an empty model and a LocationDescAdapter. It then becomes the only constructor argument of
 * a ListControl. getList() is called only after the control exists and its default list has been
 * given the same map, so every setting is in place before loading begins.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.LocationDescAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDescModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import java.util.HashMap

class LocationDescActivity : LSBaseActivity() {

    lateinit var listControl: ListControl<LocationDescModel, LocationDescModel.LocationDesc, Any, Any>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_desc_activity)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // Taken as-is from the intent, so it is null when the caller omits the extra.
        val location_id = intent.getStringExtra("location_id")
        val params = HashMap<String, Any>()
        params["location_id"] = location_id
        val adapter = LocationDescAdapter()
        val param = ListParam<LocationDescModel, LocationDescModel.LocationDesc>()
        param.url = C.LOCATION_DETAIL_DESCRIPTION
        param.lm = LinearLayoutManager(activity)
        param.ptr = findViewById(R.id.pullToRefreshView)
        param.rv = findViewById(R.id.recyclerView)
        param.params = params as HashMap<String?, Any?>
        param.model = LocationDescModel()
        param.adapter = adapter
        // Whatever page object ListControl passes in gets a page size of 1; the model argument is
        // ignored.
        param.setPage = fun(model, page) {
            page.pageSize = 1
        }
        // The rows shown are the model's info field.
        param.returnList = {it.info}
        listControl = ListControl(param)
        listControl.defaultList.params = params as HashMap<String?, Any?>
        listControl.getList()
    }
}
