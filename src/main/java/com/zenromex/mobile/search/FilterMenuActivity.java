/*
 * Shows a filter panel for search results, with gender, brand, category and price sections, and
 * hands the chosen filters back through FilterPageObserver. onCreate reads the SearchParamBean
 * extra. getInfo then either reuses the FilterInfoModel cached on that bean or requests one, and
 * setDataInfo marks the items the bean already selects and builds one grid adapter per section.
 * Every grid click, price edit or preset pick calls setEnableOk to restyle the reset and confirm
 * controls. Confirming writes the typed prices into the bean, attaches the model to it, publishes
 * it and closes.
 */
package com.zenromex.mobile.search;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.search.adapter.FilterBrandAdapter;
import com.zenromex.mobile.search.adapter.FilterCategoryAdapter;
import com.zenromex.mobile.search.adapter.FilterPriceAdapter;
import com.zenromex.mobile.search.model.FilterGridModel;
import com.zenromex.mobile.search.model.FilterInfoModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

public class FilterMenuActivity extends LSBaseActivity {

	private ImageView ivClose, ivReset, ivOk;
	private GridView gridBrand, gridCategory, gridPrice, gridSex;
	private EditText etPriceHeight, etPriceLow;
	private LinearLayout layoutReset, layoutOk, layoutMain;
	/**
	 * Item limit for the collapsed brand and category grids: 20 brands get setMaxCount(15) and
	 * keep the more toggle, while 15 or fewer hide the toggle.
	 */
	private int maxCount = 15;
	private FilterCategoryAdapter filterCategoryAdapter, filterSexAdapter;
	private FilterBrandAdapter filterBrandAdapter;
	private FilterPriceAdapter filterPriceAdapter;
	private TextView tvOk, tvReset, tvCategoryMore, tvBrandMore;
	/**
	 * Expanded state of each more toggle, flipped on every click; both start false, meaning
	 * collapsed.
	 */
	private boolean showMoreCategory, showMoreBrand;
	private Drawable drawableNormal, drawableOpened;
	/**
	 * Loaded or cached filter data; it stays null until data arrives, and setReset and setOk treat
	 * null as nothing to act on.
	 */
	private FilterInfoModel filterInfoModel;
	private int selectCategory = -1;
	private int selectPrice = -1;
	private SearchParamBean searchParamBean;
	private View layoutCategory, layoutBrand, layoutSex;
	private View viewBlack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fileter_menu);
		// Views must be bound before getInfo runs, because its cached path fills them straight
		// away.
		initViews();

		drawableNormal = getResources().getDrawable(R.drawable.filter_menu_more);
		drawableOpened = getResources().getDrawable(R.drawable.filter_menu_up);
		// setCompoundDrawables draws with the drawable's own bounds, so each arrow icon is given
		// its minimum size here before it is swapped into the more toggles.
		drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
		drawableOpened.setBounds(0, 0, drawableOpened.getMinimumWidth(), drawableOpened.getMinimumHeight());


		// The key must match the one SearchActivityUtil.goFilterMenu writes; a missing extra
		// leaves the bean null, and getInfo then loads nothing.
		searchParamBean = (SearchParamBean) getIntent()
				.getSerializableExtra("SearchParam");
		getInfo();

	}

	private boolean isBrandComeIn() {
		return Common.notEmpty(searchParamBean.brandId);
	}

	public void setVisibleBrand(boolean isVisible) {

		if (isVisible) {
			layoutBrand.setVisibility(View.VISIBLE);
			gridBrand.setVisibility(View.VISIBLE);
		} else {
			layoutBrand.setVisibility(View.GONE);
			gridBrand.setVisibility(View.GONE);
		}
	}

	private void visiblePrice(boolean istVisible) {

		if (istVisible) {
			gridPrice.setVisibility(View.VISIBLE);
		} else {
			gridPrice.setVisibility(View.GONE);

		}
	}

    private void visibleCategory(boolean istVisible) {

        if (istVisible) {
            layoutCategory.setVisibility(View.VISIBLE);
            gridCategory.setVisibility(View.VISIBLE);
        } else {
            layoutCategory.setVisibility(View.GONE);
            gridCategory.setVisibility(View.GONE);

        }
    }


	/**
	 * 品牌更多收起字符
	 */
	private void setBrandMoreStyle(boolean isShowAll) {
		// A limit of 0 goes with the expanded state and maxCount with the collapsed one; if no
		// brand data arrived the adapter is null, and only the toggle's arrow, colour and label
		// change.
		if (isShowAll) {

			if (filterBrandAdapter != null) {
				filterBrandAdapter.setMaxCount(0);
			}
			tvBrandMore.setCompoundDrawables(null, null, drawableOpened, null);
			tvBrandMore.setTextColor(Color.parseColor("#000000"));
			tvBrandMore.setText("收起");

		} else {
			if (filterBrandAdapter != null) {
				filterBrandAdapter.setMaxCount(maxCount);
			}
			tvBrandMore.setCompoundDrawables(null, null, drawableNormal, null);
			tvBrandMore.setTextColor(Color.parseColor("#939393"));
			tvBrandMore.setText("更多");
		}
	}

	/**
	 * 品类更多收起字符
	 */
	private void setCategoryMoreStyle(boolean isShowAll) {
		// Mirrors setBrandMoreStyle for the category grid and its toggle.
		if (isShowAll) {
			if (filterCategoryAdapter != null) {
				filterCategoryAdapter.setMaxCount(0);
			}
			tvCategoryMore.setCompoundDrawables(null, null, drawableOpened, null);
			tvCategoryMore.setTextColor(Color.parseColor("#000000"));
			tvCategoryMore.setText("收起");
		} else {
			if (filterCategoryAdapter != null) {
				filterCategoryAdapter.setMaxCount(maxCount);
			}
			tvCategoryMore.setTextColor(Color.parseColor("#939393"));
			tvCategoryMore.setCompoundDrawables(null, null, drawableNormal, null);
			tvCategoryMore.setText("更多");
		}
	}

	private void setReset() {

		// Before data arrives there is nothing to clear.
		if (filterInfoModel == null)
			return;

		// Clearing the fields also reruns setEnableOk through the TextWatcher attached in
		// initViews.
		etPriceHeight.setText("");
		etPriceLow.setText("");

		if (filterCategoryAdapter != null) {
			filterCategoryAdapter.reset();
		}
		if (filterBrandAdapter != null) {
			filterBrandAdapter.reset();
		}
		if (filterPriceAdapter != null) {
			filterPriceAdapter.setSelectPosition(filterPriceAdapter
					.getSelectPosition());
		}
		if (filterSexAdapter != null) {
			filterSexAdapter.reset();
		}

	}

	private void setOk() {

		// Without loaded data the panel just closes and no observer is notified.
		if (filterInfoModel == null) {
			finish();
			return;
		}

		// setDataInfo attached this activity's bean to the model, so this is normally the same
		// object.
		searchParamBean = filterInfoModel.getSearchParamBean();

		// Prices come from the text fields, not from the preset grid; a preset click has already
		// copied its bounds into them, and blank fields give empty strings.
		searchParamBean.priceStart = etPriceLow.getText().toString().trim();
		searchParamBean.priceEnd = etPriceHeight.getText().toString().trim();
		// Attaching the model lets a later getInfo on this bean skip the request and keep the
		// marked selections.
		searchParamBean.setFilterInfoModel(filterInfoModel);

		// Delivers the bean to whichever listener registered last; with none registered the update
		// is dropped.
		FilterPageObserver.update(searchParamBean);

		finish();

	}

	@Override
	protected void initViews() {
		super.initViews();

		layoutSex = findViewById(R.id.layoutSex);
		gridSex = ((GridView) this.findViewById(R.id.gridSex));
		// The gender section stays hidden unless setDataInfo receives a non-empty gender list.
		layoutSex.setVisibility(View.GONE);
		gridSex.setVisibility(View.GONE);

		ivClose = (ImageView) findViewById(R.id.ivClose);
		tvBrandMore = (TextView) findViewById(R.id.tvBrandMore);
		gridBrand = (GridView) findViewById(R.id.gridBrand);
		tvCategoryMore = (TextView) findViewById(R.id.tvCategoryMore);
		gridCategory = (GridView) findViewById(R.id.gridCategory);
		gridPrice = (GridView) findViewById(R.id.gridPrice);
		layoutReset = (LinearLayout) findViewById(R.id.layoutReset);
		layoutOk = (LinearLayout) findViewById(R.id.layoutOk);
		etPriceHeight = (EditText) findViewById(R.id.etPriceHeight);
		etPriceLow = (EditText) findViewById(R.id.etPriceLow);

		layoutBrand = findViewById(R.id.layoutBrand);
		layoutCategory = findViewById(R.id.layoutCategory);
		viewBlack = findViewById(R.id.viewBlack);
		ivReset = (ImageView) findViewById(R.id.ivReset);
		ivOk = (ImageView) findViewById(R.id.ivOk);
		tvReset = (TextView) findViewById(R.id.tvReset);
		tvOk = (TextView) findViewById(R.id.tvOk);

		layoutMain = (LinearLayout) findViewById(R.id.layoutMain);

		// Making the root focusable in touch mode lets the more toggles draw focus away from the
		// price fields.
		layoutMain.setFocusable(true);
		layoutMain.setFocusableInTouchMode(true);

		viewBlack.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		tvBrandMore.setOnClickListener(this);
		tvCategoryMore.setOnClickListener(this);
		layoutReset.setOnClickListener(this);
		layoutOk.setOnClickListener(this);

		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing in either bound can change whether confirm and reset look active.
				setEnableOk();
			}


		};


		View.OnKeyListener onKeyListener = new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

				// The event action is not checked, so both the press and the release of Enter are
				// consumed; returning true keeps the key from reaching the field.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					Common.hideSoftInput(ActivityPattern.activity);

					return true;
				}
				return false;
			}
		};


		etPriceLow.addTextChangedListener(textWatcher);
		etPriceHeight.addTextChangedListener(textWatcher);
		etPriceLow.setOnKeyListener(onKeyListener);
		etPriceHeight.setOnKeyListener(onKeyListener);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// Tapping viewBlack closes without applying anything, like the close icon.
		case R.id.viewBlack:
			finish();
			break;
		case R.id.ivClose:
			finish();
			break;
		case R.id.tvBrandMore:

			// Focus moves to the root first so that neither price field keeps it while the list
			// expands or collapses.
			layoutMain.setFocusable(true);
			layoutMain.setFocusableInTouchMode(true);
			layoutMain.requestFocus();

			showMoreBrand = !showMoreBrand;
			setBrandMoreStyle(showMoreBrand);
			break;
		case R.id.tvCategoryMore:

			layoutMain.setFocusable(true);
			layoutMain.setFocusableInTouchMode(true);
			layoutMain.requestFocus();

			showMoreCategory = !showMoreCategory;
			setCategoryMoreStyle(showMoreCategory);

			break;
		case R.id.layoutReset:
			setReset();
			break;
		case R.id.layoutOk:
			setOk();
			break;
		}
	}

	private void getInfo() {

		// Without a bean there is no cached data and no request parameters, so the panel stays
		// empty.
		if (searchParamBean == null)
			return;

		// The cached model is reused directly; otherwise the field is filled in the request
		// callback.
		filterInfoModel = searchParamBean.getFilterInfoModel();

		if (searchParamBean.getFilterInfoModel() != null) {
			setDataInfo(searchParamBean.getFilterInfoModel());

		} else {

			String url = C.SEARCHWORDS_SCREENINFOV2;

			HashMap<String, Object> map = new HashMap<>();

			String brandId = searchParamBean.brandId;
			String keyword = searchParamBean.keyWords;


			// A brand id takes precedence: with both brandId and keyWords set, only "id" is sent.
			if (Common.notEmpty(brandId)) {
				map.put("id", brandId);
			} else if (Common.notEmpty(keyword)) {
				map.put("keyword", keyword);
			}

			if (searchParamBean.firstOrderFilter != null) {
				map.put("first_category", searchParamBean.firstOrderFilter.first_category);
				map.put("source", searchParamBean.firstOrderFilter.source);
			}

			// origin falls back to "search" when blank.
			map.put("origin", Common.notEmpty(searchParamBean.origin) ? searchParamBean.origin : "search");

			MyRequestManager.getInstance().requestPost(url, map, new FilterInfoModel(), new CallBack() {

				@Override
				public void handler(MyTask myTask) {
					// If the task yields no model, setDataInfo returns at its null check and the
					// sections keep their initial state.
					filterInfoModel = (FilterInfoModel) myTask.getResultModel();
					setDataInfo(filterInfoModel);

				}
			});

		}

	}

	private void setDataInfo(FilterInfoModel filterInfoModel) {
		if (filterInfoModel == null)
			return;
		// 保存filterInfoModel
		filterInfoModel.setSearchParamBean(searchParamBean);

		// 价格
		if (Common.notEmpty(searchParamBean.priceStart)) {
			etPriceLow.setText(searchParamBean.priceStart);
		}

		if (Common.notEmpty(searchParamBean.priceEnd)) {
			etPriceHeight.setText(searchParamBean.priceEnd);
		}

        // 性别
        if (!Common.isEmpty(filterInfoModel.listSex)) {
            layoutSex.setVisibility(View.VISIBLE);
            gridSex.setVisibility(View.VISIBLE);
            // Marks are cleared first so that only ids in sex_id end up selected; for example,
            // sex_id ["2"] selects only the item whose filterId is "2".
            for (FilterGridModel fgm : filterInfoModel.listSex) {
                fgm.resetSelect();
            }
            if (!Common.isEmpty(searchParamBean.sex_id)) {
                for (FilterGridModel fgm : filterInfoModel.listSex) {
                    for (String str : searchParamBean.sex_id) {
                        if (str.equals(fgm.filterId)) {
                            fgm.select = 1;
                        }
                    }
                }
            }
            // The category adapter type also serves the gender grid.
            filterSexAdapter = new FilterCategoryAdapter(activity, filterInfoModel.listSex);
            gridSex.setAdapter(filterSexAdapter);

            gridSex.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (filterSexAdapter == null)
                        return;

                    filterSexAdapter.setSelectPosition(position);
                    setEnableOk();

                }
            });
        }

		// 品牌
		if (layoutBrand.getVisibility() == View.VISIBLE
				&& !Common.isListEmpty(filterInfoModel.listBrand)) {
			setVisibleBrand(true);
			for (FilterGridModel fgm : filterInfoModel.listBrand) {
				fgm.resetSelect();
			}
			if (searchParamBean.brand_id != null
					&& searchParamBean.brand_id.size() != 0) {
				for (FilterGridModel fgm : filterInfoModel.listBrand) {
					for (String str : searchParamBean.brand_id) {
						if (fgm.filterId.equals(str)) {
							fgm.select = 1;
						}
					}
				}
			}
			filterBrandAdapter = new FilterBrandAdapter(activity,
					filterInfoModel.listBrand);

			// More than maxCount brands caps the grid and keeps the toggle; otherwise the toggle
			// is hidden because nothing is cut off.
			if (filterInfoModel.listBrand.size() > maxCount) {
				filterBrandAdapter.setMaxCount(maxCount);
			} else {
				tvBrandMore.setVisibility(View.GONE);
			}
			gridBrand.setAdapter(filterBrandAdapter);
			gridBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					if (filterBrandAdapter == null)
						return;

					filterBrandAdapter.setSelectPosition(position);
					setEnableOk();

				}
			});
		} else {
			setVisibleBrand(false);
		}

		// 品类
		if (!Common.isListEmpty(filterInfoModel.listCategory)) {
			visibleCategory(true);
			for (FilterGridModel fgm : filterInfoModel.listCategory) {
				fgm.resetSelect();
			}
			if (searchParamBean.cate_id != null
					&& searchParamBean.cate_id.size() != 0) {
				for (FilterGridModel fgm : filterInfoModel.listCategory) {
					for (String str : searchParamBean.cate_id) {
						if (fgm.filterId.equals(str)) {
							fgm.select = 1;
						}
					}
				}
			} else {
				for (FilterGridModel fgm : filterInfoModel.listCategory) {
					fgm.resetSelect();
				}
			}
			filterCategoryAdapter = new FilterCategoryAdapter(activity,
					filterInfoModel.listCategory);

			if (filterInfoModel.listCategory.size() > maxCount) {
				filterCategoryAdapter.setMaxCount(maxCount);
			} else {
				tvCategoryMore.setVisibility(View.GONE);
			}

			gridCategory.setAdapter(filterCategoryAdapter);
			gridCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					if (filterCategoryAdapter == null)
						return;
					filterCategoryAdapter.setSelectPosition(position);
					setEnableOk();

				}
			});
		} else {
			visibleCategory(false);
		}


		// 价格

		if (filterInfoModel.listPrice.size() >= 3) {
			visiblePrice(true);
			for (FilterGridModel fgm : filterInfoModel.listPrice) {
				fgm.resetSelect();
			}
			// The first preset whose two bounds equal the bean's priceStart and priceEnd is
			// selected, so "100" and "200" pick the 100 to 200 preset; break stops any later
			// match.
			for (FilterGridModel fgm : filterInfoModel.listPrice) {
				if (fgm.priceLow.equals(searchParamBean.priceStart)
						&& fgm.priceHeight.equals(searchParamBean.priceEnd)) {
					fgm.setSelect(true);
					break;
				}
			}

			filterPriceAdapter = new FilterPriceAdapter(activity,
					filterInfoModel.listPrice);
			gridPrice.setAdapter(filterPriceAdapter);
			gridPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					if (filterPriceAdapter == null)
						return;
					// A false return is handled as a deselection and empties both fields;
					// otherwise the preset's bounds are copied in, and a blank upper bound leaves
					// the max field empty.
					if (!filterPriceAdapter.setSelectPosition(position)) {
						etPriceLow.setText("");
						etPriceHeight.setText("");
					} else {
						etPriceLow.setText(filterPriceAdapter
								.getSelectPrice().priceLow);
						if (Common
								.notEmpty(filterPriceAdapter.getSelectPrice().priceHeight)) {
							etPriceHeight
									.setText(filterPriceAdapter
											.getSelectPrice().priceHeight);
						} else {
							etPriceHeight.setText("");
						}
					}
					setEnableOk();

				}
			});
		} else {
			visiblePrice(false);
		}

        // Runs once at the end so the controls reflect the items marked above.
        setEnableOk();

    }

    /**
     * Confirm and reset look active when any grid holds a selection or either price field has
     * non-blank text; a low price of "50" alone is enough.
     */
    private void setEnableOk() {
        boolean haveBrand = false;
        boolean haveCategory = false;
        boolean havePrice = false;
        boolean haveSex = false;
        boolean havePriceLow = false;
        boolean havePriceHeight = false;

        // Brand selections count only while the brand section is visible.
        if (layoutBrand.getVisibility() == View.VISIBLE
                && filterBrandAdapter != null && filterBrandAdapter.selectCount > 0) {
            haveBrand = true;
        }
        if (filterCategoryAdapter != null
                && filterCategoryAdapter.selectCount > 0) {
            haveCategory = true;
        }
        if (filterPriceAdapter != null
                && filterPriceAdapter.getSelectPosition() >= 0) {
            havePrice = true;
        }
        if (filterSexAdapter != null && filterSexAdapter.selectCount > 0) {
            haveSex = true;
        }

        if (Common.notEmpty(etPriceLow.getText().toString().trim()))
            havePriceLow = true;
        if (Common.notEmpty(etPriceHeight.getText().toString().trim()))
            havePriceHeight = true;

        if (haveBrand || haveCategory || havePrice || havePriceLow || havePriceHeight || haveSex) {
            tvOk.setTextColor(Color.parseColor("#000000"));
            tvReset.setTextColor(Color.parseColor("#000000"));
            ivReset.setImageResource(R.drawable.filter_reset_icon_select);
            ivOk.setImageResource(R.drawable.filter_ok_icon_select);
        } else {
            tvOk.setTextColor(Color.parseColor("#ababab"));
            tvReset.setTextColor(Color.parseColor("#ababab"));
            ivReset.setImageResource(R.drawable.filter_reset_icon_normal);
            ivOk.setImageResource(R.drawable.filter_ok_icon_normal);
        }
    }

	private void cleanInfo() {
		gridBrand.setAdapter(null);
		filterBrandAdapter = null;
		gridCategory.setAdapter(null);
		filterCategoryAdapter = null;
		gridPrice.setAdapter(null);
		filterPriceAdapter = null;

	}

	@Override
	public void finish() {
		super.finish();
		// Every close path (viewBlack, the close icon, confirm) ends here, so each one leaves with
		// the slide-out-to-right animation.
		overridePendingTransition(0, R.anim.slide_out_to_right);
	}

}
