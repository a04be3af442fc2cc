/*
 * Shows a paged list of the logged-in user's shared parking spaces and handles the buttons on each
 * row. sendRequestData asks for the current page; parseList and readList turn the network reply or
 * the cached copy into a ParkSpaceList. A row's submit button either opens the owner-contact
 * dialog or sends a share-time request whose handler, mHandlerLock, reloads the list on success.
 * mHandlerUser shows the contact dialog for curPs once parkShareUser succeeds, and the menu opens
 * the join page in a browser page.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.adapter.ParkSpaceShareUpListAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseListPageFragment;
import com.lorbemex.upark.app.base.ListBasePageAdapter;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Constants;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.ParkSpaceList;
import com.lorbemex.upark.app.bean.SimpleBackPage;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.ui.dialog.DialogHelper;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.UIHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.apache.http.Header;

public class ShareIngParkUpListFragment extends
		BaseListPageFragment<ParkSpace> {

	/**
	 * Space whose owner is fetched by sendRequestUser; mHandlerUser shows the contact dialog for
	 * it.
	 */
	private ParkSpace curPs;

	protected AsyncHttpResponseHandler mHandlerUser = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			if (isAdded()) {
                BaseBean<User> dataBean = GsonUtils.toBean(responseBody,
                        new TypeToken<BaseBean<User>>() {
                        });
                // On success the contact dialog opens; on failure the server message is shown, and
                // a reply that cannot be parsed only closes the wait dialog.
                if (dataBean!=null
                        && dataBean.OK()) {
                    hideWaitDialog();
                    showPhoneDialog(curPs);
                }else {
                    hideWaitDialog();
                    if (dataBean != null) {
					    AppContext.showToast(dataBean.getMsg());
                    }
                }
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if(isAdded()) {
                // A network failure just closes the wait dialog, with no message.
                hideWaitDialog();
            }

		}

	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share_menu_spacelist_add:
				Bundle bundle = new Bundle();
				// The URL carries the login uid as a query, for example Constants.joinUrl +
				// "?uid=7"; the page hides its bottom bar and takes the title from the web page.
				bundle.putString("browser_url",
						Constants.joinUrl + "?uid="
								+ AppContext.getInstance().getLoginUid());
				bundle.putBoolean("useBottom", false);
				bundle.putBoolean("useWebTitle", true);
				UIHelper.showSimpleBack(getContext(), SimpleBackPage.BROWSER,
						bundle);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected ListBasePageAdapter<ParkSpace> getListAdapter() {
		return new ParkSpaceShareUpListAdapter(getActivity(), this);
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Includes the uid so cached pages of different users are kept apart; uid 7 gives
		// "park_share_up_list7".
		return "park_share_up_list"
				+ AppContext.getInstance().getLoginUid();
	}

	@Override
	protected ParkSpaceList parseList(byte[] responseData) throws Exception {
		ParkSpaceList list = null;
		// A NullPointerException while parsing yields an empty list instead of an error; other
		// exceptions still propagate.
		try {
            list = GsonUtils.toBean(responseData,
                    new TypeToken<ParkSpaceList>() {
                    });
		} catch (NullPointerException e1) {
			list = new ParkSpaceList();
		}
		return list;
	}

	@Override
	protected ParkSpaceList readList(Serializable seri) {
		// The cache must hold a ParkSpaceList, or this cast throws.
		return (ParkSpaceList) seri;
	}

	@Override
	protected void sendRequestData() {
		// Only mCurrentPage and getPageSize() vary between calls; the other arguments are fixed
		// values.
		UparkApi.parkShareListOrder(-1L,
				AppContext.getInstance().getLoginUid(), "2,3", 1, -1,
				mCurrentPage, getPageSize(), mHandler);
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// Returning with request code 1 reloads the current page.
		if(requestCode==1) {
			sendRequestData();
		}
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.share_up_btn_submit:
				// The row's ParkSpace comes from the view tag. Status 3 opens the contact dialog
				// directly; any other status sends a share-time request.
				ParkSpace ps = (ParkSpace) v.getTag();
				if (ps != null && ps.getStatus()==3) {
					showPhoneDialog(ps);
				} else {
					showWaitDialog();
					//时间 去掉日期
					String end_time = ps.getEnd_time();
					// Keeps the text after the first space; with no space, indexOf gives -1 and
					// the whole string is kept.
					end_time = end_time.substring(end_time.indexOf(" ") + 1);

					// The start time is sent unchanged, the end time shortened, together with the
					// space's id and version; the reply goes to mHandlerLock.
					UparkApi.parkShareTime(ps.getId(), 1, ps.getStart_time(),
							end_time, ps.getVersion(), mHandlerLock);
				}

				break;
			case R.id.share_up_tv_callphone:
				ParkSpace pse = (ParkSpace) v.getTag();
				if (pse != null) {
					// A missing phone reaches openPhone as empty text and ends in the "no phone"
					// toast.
					openPhone(StringUtils.toString(pse.getPhone()));
				}
				break;
		}
	}

	private void sendRequestUser() {
		if (curPs != null) {
			showWaitDialog();
			UparkApi.parkShareUser(curPs.getId(), mHandlerUser);
		}
	}

	@Override
	public boolean onBackPressed() {
		Intent data = getActivity().getIntent();
		if(data!=null) {
			Bundle bundle = new Bundle();  //创建Bundle对象
			bundle.putBoolean("update", true);    //装入数据
			data.putExtras(bundle);
		}
		// Returns RESULT_OK with the host activity's own launch intent, carrying "update", as the
		// data whenever back is pressed.
		getActivity().setResult(Activity.RESULT_OK, data);
		return super.onBackPressed();
	}

	private void showPhoneDialog(final ParkSpace mPark) {
		// Builds a dialog whose title holds the remaining time and whose content names the plate
		// and the space description, both coloured blue; its button dials the owner.
		if(mPark != null) {
			//剩余时间
			StringBuilder sbf = new StringBuilder();
			final CharSequence srcTime = StringUtils.toString(mPark
					.getSurplus_time());
			sbf.append(srcTime);

            int color = getContext().getResources().getColor(R.color.blue);
			final SpannableString title = StringUtils.toSbs(
                    getString(R.string.phone_dialog_title,sbf.toString()), color);

            final String descr = StringUtils.toString(mPark.getDescr());
            final String licence = StringUtils.toString(mPark.getCar_no());
            // The plate span covers the first licence.length() characters. The description span
            // starts a fixed 15 characters after the plate, so it depends on the wording of
            // phone_dialog_content.
            final SpannableString content = new SpannableString(
                    getString(R.string.phone_dialog_content,licence,descr));
            //车牌颜色
            content.setSpan(new ForegroundColorSpan(color), 0, licence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //车位颜色
            content.setSpan(new ForegroundColorSpan(color), licence.length() + 15, licence.length() + descr.length() + 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			String posiTxt = "拨打电话";
			Dialog dialog = DialogHelper.getPosiDialog(getContext(),
					title, content, R.drawable.callphone, posiTxt,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openPhone(StringUtils.toString(mPark.getPhone()));
						}
					});
			dialog.show();
		}
	}

	private void openPhone(String phone) {
		// An empty phone shows a toast and opens nothing.
		if (StringUtils.isEmpty(phone)) {
			AppContext.showToast("车主暂未提供联系电话");
			return;
		}
		Uri uri = Uri.parse("tel:" + phone);
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Handles the share-time reply: success shows a toast and reloads the list, a server refusal
	 * shows its message, and a network failure closes the dialog and reports the base load error.
	 */
	protected final AsyncHttpResponseHandler mHandlerLock = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				if(isAdded()) {
					BaseBean<Object> dataBean = GsonUtils.toBean(responseBody,
                            new TypeToken<BaseBean<Object>>() {
                            });
					if ( dataBean!=null
                            && dataBean.OK()) {
						hideWaitDialog();
						AppContext.showToast("操作成功");
						sendRequestData();
					} else {
						hideWaitDialog();
						AppContext.showToast(dataBean.getMsg());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while handling the reply is routed to onFailure, so the wait
				// dialog still closes.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if(isAdded()) {
				hideWaitDialog();
				executeOnLoadDataError();
			}
		}
	};

}
