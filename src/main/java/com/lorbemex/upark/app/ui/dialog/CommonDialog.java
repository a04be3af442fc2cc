package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorbemex.upark.app.R;

/**
 * 通用列表对话框：从底部弹出一列选项
 */
public class CommonDialog extends Dialog {

	private ListView mListView;

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public CommonDialog(Context context) {
		this(context, R.style.quick_option_dialog);
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.base_dialog_common, null);
		setContentView(view);
		mListView = (ListView) view.findViewById(R.id.base_common_listview);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置不带勾选框的选项，点击时回调listener
	 */
	public void setItemsWithoutChk(String[] items,
			AdapterView.OnItemClickListener listener) {
		mListView.setAdapter(new ArrayAdapter<String>(getContext(),
				R.layout.base_dialog_common_item, items));
		mListView.setOnItemClickListener(listener);
	}
}
