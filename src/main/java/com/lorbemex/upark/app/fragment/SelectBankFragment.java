/*
 * Shows the logged-in user's saved bank cards and returns the tapped card to the calling activity.
 * The list is fetched as soon as data init runs, parsed as a list of Bank and shown through an
 * inner adapter that reads the shared mDatas field. A tap on the add-new-bank row opens the
 * bind-card page for a result. A successful bind reloads the list so the new card appears.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestFragment;
import com.lorbemex.upark.app.bean.Bank;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.ui.SimpleBackActivity;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;

import java.util.List;

public class SelectBankFragment extends BaseRequestFragment<List<Bank>> implements AdapterView.OnItemClickListener {
    @InjectView(R.id.listview)
    ListView listview;
    /**
     * Cards from the last non-null response; the adapter and onItemClick both read it by list
     * position.
     */
    private List<Bank> mDatas;
    private MyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_bank;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
        // The card list is requested on each data init, with no user action needed.
        sendRequestData();
    }

    @OnItemClick(R.id.listview)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen Bank is added to the activity's own launch intent under the key
        // SelectBankNameFragment uses. That intent is returned as the OK result before the
        // activity closes.
        Intent data = getActivity().getIntent();
        data.putExtra(SelectBankNameFragment.BANK, mDatas.get(position));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    @OnClick({R.id.select_bank_lay_newbank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_bank_lay_newbank:
                // Opens the bind-card page inside SimpleBackActivity by its page value, with
                // REQUEST_BINDBANK as the request code so onActivityResult can match the reply.
                Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.BIND_BANK_CARD.getValue());
                startActivityForResult(intent, BindBankCardFragment.REQUEST_BINDBANK);
                break;
        }
        super.onClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries an intent reloads the list; a cancelled bind or a null
        // intent leaves the current list.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case BindBankCardFragment.REQUEST_BINDBANK:
                    sendRequestData();
                    break;
            }
        }
    }

    @Override
    protected void sendRequestData() {
        if (prepareSendRequest()) {
            showWaitDialog();
            // Cards are looked up for the id of the logged-in user held by AppContext.
            UparkApi.blankCashSearch(AppContext.getInstance().getLoginUid(), mHandler);
        }
    }

    @Override
    protected BaseBean<List<Bank>> parseData(byte[] t) {
        return GsonUtils.toBean(t, new TypeToken<BaseBean<List<Bank>>>() {
        });
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Bank> t) {
        // A null list keeps the earlier data and adapter; otherwise a new adapter is attached so
        // the ListView redraws from the new mDatas.
        if (t != null) {
            mDatas = t;
            listview.setAdapter(new MyAdapter());
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The list has zero rows until the first response sets mDatas.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are not read back through getItem; onItemClick reads mDatas by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A recycled row is reused only when its tag holds a holder. Otherwise a new row is
            // inflated with no parent, and its holder is stored as the tag.
            if (convertView != null && convertView.getTag() != null) {
                vh = (ViewHolder) convertView.getTag();
            } else {
                convertView = ((LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.list_cell_bank, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            // Every bind sets the checkbox visible and hides the icon, so a recycled row always
            // looks the same.
            vh.cb.setVisibility(View.VISIBLE);
            vh.iv.setVisibility(View.GONE);
            vh.name.setText(StringUtils.toString(mDatas.get(position).getBlankName()));
            String num = StringUtils.toString(mDatas.get(position).getCarNo());
            // Shows only the last four characters of the card number: a 16-character number shows
            // characters 12 to 15. A number of four or fewer characters, such as "123", is shown
            // whole because the start index falls back to 0.
            vh.num.setText(num.substring(num.length() > 4 ? num.length() - 4 : 0));
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.list_item_iv_bank)
            ImageView iv;
            @InjectView(R.id.list_item_tv_bankname)
            TextView name;
            @InjectView(R.id.list_item_tv_banknum)
            TextView num;
            @InjectView(R.id.cb_select)
            CheckBox cb;

            public ViewHolder(View view) {
                // Binds the four row views through the holder's injector.
                ButterKnife.inject(this, view);
            }
        }
    }
}
