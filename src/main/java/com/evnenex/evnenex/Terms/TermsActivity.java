/*
 * Shows the terms screen as a standalone activity built only from the activity_terms layout.
 */
package com.evnenex.evnenex.Terms;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evnenex.evnenex.R;

public class TermsActivity extends AppCompatActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_terms);
  }
}
