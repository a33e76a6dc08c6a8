/*
 * Shows a grid of certificate images whose URLs arrive in the "certList" string-list extra, and
 * opens a full-screen pager at the tapped position. The title, data and UI hooks only set the back
 * button and title; the grid is built directly in onCreate and stays empty when the extra is
 * absent.
 */
package com.midarel.company.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.midarel.company.R;
import com.midarel.company.adapter.CompanyCertificationAdapter;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;

import java.util.ArrayList;

public class CompanyCertificationActivity extends SimpleTitleActivity implements
		View.OnClickListener {

	

	private CompanyCertificationAdapter adapter;
	private GridView gridView;
	@Override
	public int getActivityLayout() {
		
		return R.layout.comp_activity_detail_certification_list;
	}
	
	

	@Override
	public void initTitle() {
		setLeftBackView(true);
		setMiddleView(true, "企业资质证书");
		
	}
	
	@Override
	public void initData() {
		
		
	}
	@Override
	public void initUI() {

	}
	@Override
	public void onClick(View v) {
		int id = v.getId();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gridView = (GridView) findViewById(R.id.gridview);
		Bundle extras = this.getIntent().getExtras();
		// The same list is handed to the adapter and, on each tap, to the pager along with the
		// tapped index, so grid positions and pager indexes match.
		final ArrayList<String> certList = extras.getStringArrayList("certList");
		if(certList != null) {
			adapter = new CompanyCertificationAdapter(certList, context);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
					intent.putExtra("image_urls", certList);
					intent.putExtra("image_index", position);
					startActivity(intent);
				}
			});
		}
	}

	

	/**
	 * Turns on tracking for this screen under the name that getTrackerName returns.
	 */
	@Override
	public boolean isTracker() {
		return true;
	}

	@Override
	public String getTrackerName() {
		return "企业资质证书页";
	}

	
	
}
