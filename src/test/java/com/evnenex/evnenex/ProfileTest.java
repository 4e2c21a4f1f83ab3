/*
 * Five end-to-end scenarios of the profile area, each started from the drawer of a logged-in
 * account. R1 edits a parent and the kids, R2 edits a provider, R3 creates a linked parent account
 * from a provider, R4 switches between linked accounts and back, and R5 uploads a camera profile
 * photo and a gallery kid photo. Each test seeds through ProfileScreens, drives the pages, and
 * passes a condition to Server.until, such as a toast or a preference change. It then checks the
 * server's stored record, the preferences, the static picture fields and the drawer header. R3 and
 * R4 also check the chat status paths for online and offline.
 */
package com.evnenex.evnenex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;

import com.evnenex.evnenex.Edit_Profile.Parent.KidsFragment;
import com.evnenex.evnenex.Edit_Profile.Parent.ProfileParentFragment;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Edit_Profile.Provider.ProviderProfileFragment;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Provider_Home_Folder.Provider_Home_Fragment;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1–R5: the profile editor, the second account and the photos, from the drawer, against the stand-in server. */
public class ProfileTest extends ProfileScreens {

    /** R1: edit the parent profile: new first name, two kids deleted and one added, sent once. */
    @Test
    public void parentEditsProfileAndKids() {
        // Ann is seeded with the three kids Tom, Sue and Bob.
        JsonObject ann = ann();
        login(ann, null);
        drawerItem(R.id.nav_profile);
        View details = page(ProfileParentFragment.class);
        assertEquals("Ann", field(details, R.id.name_edit_text_sign_up).getText().toString());
        field(details, R.id.name_edit_text_sign_up).setText("Anna");
        tap(details.findViewById(R.id.sign_up_button));
        // A page that passes its checks moves the pager to index 1, the kids page.
        assertEquals(1, ProfilePagerFragment.viewPager.getCurrentItem());

        View kids = page(KidsFragment.class);
        // The list holds exactly the three seeded kids.
        assertEquals(3, KidsFragment.kidslist.size());
        tap(row(kids, 0).findViewById(R.id.delete_bin_button));
        idle(1000);
        // After the first delete the rows shift up, so tapping row 0 again removes Sue and leaves
        // only Bob; the longer idle gives each deletion time to finish before the next lookup.
        tap(row(kids, 0).findViewById(R.id.delete_bin_button));
        idle(1000);
        tap(kids.findViewById(R.id.add_kids_button));
        // One remaining kid plus the new blank row makes 2.
        assertEquals(2, KidsFragment.kidslist.size());
        View added = row(kids, 1);
        field(added, R.id.kids_name).setText("Max");
        // Given as 1-based month 6, this must be stored as 2019-06-05.
        pickDob(added, 2019, 6, 5);
        tap(kids.findViewById(R.id.sign_up_button));

        Server.until(() -> "Details updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        idle(500);
        JsonObject saved = details(s(ann, "id"));
        assertEquals("Anna", s(saved, "first_name"));
        // Only Bob and the added Max remain, in that order.
        assertEquals(Arrays.asList("Bob", "Max"), kidNames(saved));
        assertEquals("2019-06-05", s(saved.getAsJsonArray("kids_details").get(1).getAsJsonObject(), "dob"));
        // The new first name must reach the saved preference and the drawer header, not only the
        // server.
        assertEquals("Anna", pref(Constants.FIRST_NAME));
        assertTrue(home() instanceof HomeFragment);
        assertEquals("Anna", Parent_drawerActivity.navi_name.getText().toString());
    }

    /** R2: edit the provider profile: company, licence, links and description. */
    @Test
    public void providerEditsProfile() {
        JsonObject pat = pat();
        login(pat, null);
        drawerItem(R.id.nav_profile);
        tap(page(ProfileParentFragment.class).findViewById(R.id.sign_up_button));
        View pro = page(ProviderProfileFragment.class);
        assertEquals("Old Co", field(pro, R.id.company_name_edit_text_sign_up).getText().toString());
        field(pro, R.id.company_name_edit_text_sign_up).setText("Pat Care");
        field(pro, R.id.par_comp_nam_edt_txt_sign_up).setText("Pat Group");
        ((CompoundButton) pro.findViewById(R.id.licence_switch_btn)).setChecked(true);
        field(pro, R.id.licence_no_edit_text_sign_up).setText("LIC-9");
        field(pro, R.id.web_address__edit_text_sign_up).setText("https://patcare.example");
        field(pro, R.id.facebook__edit_text_sign_up).setText("https://facebook.example/patcare");
        field(pro, R.id.description_edit_text_sign_up).setText("Care and play");
        tap(pro.findViewById(R.id.sign_up_next_button));

        Server.until(() -> "Details updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        idle(500);
        JsonObject saved = details(s(pat, "id"));
        assertEquals("Pat Care", s(saved, "company_name"));
        assertEquals("Pat Group", s(saved, "parent_company"));
        assertEquals("1", s(saved, "is_licence"));
        assertEquals("LIC-9", s(saved, "licence_no"));
        assertEquals("https://patcare.example", s(saved, "website"));
        assertEquals("https://facebook.example/patcare", s(saved, "facebook_url"));
        assertEquals("Care and play", s(saved, "description"));
        // The mobile and address are not edited on this page and must keep their seeded values.
        assertEquals("5559876", s(saved, "mobile_no"));
        assertEquals("1 Main St", s(saved, "address"));
        assertTrue(home() instanceof Provider_Home_Fragment);
    }

    /** R3: a provider creates a parent account from the drawer; both are kept and linked. */
    @Test
    public void providerCreatesParentAccount() {
        JsonObject pat = pat();
        login(pat, null);
        tap(Parent_drawerActivity.left_second_img);
        // With no second account, the header image opens the editor as a parent sign-up, shown by
        // the toolbar title.
        assertEquals("Signup as Parent", Parent_drawerActivity.toolbartittle.getText().toString());
        tap(page(ProfileParentFragment.class).findViewById(R.id.sign_up_button));
        View kids = page(KidsFragment.class);
        View submit = kids.findViewById(R.id.sign_up_button);
        // Submit stays disabled until the terms box is ticked a few lines below.
        assertFalse(submit.isEnabled());
        View row = row(kids, 0);
        field(row, R.id.kids_name).setText("Lia");
        pickDob(row, 2018, 2, 3);
        tap(kids.findViewById(R.id.terms_privacy_chck_box));
        tap(submit);

        // USER_TYPE becoming "1" marks the switch into the newly created parent account.
        Server.until(() -> "1".equals(pref(Constants.USER_TYPE)));
        idle(500);
        String parentId = pref(Constants.USER_ID);
        assertNotEquals(s(pat, "id"), parentId);
        // Logging in with Pat's credentials must return both accounts, showing they share one
        // login.
        JsonArray both = Server.post("users1/login", "username", "pat@x.com", "password", "pw")
                .getAsJsonObject("data").getAsJsonArray("user");
        assertEquals(2, both.size());
        JsonObject parent = details(parentId);
        assertEquals("1", s(parent, "usertype_id"));
        assertEquals(Arrays.asList("Lia"), kidNames(parent));
        // The provider becomes the secondary account with its name, city and picture kept; the
        // primary city also reads Newark.
        assertEquals(s(pat, "id"), pref(Constants.USER_ID_SECONDARY));
        assertEquals("Pat", pref(Constants.FIRST_NAME_SECOND));
        assertEquals("Newark", pref(Constants.CITY_NAME_SECOND));
        assertEquals("Newark", pref(Constants.CITY_NAME));
        assertEquals("pat.png", Constants.USER_PIC_SECONDARY);
        assertTrue(home() instanceof HomeFragment);
        // Pat's chat status must turn offline and the new parent's online.
        Server.until(() -> Server.chat("users/" + s(pat, "id") + "/status").contains("offline")
                && Server.chat("users/" + parentId + "/status").contains("online"));
    }

    /** R4: switch between two linked accounts with the header image, and back with nav_switch. */
    @Test
    public void switchBetweenAccounts() {
        JsonObject ann = ann();
        // Seeding a provider with signup_flag addnew under Ann's username creates her linked
        // second account.
        JsonObject annie = seed("signup_flag", "addnew", "username", "ann@x.com", "email", "ann@x.com", "usertype_id", "2",
                "first_name", "Annie", "last_name", "Lee", "zipcode", "07302", "city", "Jersey City", "state", "NJ",
                "company_name", "Annie Care", "gender", "Female", "user_profile_url", "annie.png");
        login(ann, annie);
        assertTrue(home() instanceof HomeFragment);
        String annId = s(ann, "id"), annieId = s(annie, "id");
        // Ann must show as online before any switch, so the later offline check is meaningful.
        Server.until(() -> Server.chat("users/" + annId + "/status").contains("online"));

        tap(Parent_drawerActivity.left_second_img);
        // With a second account present, the header image switches to it, which for a provider
        // opens the provider home.
        Server.until(() -> home() instanceof Provider_Home_Fragment);
        assertEquals(annieId, pref(Constants.USER_ID));
        assertEquals(annId, pref(Constants.USER_ID_SECONDARY));
        assertEquals("2", pref(Constants.USER_TYPE));
        assertEquals("Annie", pref(Constants.FIRST_NAME));
        assertEquals("Jersey City", pref(Constants.CITY_NAME));
        assertEquals("annie.png", Constants.USER_PIC);
        assertEquals("ann.png", Constants.USER_PIC_SECONDARY);
        assertEquals("Annie", Parent_drawerActivity.navi_name.getText().toString());
        Server.until(() -> Server.chat("users/" + annId + "/status").contains("offline"));
        // The test expects the chat path for Annie's id to read the literal "null" after the
        // switch.
        assertEquals("null", Server.chat("users/" + annieId));

        // nav_switch with a second account goes back to Ann, restoring every primary value.
        drawerItem(R.id.nav_switch);
        Server.until(() -> home() instanceof HomeFragment);
        assertEquals(annId, pref(Constants.USER_ID));
        assertEquals("1", pref(Constants.USER_TYPE));
        assertEquals("Ann", pref(Constants.FIRST_NAME));
        assertEquals("New York", pref(Constants.CITY_NAME));
        assertEquals("ann.png", Constants.USER_PIC);
        assertEquals("Ann", Parent_drawerActivity.navi_name.getText().toString());
    }

    /** R5: a new profile photo from the camera and a kid's photo from the gallery, uploaded and saved. */
    @Test
    public void changeProfileAndKidPhotos() throws Exception {
        JsonObject ann = ann();
        login(ann, null);
        drawerItem(R.id.nav_profile);
        View details = page(ProfileParentFragment.class);
        ShadowActivity shadow = shadowOf(activity);

        tap(details.findViewById(R.id.photo_upload));
        // Item 0 of the chooser is the camera, which starts an image-capture intent for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Take Photo
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff3366cc);
        // The camera result carries a 40 by 30 bitmap under the "data" extra.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // The upload replaces the seeded ann.png with the name of the uploaded file.
        Server.until(() -> !ProfileParentFragment.user_profile_url.equals("ann.png"));
        String photo = ProfileParentFragment.user_profile_url;
        tap(details.findViewById(R.id.sign_up_button));

        View kids = page(KidsFragment.class);
        View tom = row(kids, 0);
        tap(tom.findViewById(R.id.upload_photo_kid));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Library
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answer is a content Uri served by ProfileScreens.Gallery.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, picked(0xffcc3366));
        // The kid's image stays empty until its upload has answered.
        Server.until(() -> !KidsFragment.kidslist.get(0).getImage().isEmpty());
        String kidPhoto = KidsFragment.kidslist.get(0).getImage();
        tap(kids.findViewById(R.id.sign_up_button));

        Server.until(() -> "Details updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = details(s(ann, "id"));
        assertEquals(photo, s(saved, "user_profile_url"));
        assertEquals(photo, Constants.USER_PIC);
        JsonObject tomSaved = saved.getAsJsonArray("kids_details").get(0).getAsJsonObject();
        assertEquals("Tom", s(tomSaved, "name"));
        assertEquals(kidPhoto, s(tomSaved, "media_url"));
        // The two uploads must receive distinct names.
        assertNotEquals(photo, kidPhoto);
        // Both stored names must serve PNG data back from the server's uploads path.
        assertTrue(isPng(photo));
        assertTrue(isPng(kidPhoto));
    }
}
