/*
 * Shows a branch in two stages. onCreateView inflates the layout and calls markBranchSeen, which
 * reads the branch's position into selectedIndex and sends an asynchronous seen request, and only
 * that request's callback calls bindViews to fill the screen. selectedIndex has to be set before
 * bindViews runs, because every lookup there goes through
 * Provider_details_Fragment.temp_storaage[selectedIndex]. State is shared through static fields:
 * the provider id, name and branch array on Provider_details_Fragment, and the app bar, toolbar
 * and title on Parent_drawerActivity. The photo click handlers pass the gallery contents to
 * GalleryActivity through GalleryActivity.photos and Constants.padeindi before they start it.
 */
package com.evnenex.evnenex.Branch_Detail_Folder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnenex.evnenex.Branch_Detail_Folder.Branch_set_seen_view_model.Branch_seen_Access;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.ProductGallery.GalleryActivity;
import com.evnenex.evnenex.Provider_onselect_by_parent_Folder.Provider_details_Fragment;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.AppBarStateChangeListener;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Disable_or_enable_parallax;
import com.evnenex.evnenex.Utility_Folder.GlideImageInsert;
import com.evnenex.evnenex.Utility_Folder.InflateTextview;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one branch's description, up to four photos and weekly hours. The data comes from
 * Provider_details_Fragment.temp_storaage at the index passed in the "branch_list" argument. Views
 * are bound once the seen request has succeeded, or has failed to reach the server.
 */
public class BranchDetailFragment extends Fragment {
    /**
     * Inflated layout that bindViews looks up every widget from. onCreateView sets it before the
     * request is sent, so it is ready when the callback arrives.
     */
    View rootView;
    TextView descriptionText,fromMondayText,toMondayText,galleryText;
    ImageView photoView1,photoView2,photoView3,photoView4;
    RelativeLayout photoLayout1,photoLayout2,photoLayout3,photoLayout4;
    /**
     * Position of the shown branch in Provider_details_Fragment.temp_storaage, parsed in
     * markBranchSeen from element 1 of the "branch_list" argument.
     */
    int selectedIndex;
    /**
     * Number of the four photo URLs that are non-null and non-empty. bindViews counts it, and the
     * click handlers use it as the length of the gallery array.
     */
    int photoCount=0;
    /**
     * Retrofit service, fetched again on each markBranchSeen call.
     */
    private APIService mAPIService;
    LinearLayout galleryLayout,mondayFromLayout,mondayToLayout, tuesdayFromLayout,tuesdayToLayout,wednesdayFromLayout,
            wednesdayToLayout,thursdayFromLayout,thursdayToLayout, fridayFromLayout,fridayToLayout,saturdayFromLayout,saturdayToLayout,
            sundayFromLayout,sundayToLayout;
    ArrayList<String> stringListOne =new ArrayList<String>();
    ArrayList<String> stringListTwo =new ArrayList<String>();

    public BranchDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.fragment_branch_detail, container, false);
