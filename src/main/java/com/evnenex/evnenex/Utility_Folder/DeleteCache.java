/*
 * Tears down session state in two ways, and also offers a helper that deletes a file tree. One way
 * ends by opening LoginActivity, and the other finishes the Parent_drawerActivity along with the
 * activities below it in its task. Both first set close_dialogue_animation_flag to 0 and cancel
 * any notifications held by Check_and_notify_chat. They then pass the stored EMAIL,
 * Constants.CHAT_PASSWORD and the string "offline" to Register.register_chat before navigating.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Login_Folder.LoginActivity;
import com.evnenex.evnenex.Parent_drawerActivity;

import java.io.File;

import static com.evnenex.evnenex.Utility_Folder.Constants.EMAIL;
import static com.evnenex.evnenex.Utility_Folder.Constants.add_branch;
import static com.evnenex.evnenex.Utility_Folder.Constants.close_dialogue_animation_flag;
import static com.evnenex.evnenex.Utility_Folder.Constants.inside_serive_tab;
import static com.evnenex.evnenex.Utility_Folder.Constants.update_branch;

public class DeleteCache  {



    public static void deleteCache(Context context) {

           // The whole sequence sits in one try with an empty catch, so an exception at any step
           // skips every step after it, including the navigation.
           try {
            close_dialogue_animation_flag=0;
               if (Check_and_notify_chat.mNotificationManager!=null)
               {
                   Check_and_notify_chat.mNotificationManager.cancelAll();
               }


               // Branch flags are reset only when an add or update was marked in progress, and
               // AddBranchFragment.id is emptied with them.
               if (add_branch==1||update_branch==1)
               {

                   add_branch=0;
                   update_branch=0;
                   inside_serive_tab=0;
                   AddBranchFragment.id="";
               }




               String email= SharedPrefs.getString(context,EMAIL);
               Log.i("check ","firebase rmail"+email);

              Register.register_chat(email,Constants.CHAT_PASSWORD,context,"offline");



               context. startActivity(new Intent(context, LoginActivity.class));



        } catch (Exception e) {
        }


    }



    /**
     * Same teardown without the branch reset; context must be a Parent_drawerActivity, otherwise
     * the cast throws after the chat call has already run.
     */
    public static void deleteCache_exit(Context context) {

        try {
            close_dialogue_animation_flag=0;
            if (Check_and_notify_chat.mNotificationManager!=null)
            {
                Check_and_notify_chat.mNotificationManager.cancelAll();
            }






            String email= SharedPrefs.getString(context,EMAIL);
            Log.i("check ","firebase rmail"+email);

            Register.register_chat(email,Constants.CHAT_PASSWORD,context,"offline");

            ((Parent_drawerActivity)context).finishAffinity();



        } catch (Exception e) {
        }


    }





    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory, so children go
     * before their parent. It returns false for null or a path that is neither file nor directory,
     * and stops at the first failed child, leaving entries already removed gone. For directory a
     * holding file b, b is deleted, then a, giving true.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }



}
