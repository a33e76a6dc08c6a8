/*
 * Fragment base that turns lifecycle and visibility callbacks into page start and end events for
 * the MobclickAgent analytics agent. onResume, onPause, onHiddenChanged and setUserVisibleHint
 * each update the shared flags and call tryToChangeVisibility, which sends an event only on a
 * transition. A start is sent when the page was not counted as visible and is now resumed,
 * user-visible and not hidden; an end is sent on the reverse. When preTrackerName is set, that
 * enclosing page is ended while this one shows and restarted afterwards.
 */
package com.midarel.lib.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class UMTrackerFragment extends Fragment {
    /**
     * isResuming, hidden and the user-visible hint decide isFragmentVisible; isLastVisible records
     * whether a page start is open, so repeated callbacks send nothing.
     */
    private boolean isResuming = false;
    private boolean isLastVisible = false;
    private String preTrackerName;
    private boolean hidden = false;

    public void setPreTrackerName(String preTrackerName) {
        this.preTrackerName = preTrackerName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isLastVisible = false;
        this.hidden = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResuming = true;
        tryToChangeVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResuming = false;
        tryToChangeVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        tryToChangeVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryToChangeVisibility(isVisibleToUser);
    }

    private void tryToChangeVisibility(boolean visible) {
        if(!isTracker()|| !MyApplication.isUmTrackerInit){
            return ;
        }
        // Example: setUserVisibleHint(true) before resume sends nothing because isResuming is
        // false; the later onResume sends the start. A following setUserVisibleHint(false) makes
        // isFragmentVisible false and sends the end, and a second one finds isLastVisible false
        // and does nothing.
        if (isLastVisible) {
            if (!visible) {
                if (!isFragmentVisible()) {
                    umTrackEnd();
                    isLastVisible = false;
                }
            }
        }else {//当前显示给用户的是否不可见
            if (visible) {
                if (isFragmentVisible()) {
                    umTrackStart();
                    isLastVisible = true;
                }
            }
        }
    }

    public boolean isFragmentVisible() {
        return isResuming && getUserVisibleHint() && !hidden;
    }

    /**
     * The enclosing page is ended first so its timing does not overlap this page; umTrackEnd
     * restarts it after this page ends.
     */
    private void umTrackStart() {
        if(CommonUtils.isNotBlank(preTrackerName)){
            MobclickAgent.onPageEnd(preTrackerName);
        }
        MobclickAgent.onPageStart(getTrackerName());
    }
    private void umTrackEnd() {
        MobclickAgent.onPageEnd(getTrackerName());
        if(CommonUtils.isNotBlank(preTrackerName)){
            MobclickAgent.onPageStart(preTrackerName);
        }
    }

    public  String getTrackerName(){
        return "";
    }
    public  boolean isTracker(){
        return false;
    }
}
