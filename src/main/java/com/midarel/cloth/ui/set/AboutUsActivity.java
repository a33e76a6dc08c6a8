package com.midarel.cloth.ui.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.manager.AboutAppUpdateManager;
import com.midarel.cloth.ui.update.DownloadIntentService;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.login.ui.AboutWebActivity;

public class AboutUsActivity extends SimpleTitleActivity {

    /**
     * IDS and STRING_IDS are parallel arrays: the row with id IDS[i] is labelled with
     * STRING_IDS[i], so both must keep the same length and order.
     */
    private static final int[] IDS = {R.id.about_updata, R.id.about_copyright, R.id.in_pri};
    private static final int[] STRING_IDS = {R.string.about_updata, R.string.about_copyright, R.string.about_pri };
    private TextView versionName;
    private String version;
    /**
     * Set to 1 or 0 once in initUI from the update manager; it only decides whether the badge
     * shows and is not read again on click.
     */
    private int count = 0;


    @Override
    public void initData() {

        getVersion();
    }

    @Override
    public void initUI() {
        versionName = (TextView) findViewById(R.id.version);
        count = AboutAppUpdateManager.getInstance().getAppIsUpdate(this) ? 1 : 0;

        for (int i = 0; i < IDS.length; i++) {

            View view = findViewById(IDS[i]);
            view.setOnClickListener(this);
            TextView label = (TextView) view.findViewById(R.id.item_name);
            label.setText(getString(STRING_IDS[i]));
            // The badge is only shown on the update row, and only when count is 1.
            if(R.id.about_updata ==  IDS[i] && count == 1){
                View about_updata_new = view.findViewById(com.midarel.cloth.hi.R.id.setting_updata_new);
                about_updata_new.setVisibility(View.VISIBLE);
            }

        }
        // Runs again here after versionName has been bound, so the version text is set on the
        // view.
        getVersion();
    }

    /**
     * Reads versionName for this package from PackageManager, shows it as "V " plus the name and
     * returns it; any exception in that block, including from setText, is printed and null is
     * returned, leaving the version field as it was.
     */
    public String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
            versionName.setText("V " + version);
            Log.e("====","==version=="+version);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.about_copyright:
                bundle.putString("title", "版权申明");
                CommonUtils.jumpTo(this, AboutWebActivity.class, bundle);
                break;
            case R.id.about_updata:
                // The update flag is re-read at click time rather than taken from count, so the
                // dialog follows the manager's current state.
                if (!AboutAppUpdateManager.getInstance().getAppIsUpdate(this)) {
                    new AlertDialog(this).builder().setTitle("暂无更新，敬请期待！").setNegativeButton("确定",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }else if (AboutAppUpdateManager.getInstance().getAppUpdate()!= null) {
                    new AlertDialog(AboutUsActivity.this).builder().setMsg(AboutAppUpdateManager.getInstance().getAppUpdate().getUpdateContent()).setMsgGravityLeft()
                            .setTitle("检测到已有最新版本v"+AboutAppUpdateManager.getInstance().getAppUpdate().getPackageVersion()+ "可以更新，是否更新？")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).setPositiveButton("更新", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The update object is fetched again when the button
                                            // is pressed, and its URL is passed to the download
                                            // service under the "appUrl" extra.
                                            Intent intent = new Intent(context, DownloadIntentService.class);
                                            intent.putExtra("appUrl", AboutAppUpdateManager.getInstance().getAppUpdate().getAppUrl());
                                            context.startService(intent);
                                        }
                                    }).show();
                }
                break;
            case R.id.in_pri:
                bundle.putString("title", "用户隐私协议");
                bundle.putString("url", "https://static.example/static/html_m/tnc_front/service/app/privacy.html");
                CommonUtils.jumpTo(context, WebViewActivity.class, bundle);

                break;
        }
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "关于有布");
    }

    @Override
    public int getActivityLayout() {
        return R.layout.fragment_about;
    }





    @Override
    public String getTrackerName() {
        return "关于我们页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

}
