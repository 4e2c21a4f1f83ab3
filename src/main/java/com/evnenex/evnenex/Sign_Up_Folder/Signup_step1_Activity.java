/*
 * Hosts the first sign-up step and adds a Sign_up_step1 fragment whose type comes from the
 * launching intent's "type" extra. It receives the result of the location permission request the
 * fragment makes. A grant with GPS on sets gpsflag for the fragment's onResume to fetch a fix, and
 * a grant with GPS off shows the settings dialog. A denial stores "off" under gps_permission_pref
 * so the fragment stops asking. onResume closes the activity when Constants.sign_up_flag is 1.
 */
package com.evnenex.evnenex.Sign_Up_Folder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.Gps_enabled_or_not_Dialogue;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;

public class Signup_step1_Activity extends AppCompatActivity {
    private Fragment fragment;
    private FragmentTransaction ft;

    /**
     * Adds the fragment without a back-stack entry, so back from it leaves the activity.
     */
    private void start_Fragment(String myType){
        fragment = Sign_up_step1.newInstance(myType);
        ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_in, R.anim.anim_out);
        ft.add(R.id.fream, fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_step1_layout);

        Intent myintent=getIntent();
        // The launching intent must carry extras, since getExtras is dereferenced directly.
        String myType =myintent.getExtras().getString("type");

        // a recreated activity gets its fragment back from the saved state
        if (savedInstanceState == null) {
            start_Fragment(myType);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // an interrupted request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the code Sign_up_step1 uses when it asks for location permission.
            case 1: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("TAG","Permission is granted just now");
                    if(Gps_enabled_or_not_Dialogue.isgpsonoroff(getApplicationContext())){
                        Gps_enabled_or_not_Dialogue.gpsflag = 1;
                    }else{
                        Gps_enabled_or_not_Dialogue.gps_dialogue(Signup_step1_Activity.this, false, "Do you want to goto GPS setting to enable ?", ACTION_LOCATION_SOURCE_SETTINGS);

                    }
                }  else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.v("TAG","Permission is denied just now");
                    SharedPrefs.saveString(this,Constants.gps_permission_pref , "off");

                }
                break;
            }
        }


    }


    @Override
    public void onResume() {
        super.onResume();


        // Closes this step once the sign-up flag is 1.
        if(Constants.sign_up_flag==1){
            Signup_step1_Activity.this.finish();

        }
    }
}
