/*
 * Shows a company's shop page: a collapsing header with logo, name and badges, four tabs of child
 * fragments, and a bottom bar for calling, following and chatting, or a promote bar when the
 * viewer owns the shop. initData reads the arguments and queues the product and pattern tabs;
 * initFragmentUI finds the views and requests the company detail. The response listener then adds
 * the introduction and nearby tabs, builds the pager adapter, picks a default tab and fills the
 * header. The titles and fragments lists, the arguments bundle and the loaded companyInfo are
 * shared across these steps and read later by the click handlers and the share dialog. EventBus
 * registration runs from initData until onDestroy, so a GoPatternEvent can switch the pager to the
 * pattern tab.
 */
package com.midarel.cloth.ui.company;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.data.yb.event.GoPatternEvent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.midarel.cloth.hi.R;
import com.midarel.company.ui.detail.CompanyIntroduceFragment;
import com.midarel.company.ui.detail.CompanyProductFragment;
import com.midarel.company.ui.detail.NearlyCompanyFragment;
import com.midarel.company.ui.open.CertificateActivity;
import com.midarel.company.ui.widget.CompanyNestedScrollView;
import com.midarel.eventbus.events.FavCompanyEvent;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.window.MorePopWindow;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.nim.util.NIMUtils;
import com.midarel.pattern.ui.company.CompanyPatternFragment;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 企业详情(商铺页)
 */

public class CompanyDetailFragment extends BaseTitleFragment {

    private ViewPager viewPager;
    private TabLayout tabs;
    private MyPagerAdapter adapter;
    // 收藏状态
    private boolean isCollect = false;
    // 入口，从我的跳详情时 entrance == "my"
    private String entrance = "";
    /**
     * Tab labels in pager order; its size (4) is what the adapter reports as the page count.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Child pages by index: 0 product and 1 pattern are added in initData, 2 introduction and 3
     * nearby only in onSuccess, so all four exist only after a successful load.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private LinearLayout callLinear, collectLinear,
            certificationLayout, openYearLayout, trustGradeLayout,
            bottomLinear,promoteLinear,messageLl,flagMapLinear;
    private ImageView compFav;
    private TextView compFavTv;
    private ShareHelper shareHelper;
    private ImageView companyLogo, back;
    private TextView
            companyName, certification, openYear, trustGrade, tbTitle;
    private ImageView mSearchIcon;
    private AppBarLayout appbar;
    private TextView goCertTv;
    private ImageView share;
    /**
     * Null until the first successful detail response; the search and share paths check this
     * before reading it.
     */
    private CompanyInfo companyInfo;// 企业信息对象
    private String companyPhone;//企业电话
    /**
     * The fragment's own arguments; the click handlers put extra keys into this same object before
     * passing it on.
     */
    private Bundle bundle;
    private String companyId;
    private QfcLoadView loadView;
    private CompanyNestedScrollView scrollView;
    private Fragment introduceFragment;
    private Fragment productFragment;
    private Fragment patternFragment;
    private Fragment nearlyCompanyFragment;

