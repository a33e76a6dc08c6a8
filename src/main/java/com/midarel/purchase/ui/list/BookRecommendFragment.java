/*
 * Screen for choosing recommended purchase topics to subscribe to. initData creates both keyword
 * lists and fetches the hot labels, and initFragmentUI reads those lists to wire a tag group, a
 * refresh button and a toolbar done item. Tapping a tag toggles its keyword in selectedKeywords.
 * Submitting sends the selection through SubscribeManager.saveBook with the cached user id; on a
 * true result it posts a BookEvent refresh, shows a toast and pops the back stack.
 */
package com.midarel.purchase.ui.list;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.data.yb.event.BookEvent;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.MultipleTextViewGroup;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.subscribe.SubscribeManager;
import com.midarel.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookRecommendFragment extends SimpleTitleFragment {
    View refresh;
    MultipleTextViewGroup viewGroup;
    /**
     * Keywords currently shown in the tag group; tap positions index into this list, so it must
     * stay in the same order as the group.
     */
    List<String> recommendKeywords;
    /**
     * Keywords the user has toggled on, submitted by the done item; entries persist across keyword
     * refreshes.
     */
    List<String> selectedKeywords;

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "采购专题推荐");
    }

    @Override
    public void initFragmentUI() {
        // The listener does not check which item was clicked, so any toolbar menu item submits the
        // selection.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                UMTracker.sendEvent(context, "buyoffer_subscribe_keyword_submit");
                // An empty selection shows a hint instead of calling the server.
                if (selectedKeywords.size() > 0) {
                    SubscribeManager.getInstance().saveBook(context, selectedKeywords, CacheDataManager.getInstance().getUserId(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // Only a true result closes the page; a false result leaves it open
                            // with no message.
                            if (aBoolean) {
                                EventBus.getDefault().post(new BookEvent(BookEvent.Action.refresh));
                                Toast.makeText(context, "订阅成功", Toast.LENGTH_SHORT).show();
                                fm.popBackStack();
                            }
                        }

                        @Override
                        public void onFailed(String resultCode, String resultMsg) {
                            ToastUtil.showToast(resultMsg);
                        }

                        // Errors are ignored, so the page stays as it is and nothing is shown.
                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    Toast.makeText(context, "您尚未选择任何专题", Toast.LENGTH_SHORT).show();
                }
                // Reports the click as not handled to the Toolbar.
                return false;
            }
        });
        refresh = rootView.findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "buyoffer_subscribe_keyword_replace");
                refreshKeyword();
            }
        });
        viewGroup = (MultipleTextViewGroup) rootView.findViewById(R.id.group);
        // Filled from the list instance initData created, which may still be empty until the first
        // fetch returns.
        viewGroup.setTextViews(recommendKeywords);
        viewGroup.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                // Example: tapping position 2 once adds the third shown keyword, and tapping it
                // again removes it, because the toggle checks membership by value.
                String keyword = recommendKeywords.get(position);
                if (selectedKeywords.contains(keyword)) {
                    selectedKeywords.remove(keyword);
                } else {
                    UMTracker.sendEvent(context, "buyoffer_subscribe_keyword_select");
                    selectedKeywords.add(keyword);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Both lists are created before the fetch so the callback and initFragmentUI have lists to
        // fill and read.
        selectedKeywords=new ArrayList<>();
        recommendKeywords = new ArrayList<>();
        refreshKeyword();
    }

    private void refreshKeyword() {
        SubscribeManager.getInstance().getHotBookLabel(context, new ServerResponseListener<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> strings) {
                // A null result keeps the previous keywords; a new list replaces the shown
                // keywords in place and redraws the group, without touching selectedKeywords.
                if (strings != null) {
                    recommendKeywords.clear();
                    recommendKeywords.addAll(strings);
                    viewGroup.setTextViews(recommendKeywords);
                }
            }

            @Override
            public void onFailed(String resultCode, String resultMsg) {
                ToastUtil.showToast(resultMsg);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the done menu in the toolbar.
        menu.clear();
        inflater.inflate(R.menu.toolbar_done_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_book_recommend;
    }

    public static Fragment newInstance(Bundle args) {
        BookRecommendFragment fragment = new BookRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "添加采购专题页";
    }
}
