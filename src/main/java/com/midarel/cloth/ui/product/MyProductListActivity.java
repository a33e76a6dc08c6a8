/*
 * Shows the user's own products in two tabs, fabrics and patterns, each held by a fragment that is
 * created on first selection and afterwards only hidden or shown. Toolbar actions are sent to the
 * visible tab's fragment, found by the tags "Fabric" and "Pattern". These actions are keyword
 * search through an overlay fragment and EventBus SearchEvent messages, a filter popup for release
 * channel and private flag, and an add-product flow gated by shop and trade status.
 * mCurrentPosition is the shared state that picks the receiving fragment, and setTabSelection is
 * the only place that sets it. EventBus registration happens in initData and is undone in
 * onDestroy.
 */
package com.midarel.cloth.ui.product;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.yb.event.SearchEvent;
import com.pro.yb.ui.my.MyFabricListFragment;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.hi.databinding.ActivityMainMyProListBinding;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.base.databinding.BaseTitleBindActivity;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.pattern.ui.my.MyPatternListFragment;
import com.midarel.pattern.ui.product.widget.SetPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的商品
 */
@Route(path = "/activity_main/my_list")
public class MyProductListActivity extends BaseTitleBindActivity {
      //fragment 管理器
      private FragmentManager mFragmentManager;
      //面料管理
      private Fragment mFabricFragment;
      //花型管理
      private Fragment mPatternFragment;

      /**
       * Overlay search fragment created by the search button with the current keyword and tab
       * type, and added into R.id.search_content under the tag "SEARCH_FRAGMENT".
       */
      MyProductSearchFragment searchFragment;

      /**
       * Receives forwarded activity results in onActivityResult whenever it is non-null.
       */
      AlbumGridClipFragment albumFragment;

      /**
       * 0 for the fabric tab, 1 for the pattern tab; search, filter, add and result handlers all
       * branch on it to choose which fragment to call.
       */
      private int mCurrentPosition = 0;

      /**
       * Applied channel filter: "" means all, "app" mobile, "site" website; reloaded from the
       * visible fragment each time the filter popup opens and pushed back to it on ok.
       */
      String releaseFromStr = "";

      /**
       * Applied private flag, "1" when the switch is on and "0" when off; reloaded and pushed back
       * the same way as releaseFromStr.
       */
      String isPrivateStr = "";

      /**
       * Current search keyword; sent to the search fragment as its starting text and to doSearch,
       * and reset to "" when search is cancelled.
       */
      String mKeyword = "";

      /**
       * Pending channel choice inside the popup; only copied to releaseFromStr when ok is pressed,
       * so cancel leaves the applied filter untouched.
       */
      String tempFrom = "";

      /**
       * Pending private flag inside the popup, committed to isPrivateStr only by ok.
       */
      String tempPrivateStr = "0";

      /**
       * Filter popup; null until the first filter tap, which is why the tab click handlers check
       * for null before dismissing it.
       */
      PopupWindow popupWindow;

      /**
       * Channel options of the most recently built popup; setSelectedFalse reads them, so they
       * must be assigned before it runs.
       */
      TextView allFrom, mobileFrom, pcFrom;

      private ActivityMainMyProListBinding mTempBinding;

      /**
       * True while the search overlay is open or a keyword result is shown; it stops SCROLL_DOWN
       * from bringing the bottom bar back during a search.
       */
      boolean searchFlag = false;

      /**
       * Fragment classes created by reflection in setTabSelection; the array index equals the tab
       * position.
       */
      private final Class[] CLAZZ = new Class[]{
              MyFabricListFragment.class,//面料
              MyPatternListFragment.class//花型
      };

      /**
       * Registers for SearchEvent delivery; onDestroy unregisters, so the two must stay paired.
       */
      @Override
      public void initData() {
            //注册事件
            EventBus.getDefault().register(this);
      }