// Passes the host activity's shared app bar, held in a static field, to Disable_or_enable_parallax
// with the "parallax" key before any branch content is shown.
Disable_or_enable_parallax.parallax_toggle("parallax",Parent_drawerActivity._appbar);
        // Returns the bare layout. Content appears later, from the network callback.
        markBranchSeen();
        return rootView;
    }
    /**
     * Runs only from the seen request's callbacks: on an HTTP success status, or when the request
     * could not complete. It finds every widget, then fills the screen and attaches listeners
     * using temp_storaage[selectedIndex].
     */
    void bindViews(){
        // Every widget is looked up again on each call, because onCreateView inflates a new view
        // each time it runs.
        descriptionText = (TextView)rootView.findViewById(R.id.branch_desciption);
        fromMondayText = (TextView)rootView.findViewById(R.id.from_moday);
        galleryText = (TextView)rootView.findViewById(R.id.gallery_text);
        galleryLayout = (LinearLayout)rootView.findViewById(R.id.gal_lay);
        toMondayText  = (TextView)rootView.findViewById(R.id.to_moday);
        photoView1 = (ImageView)rootView.findViewById(R.id.one);
        photoView2 = (ImageView)rootView.findViewById(R.id.two);
        photoView3 = (ImageView)rootView.findViewById(R.id.three);
        photoView4= (ImageView)rootView.findViewById(R.id.four);
        photoLayout1= (RelativeLayout)rootView.findViewById(R.id.cony_1);
        photoLayout2= (RelativeLayout)rootView.findViewById(R.id.cony_2);
        photoLayout3= (RelativeLayout)rootView.findViewById(R.id.cony_3);
        photoLayout4= (RelativeLayout)rootView.findViewById(R.id.cony_4);

        mondayFromLayout = (LinearLayout)rootView.findViewById(R.id.maon_from_lay);
        mondayToLayout= (LinearLayout)rootView.findViewById(R.id.maon_to_lay);

        tuesdayFromLayout = (LinearLayout)rootView.findViewById(R.id.tue_from_lay);
        tuesdayToLayout= (LinearLayout)rootView.findViewById(R.id.tue_to_lay);

        wednesdayFromLayout = (LinearLayout)rootView.findViewById(R.id.wed_from_lay);
        wednesdayToLayout= (LinearLayout)rootView.findViewById(R.id.wed_to_lay);

        thursdayFromLayout = (LinearLayout)rootView.findViewById(R.id.thu_from_lay);
        thursdayToLayout= (LinearLayout)rootView.findViewById(R.id.thu_to_lay);

        fridayFromLayout = (LinearLayout)rootView.findViewById(R.id.fri_from_lay);
        fridayToLayout= (LinearLayout)rootView.findViewById(R.id.fri_to_lay);

        saturdayFromLayout = (LinearLayout)rootView.findViewById(R.id.sat_from_lay);
        saturdayToLayout= (LinearLayout)rootView.findViewById(R.id.sat_to_lay);

        sundayFromLayout = (LinearLayout)rootView.findViewById(R.id.sun_from_lay);
        sundayToLayout= (LinearLayout)rootView.findViewById(R.id.sun_to_lay);

        // Element 0 of "branch_list" is the description. An empty string gets a centred
        // placeholder text instead.
        if(!getArguments().getStringArrayList("branch_list").get(0).equals(""))
        {
            descriptionText.setText(getArguments().getStringArrayList("branch_list").get(0));

        }else
        {descriptionText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            descriptionText.setText("No description found");}


        // A new listener is added to the shared app bar each time bindViews runs. When expanded,
        // the toolbar turns transparent. When collapsed, the title becomes
        // Provider_details_Fragment.toolbarname and the toolbar gets a solid colour. Other states
        // change nothing.
        Parent_drawerActivity._appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if(state.name().equals("EXPANDED")){//expanded
                    Parent_drawerActivity.toolbar.setBackgroundResource(R.drawable.full_transparent);
                }else if(state.name().equals("COLLAPSED")){//collapsed
                    Parent_drawerActivity.toolbartittle.setText(Provider_details_Fragment.toolbarname);
                    Parent_drawerActivity.toolbar.setBackgroundColor(Color.parseColor("#30c88b"));
                }
            }
        });


        // Counted afresh on each bind: the view is bound again when it comes back from the back stack.
        photoCount=0;
        // True when at least one of the four URLs is non-null and non-empty. Each slot is then
        // either loaded and counted, or has its container hidden. For example, with only URL 2
        // set, photoCount ends at 1 and the containers of slots 1, 3 and 4 are GONE.
        if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1().equals("")
                || Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2().equals("")
                ||Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3().equals("")
                || Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4().equals("")
        ) {
            if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1()!=null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1().equals(""))
              {photoCount++;
                GlideImageInsert.insert_image_withiout_progress_crop(rootView.getContext(),Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1() , photoView1);}
               else { photoLayout1.setVisibility(View.GONE); }

             if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2()!=null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2().equals(""))
                    { photoCount++;
                  GlideImageInsert.insert_image_withiout_progress_crop(rootView.getContext(),Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2() , photoView2);}
                    else
                     { photoLayout2.setVisibility(View.GONE); }

            if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3()!=null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3().equals(""))
            {  photoCount++;
               GlideImageInsert.insert_image_withiout_progress_crop(rootView.getContext(),Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3() , photoView3);}
            else
            { photoLayout3.setVisibility(View.GONE); }

            if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4()!=null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4().equals(""))
            { photoCount++;
                 GlideImageInsert.insert_image_withiout_progress_crop(rootView.getContext(),Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4() , photoView4);
             }
            else
            { photoLayout4.setVisibility(View.GONE); }
        }
        else{
            // With no usable URL, the whole photo block is hidden and galleryText is shown
            // instead. photoCount stays 0, and no image can be tapped.
            galleryText.setVisibility(View.VISIBLE);
            galleryLayout.setVisibility(View.GONE);}


        // Each of the four handlers builds GalleryActivity.photos again from the current URLs at
        // tap time; it does not reuse a list made during binding.
        photoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                int index=0;

                // The click handlers size photos from photoCount and fill it with the usable URLs in
                // slot order, so index ends equal to photoCount. With URLs 1 and 3 set, photos is
                // {url1, url3}.
                GalleryActivity.photos=new String[photoCount];
               if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1().equals(""))
               {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1();}

                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2().equals(""))
                    {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2();}
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3().equals(""))
                    {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3();}

                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4().equals(""))
                    {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4();}

                // padeindi holds the tapped photo's place in photos, 0 here; the other handlers set it
                // as they add their own photo. It is set before startActivity so GalleryActivity can
                // read it together with photos.
                Constants.padeindi=0;

                // The intent carries no extras, so the photo list and the starting position travel
                // only in the static fields set above.
                Intent intent = new Intent(rootView.getContext(), GalleryActivity.class);

                 startActivity(intent);

            }
        });
        photoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index=0;

                GalleryActivity.photos=new String[photoCount];
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1().equals(""))
                {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1();}

                // padeindi takes index just before URL 2 is stored. That is the number of usable
                // URLs ahead of it: 1 if URL 1 is set, 0 if not.
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2().equals(""))
                {  Constants.padeindi=index; GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2();}
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3().equals(""))
                {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3();}

                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4().equals(""))
                {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4();}

                Intent intent = new Intent(rootView.getContext(), GalleryActivity.class);
                startActivity(intent);
            }
        });
        photoView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index=0;

                GalleryActivity.photos=new String[photoCount];
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1().equals(""))
                {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1();}

                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2().equals(""))
                { GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2();}
                // Same rule for slot 3. With URLs 1 and 3 set, padeindi becomes 1. With URLs 1, 2
                // and 3 set, it becomes 2.
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3().equals(""))
                {  Constants.padeindi=index; GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3();}

                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4().equals(""))
                {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4();}

                Intent intent = new Intent(rootView.getContext(), GalleryActivity.class);

                startActivity(intent);
            }
        });
        photoView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index=0;

                GalleryActivity.photos=new String[photoCount];
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1().equals(""))
                {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url1();}

                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2().equals(""))
                {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url2();}
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3().equals(""))
                {  GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url3();}

                // For slot 4, padeindi equals the count of usable URLs among slots 1 to 3. With
                // only URL 4 set it is 0, and with all four set it is 3.
                if (Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4() != null && !Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4().equals(""))
                {  Constants.padeindi=index; GalleryActivity.photos[index++]=Provider_details_Fragment.temp_storaage[selectedIndex].getPhoto_url4();}

                Intent intent = new Intent(rootView.getContext(), GalleryActivity.class);
                startActivity(intent);
            }
        });


        // Each call gets the same business-hour value, plus a day label and that day's from and to
        // layouts. All seven calls share one try block, so a throw on one day skips the days after
        // it, while days already filled keep their content.
        try {
            InflateTextview.inflate_with_textview_with_border(Provider_details_Fragment.temp_storaage[selectedIndex].getBussiness_hour(),getContext(),mondayFromLayout,mondayToLayout,"Mon",getActivity());
            InflateTextview.inflate_with_textview_with_border(Provider_details_Fragment.temp_storaage[selectedIndex].getBussiness_hour(),getContext(),tuesdayFromLayout,tuesdayToLayout,"Tue",getActivity());
            InflateTextview.inflate_with_textview_with_border(Provider_details_Fragment.temp_storaage[selectedIndex].getBussiness_hour(),getContext(),wednesdayFromLayout,wednesdayToLayout,"Wed",getActivity());
            InflateTextview.inflate_with_textview_with_border(Provider_details_Fragment.temp_storaage[selectedIndex].getBussiness_hour(),getContext(),thursdayFromLayout,thursdayToLayout,"Thu",getActivity());
            InflateTextview.inflate_with_textview_with_border(Provider_details_Fragment.temp_storaage[selectedIndex].getBussiness_hour(),getContext(),fridayFromLayout,fridayToLayout,"Fri",getActivity());
            InflateTextview.inflate_with_textview_with_border(Provider_details_Fragment.temp_storaage[selectedIndex].getBussiness_hour(),getContext(),saturdayFromLayout,saturdayToLayout,"Sat",getActivity());
            InflateTextview.inflate_with_textview_with_border(Provider_details_Fragment.temp_storaage[selectedIndex].getBussiness_hour(),getContext(),sundayFromLayout,sundayToLayout,"Sun",getActivity());
        }catch (Throwable tx) {
            // Any Throwable from the seven calls is only logged, along with the raw business-hour
            // value; nothing is shown to the user.
            Log.e("My App", "Could not parse malformed JSON: \"" +  Provider_details_Fragment.temp_storaage[selectedIndex].getBussiness_hour() + "\"");
        }



    }

    /**
     * Has to run before bindViews, because it sets selectedIndex. Integer.valueOf throws
     * NumberFormatException if element 1 of "branch_list" is not a decimal integer, and an index
     * outside temp_storaage throws before any request is sent.
     */
    void markBranchSeen(){
        mAPIService = ApiUtils.getAPIService();
selectedIndex=Integer.valueOf(getArguments().getStringArrayList("branch_list").get(1));
        // The request carries the user id stored in SharedPrefs, the provider id and the selected
        // branch's service id. enqueue returns at once, and the result arrives later in one of the
        // callbacks below.
        mAPIService.setSeenBranchbyParent(SharedPrefs.getString(getContext(),Constants.USER_ID),Provider_details_Fragment.provider_id,Provider_details_Fragment.temp_storaage[selectedIndex].getService_id()).enqueue(new Callback<Branch_seen_Access>() {
        // Retrofit calls exactly one of onResponse and onFailure for each enqueue, so bindViews
        // runs at most once per markBranchSeen call.
        @Override
        public void onResponse(Call<Branch_seen_Access> call, Response<Branch_seen_Access> response) {

                // An HTTP success status leads on to bindViews. Error statuses leave the layout
                // unpopulated with no message.
                if(response.isSuccessful()) {
                    response.body().getStatus_code().equals("200");
                    bindViews();
                }
        }

        @Override
        public void onFailure(Call<Branch_seen_Access> call, Throwable t) {
            // The branch's data is already here; only the seen record is lost.
            bindViews();
        }
        });

    }

}