    /**
     * Receives the company detail request made from initFragmentUI and from the load view's
     * refresh button, and is the only place that builds the pager and attaches the remaining click
     * listeners.
     */
    private ServerResponseListener<CompanyInfo> serverResponseListener =new ServerResponseListener<CompanyInfo>() {
        @Override
        public void onSuccess(CompanyInfo result) {
            // A null result skips all setup, so no adapter is set and only the loading view is
            // cleared.
            if(result != null){
                introduceFragment = CompanyIntroduceFragment.newInstance(bundle);
                nearlyCompanyFragment = NearlyCompanyFragment.newInstance(bundle);
                // These must be appended after the product and pattern pages so the list order
                // matches titles: 0 product, 1 pattern, 2 introduction, 3 nearby.
                fragments.add(introduceFragment);
                fragments.add(nearlyCompanyFragment);
                companyInfo = result;
                //设置点击监听器
                initClickListener();
                companyName.setText(companyInfo.getTitle());
                ImageLoaderHelper.displayImage(context, companyInfo.getLogo(), companyLogo,
                        R.drawable.comp_logo_load_img, R.drawable.default_img, false);
                tbTitle.setText(companyInfo.getTitle());
                // Starts hidden; the app bar offset listener fades it in as the header collapses.
                tbTitle.setAlpha(0f);

                // Only the owner entrance can show the certification link: an unauthenticated
                // company ("1" means authenticated) sees it in place of the badges, while every
                // other visitor always sees the badges.
                if (entrance.equals("my")) {

                    if (companyInfo.getIsAuthenticate().equals("1")) {
                        goCertTv.setVisibility(View.GONE);
                        flagMapLinear.setVisibility(View.VISIBLE);
                    } else {
                        goCertTv.setVisibility(View.VISIBLE);
                        flagMapLinear.setVisibility(View.GONE);
                    }
                } else {
                    goCertTv.setVisibility(View.GONE);
                    flagMapLinear.setVisibility(View.VISIBLE);
                }

                companyPhone = companyInfo.getCallNum();

                // The adapter is created only now because getCount reports four titles, and
                // getItem would fail if fragments did not yet hold four entries.
                adapter = new MyPagerAdapter(fm);
                viewPager.setAdapter(adapter);
                tabs.setupWithViewPager(viewPager);
                //根据是否有产品、花型选择默认tab
                if (!companyInfo.isHasProduct() && !companyInfo.isHasPattern()) {
                    viewPager.setCurrentItem(2);
                } else {
                    //如果产品为空
                    if (!companyInfo.isHasProduct() && companyInfo.isHasPattern()) {
                        viewPager.setCurrentItem(1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
                adapter.notifyDataSetChanged();
                // 认证的种类（1企业2个人3个体工商户）
                if ("1".equals(companyInfo.getFlagMap().getCertification())) {
                    certification.setText("企业");
                } else if ("2".equals(companyInfo.getFlagMap().getCertification())) {
                    certification.setText("个人");
                } else if ("3".equals(companyInfo.getFlagMap().getCertification())) {
                    certification.setText("个体工商户");
                } else {
                    certificationLayout.setVisibility(View.GONE);
                }

                // 开店第几年
                String temp_openYear = companyInfo.getFlagMap().getOpenYear();
                // Shows the badge only for a positive whole number: "3" becomes 第3年, while "0",
                // "-2", a blank value or an unparsable string like "3.5" hides the layout.
                if (CommonUtils.isNotBlank(temp_openYear)) {
                    try {
                        int year = Integer.parseInt(temp_openYear);
                        if (year > 0) {
                            openYear.setText(String.format("第%d年", year));
                        } else {
                            openYearLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        openYearLayout.setVisibility(View.GONE);
                    }
                } else {
                    openYearLayout.setVisibility(View.GONE);
                }

                // 信任等级
                String temp_trustGrade = companyInfo.getFlagMap().getTrustGrade();
                if (CommonUtils.isNotBlank(temp_trustGrade)) {
                    trustGrade.setText(temp_trustGrade);
                } else {
                    trustGradeLayout.setVisibility(View.GONE);
                }


                // True only when the follow value parses to exactly 1; "0", "2", null or a
                // non-numeric string all fail the test or throw and end as not followed.
                try {//解析是否已收藏
                    isCollect = !(Integer.parseInt(companyInfo.getFollow()) != 1);
                } catch (Exception e) {
                    isCollect = false;
                }
                // The icon and label set here must match isCollect, because the follow button's
                // handler decides between follow and unfollow from that flag alone.
                if (isCollect) {
                    compFav.setImageResource(R.drawable.main_icon_comp_fav_on);
                    compFavTv.setText("已关注");
                } else {
                    compFav.setImageResource(R.drawable.main_icon_comp_fav_off);
                    compFavTv.setText("关注商铺");
                }
            }
            // Runs for both a null and a non-null result, so the loading overlay is always removed
            // after a success callback.
            loadView.restore();
        }

        @Override
        public void onFailed(String errId, String errMessage) {
            ToastUtil.showToast(context,"企业详情信息获取失败！");
            bottomLinear.setVisibility(View.GONE);
            promoteLinear.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            mSearchIcon.setVisibility(View.GONE);
            loadView.restore();
        }

        @Override
        public void onError() {
            // Leaves the error state visible; its refresh listener repeats the same request
            // through this listener.
            loadView.showError();
        }
    };

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_comp_detail;
    }
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Required: getString is called on this without a null check, so the fragment must be
        // created with arguments, as newInstance does.
        bundle = getArguments();
        companyId = bundle.getString("id");
        // Without an entrance argument the field keeps its empty default, so the "my" comparisons
        // below are simply false.
        if (bundle.getString("entrance") != null) {
            entrance = bundle.getString("entrance");
        }
        // Each title is added in the same order as its page in fragments; the introduction and
        // nearby pages come later from onSuccess.
        titles.add("面料产品");
        productFragment = CompanyProductFragment.newInstance(bundle);
        fragments.add(productFragment);
        titles.add("花型产品");
        patternFragment = CompanyPatternFragment.newInstance(bundle);
        fragments.add(patternFragment);
        titles.add("企业介绍");
        titles.add("附近同行");
    }

    @Override
    public void initFragmentUI() {
        LinearLayout rl = rootView.findViewById(R.id.main_ll);
        loadView = new QfcLoadView(rl);
        // Retrying reuses the same listener, so a retried response goes through the same onSuccess
        // setup as the first one.
        loadView.setRefreshListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                CompanyManager.getInstance().getCompanyDetail(context,companyId,serverResponseListener);
            }
        });
        tbTitle = rootView.findViewById(R.id.tb_title);
        scrollView = rootView.findViewById(R.id.scroll_view
        );
        // The scroll view and pager both carry the toolbar title view as their tag, so code
        // holding only those views can reach it.
        scrollView.setTag(tbTitle);
        appbar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The division is integer division before the float assignment, so the offset is
                // counted in steps of 4 pixels. For example an offset of -300 gives 75, alpha
                // 0.75, which passes 0.7 and swaps in the transparent icon set; -500 gives 125,
                // capped to 100, alpha 1.
                float percent = Math.abs(verticalOffset) / 4;
                percent = percent > 100 ? 100 : percent;
               float alpha = percent / 100;
                tbTitle.setAlpha(alpha);
                if (alpha > 0.7) {
                    back.setImageResource(R.drawable.circle_back_transparent);
                    share.setImageResource(R.drawable.circle_more_transparent);
                    mSearchIcon.setImageResource(com.midarel.lib.R.drawable.search_black_bg_transparent);
                } else {
                    back.setImageResource(R.drawable.circle_back);
                    share.setImageResource(R.drawable.circle_more);
                    mSearchIcon.setImageResource(R.drawable.main_icon_search_bg_black);
                }
            }
        });
        mSearchIcon=rootView.findViewById(R.id.search_in_com);
        mSearchIcon.setOnClickListener(this);
        // The request starts before back, share and the pager are looked up below; onSuccess and
        // onFailed use those views, so they rely on the response being delivered after this method
        // returns.
        loadView.showLoading();
        CompanyManager.getInstance().getCompanyDetail(context,companyId,serverResponseListener);
        back = rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        share = rootView.findViewById(R.id.share);
        share.setOnClickListener(this);
        viewPager = rootView.findViewById(R.id.pager);
        viewPager.setTag(tbTitle);
        // Keeps all four pages alive when switching tabs, so child pages are not recreated each
        // time.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Page 2 is the introduction tab; selecting it sends a count event carrying the
                // company id.
                if (arg0 == 2) {
                    CountManager.getInstance().sendCountEvent(context,"006002026","",bundle.getString("id"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        tabs = rootView.findViewById(R.id.tabs);
        compFav = rootView.findViewById(R.id.collect_icon);
        compFavTv = rootView.findViewById(R.id.collect_text);
        callLinear = rootView.findViewById(R.id.contact_linear);
        collectLinear = rootView.findViewById(R.id.collect_linear);
        certification = rootView.findViewById(R.id.certification_tv);
        certificationLayout = rootView.findViewById(R.id.certification_layout);
        openYear = rootView.findViewById(R.id.year_tv);
        openYearLayout = rootView.findViewById(R.id.year_layout);
        trustGrade = rootView.findViewById(R.id.trust_grade_tv);
        trustGradeLayout = rootView.findViewById(R.id.trust_grade_layout);
        companyLogo = rootView.findViewById(R.id.company_icon);
        companyName = rootView.findViewById(R.id.company_name);
        goCertTv = rootView.findViewById(R.id.go_cert_tv);
        flagMapLinear=rootView.findViewById(R.id.flag_map_linear);
        bottomLinear=rootView.findViewById(R.id.bottom_linear);
        promoteLinear=rootView.findViewById(R.id.bottom_linear_promote);
        messageLl=rootView.findViewById(R.id.message_linear);

        // The viewer is treated as the owner when they came from the "my" entrance or their
        // company id matches this one; owners get the promote bar, everyone else the contact bar,
        // and share stays visible in both cases.
        if (entrance.equals("my") || companyId.equals(LoginManager.getInstance().getUser().getCompanyId())) {
            bottomLinear.setVisibility(View.GONE);
            promoteLinear.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        }else{
            bottomLinear.setVisibility(View.VISIBLE);
            promoteLinear.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initBaseTitle(Toolbar toolbar) {
        // Alpha 0 makes the toolbar background fully transparent, so the header image shows
        // through it.
        toolbar.setBackgroundColor(Color.argb(0, 47, 71, 182));
    }

    private void initClickListener() {
        callLinear.setOnClickListener(this);
        collectLinear.setOnClickListener(this);
        goCertTv.setOnClickListener(this);
        promoteLinear.setOnClickListener(this);
        messageLl.setOnClickListener(this);
    }

    /**
     * Callers must pass a bundle holding at least "id"; "entrance" is optional.
     */
    public static Fragment newInstance(Bundle bundle) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One handler serves every clickable view, dispatching on the view id.
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.share) {
            showPopWindow(view);
        } else if (id == R.id.contact_linear) {

            UMTracker.sendEvent(context,"businesses_phone_click", "screen_name", "企业详情页下方");
            CountManager.getInstance().sendClickEvent(context,companyId,"shop","call");
            // A null or empty number shows a dialog and stops; ACTION_DIAL only opens the dialer
            // with the number filled in and does not place the call.
            if(companyPhone == null || companyPhone.equals("") ){
                new AlertDialog(getActivity()).builder()
                        .setMsg("该公司未设置联系方式").show();
                return;
            }
            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companyPhone));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);

        } else if (id == R.id.collect_linear) {//收藏
            // Logged-out users are sent to the login screen and no follow request is made.
            if (!LoginManager.getInstance().isLogin()) {
                CommonUtils.jumpTo(getActivity(), LoginActivity.class);
            } else {
                // The branch follows the local isCollect flag, which onSuccess seeds from the
                // server and the two success callbacks below update.
                if (isCollect) {
                    UMTracker.sendEvent(context,"cancel_favorites", "screen_name", "企业详情页");
                    CompanyManager.getInstance().disFavCompany(getActivity(), companyId, new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            compFav.setImageResource(R.drawable.main_icon_comp_fav_off);
                            compFavTv.setText("关注商铺");
                            // Flag, icon and the model's follow value are all updated together,
                            // then FavCompanyEvent tells other subscribers the company was
                            // unfollowed.
                            isCollect = false;
                            companyInfo.setFollow("0");
                            EventBus.getDefault().post(new FavCompanyEvent(false, companyInfo));
                            ToastUtil.showToast("取消收藏成功~");
                        }

                        @Override
                        public void onFailed(String errId, String errMessage) {
                            ToastUtil.showToast("取消收藏失败！");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    UMTracker.sendEvent(context,"add_to_favorites", "screen_name", "企业详情页");
                    CountManager.getInstance().sendClickEvent(context,companyId,"shop","collect");
                    // Following sends the logged-in account id along with the company id and
                    // title.
                    CompanyManager.getInstance().favCompany(getActivity(), LoginManager.getInstance().getUser().getAccountId(), companyId, companyInfo.getTitle(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            compFav.setImageResource(R.drawable.main_icon_comp_fav_on);
                            compFav.setSelected(true);
                            compFavTv.setText("已关注");
                            isCollect = true;
                            // Mirrors the unfollow path: local flag, model field and an event for
                            // other screens all change together.
                            companyInfo.setFollow("1");
                            EventBus.getDefault().post(new FavCompanyEvent(true, companyInfo));
                            ToastUtil.showToast("收藏成功~");
                        }

                        @Override
                        public void onFailed(String errId, String errMessage) {
                            ToastUtil.showToast("收藏失败！");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        } else if (id ==  R.id.bottom_linear_promote) {
            UMTracker.sendEvent(context,"social_share", "screen_name", "商铺推广页");
            CountManager.getInstance().sendClickEvent(context,companyId,"shop","share");
            showShareDialog();
        } else if (id == R.id.message_linear) {
            UMTracker.sendEvent(context,"IM", "screen_name", "企业详情页");
            CountManager.getInstance().sendClickEvent(context,companyId,"shop","im");
            // Opens a chat with the company's IM account, using the logged-in user's login info.
            NIMUtils.startChat(context,LoginManager.getInstance().getUserLoginInfo(),companyInfo.getIm().getAccid());

        } else if (id ==  R.id.go_cert_tv) {
            // Adds the pending company nature to the arguments bundle before opening the
            // certification screen with it.
            bundle.putString("compNature", CompanyManager.getInstance().getUnCheckCompNature());
            CommonUtils.jumpTo(context, CertificateActivity.class, bundle);
        } else if (id ==  R.id.search_in_com) {
            // Search is wired up before the detail loads, so taps before that are ignored.
            if (companyInfo == null) {
                return;
            }
            bundle.putString("companyId",companyId);
            bundle.putSerializable("CompanyInfo",companyInfo);
            bundle.putSerializable("companyName", companyInfo.getTitle());
            CommonUtils.jumpToWithFadeAnim(getActivity(), CompanyDetailSearchActivity.class,bundle);
        }
    }

    /**
     * Builds the share link from the company id plus share parameters from NetConstManager, falls
     * back to the default share icon when the logo is blank, and labels the source as the promote
     * page when the viewer's company is this one.
     */
    private void showShareDialog(){
        if (companyInfo == null) {
            return;
        }
        String companyPath = "https://m.textile.example/company/d"+companyInfo.getId()+"/.html?f="+ NetConstManager.getNetConst().getShareRs()+
                "&fc="+NetConstManager.getNetConst().getFc();
        String title = companyInfo.getTitle();
        String desc  = "我在织云发现一个很不错的商铺，快来看看吧。";

        String shareIcon = companyInfo.getLogo();
        if(CommonUtils.isBlank(shareIcon)){
            shareIcon = NetConstManager.getNetConst().getShareIconUrl();
        }
        String  source ="企业详情页";
        if(companyId.equals(LoginManager.getInstance().getUser().getCompanyId())){
            source = "商铺推广页";
        }
        // Kept in a field so onActivityResult can forward share results back to it.
        shareHelper = new ShareHelper(getActivity(),title,desc,shareIcon,companyPath,source);
        shareHelper.showShareDialog();
    }

    // 消息 分享 首页
    private void showPopWindow(View parent) {
        // The More menu offers messages, share and a jump to the home screen.
        MorePopWindow morePopWindow = new MorePopWindow(context);
        morePopWindow.builder();
        morePopWindow.addItem("消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context,"message_center", "screen_name", "企业详情页");
                ARouterHelper.build("/activity_main/push").navigation();
            }
        }).addItem("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context,"social_share", "screen_name", "企业详情页");
                showShareDialog();
            }
        }).addItem("首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main route, posts JUMP_TO_MAIN for screens listening on EventBus, and
                // then finishes the current activity.
                ARouterHelper.build("/activity_main/main").navigation();
                EventBus.getDefault().post(new StrEvent("JUMP_TO_MAIN"));
                context.finish();
            }
        });

        // Drops the menu below the More button, shifted by the given x and y offsets.
        morePopWindow.showAsDropDown(parent, -150, 10);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareHelper exists only after the share dialog has been opened at least once, so earlier
        // results are not forwarded.
        if (shareHelper != null)
            shareHelper.callback(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(GoPatternEvent e) {
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fixed four-page adapter backed by the outer titles and fragments lists.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // Reports 4 from titles, whatever the current size of fragments is.
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions 0 to 3 map directly to the same index in fragments; any other position
            // returns null.
            switch (position) {
                case 0:
                    fragment = fragments.get(0);
                    break;
                case 1:
                    fragment = fragments.get(1);
                    break;
                case 2:
                    fragment = fragments.get(2);
                    break;
                case 3:
                    fragment = fragments.get(3);
                    break;
            }
            return fragment;
        }
    }
}