      /**
       * Sets up the tab toggle, the starting tab and every toolbar and bottom-bar click handler on
       * the bound layout.
       */
      @Override
      public void bindUI(ViewDataBinding rootView) {
            // The layout from getActivityLayout must inflate to this binding type, or the cast
            // fails.
            mTempBinding = (ActivityMainMyProListBinding) rootView;
            mFragmentManager = getSupportFragmentManager();

            mTempBinding.toolbarMidTvLeft.setText("面料");
            mTempBinding.toolbarMidTvRight.setText("花型");

            // An intent extra "type" equal to "flower" opens the pattern tab. Any other value, or
            // a missing extra, opens the fabric tab, and calling equals on the literal makes null
            // safe here. The select methods only restyle the toggle, while setTabSelection
            // switches the fragment.
            if ("flower".equals(getIntent().getStringExtra("type"))) { selectRight(); setTabSelection(1); } else {
            selectLeft();
            setTabSelection(0); }

            // The label reads "修改密码" (change password) when a private password already exists, and
            // "设置密码" (set password) otherwise.
            if (CompanyManager.getInstance().isPrivatePsdExist()) {
                  mTempBinding.changePassword.setText("修改密码");
            } else {
                  mTempBinding.changePassword.setText("设置密码");
            }

            // Besides switching tabs, the popup is closed because its ok handler writes to
            // whichever fragment mCurrentPosition points at, and the values it shows were read
            // from the previous tab.
            mTempBinding.toolbarMidTvLeft.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        selectLeft();
                        setTabSelection(0);
                        if (popupWindow != null) {
                              popupWindow.dismiss();
                        }
                  }
            });
            mTempBinding.toolbarMidTvRight.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        selectRight();
                        setTabSelection(1);
                        if (popupWindow != null) {
                              popupWindow.dismiss();
                        }
                  }
            });
            mTempBinding.backImg.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        finish();
                  }
            });
            // The button toggles by its own text: when it reads "筛选" (filter) it opens the popup;
            // otherwise it restores the back button, the label and the default toolbar.
            mTempBinding.filter.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        if (mTempBinding.filter.getText().toString().equals("筛选")) {
                              showFilterWindow(mTempBinding.toolbar);
                        } else {
                              mTempBinding.backImg.setVisibility(View.VISIBLE);
                              mTempBinding.filter.setText("筛选");
                              mTempBinding.defaultToolbar.setVisibility(View.VISIBLE);
                        }
                  }
            });

            // Adding requires an open shop. On the fabric tab the trade status is checked first,
            // while on the pattern tab the pattern add page opens directly.
            mTempBinding.addProduct.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        //是否已开通商铺
                        if (LoginManager.getInstance().isShopOpen()) {
                              if (mCurrentPosition == 0) {
                                    HashMap<String, String> mapParams = new HashMap<>();
                                    mapParams.put("object", "产品");
                                    mapParams.put("screen_name", "商品管理页");
                                    UMTracker.sendEvent(context, "add_offer", mapParams);

                                    //产品
                                    //判断是否开通交易服务
                                    CompanyManager.getInstance().getOpenTradeStatus(context, new DataResponseListener<String>() {
                                          @Override
                                          public void response(final String data) {
                                                if ("ok".equals(data)) {
                                                      //已经通过审核，可直接发布交易产品
                                                      //进入新增面料
                                                      Bundle bundle = new Bundle();
                                                      ARouterHelper.build("/activity_product/add").with(bundle).navigation();
                                                } else {
                                                      //其他状态时弹出提示
                                                      new ActionSheetDialog(context).builder()
                                                              .setTitle("您尚未开通交易，只能发布不可交易产品")
                                                              .addSheetItem("开通交易", ActionSheetDialog.SheetItemColor.GREY,
                                                                      new ActionSheetDialog.OnSheetItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int which) {
                                                                                  // "none" leads to the form for opening trading; any
                                                                                  // other non-ok status leads to the page that shows
                                                                                  // the progress of the application.
                                                                                  if ("none".equals(data)) {
                                                                                        //进入开通交易完善资料界面
                                                                                        ARouterHelper.build("/activity_trade/open_transaction").navigation();
                                                                                  } else {
                                                                                        //进入开通交易查看开通进度界面
                                                                                        ARouterHelper.build("/activity_trade/account_fund").navigation();
                                                                                  }
                                                                            }
                                                                      }
                                                              )
                                                              .addSheetItem("继续发布", ActionSheetDialog.SheetItemColor.GREY,
                                                                      new ActionSheetDialog.OnSheetItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int which) {
                                                                                  //进入新增面料
                                                                                  Bundle bundle = new Bundle();
                                                                                  ARouterHelper.build("/activity_product/add").with(bundle).navigation();
                                                                            }
                                                                      }
                                                              )
                                                              .show();
                                                }
                                          }
                                    });
                              } else {
                                    //花型
                                    Bundle bundle = new Bundle();
                                    ARouterHelper.build("/activity_pattern/add").with(bundle).navigation();
                              }
                        } else {
                              // With no open shop, the tracking event is sent and a sheet offers
                              // to open a shop or to read the permissions page.
                              HashMap<String, String> mapParams = new HashMap<>();
                              mapParams.put("object", "花型");
                              mapParams.put("screen_name", "商品管理页");
                              UMTracker.sendEvent(context, "add_offer", mapParams);

                              //未开通商铺时弹出 开通商铺 提示
                              new ActionSheetDialog(MyProductListActivity.this).builder()
                                      .setTitle("友情提示:开通商铺后才可进行此操作")
                                      .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red,
                                              new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                          //开通商铺
                                                          Bundle bundle = new Bundle();
                                                          // The company status picks the open-shop page mode.
                                                          // "0" gives isEdit=true with state "审核中", "2" gives
                                                          // isEdit=true with "审核驳回", "1" gives isEdit=true
                                                          // with "运营中", and "-1" gives isEdit=false with no
                                                          // state. For example, status "2" sends isEdit=true,
                                                          // state="审核驳回". Any other status sends an empty
                                                          // bundle.
                                                          String status = LoginManager.getInstance().getPersonalInfo().getCompStatus();
                                                          if (status.equals("0")) {
                                                                bundle.putBoolean("isEdit", true);
                                                                bundle.putString("state", "审核中");
                                                          } else if (status.equals("2")) {
                                                                bundle.putBoolean("isEdit", true);
                                                                bundle.putString("state", "审核驳回");
                                                          } else if (status.equals("-1")) {
                                                                bundle.putBoolean("isEdit", false);
                                                          } else if (status.equals("1")) {
                                                                bundle.putBoolean("isEdit", true);
                                                                bundle.putString("state", "运营中");
                                                          }
                                                          ARouterHelper.build("/activity_company_open/open").with(bundle).navigation();
                                                    }
                                              })
                                      .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY,
                                              new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                          // Opens the permission explanation page in
                                                          // WebViewActivity, titled "权限说明", with shareType 4.
                                                          Bundle bundle = new Bundle();
                                                          bundle.putString("url",
                                                                  "https://static.example/useguide/html/authority.html");
                                                          bundle.putInt("shareType", 4);
                                                          bundle.putString("title", "权限说明");
                                                          CommonUtils.jumpTo(MyProductListActivity.this, WebViewActivity.class, bundle);
                                                    }
                                              }
                                      )
                                      .show();
                        }
                  }
            });

            mTempBinding.changePassword.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        // The callback sets the label to "修改密码" whatever Boolean it receives,
                        // because after the dialog a password is taken to exist.
                        new SetPsdDialog(context, new DataResponseListener<Boolean>() {
                              @Override
                              public void response(Boolean data) {
                                    mTempBinding.changePassword.setText("修改密码");
                              }
                        }).builder().show();
                  }
            });

            // Opens the search overlay for the current tab. The bundle carries the company id, the
            // last keyword and searchType "fabric" or "pattern". The bottom bar is set GONE, and
            // searchFlag keeps scroll events from showing it again until SEARCH_CANCEL.
            mTempBinding.searchProduct.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("companyId", LoginManager.getInstance().getUser().getCompanyId());
                        bundle.putString("keyword", mKeyword);
                        if (mCurrentPosition == 0) {
                              bundle.putString("searchType", "fabric");
                        } else {
                              bundle.putString("searchType", "pattern");
                        }
                        searchFlag = true;
                        mTempBinding.searchBackground.setVisibility(View.VISIBLE);
                        searchFragment = (MyProductSearchFragment) MyProductSearchFragment.newInstance(bundle);
                        // The fragment is added rather than replaced, so it sits on top of the tab
                        // content in its own container.
                        mFragmentManager.beginTransaction().add(R.id.search_content, searchFragment, "SEARCH_FRAGMENT").commit();
                        mTempBinding.bottomBar.setVisibility(View.GONE);
                        mTempBinding.bottomLine.setVisibility(View.GONE);
                  }
            });
      }

      /**
       * Runs on the main thread because every branch changes views. Messages are matched by
       * string, and unknown messages do nothing.
       */
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onEvent(SearchEvent event) {
            switch (event.getMsg()) {
                  // Cancel clears the keyword and reruns the visible tab's search with "", which
                  // brings back the unfiltered list. It then restores the bottom bar and hides the
                  // hint and the overlay background.
                  case "SEARCH_CANCEL": {
                        mKeyword = "";
                        if (mCurrentPosition == 0) {
                              ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).doSearch(mKeyword);
                        } else {
                              ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).doSearch(mKeyword);
                        }
                        mTempBinding.bottomBar.setVisibility(View.VISIBLE);
                        mTempBinding.bottomLine.setVisibility(View.VISIBLE);
                        mTempBinding.searchHint.setVisibility(View.GONE);
                        searchFlag = false;
                        mTempBinding.searchBackground.setVisibility(View.GONE);
                  }
                  break;
                  // INVISIBLE keeps the bar's space in the layout while it is hidden during
                  // scrolling, unlike the GONE used by search.
                  case "SCROLL_UP": {
                        mTempBinding.bottomBar.setVisibility(View.INVISIBLE);
                        mTempBinding.bottomLine.setVisibility(View.INVISIBLE);
                  }
                  break;
                  // The bar comes back on downward scroll only when no search is active.
                  case "SCROLL_DOWN": {
                        if (!searchFlag) {
                              mTempBinding.bottomBar.setVisibility(View.VISIBLE);
                              mTempBinding.bottomLine.setVisibility(View.VISIBLE);
                        }
                  }
                  break;
                  // Applies the keyword from the overlay to the visible tab and shows the hint.
                  // searchFlag stays true so the bottom bar stays hidden, and the dimmed
                  // background is removed so the results are visible.
                  case "SEARCH_KEYWORD": {
                        mKeyword = event.getmKeyword();
                        if (mCurrentPosition == 0) {
                              ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).doSearch(mKeyword);
                        } else {
                              ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).doSearch(mKeyword);
                        }
                        mTempBinding.searchHint.setVisibility(View.VISIBLE);
                        searchFlag = true;
                        mTempBinding.searchBackground.setVisibility(View.GONE);
                  }
                  break;
            }
      }

      /**
       * Unregistering here matches the register in initData and stops events from reaching this
       * activity after it is destroyed.
       */
      @Override
      protected void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
      }

      /**
       * Gives the left tab the theme-shaped drawable with white text and the right tab the
       * white-shaped drawable with theme-colored text; selectLeft swaps these two styles.
       */
      private void selectRight() {
            mTempBinding.toolbarMidTvLeft.setBackgroundDrawable(getResources().getDrawable(
                    com.midarel.trade.R.drawable.purchase_shape_bg_theme_bd_white_cn_left_30
            ));
            mTempBinding.toolbarMidTvLeft.setTextColor(getResources().getColor(
                    com.midarel.lib.R.color.white
            ));
            mTempBinding.toolbarMidTvRight.setBackgroundDrawable(getResources().getDrawable(
                    com.midarel.trade.R.drawable.purchase_shape_bg_white_cn_right_30
            ));
            mTempBinding.toolbarMidTvRight.setTextColor(getResources().getColor(
                    com.midarel.lib.R.color.theme_youbu_color
            ));
      }

      private void selectLeft() {
            mTempBinding.toolbarMidTvLeft.setBackgroundDrawable(getResources().getDrawable(
                    com.midarel.trade.R.drawable.purchase_shape_bd_white_cn_left_30
            ));
            mTempBinding.toolbarMidTvLeft.setTextColor(getResources().getColor(
                    com.midarel.lib.R.color.theme_youbu_color
            ));
            mTempBinding.toolbarMidTvRight.setBackgroundDrawable(getResources().getDrawable(
                    com.midarel.trade.R.drawable.purchase_shape_bg_theme_bd_white_cn_right_30
            ));
            mTempBinding.toolbarMidTvRight.setTextColor(getResources().getColor(
                    com.midarel.lib.R.color.white
            ));
      }

      /**
       * The toolbar background follows the application's theme color.
       */
      @Override
      public void initBaseTitle() {
            toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
      }

      /**
       * Hides both tab fragments, then either creates the chosen one by reflection and adds it
       * with its tag, or shows the one already made, all in one commit. For example, a first call
       * with 1 adds a new pattern fragment as "Pattern", and a later call with 0 hides it and adds
       * the fabric fragment as "Fabric".
       */
      public void setTabSelection(int mPosition) {
            this.mCurrentPosition = mPosition;
            try {
                  FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
                  switch (mPosition) {
                        case 0: {
                              //选项卡1 我的面料
                              hideFragments(mTransaction);
                              if (mFabricFragment == null) {
                                    // If the fragment is null, create a new one and add it to transaction
                                    mFabricFragment = (Fragment) CLAZZ[0].newInstance();
                                    mTransaction.add(R.id.tabcontent, mFabricFragment, "Fabric");
                              } else {
                                    mTransaction.show(mFabricFragment);
                              }
                        }
                        break;
                        case 1: {
                              //选项卡2 花型
                              hideFragments(mTransaction);
                              if (mPatternFragment == null) {
                                    // If the fragment is null, create a new one and add it to transaction
                                    mPatternFragment = (Fragment) CLAZZ[1].newInstance();
                                    mTransaction.add(R.id.tabcontent, mPatternFragment, "Pattern");
                              } else {
                                    mTransaction.show(mPatternFragment);
                              }
                        }
                        break;
                        // Any other position only updates mCurrentPosition and commits a
                        // transaction that does nothing.
                        default:
                              break;
                  }
                  mTransaction.commit();
            } catch (InstantiationException e) {
                  e.printStackTrace();
            } catch (IllegalAccessException e) {
                  e.printStackTrace();
            }
      }

      @Override
      public int getActivityLayout() {
            return R.layout.activity_main_my_pro_list;
      }

      /**
       * Hides only fragments that have already been created; a tab not yet opened is skipped.
       */
      private void hideFragments(FragmentTransaction mTransaction) {
            if (mFabricFragment != null) {
                  mTransaction.hide(mFabricFragment);
            }
            if (mPatternFragment != null) {
                  mTransaction.hide(mPatternFragment);
            }
      }

      /**
       * The result is passed to both tab fragments and the album fragment whatever tab is visible,
       * so each must ignore request codes it does not own.
       */
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mFabricFragment != null) {
                  mFabricFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (mPatternFragment != null) {
                  mPatternFragment.onActivityResult(requestCode, resultCode, data);
            }

            if (albumFragment != null) {
                  albumFragment.onActivityResult(requestCode, resultCode, data);
            }

            // Request code 1 with result code 1 carries a "keyword" extra, which becomes the
            // current keyword and is searched in the visible tab.
            if (requestCode == 1 && resultCode == 1) {
                  mKeyword = data.getStringExtra("keyword");
                  if (mCurrentPosition == 0) {
                        ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).doSearch(mKeyword);
                  } else {
                        ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).doSearch(mKeyword);
                  }
            }
      }

      //显示PopWindow筛选
      private void showFilterWindow(final View v) {
            // The applied filter is read back from the visible fragment, so the popup shows that
            // tab's own channel and private state.
            if (mCurrentPosition == 0) {
                  isPrivateStr = ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).getIsPrivate();
                  releaseFromStr = ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).getFromChannel();
            } else {
                  isPrivateStr = ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).getIsPrivate();
                  releaseFromStr = ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).getFromChannel();
            }

            // A new popup view is built whenever none is showing, so the pending values and
            // highlights start fresh on each open. If one is already showing, building is skipped
            // and the toggle below dismisses it.
            if (popupWindow == null || !popupWindow.isShowing()) {
                  View popupview = LayoutInflater.from(context).inflate(R.layout.popwindow_product_filter_new, null);

                  // The popup is built focusable, then made non-focusable and not dismissed by
                  // outside touches; it closes through the touch_outside area, cancel, ok, or a
                  // second filter tap.
                  popupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                  popupview.findViewById(com.midarel.lib.R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              popupWindow.dismiss();
                        }
                  });
                  popupWindow.setFocusable(false);
                  popupWindow.setTouchable(true);
                  popupWindow.setBackgroundDrawable(new BitmapDrawable());
                  popupWindow.setOutsideTouchable(false);
                  popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                              if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    return false;
                              }
                              return false;
                        }
                  });

                  allFrom = (TextView) popupview.findViewById(R.id.from_all);
                  mobileFrom = (TextView) popupview.findViewById(R.id.from_mobile);
                  pcFrom = (TextView) popupview.findViewById(R.id.from_pc);
                  Switch isPrivate = (Switch) popupview.findViewById(R.id.switch_private);
                  TextView cancel = (TextView) popupview.findViewById(com.midarel.pro.R.id.cancel);
                  TextView ok = (TextView) popupview.findViewById(R.id.ok);

                  // Only "1" turns the switch on; any other value, including "", leaves it off.
                  if (isPrivateStr.equals("1")) {
                        isPrivate.setChecked(true);
                  } else {
                        isPrivate.setChecked(false);
                  }

                  // The pending choice starts from the applied filter, so ok without a tap keeps it.
                  tempFrom = releaseFromStr;
                  tempPrivateStr = isPrivateStr;
                  // Highlights the option matching the applied channel. A value other than "",
                  // "app" or "site" leaves no option highlighted.
                  switch (releaseFromStr) {
                        case "":
                              setSelectedFalse();
                              allFrom.setSelected(true);
                              break;
                        case "app":
                              //手机微贸易
                              setSelectedFalse();
                              mobileFrom.setSelected(true);
                              break;
                        case "site":
                              //网站
                              setSelectedFalse();
                              pcFrom.setSelected(true);
                              break;
                  }

                  // Each option stores its pending value and moves the single highlight to itself.
                  allFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              // tempFrom and tempPrivateStr hold the pending choice until ok is
                              // pressed.
                              tempFrom = "";
                              setSelectedFalse();
                              allFrom.setSelected(true);
                        }
                  });

                  mobileFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              tempFrom = "app";
                              setSelectedFalse();
                              mobileFrom.setSelected(true);
                        }
                  });

                  pcFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              tempFrom = "site";
                              setSelectedFalse();
                              pcFrom.setSelected(true);
                        }
                  });

                  // Maps the switch to the pending flag: checked gives "1", unchecked gives "0".
                  isPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                              if (isChecked) {
                                    tempPrivateStr = "1";
                              } else {
                                    tempPrivateStr = "0";
                              }
                        }
                  });

                  // Cancel drops the pending choice; the next open copies the applied values
                  // again.
                  cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              popupWindow.dismiss();
                        }
                  });

                  // Ok commits the pending values, passes them to the visible tab's fragment and
                  // reloads it with doSearch. For example, choosing mobile with the switch on
                  // calls setFromChannel("app") and setPrivate("1").
                  ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              releaseFromStr = tempFrom;
                              isPrivateStr = tempPrivateStr;
                              if (mCurrentPosition == 0) {
                                    ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).setFromChannel(releaseFromStr);
                                    ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).setPrivate(isPrivateStr);
                                    ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).doSearch();
                              } else {
                                    ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).setFromChannel(releaseFromStr);
                                    ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).setPrivate(isPrivateStr);
                                    ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).doSearch();
                              }
                              popupWindow.dismiss();
                        }
                  });
            }

            // When not showing, the visible list is scrolled to the top and the popup drops below
            // the anchor, offset 149dp on the fabric tab and 104dp on the pattern tab; a second
            // tap while it shows dismisses it.
            if (!popupWindow.isShowing()) {
                  if (mCurrentPosition == 0) {
                        ((MyFabricListFragment) mFragmentManager.findFragmentByTag("Fabric")).scrollToTop();
                        popupWindow.showAsDropDown(v, 0, CommonUtils.dip2px(this, 149));
                  } else {
                        ((MyPatternListFragment) mFragmentManager.findFragmentByTag("Pattern")).scrollToTop();
                        popupWindow.showAsDropDown(v, 0, CommonUtils.dip2px(this, 104));
                  }
            } else {
                  popupWindow.dismiss();
            }
      }

      /**
       * Clears all three channel highlights; each caller then selects one, so exactly one stays
       * highlighted.
       */
      private void setSelectedFalse() {
            allFrom.setSelected(false);
            mobileFrom.setSelected(false);
            pcFrom.setSelected(false);
      }
}
