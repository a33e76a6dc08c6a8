/*
 * Activity base that reports sessions to the MobclickAgent analytics agent: each resume and pause
 * is forwarded. When a subclass overrides isTracker to return true, it also opens and closes a
 * page named by getTrackerName. Nothing is sent while MyApplication.isUmTrackerInit is false.
 */
package com.midarel.lib.ui.base;

import com.midarel.lib.application.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

public class UMTrackerActivity extends RxAppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.isUmTrackerInit) {
            MobclickAgent.onResume(this);
            if(isTracker()){
                MobclickAgent.onPageStart(getTrackerName());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MyApplication.isUmTrackerInit) {
            MobclickAgent.onPause(this);
            if(isTracker()){
                MobclickAgent.onPageEnd(getTrackerName());
            }
        }
    }

    /**
     * Subclasses override both methods; with these defaults only the session events are sent.
     */
    public  String getTrackerName(){
        return "";
    }
    public  boolean isTracker(){
        return false;
    }
}
