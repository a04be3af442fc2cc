/*
 * Mirrors the text of a given EditText across five TextViews, one character per cell. init
 * inflates the layout, binds the cells and lists them in order. setEdt then attaches a watcher
 * that, on every change, blanks all cells and writes character i into cell i.
 */
package com.lorbemex.upark.app.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐位显示输入框内容的控件
 * 
 */
public class NumberShowWidget extends LinearLayout {

	@InjectView(R.id.ns_tv0) TextView tv0;
	@InjectView(R.id.ns_tv1) TextView tv1;
	@InjectView(R.id.ns_tv2) TextView tv2;
	@InjectView(R.id.ns_tv3) TextView tv3;
	@InjectView(R.id.ns_tv4) TextView tv4;

	/**
	 * The order of this list is the character order; index 0 shows the first character.
	 */
	List<TextView> tvList = new ArrayList<>();
	private EditText edt;
	

	public NumberShowWidget(Context context) {
		super(context);
		init(context);
	}

	public NumberShowWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NumberShowWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	
	public void setEdt(EditText edt) {
		this.edt = edt;
		
		edt.addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				// Blanking first removes characters left over when the text gets shorter. For "12"
				// after "123", cells 0 and 1 show "1" and "2" and cell 2 is emptied.
				clear();
				int len=s.toString().length();
				// Character i is written into cell i, and the list holds five cells.
				for(int i=0;i<len;i++){
					tvList.get(i).setText(""+s.charAt(i));
				}
			}
		});
	}

	private void init(Context context) {
		inflate(context, R.layout.number_show_container, this);
		ButterKnife.inject(this);
		tvList.add(tv0);
		tvList.add(tv1);
		tvList.add(tv2);
		tvList.add(tv3);
		tvList.add(tv4);
	}
	
	
	private void clear() {
		if(tvList!=null&&tvList.size()>0){
			for(int i=0;i<tvList.size();i++){
				tvList.get(i).setText("");
			}
		}
	}
}
