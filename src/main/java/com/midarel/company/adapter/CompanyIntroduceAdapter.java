/*
 * Shows a company's pictures in a RecyclerView, one cell per CompanyPic, and opens a full-screen
 * pager over all of them when one is tapped. Inflation and the pager intent use the application
 * context from CommonUtils rather than an activity.
 */
package com.midarel.company.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midarel.company.R;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.company.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class CompanyIntroduceAdapter extends RecyclerView.Adapter<MyViewHolder>{

    List<CompanyInfo.CompanyPic> photos;
    public  CompanyIntroduceAdapter(List<CompanyInfo.CompanyPic> list){
        this.photos=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the item root's layout params are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(CommonUtils.getApplicationContext()).inflate(R.layout.comp_item_list_photo, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ImageLoaderHelper.displayImageFromURL(photos.get(position).getOrigin(),holder.ImageView);
        holder.ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open the full-screen image pager at the tapped photo
                Intent intent = new Intent(CommonUtils.getApplicationContext(), ImagePagerActivity.class);
                ArrayList<String> listImg = new ArrayList<>();
                // The URL list is rebuilt from the current photos on each tap, and the tapped
                // position is sent as the starting index.
                for (int i=0;i<photos.size();i++){
                    listImg.add(photos.get(i).getOrigin());
                }
                // Needed because startActivity is called on the application context, not on an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_urls", listImg);
                intent.putExtra("image_index", position);
                CommonUtils.getApplicationContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are bound.
        if(photos != null){
            return photos.size();
        }
        return 0;
    }


}
