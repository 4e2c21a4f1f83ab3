/*
 * Switches the shared toolbar of Parent_drawerActivity between two looks by flag: "parallax" makes
 * the toolbar transparent and shows the collapsing layout, while "none" collapses the app bar with
 * animation, paints the toolbar a fixed solid color and hides that layout.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;

public class Disable_or_enable_parallax {
   
    

  
    
    public static void parallax_toggle(String flag, final AppBarLayout appBarLayout)
    {
        try {
            // Other flag values change nothing; a null flag throws inside the try and is only
            // printed.
            if (flag.equals("parallax"))
            {
                Parent_drawerActivity.toolbar.setBackgroundResource(R.drawable.full_transparent);

                Parent_drawerActivity.collapse_layout.setVisibility(View.VISIBLE);

            }
            else if (flag.equals("none"))
            {
                appBarLayout.setExpanded(false, true);
                Parent_drawerActivity.toolbar.setBackgroundColor(Color.parseColor("#30c88b"));
                Parent_drawerActivity.collapse_layout.setVisibility(View.GONE);
                
               
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    

    
    }
