/*
 * A bottom panel for picking a province abbreviation and a city abbreviation from two
 * single-choice grids filled from string arrays. show() slides it in, and show(String) first
 * preselects cells by matching the first two characters of a given string. Grid clicks record the
 * chosen position and label. The confirm view checks that both labels are set, passes them to
 * CityListener.onConfirm and slides the panel out; cancel only slides it out. The panel becomes
 * GONE once the exit animation ends.
 */
package com.lorbemex.upark.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;

/**
 * 城市选择器的控件
 * 
 */
public class CitySelectWidget extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

	@InjectView(R.id.province_gv)
	GridView provinceGridView;
	@InjectView(R.id.city_gv)
	GridView cityGridView;

	private String province, city;
	private CityListener listener;

	/**
	 * These initializers run after the LinearLayout constructor, so getResources() is available.
	 * The arrays back the grid adapters and the lookup in show(String).
	 */
	private String[] citys = getResources().getStringArray(R.array.city_labels);
	private String[] pros = getResources().getStringArray(R.array.province_labels);
	private Animation animBottomIn, animBottomOut;
	private View selectProvinceView, selectCityView;
	/**
	 * Selected grid positions. Both start at 0, which show(String) treats as nothing chosen yet.
	 */
	int cityPosition = 0, proPosition = 0;

	public interface CityListener {
		public void onConfirm(String province,String city);
	}

	public CitySelectWidget(Context context) {
		super(context);
		init(context);
	}

	public CitySelectWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CitySelectWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setListener(CityListener listener) {
		this.listener = listener;
	}

	private void initBarAnim(Context context) {
		animBottomIn = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_in);
		animBottomOut = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_out);

		animBottomIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		animBottomOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility changes only here, so during the exit animation the panel stays
				// VISIBLE and still takes clicks.
				CitySelectWidget.this.setVisibility(View.GONE);
			}
		});
	}

	public void show(String proAndcity) {
		// Parsing happens only while both positions are still 0. Once a cell other than the first
		// has been picked, the string is ignored and the last choice is checked again.
		if (cityPosition == 0 && proPosition == 0) {
			// A string needs at least three characters to be parsed. For "AB1", province becomes
			// "A" and city "B", and each is matched case-insensitively against the label arrays. A
			// label that is not found leaves its position at 0 but still sets the field, so
			// confirm can pass it on.
			if(proAndcity.length()>2){
				province = String.valueOf(proAndcity.charAt(0));
				city = String.valueOf(proAndcity.charAt(1));
				for (int i = 0; i < pros.length; i++) {
					if (province.equalsIgnoreCase(pros[i])) {
						proPosition = i;
						break;
					}
				}
				for (int i = 0; i < citys.length; i++) {
					if (city.equalsIgnoreCase(citys[i])) {
						cityPosition = i;
						break;
					}
				}
			}
		}
		show();
		// Checking the cells after show() marks the saved or parsed choice even when the panel was
		// already visible.
		provinceGridView.setItemChecked(proPosition, true);
		cityGridView.setItemChecked(cityPosition, true);
	}

	public void show() {
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
			startAnimation(animBottomIn);
		}
	}

	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			startAnimation(animBottomOut);
		}
	}

	private void init(Context context) {
		inflate(context, R.layout.city_container, this);
		ButterKnife.inject(this);
		// Single choice mode lets setItemChecked highlight one cell per grid.
		provinceGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		cityGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		provinceGridView.setAdapter(new ArrayAdapter<>(context, R.layout.list_cell_city_item, R.id.city_tv_item, pros));
		cityGridView.setAdapter(new ArrayAdapter<>(context, R.layout.list_cell_city_item, R.id.city_tv_item, citys));
		initBarAnim(context);
	}

	@OnItemClick({ R.id.province_gv, R.id.city_gv })
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both grids share this handler, so the parent's id decides which position and label are
		// updated.
		switch (parent.getId()) {
		case R.id.province_gv:
			proPosition = position;
			province = (String) provinceGridView.getItemAtPosition(position);
			break;
		case R.id.city_gv:
			cityPosition = position;
			city = (String) cityGridView.getItemAtPosition(position);
			break;
		default:
			break;
		}
	}

	@OnClick({ R.id.ok_btn, R.id.cancel_tv })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_btn:
			// Confirmation is refused with a toast until both a province and a city are known,
			// either from a click or from show(String).
			if (TextUtils.isEmpty(province)) {
				AppContext.showToastShort("请选择省份简写");
				return;
			}

			if (TextUtils.isEmpty(city)) {
				AppContext.showToastShort("请选择城市简写拼音");
				return;
			}

			if (listener != null) {
				listener.onConfirm(province, city);
			}

			// The panel closes whether or not a listener is set.
			hide();

			break;
		case R.id.cancel_tv:
			hide();
			break;
		}
	}
}
