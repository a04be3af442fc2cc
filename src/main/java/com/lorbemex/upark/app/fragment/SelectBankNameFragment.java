/*
 * Offers a pick list of bank names with icons and returns the chosen one to the calling activity
 * as a Bank. The list is built locally from a string array resource when data init runs. A server
 * request for the list also exists, and its non-null reply replaces mDatas and the adapter. The
 * fragment reuses SelectBankFragment's layout but hides the add-new-bank row, and its inner
 * adapter reads the shared mDatas field by position.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.Bank;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.ImageUtils;
import com.lorbemex.upark.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBankNameFragment extends BaseRequestFragment<List<Bank>> implements AdapterView.OnItemClickListener {
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.select_bank_lay_newbank)
    ViewGroup select_bank_lay_newbank;

    private List<Bank> mDatas;
    public static final int REQUEST_BANK = 100;
    /**
     * Extra key under which the chosen Bank goes into the result intent; SelectBankFragment
     * returns its card under the same key.
     */
    public static String BANK = "BANK";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_bank;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The shared layout's add-new-bank row is hidden on this list of bank names.
        select_bank_lay_newbank.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Each array entry must hold a name and an icon separated by a comma. For example,
        // "Alpha,ic_alpha" gives name Alpha and icon ic_alpha. Any later fields are dropped, and
        // an entry without a comma throws an out-of-bounds error at index 1.
        String[] arrs = getResources().getStringArray(R.array.bank_names);
        mDatas = new ArrayList<>();
        for (String entry : arrs) {
            Bank bank = new Bank();
            bank.setName(entry.split(",")[0]);
            bank.setIcon(entry.split(",")[1]);
            mDatas.add(bank);
        }
        listview.setAdapter(new MyAdapter());
    }

    @Override
    protected void sendRequestData() {
        if (prepareSendRequest()) {
            // Unlike SelectBankFragment, no wait dialog is shown before this request.
            UparkApi.blankCashBlankList(AppContext.getInstance().getLoginUid(), mHandler);
        }
    }

    @Override
    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same return path as SelectBankFragment: the activity's launch intent carries
        // the Bank back with an OK result, and the activity finishes.
        Intent data = getActivity().getIntent();
        data.putExtra(BANK, mDatas.get(position));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    protected BaseBean<List<Bank>> parseData(byte[] t) {
        return GsonUtils.toBean(t, new TypeToken<BaseBean<List<Bank>>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Bank> t) {
        // A null reply keeps the list built from the resource.
        if (t != null) {
            mDatas = t;
            listview.setAdapter(new MyAdapter());
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView != null && convertView.getTag() != null) {
                vh = (ViewHolder) convertView.getTag();
            } else {
                convertView = ((LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.list_cell_bank_name, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            // ImageUtils.getReflectDrawable turns the icon string into a drawable resource id,
            // which is then set on the image.
            vh.iv.setImageResource(ImageUtils.getReflectDrawable(mDatas.get(position).getIcon()));
            vh.name.setText(StringUtils.toString(mDatas.get(position).getName()));
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.list_item_iv_bank)
            ImageView iv;
            @InjectView(R.id.list_item_tv_bankname)
            TextView name;

            public ViewHolder(View view) {
                // Binds the icon and name views through the holder's injector.
                ButterKnife.inject(this, view);
            }
        }
    }
}
