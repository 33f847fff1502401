/*
 * Keeps one shared set of cart-count badges: each TextView passed to getCartNum is registered
 * once, then a cart-number request refreshes every registered view. Views stay registered until
 * clean() empties the list.
 */
package com.zenromex.mobile.util.cart;

import android.util.TypedValue;
import android.widget.TextView;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.model.CartNumberModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;

import java.util.ArrayList;
import java.util.List;

public class CartUtil {

	private static CartUtil instance;
	private List<TextView> list;
	
	public static synchronized CartUtil getInstance() {
		if (instance == null) {
			instance = new CartUtil();
		}
		return instance;
	}
	
	public void clean() {
		if (list != null)
		list.clear();
	}
	
	public synchronized void getCartNum(TextView cartNums) {
		if (list == null)
			list = new ArrayList<TextView>();
		// Only a first registration sets the 7sp text size, so repeated calls for the same view
		// neither resize nor duplicate it.
		if (!list.contains(cartNums)) {
			cartNums.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			list.add(cartNums);
		}
		LSRequestManager.getInstance().refreshCartNumber(new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				CartNumberModel model = (CartNumberModel) task.getResultModel();
				if (model != null) {
					// Reads the list as it is when the reply arrives, so views added after the
					// request also get the count.
					for (TextView v : list) {
						Common.showEquipRedDot(v, model.cartnum, "0");
					}
				}
			}
		});
	}
}
