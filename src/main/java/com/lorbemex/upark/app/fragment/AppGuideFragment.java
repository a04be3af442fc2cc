/*
 * Shows a swipeable pager of three guide images and leaves it when the user swipes left on the
 * last page. onPageSelected keeps curIndex current, and onTouch compares each drag against the x
 * of its ACTION_DOWN to spot that swipe. The target depends on AppContext's login state: a
 * logged-in user gets the chat login and MainActivity, anyone else gets AppStart. In both cases
 * the hosting activity is then finished. sendRequestData posts a login with the stored user's name
 * and password, and the reply goes to the inherited mHandler.
 */
package com.lorbemex.upark.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.AppStart;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.adapter.RecyclingPagerAdapter;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.ui.MainActivity;
import com.lorbemex.upark.app.widget.HackyViewPager;
import com.hyphenate.chatuidemo.DemoHelper;

public class AppGuideFragment extends BaseLoginFragment implements View.OnTouchListener, ViewPager.OnPageChangeListener {

    private HackyViewPager mViewPager;
    private SamplePagerAdapter mAdapter;
    /**
     * Page order follows this array. Its length sets both getCount and the last-page index that
     * onTouch checks.
     */
    private int[] mImageIds = {R.drawable.launcher1, R.drawable.launcher2, R.drawable.launcher3};
    /**
     * Index of the selected page. It starts at 0 and only onPageSelected changes it.
     */
    private int curIndex;
    /**
     * X of the last ACTION_DOWN. Each ACTION_MOVE measures its drag distance from this point.
     */
    int lastX;
    EdgeEffectCompat leftEdge;
    EdgeEffectCompat rightEdge;

    @Override
    protected int getLayoutId() {
        return R.layout.app_guide;
    }

    /*
     * 描述: 加载自动登陆
     *
     * @see com.lorbemex.upark.app.fragment.BaseFragment#sendRequestData()
     */
    @Override
    protected void sendRequestData() {
        // The stored user is read without a null check, so a login user must exist before this
        // runs.
        User user = AppContext.getInstance().getLoginUser();
        String mUserName = user.getG_name();
        String mPassword = user.getPassword();
        UparkApi.login(mUserName, mPassword, mHandler);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mViewPager = (HackyViewPager) view.findViewById(R.id.view_pager);
        mAdapter = new SamplePagerAdapter(mImageIds);
        mViewPager.setAdapter(mAdapter);
        // Both listeners are this fragment. The touch listener only watches events, and the page
        // listener keeps curIndex in step for it.
        mViewPager.setOnTouchListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        curIndex = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 在最后一页向左滑动时离开引导页
                // Once the activity is finishing, later MOVEs past the threshold start nothing.
                if ((lastX - event.getX()) > 100 && curIndex == mImageIds.length - 1 && !getActivity().isFinishing()) {
                    // The chat login runs before MainActivity starts, the same order
                    // AppStartFragment uses.
                    if (AppContext.getInstance().isLogin()) {
                        DemoHelper.getInstance().handleEasemobLogin(AppContext.getInstance().getLoginUser(), getActivity());
                        startActivity(new Intent(getContext(), MainActivity.class));
                        getActivity().finish();
                    } else {
                        startActivity(new Intent(getContext(), AppStart.class));
                        getActivity().finish();
                    }
                }
                break;
        }
        // Returning false lets the ViewPager still handle every event, so paging works as normal.
        return false;
    }

    /**
     * Gives one page per image resource id, and recycles views through the convertView passed to
     * getView.
     */
    class SamplePagerAdapter extends RecyclingPagerAdapter {

        private int[] images = new int[0];

        SamplePagerAdapter(int[] imgs) {
            images = imgs;
        }

        public int getItem(int pos) {
            return images[pos];
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder vh = null;
            View root = convertView;
            // A fresh view gets a ViewHolder stored in its tag. A recycled view hands that holder
            // back, so findViewById runs once per inflated view.
            if (root == null) {
                root = LayoutInflater.from(container.getContext()).inflate(R.layout.app_guide_item, null);

                vh = new ViewHolder(root);
                root.setTag(vh);
            } else {
                vh = (ViewHolder) root.getTag();
            }
            vh.image.setImageResource(getItem(position));
            return root;
        }
    }

    /**
     * Caches the page's ImageView so getView only needs to set the image resource.
     */
    static class ViewHolder {
        ImageView image;

        ViewHolder(View root) {
            image = ((ImageView) root.findViewById(R.id.app_guide_iv));
        }
    }
}
