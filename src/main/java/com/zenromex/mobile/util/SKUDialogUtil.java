/*
 * Builds and shows bottom-anchored dialogs in which the user picks a product's attribute
 * combination (SKU), and in most variants a quantity, before adding to cart or buying. Each
 * variant wires a new SKUChooser to the layout's list view and reacts to its ChooseStatusListener
 * to refresh the selection text, stock, price and image. Each variant reports the outcome through
 * a ResultListener, whose argument list differs per variant and per action. Four variants share
 * the static equipCount and skuCount counters and reset them on entry, so those counters only
 * describe the most recently opened quantity dialog. Every dialog is sized to the display width,
 * pinned to the window bottom, shown and returned.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.cutprice.CutPriceInfoActivity;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;

import java.util.ArrayList;

/**
 * Holds only static factory methods. The two counters below are the only state kept between calls.
 */
public class SKUDialogUtil {

	/**
	 * Quantity chosen in the currently open quantity dialog. It starts at 1, and the add-to-cart
	 * and buy handlers reject values below 1.
	 */
	static int equipCount 	= 1;
	/**
	 * Stock of the fully selected SKU, parsed from its productNumber. It stays 0 until a selection
	 * is made, so the plus handler's stock check refuses every increase before a SKU is chosen.
	 */
	static int skuCount		= 0;
	/**
	 * 选择商品规格及数量
	 * 
	 * @param activity
	 * @param model
	 * @param callBack
	 */
	
