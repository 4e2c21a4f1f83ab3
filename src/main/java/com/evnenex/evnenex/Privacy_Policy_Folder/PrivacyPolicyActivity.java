/*
 * Shows the privacy policy as a standalone screen by inflating its layout when the activity is
 * created, and keeps no state of its own.
 */
package com.evnenex.evnenex.Privacy_Policy_Folder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evnenex.evnenex.R;

public class PrivacyPolicyActivity extends AppCompatActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy_policy);
  }
}
