/*
 * Click handler for one disease tab in HomeFragment's tab row. It makes that disease current and
 * recolors the tabs so that only the one whose tag matches the clicked view is highlighted. For
 * that tab it resets pageNo to 1 and reloads the study list and the banners.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.view.View;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.DiseaseListItemResponse;

import java.util.List;

class DiseaseClickListener implements android.view.View.OnClickListener
{
    final HomeFragment fragment;
    final List diseases;
    final int position;

    DiseaseClickListener(HomeFragment homefragment, List list, int i)
    {
        fragment=homefragment;
        diseases=list;
        position=i;
    }

    @Override
    public void onClick(View view)
    {
        fragment.currentDisease=(DiseaseListItemResponse)diseases.get(position);
        for(int i=0;i< fragment.galleryLayout.getChildCount();i++)
        {
            TextView textview2=(TextView)fragment.galleryLayout.getChildAt(i).findViewById(R.id.fragment_home_gallery_item_name);
            // Tags are the Integer indices set in updateGallery, so equals compares indices, not
            // object identity.
            if(textview2.getTag().equals(view.getTag()))
            {
                textview2.setTextColor(fragment.getResources().getColor(R.color.blue_09DBCD));
                fragment.pageNo=1;
                fragment.loadStudyList();
                fragment.loadGallery();
            } else
            {
                textview2.setTextColor(fragment.getResources().getColor(R.color.black));
            }
        }
    }
}