	public static Dialog showChooseEquipAttributesDialog(
			final Activity activity, View view,
			final AttributeModel model, final ResultListener callBack) {
		// Both counters are static, so they must be reset here or the quantity and stock of a
		// previously opened dialog would carry into this one.
		equipCount 	= 1;
		skuCount	= 0;
		
		// The view is inflated from the static LSBaseActivity.activity context, while the Dialog
		// is bound to the activity passed in.
		final View rootView = View.inflate(LSBaseActivity.activity, R.layout.xuanze_guige, null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		
		final SKUChooser skuChooser = new SKUChooser();
		// init hands the chooser the attribute list view and the model. From then on the chooser
		// drives the attribute rows and reports selection changes through the status listener
		// registered further down.
		skuChooser.init(activity, (ListView)rootView.findViewById(R.id.guige_listview), model);
		
		final View minusView = rootView.findViewById(R.id.jian_tv);
		final View plusView = rootView.findViewById(R.id.jia_tv);
		final TextView numberView = (TextView) rootView
				.findViewById(R.id.number_tv);
		final TextView stockView = (TextView) rootView
				.findViewById(R.id.kucun_tv);
		final TextView price_tv = (TextView) rootView
				.findViewById(R.id.price);
		final TextView memberSaveView = (TextView)rootView.findViewById(R.id.member_save_tv);
		final View bgView = rootView.findViewById(R.id.bg_view);
		final View addCartView = rootView.findViewById(R.id.addCartView);
		final View buyView = rootView.findViewById(R.id.buyView);
		View cancelImg = rootView.findViewById(R.id.cancle_img);
		final ImageView skuImg = (ImageView) rootView
				.findViewById(R.id.sku_img);
		final TextView skuInfo_tv = (TextView) rootView
				.findViewById(R.id.sku_info_tv);
		TextView skuNum_tv = (TextView) rootView
				.findViewById(R.id.sku_num_tv);
		
		// The banner image is shown until a SKU is resolved; the status listener later swaps in
		// the SKU's own image.
		GlideUtil.getInstance().getDefualt(activity, model.skuBannerImgUrl,
				skuImg);

		// getNoChooseAttr supplies the names of attributes not yet picked, which form the prompt.
		skuInfo_tv.setText("请选择 " + skuChooser.getNoChooseAttr());
		
		skuImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The gallery opens on the chosen SKU's image, or on the banner when no SKU is
				// resolved, so the preview matches the header image.
				String url = model.skuBannerImgUrl;
				if (skuChooser.getSkuBean() != null) {
					url = skuChooser.getSkuBean().getImgUrl();
				}
				
				ArrayList<String> imageUrlList = new ArrayList<String>();
				imageUrlList.add(url);
				ActivityUtil.goImageGralleryActivity(activity, 0, imageUrlList);
			}
		});
		
		// Tapping the dimmed backdrop or the close icon only dismisses; the callback is not told
		// about it in this variant.
		bgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		cancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		// Both quantity buttons start disabled and greyed. Only the status listener enables plus,
		// once a SKU whose stock exceeds the current count is picked.
		minusView.setBackgroundResource(R.drawable.jian_off);
		plusView.setBackgroundResource(R.drawable.jia_off);
		minusView.setEnabled(false);
		plusView.setEnabled(false);

		// The member-saving label appears only when the model supplies non-empty text.
		if (!TextUtils.isEmpty(model.membersave)) {
			memberSaveView.setVisibility(View.VISIBLE);
			memberSaveView.setText(model.membersave);
		} else {
			memberSaveView.setVisibility(View.GONE);
		}
		
		minusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The count is decremented, and minus is greyed and plus re-enabled once the count
				// is 1 or less. For example, from 2 one tap gives 1. The price label shows the
				// unit shopPrice, not price times count, and relies on getSkuBean being non-null.
				equipCount--;
				numberView.setText(equipCount + "");
				price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
				if (equipCount <= 1) {
					minusView.setEnabled(false);
					plusView.setEnabled(true);
					minusView.setBackgroundResource(R.drawable.jian_off);
					plusView.setBackgroundResource(R.drawable.jia_on);
				}
			}
		});
		View.OnClickListener plusListener;
		plusView.setOnClickListener(plusListener = new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				
				// The purchase limit from getGoodsLimit is checked before stock, so when both are
				// reached the limit message wins. For example, limit 2, stock 5 and count 2 give
				// the limit toast and no change.
				if (equipCount >= model.getGoodsLimit()) {
					Common.toast("该商品限购" + model.getGoodsLimit() + "件");
					return;
				}
				
				// skuCount is 0 until a SKU is selected, so this check also stops every increment
				// before selection.
				if (equipCount >= skuCount) {
					Common.toast("添加数量已超库存");
					return;
				}
				
				equipCount++;
				numberView.setText(equipCount + "");
				
				// Minus is enabled as soon as the count leaves 1; for example, going from 1 to 2
				// turns it on.
				if (equipCount > 1) {
					minusView.setEnabled(true);
					minusView.setBackgroundResource(R.drawable.jian_on);
					plusView.setBackgroundResource(R.drawable.jia_on);
				}

				price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
			}
		});

		addCartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both actions need a resolved SKU and a count of at least 1. A SKU with
				// productNumber "0" clamps equipCount to 0 and lands in the prompt branch. The
				// callback receives the action tag, SKU bean, SKU key, quantity and chosen-value
				// text.
				if (skuChooser.getSkuBean() != null && equipCount >= 1) {
					callBack.onResult("addCart", skuChooser.getSkuBean(),
							skuChooser.getSkuKey(), equipCount,
							skuChooser.getValuesStr());
				} else {
					Common.toast("请选择" + skuChooser.getNoChooseAttr());
				}
			}
		});

		buyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Buying, unlike adding to cart, first requires Common.isLogin to pass; otherwise
				// the handler returns without a toast.
				if (!Common.isLogin(activity)) return;

				if (skuChooser.getSkuBean() != null && equipCount >= 1) {
					callBack.onResult("buy", skuChooser.getSkuBean(),
							skuChooser.getSkuKey(), equipCount,
							skuChooser.getValuesStr());
				} else {
					Common.toast("请选择" + skuChooser.getNoChooseAttr());
				}
			}
		});

		// Before any selection both stock labels show whatever getChoosedSkuStock reports for the
		// unresolved choice.
		int choosedSkuStock = skuChooser.getChoosedSkuStock();
		
		skuNum_tv.setText("库存：" + choosedSkuStock);
		stockView.setText("库存：" + choosedSkuStock);
		
		// 秒杀中库存数量不显示
		if ("1".equals(model.is_secondkill)) {
			// INVISIBLE keeps the stock labels' space in the layout, while the member-saving label
			// is removed with GONE.
			skuNum_tv.setVisibility(View.INVISIBLE);
			stockView.setVisibility(View.INVISIBLE);
			memberSaveView.setVisibility(View.GONE);
		}
		
		// Apart from the entry reset, this listener is the only place skuCount changes and where
		// the quantity is reconciled with stock. The true branch relies on getSkuBean being
		// non-null whenever isChooseSKU is true.
		skuChooser.setChooseStatusListener(new SKUChooser.ChooseStatusListener() {
			
			// As a field of the anonymous listener, url keeps its value between callbacks; each
			// branch reassigns it before the image is loaded.
			String url = "";
			@Override
			public void onStatus(boolean isChooseSKU) {
				// 选择了SKU
				if (isChooseSKU) {
					
					url = skuChooser.getSkuBean().getImgUrl();
					
					skuInfo_tv.setText("已选择" + skuChooser.getValuesStr());
					skuNum_tv.setText("库存：" + skuChooser.getSkuBean().productNumber);
					stockView.setText("库存：" + skuChooser.getSkuBean().productNumber);
					price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
					// A non-numeric productNumber makes Integer.parseInt throw here. For example,
					// stock "3" with count 5 clamps the count to 3 and greys plus, while stock
					// "10" with count 1 enables plus.
					skuCount = Integer.parseInt(skuChooser.getSkuBean().productNumber);
					
					// 当前购买数量 >= SKU的数量, 需要作限制处理
					if (equipCount >= skuCount) {
						equipCount = skuCount;
						numberView.setText(equipCount + "");
						plusView.setEnabled(false);
						plusView.setBackgroundResource(R.drawable.jia_off);					
					} else {
						plusView.setEnabled(true);
						plusView.setBackgroundResource(R.drawable.jia_on);
					}
					
					url = skuChooser.getSkuBean().getImgUrl();
					
				} else {
					
					url = model.skuBannerImgUrl;
					
					// Losing a full selection resets the count to 1 and the price to "¥0" and
					// disables both buttons. skuCount keeps the last SKU's stock, but plus stays
					// disabled until a new SKU is resolved.
					equipCount = 1;
					stockView.setText("库存：" + skuChooser.getChoosedSkuStock());
					numberView.setText(equipCount + "");
					price_tv.setText("¥0");
					plusView.setEnabled(false);
					minusView.setEnabled(false);
					plusView.setBackgroundResource(R.drawable.jia_off);
					minusView.setBackgroundResource(R.drawable.jian_off);
					
					skuInfo_tv.setText("请选择" + skuChooser.getNoChooseAttr());
					skuNum_tv.setText("库存：" + skuChooser.getChoosedSkuStock());
				}
				
				// An empty SKU image URL falls back to the model banner.
				if (!Common.notEmpty(url))
					url = model.skuBannerImgUrl;
					
				GlideUtil.getInstance().getDefualt(activity, url,
						skuImg);
				
			}
		});

		// Content fills the width; the window is stretched to the display width and
		// gravity-bottomed, and touching outside also dismisses it.
		LinearLayout.LayoutParams layoutparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(rootView, layoutparams);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.width = Common.getDisplay(activity).x;
		windowParams.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(windowParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();

		return dialog;
	}

	/**
	 * 满减活动进入
	 * 
	 * @param activity
	 * @param model
	 * @param callBack
	 */
	
	public static Dialog manjianShowChooseEquipAttributesDialog(
			final Activity activity, final String goods_limit,
			View view, final AttributeModel model, final ResultListener callBack) {
		// This variant shares the first dialog's flow but uses another layout with a priceTitle
		// label kept in step with price_tv, has a single stock label, and takes its purchase limit
		// from the goods_limit string instead of the model.
		equipCount 	= 1;
		skuCount	= 0;
		
		// Inflated from LSBaseActivity.activity like the first variant, while the dialog uses the
		// passed activity.
		final View rootView = View.inflate(LSBaseActivity.activity, R.layout.xuanze_guige_temp, null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		
		final SKUChooser skuChooser = new SKUChooser();
		skuChooser.init(activity, (ListView)rootView.findViewById(R.id.guige_listview), model);
		
		final View minusView = rootView.findViewById(R.id.jian_tv);
		final View plusView = rootView.findViewById(R.id.jia_tv);
		final TextView numberView = (TextView) rootView.findViewById(R.id.number_tv);
		final TextView price_tv = (TextView) rootView.findViewById(R.id.price);
		// Every price update below writes the same text to both price_tv and priceTitle.
		final TextView priceTitle = (TextView) rootView.findViewById(R.id.priceTitle);
		
		TextView memberSaveView = (TextView)rootView.findViewById(R.id.member_save_tv);
		View bgView = rootView.findViewById(R.id.bg_view);
		View addCartView = rootView.findViewById(R.id.addCartView);
		View buyView = rootView.findViewById(R.id.buyView);
		View cancelImg = rootView.findViewById(R.id.cancle_img);
		final ImageView skuImg = (ImageView) rootView.findViewById(R.id.sku_img);
		final TextView skuInfo_tv = (TextView) rootView.findViewById(R.id.sku_info_tv);
		final TextView skuNum_tv = (TextView) rootView.findViewById(R.id.sku_num_tv);
		
		GlideUtil.getInstance().getDefualt(activity, model.skuBannerImgUrl, skuImg);

		skuInfo_tv.setText("请选择 " + skuChooser.getNoChooseAttr());
		
		skuImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				String url = model.skuBannerImgUrl;
				if (skuChooser.getSkuBean() != null) {
					url = skuChooser.getSkuBean().getImgUrl();
				}
				
				ArrayList<String> imageUrlList = new ArrayList<String>();
				imageUrlList.add(url);
				ActivityUtil.goImageGralleryActivity(activity, 0, imageUrlList);
			}
		});
		
		bgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		cancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		minusView.setBackgroundResource(R.drawable.jian_off);
		plusView.setBackgroundResource(R.drawable.jia_off);
		minusView.setEnabled(false);
		plusView.setEnabled(false);

		if (!TextUtils.isEmpty(model.membersave)) {
			memberSaveView.setVisibility(View.VISIBLE);
			memberSaveView.setText(model.membersave);
		} else {
			memberSaveView.setVisibility(View.GONE);
		}
		
		// Same decrement rule as the first dialog, mirrored into priceTitle.
		minusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				equipCount--;
				numberView.setText(equipCount + "");
				price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
				priceTitle.setText("¥" + skuChooser.getSkuBean().shopPrice);
				if (equipCount <= 1) {
					minusView.setEnabled(false);
					plusView.setEnabled(true);
					minusView.setBackgroundResource(R.drawable.jian_off);
					plusView.setBackgroundResource(R.drawable.jia_on);
				}
			}
		});
		plusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {

				// goods_limit "-1" turns the limit off; any other value is converted with
				// Common.string2int. For example, "3" stops the count at 3, greys plus and shows
				// the limit toast. goods_limit must be non-null, because equals is called on it.
				if (!goods_limit.equals("-1") && equipCount >= Common.string2int(goods_limit)) {
					plusView.setEnabled(false);
					Common.toast("商品限购" + goods_limit + "件");
					return;
				}

				// Stock is checked after the limit. Before any SKU is chosen skuCount is 0, so
				// every tap stops here.
				if (equipCount >= skuCount) {
					Common.toast("添加数量已超库存");
					return;
				}
				
				equipCount++;
				numberView.setText(equipCount + "");

				if (equipCount > 1) {
					minusView.setEnabled(true);
					minusView.setBackgroundResource(R.drawable.jian_on);
					plusView.setBackgroundResource(R.drawable.jia_on);
				}

				price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
				priceTitle.setText("¥" + skuChooser.getSkuBean().shopPrice);
			}
		});

		// Add-to-cart needs no login, while buy checks Common.isLogin first; both pass the same
		// five values to the callback.
		addCartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (skuChooser.getSkuBean() != null && equipCount >= 1) {
					callBack.onResult("addCart", skuChooser.getSkuBean(),
							skuChooser.getSkuKey(), equipCount,
							skuChooser.getValuesStr());
				} else {
					Common.toast("请选择" + skuChooser.getNoChooseAttr());
				}
			}
		});

		buyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!Common.isLogin(activity))
					return;

				if (skuChooser.getSkuBean() != null && equipCount >= 1) {
					callBack.onResult("buy", skuChooser.getSkuBean(),
							skuChooser.getSkuKey(), equipCount,
							skuChooser.getValuesStr());
				} else {
					Common.toast("请选择" + skuChooser.getNoChooseAttr());
				}
			}
		});

		// This layout has a single stock label, filled with the pre-selection stock from the
		// chooser.
		String text = "库存：" + skuChooser.getChoosedSkuStock();
		skuNum_tv.setText(text);
		
		// 秒杀中库存数量不显示
		if ("1".equals(model.is_secondkill)) {
			skuNum_tv.setVisibility(View.INVISIBLE);
			memberSaveView.setVisibility(View.GONE);
		}
		
		skuChooser.setChooseStatusListener(new SKUChooser.ChooseStatusListener() {
			
			String url = "";
			@Override
			public void onStatus(boolean isChooseSKU) {
				if (isChooseSKU) {
					url = skuChooser.getSkuBean().getImgUrl();
					
					// Stock is parsed before the labels are updated and before the clamp below
					// compares against it. For example, productNumber "2" with count 4 sets the
					// count to 2 and greys plus.
					skuCount = Integer.parseInt(skuChooser.getSkuBean().productNumber);
					
					skuInfo_tv.setText("已选择" + skuChooser.getValuesStr());
					skuNum_tv.setText("库存：" + skuChooser.getSkuBean().productNumber);
					price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
					priceTitle.setText("¥" + skuChooser.getSkuBean().shopPrice);
					
					// 当前购买数量 >= SKU的数量, 需要作限制处理
					if (equipCount >= skuCount) {
						equipCount = skuCount;
						numberView.setText(equipCount + "");
						plusView.setEnabled(false);
						plusView.setBackgroundResource(R.drawable.jia_off);					
					} else {
						plusView.setEnabled(true);
						plusView.setBackgroundResource(R.drawable.jia_on);
					}
					
				} else {
					// Deselection resets the count to 1, zeroes both price labels, greys both
					// buttons and restores the prompt and the chooser's unresolved stock.
					equipCount = 1;
					numberView.setText(equipCount + "");
					price_tv.setText("¥0");
					priceTitle.setText("¥0");
					plusView.setEnabled(false);
					minusView.setEnabled(false);
					plusView.setBackgroundResource(R.drawable.jia_off);
					minusView.setBackgroundResource(R.drawable.jian_off);
					String attributeNames = skuChooser.getNoChooseAttr();
					skuInfo_tv.setText("请选择" + attributeNames);
					skuNum_tv.setText("库存：" + skuChooser.getChoosedSkuStock());
				}
				
				// A missing SKU image falls back to the model banner.
				if (!Common.notEmpty(url))
					url = model.skuBannerImgUrl;
					
				GlideUtil.getInstance().getDefualt(activity, url,
						skuImg);
				
			}
		});

		// Uses the same full-width, bottom-anchored window setup as the other dialogs.
		LinearLayout.LayoutParams layoutparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(rootView, layoutparams);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.width = Common.getDisplay(activity).x;
		windowParams.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(windowParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}
	
	
	/**
	 * VIP 进入
	 * 
	 * @param activity
	 * @param model
	 * @param callBack
	 */
	
	public static Dialog vipEquipNoPriceDialog(
			final Activity activity, final String goods_limit,
			View view, final AttributeModel model, final ResultListener callBack) {
		// Same flow and layout as the previous variant, except that priceTitle is hidden at once.
		// The handlers still write to priceTitle, so it holds current text even while hidden.
		equipCount 	= 1;
		skuCount	= 0;
		
		final View rootView = View.inflate(LSBaseActivity.activity, R.layout.xuanze_guige_temp, null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		
		final SKUChooser skuChooser = new SKUChooser();
		skuChooser.init(activity, (ListView)rootView.findViewById(R.id.guige_listview), model);
		
		final View minusView = rootView.findViewById(R.id.jian_tv);
		final View plusView = rootView.findViewById(R.id.jia_tv);
		final TextView numberView = (TextView) rootView.findViewById(R.id.number_tv);
		final TextView price_tv = (TextView) rootView.findViewById(R.id.price);
		final TextView priceTitle = (TextView) rootView.findViewById(R.id.priceTitle);
		// Hiding the header price is the only layout change from the previous variant.
		priceTitle.setVisibility(View.GONE);
		TextView memberSaveView = (TextView)rootView.findViewById(R.id.member_save_tv);
		View bgView = rootView.findViewById(R.id.bg_view);
		View addCartView = rootView.findViewById(R.id.addCartView);
		View buyView = rootView.findViewById(R.id.buyView);
		View cancelImg = rootView.findViewById(R.id.cancle_img);
		final ImageView skuImg = (ImageView) rootView.findViewById(R.id.sku_img);
		final TextView skuInfo_tv = (TextView) rootView.findViewById(R.id.sku_info_tv);
		final TextView skuNum_tv = (TextView) rootView.findViewById(R.id.sku_num_tv);
		
		GlideUtil.getInstance().getDefualt(activity, model.skuBannerImgUrl, skuImg);

		skuInfo_tv.setText("请选择 " + skuChooser.getNoChooseAttr());
		
		skuImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				String url = model.skuBannerImgUrl;
				if (skuChooser.getSkuBean() != null) {
					url = skuChooser.getSkuBean().getImgUrl();
				}
				
				ArrayList<String> imageUrlList = new ArrayList<String>();
				imageUrlList.add(url);
				ActivityUtil.goImageGralleryActivity(activity, 0, imageUrlList);
			}
		});
		
		bgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		cancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		minusView.setBackgroundResource(R.drawable.jian_off);
		plusView.setBackgroundResource(R.drawable.jia_off);
		minusView.setEnabled(false);
		plusView.setEnabled(false);

		if (!TextUtils.isEmpty(model.membersave)) {
			memberSaveView.setVisibility(View.VISIBLE);
			memberSaveView.setText(model.membersave);
		} else {
			memberSaveView.setVisibility(View.GONE);
		}
		
		minusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				equipCount--;
				numberView.setText(equipCount + "");
				price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
				priceTitle.setText("¥" + skuChooser.getSkuBean().shopPrice);
				if (equipCount <= 1) {
					minusView.setEnabled(false);
					plusView.setEnabled(true);
					minusView.setBackgroundResource(R.drawable.jian_off);
					plusView.setBackgroundResource(R.drawable.jia_on);
				}
			}
		});
		plusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {

				// Same limit rule: "-1" disables the check, and any other value caps the count and
				// greys plus once it is reached.
				if (!goods_limit.equals("-1") && equipCount >= Common.string2int(goods_limit)) {
					plusView.setEnabled(false);
					Common.toast("商品限购" + goods_limit + "件");
					return;
				}

				// Before selection skuCount is 0, so this blocks increments until a SKU is
				// resolved.
				if (equipCount >= skuCount) {
					Common.toast("添加数量已超库存");
					return;
				}
				
				equipCount++;
				numberView.setText(equipCount + "");

				if (equipCount > 1) {
					minusView.setEnabled(true);
					minusView.setBackgroundResource(R.drawable.jian_on);
					plusView.setBackgroundResource(R.drawable.jia_on);
				}

				price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
				priceTitle.setText("¥" + skuChooser.getSkuBean().shopPrice);
			}
		});

		addCartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (skuChooser.getSkuBean() != null && equipCount >= 1) {
					callBack.onResult("addCart", skuChooser.getSkuBean(),
							skuChooser.getSkuKey(), equipCount,
							skuChooser.getValuesStr());
				} else {
					Common.toast("请选择" + skuChooser.getNoChooseAttr());
				}
			}
		});

		buyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!Common.isLogin(activity))
					return;

				if (skuChooser.getSkuBean() != null && equipCount >= 1) {
					callBack.onResult("buy", skuChooser.getSkuBean(),
							skuChooser.getSkuKey(), equipCount,
							skuChooser.getValuesStr());
				} else {
					Common.toast("请选择" + skuChooser.getNoChooseAttr());
				}
			}
		});

		String text = "库存：" + skuChooser.getChoosedSkuStock();
		skuNum_tv.setText(text);
		
		// 秒杀中库存数量不显示
		if ("1".equals(model.is_secondkill)) {
			skuNum_tv.setVisibility(View.INVISIBLE);
			memberSaveView.setVisibility(View.GONE);
		}
		
		skuChooser.setChooseStatusListener(new SKUChooser.ChooseStatusListener() {
			
			String url = "";
			@Override
			public void onStatus(boolean isChooseSKU) {
				if (isChooseSKU) {
					url = skuChooser.getSkuBean().getImgUrl();
					
					// The stock must be parsed before the clamp below, which compares equipCount
					// against it.
					skuCount = Integer.parseInt(skuChooser.getSkuBean().productNumber);
					
					skuInfo_tv.setText("已选择" + skuChooser.getValuesStr());
					skuNum_tv.setText("库存：" + skuChooser.getSkuBean().productNumber);
					price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
					priceTitle.setText("¥" + skuChooser.getSkuBean().shopPrice);
					// 当前购买数量 >= SKU的数量, 需要作限制处理
					if (equipCount >= skuCount) {
						equipCount = skuCount;
						numberView.setText(equipCount + "");
						plusView.setEnabled(false);
						plusView.setBackgroundResource(R.drawable.jia_off);					
					} else {
						plusView.setEnabled(true);
						plusView.setBackgroundResource(R.drawable.jia_on);
					}
					
				} else {
					// Deselection puts the quantity, price and buttons back into their initial
					// state.
					equipCount = 1;
					numberView.setText(equipCount + "");
					price_tv.setText("¥0");
					priceTitle.setText("¥0");
					plusView.setEnabled(false);
					minusView.setEnabled(false);
					plusView.setBackgroundResource(R.drawable.jia_off);
					minusView.setBackgroundResource(R.drawable.jian_off);
					String attributeNames = skuChooser.getNoChooseAttr();
					skuInfo_tv.setText("请选择" + attributeNames);
					skuNum_tv.setText("库存：" + skuChooser.getChoosedSkuStock());
				}
				
				if (!Common.notEmpty(url))
					url = model.skuBannerImgUrl;
					
				GlideUtil.getInstance().getDefualt(activity, url,
						skuImg);
				
			}
		});

		// Uses the same full-width, bottom-anchored window setup as the other dialogs.
		LinearLayout.LayoutParams layoutparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(rootView, layoutparams);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.width = Common.getDisplay(activity).x;
		windowParams.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(windowParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}
	
	
	/**
	 * 套餐规格选择
	 * 
	 * @param activity
	 * @param model
	 * @param callBack
	 */

	public static Dialog showChooseSKUDialog(final Activity activity,
		 final AttributeModel model, final ResultListener callBack) {

		// Attribute-only picker with no quantity controls; it never reads or resets the shared
		// counters. On cancel the callback gets null and two empty strings, and on purchase it
		// gets the SKU bean, SKU key and value text.
		final View rootView = View.inflate(LSBaseActivity.activity, R.layout.taocan_choose_sku,
				null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		final SKUChooser skuChooser = new SKUChooser();
		skuChooser.init(activity,
				(ListView) rootView.findViewById(R.id.guige_listview), model);
		View bgView = rootView.findViewById(R.id.bg_view);
		View buyView = rootView.findViewById(R.id.buyView);
		View cancelImg = rootView.findViewById(R.id.cancle_img);
		final ImageView skuImg = (ImageView) rootView.findViewById(R.id.sku_img);
		final TextView skuInfo_tv = (TextView) rootView
				.findViewById(R.id.sku_info_tv);
		final TextView skuNum_tv = (TextView) rootView
				.findViewById(R.id.sku_num_tv);
		final TextView skuPrice_tv = (TextView) rootView
				.findViewById(R.id.sku_price_tv);
		
		// The banner is shown until a SKU resolves.
		GlideUtil.getInstance().getDefualt(activity, model.skuBannerImgUrl, skuImg);

		// Stock and prompt are filled once from the chooser before any selection.
		skuNum_tv.setText("库存：" + skuChooser.getChoosedSkuStock());
		skuInfo_tv.setText("请选择 " + skuChooser.getNoChooseAttr());
		
		skuImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				
				String url = model.skuBannerImgUrl;
				if (skuChooser.getSkuBean() != null) {
					url = skuChooser.getSkuBean().getImgUrl();
				}
				
				ArrayList<String> imageUrlList = new ArrayList<String>();
				imageUrlList.add(url);
				ActivityUtil.goImageGralleryActivity(activity, 0, imageUrlList);
			}
		});

		// Unlike the quantity dialogs, deselection here clears the price text instead of showing
		// zero, and no stock clamp is applied.
		skuChooser.setChooseStatusListener(new SKUChooser.ChooseStatusListener() {
			
			String url = "";

			@Override
			public void onStatus(boolean isChooseSKU) {
				if (isChooseSKU) {
					
					url = skuChooser.getSkuBean().getImgUrl();
					
					skuInfo_tv.setText("已选择" + skuChooser.getValuesStr());
					skuNum_tv.setText("库存：" + skuChooser.getSkuBean().productNumber);
					skuPrice_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
				} else {

					url = model.skuBannerImgUrl;
					
					skuInfo_tv.setText("请选择 " + skuChooser.getNoChooseAttr());
					skuNum_tv.setText("库存：" + skuChooser.getChoosedSkuStock());
					skuPrice_tv.setText("");
				}
				
				if (!Common.notEmpty(url))
					url = model.skuBannerImgUrl;
					
				GlideUtil.getInstance().getDefualt(activity, url,
						skuImg);
				
			}
		});

		// Closing by backdrop or close icon reports null and two empty strings, so the caller can
		// tell a cancel from a choice.
		bgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				callBack.onResult(null, "", "");
			}
		});

		cancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				callBack.onResult(null, "", "");
			}
		});

		// The sheet is dismissed before the selection check, so with no resolved SKU it closes and
		// only the toast remains. The callback fires only when getSkuBean is non-null.
		buyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (skuChooser.getSkuBean() == null) {
					Common.toast("请选择"+ skuChooser.getNoChooseAttr() +"属性");
					return;
				}
				callBack.onResult(skuChooser.getSkuBean(),skuChooser.getSkuKey(), skuChooser.getValuesStr());
			}
		});

		LinearLayout.LayoutParams layoutparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(rootView, layoutparams);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.width = Common.getDisplay(activity).x;
		windowParams.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(windowParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * 砍价购买ui
	 *
	 * @param activity
	 * @param canBuy
	 * @param model
	 * @param callBack
	 * @return
	 */
	public static Dialog showCutPriceSKUDialog(final Activity activity, boolean canBuy,
									 final AttributeModel model, final ResultListener callBack) {

		// Cut-price variant of the attribute-only picker. It uses the same layout and cancel
		// reporting, and adds a buy button whose look and click behaviour depend on canBuy and the
		// model's stock.
		final View rootView = View.inflate(LSBaseActivity.activity, R.layout.taocan_choose_sku,
				null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		final SKUChooser skuChooser = new SKUChooser();
		skuChooser.init(activity,
				(ListView) rootView.findViewById(R.id.guige_listview), model);
		View bgView = rootView.findViewById(R.id.bg_view);
		// The buy view is cast to TextView so its label and colours can be set below.
		TextView buyView = (TextView) rootView.findViewById(R.id.buyView);
		View cancelImg = rootView.findViewById(R.id.cancle_img);
		final ImageView skuImg = (ImageView) rootView.findViewById(R.id.sku_img);
		final TextView skuInfo_tv = (TextView) rootView
				.findViewById(R.id.sku_info_tv);
		final TextView skuNum_tv = (TextView) rootView
				.findViewById(R.id.sku_num_tv);
		final TextView skuPrice_tv = (TextView) rootView
				.findViewById(R.id.sku_price_tv);

		GlideUtil.getInstance().getDefualt(activity, model.skuBannerImgUrl, skuImg);

		skuNum_tv.setText("库存：" + skuChooser.getChoosedSkuStock());
		skuInfo_tv.setText("请选择 " + skuChooser.getNoChooseAttr());

		skuImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {

				String url = model.skuBannerImgUrl;
				if (skuChooser.getSkuBean() != null) {
					url = skuChooser.getSkuBean().getImgUrl();
				}

				ArrayList<String> imageUrlList = new ArrayList<String>();
				imageUrlList.add(url);
				ActivityUtil.goImageGralleryActivity(activity, 0, imageUrlList);
			}
		});

		skuChooser.setChooseStatusListener(new SKUChooser.ChooseStatusListener() {

			String url = "";

			@Override
			public void onStatus(boolean isChooseSKU) {
				// This listener checks getSkuBean for null even when isChooseSKU is true. If it is
				// null, the labels keep their old text, and url keeps its previous value or falls
				// back to the banner when empty.
				if (isChooseSKU) {
					if(skuChooser.getSkuBean() != null) {
						url = skuChooser.getSkuBean().getImgUrl();

						skuInfo_tv.setText("已选择" + skuChooser.getValuesStr());
						skuNum_tv.setText("库存：" + skuChooser.getSkuBean().productNumber);
						skuPrice_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);
					}
				} else {

					url = model.skuBannerImgUrl;

					skuInfo_tv.setText("请选择 " + skuChooser.getNoChooseAttr());
					skuNum_tv.setText("库存：" + skuChooser.getChoosedSkuStock());
					skuPrice_tv.setText("");
				}

				if (!Common.notEmpty(url))
					url = model.skuBannerImgUrl;

				GlideUtil.getInstance().getDefualt(activity, url,
						skuImg);

			}
		});

		bgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				callBack.onResult(null, "", "");
			}
		});

		cancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				callBack.onResult(null, "", "");
			}
		});
		// canBuy only styles the button here: true gives black text on the orange colour resource,
		// false gives white text on light grey. The button is not disabled here, so its click
		// handler enforces canBuy itself.
		buyView.setText("购买");
		if(canBuy){
			buyView.setEnabled(true);
			buyView.setTextColor(Color.BLACK);
			buyView.setBackgroundColor(ActivityCompat.getColor(activity,R.color.orange_d33));
		}else{
			buyView.setTextColor(Color.WHITE);
			buyView.setBackgroundColor(Color.parseColor("#dddddd"));
		}
		buyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When buying is not allowed, the handler asks the host to re-run checkCanBuy if
				// the host is a CutPriceInfoActivity, and the dialog stays open.
				if(!canBuy){
					if(activity instanceof CutPriceInfoActivity){
						((CutPriceInfoActivity)activity).checkCanBuy();
					}
					return;
				}
				// Zero stock on the model is handled the same way as canBuy being false, before
				// the selection is even checked.
				if(model.getStockNum() == 0){
					if(activity instanceof CutPriceInfoActivity){
						((CutPriceInfoActivity)activity).checkCanBuy();
					}
					return;
				}
				// Only a complete selection reaches dismiss and the callback, so unlike the
				// previous picker the sheet stays open until the user finishes choosing.
				if (skuChooser.getSkuBean() == null) {
					Common.toast("请选择"+ skuChooser.getNoChooseAttr());
					return;
				}
				dialog.dismiss();
				callBack.onResult(skuChooser.getSkuBean(),skuChooser.getSkuKey(), skuChooser.getValuesStr());
			}
		});

		LinearLayout.LayoutParams layoutparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(rootView, layoutparams);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.width = Common.getDisplay(activity).x;
		windowParams.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(windowParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {

			}
		});

		dialog.show();
		return dialog;
	}
	/**介数规格*/
	public static Dialog showJSSpecification(final Activity activity,
										 final AttributeModel model, final ResultListener callBack) {
		// This buy-only variant shows the goods name and resets the shared counters, but has no
		// quantity buttons. equipCount therefore stays 1 unless a selected SKU's stock clamps it
		// lower.
		equipCount 	= 1;
		skuCount	= 0;

		// Unlike the other variants, this layout is inflated with the passed activity as context.
		final View rootView = View.inflate(activity, R.layout.dialog_js_specification,
				null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		final SKUChooser skuChooser = new SKUChooser();
		skuChooser.init(activity,
				(ListView) rootView.findViewById(R.id.guige_listview), model);

		final TextView price_tv = (TextView) rootView
				.findViewById(R.id.price);
		TextView name = (TextView) rootView.findViewById(R.id.sku_name_tv);

		View bgView = rootView.findViewById(R.id.bg_view);
		View buyView = rootView.findViewById(R.id.buyView);
		View cancelImg = rootView.findViewById(R.id.cancle_img);
		final ImageView skuImg = (ImageView) rootView.findViewById(R.id.sku_img);
		final TextView skuInfo_tv = (TextView) rootView
				.findViewById(R.id.sku_info_tv);
		final TextView skuNum_tv = (TextView) rootView
				.findViewById(R.id.sku_num_tv);
		// The goods name is shown directly from the model.
		name.setText(model.goodsName);
		GlideUtil.getInstance().getDefualt(activity, model.skuBannerImgUrl, skuImg);

		skuInfo_tv.setText("请选择 " + skuChooser.getNoChooseAttr());

		skuImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {

				String url = model.skuBannerImgUrl;
				if (skuChooser.getSkuBean() != null) {
					url = skuChooser.getSkuBean().getImgUrl();
				}

				ArrayList<String> imageUrlList = new ArrayList<String>();
				imageUrlList.add(url);
				ActivityUtil.goImageGralleryActivity(activity, 0, imageUrlList);
			}
		});

		// Closing sends the single tag "dismiss" to the callback before the dialog is dismissed.
		bgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callBack.onResult("dismiss");
				dialog.dismiss();
			}
		});

		cancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callBack.onResult("dismiss");
				dialog.dismiss();
			}
		});
		// Buying still requires Common.isLogin, and on success the handler leaves the dialog open.
		buyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!Common.isLogin(activity))
					return;

				// The dialog itself is passed as the last callback argument, which leaves closing
				// it to the caller.
				if (skuChooser.getSkuBean() != null && equipCount >= 1) {
					callBack.onResult("buy", skuChooser.getSkuBean(),
							skuChooser.getSkuKey(), equipCount,
							skuChooser.getValuesStr(),dialog);
				} else {
					Common.toast("请选择" + skuChooser.getNoChooseAttr());
				}
			}
		});

		String text = "库存：" + skuChooser.getChoosedSkuStock();
		skuNum_tv.setText(text);

		// 秒杀中库存数量不显示
		if ("1".equals(model.is_secondkill)) {
			// Only the stock label is hidden during a flash sale here; no member-saving label
			// exists in this layout.
			skuNum_tv.setVisibility(View.INVISIBLE);
		}

		skuChooser.setChooseStatusListener(new SKUChooser.ChooseStatusListener() {

			String url = "";

			@Override
			public void onStatus(boolean isChooseSKU) {
				if (isChooseSKU) {
					url = skuChooser.getSkuBean().getImgUrl();

					skuInfo_tv.setText("已选择" + skuChooser.getValuesStr());
					skuNum_tv.setText("库存：" + skuChooser.getSkuBean().productNumber);
					price_tv.setText("¥" + skuChooser.getSkuBean().shopPrice);

					// The parsed stock caps equipCount. For example, stock "0" sets it to 0, after
					// which the buy handler shows the prompt toast instead of calling back.
					skuCount = Integer.parseInt(skuChooser.getSkuBean().productNumber);

					// 当前购买数量 >= SKU的数量, 需要作限制处理
					if (equipCount >= skuCount) {
						equipCount = skuCount;
					}

					url = skuChooser.getSkuBean().getImgUrl();

				} else {

					// Deselection resets the count to 1, shows "¥0" and restores the chooser's
					// unresolved stock text.
					url = model.skuBannerImgUrl;
					equipCount = 1;
					price_tv.setText("¥0");
					skuInfo_tv.setText("请选择" + skuChooser.getNoChooseAttr());
					skuNum_tv.setText("库存：" + skuChooser.getChoosedSkuStock());
				}

				if (!Common.notEmpty(url))
					url = model.skuBannerImgUrl;

				GlideUtil.getInstance().getDefualt(activity, url,skuImg);

			}
		});

		// Uses the same full-width, bottom-anchored window setup as the other dialogs, then shows
		// the dialog and returns it to the caller.
		LinearLayout.LayoutParams layoutparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(rootView, layoutparams);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.width = Common.getDisplay(activity).x;
		windowParams.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(windowParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		dialog.show();

		return dialog;
	}
}
