/*
 * These tests drive the logged-in drawer screen through the profile editor and check its edge
 * rules. They cover the order in which the details page checks its fields, how kid rows are sent
 * and stored, and the exchange of primary and secondary preference keys on the header image. They
 * also cover switching with no second account, prefilling the first branch after a social profile
 * is completed, answers that arrive after the user has left a page, and picked pictures that
 * cannot be read or uploaded. Each test seeds accounts through the server and calls login to write
 * the preferences and start the activity. It then taps views, passes a condition to Server.until,
 * and reads back the server's stored details or the preferences.
 */
package com.evnenex.evnenex;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.evnenex.evnenex.Branch.AddBranchFragment;
import com.evnenex.evnenex.Edit_Profile.Parent.KidsFragment;
import com.evnenex.evnenex.Edit_Profile.Parent.ProfileParentFragment;
import com.evnenex.evnenex.Edit_Profile.ProfilePagerFragment;
import com.evnenex.evnenex.Edit_Profile.Provider.ProviderProfileFragment;
import com.evnenex.evnenex.Home_Folder.HomeFragment;
import com.evnenex.evnenex.Intro_Acti.AppIntroActivity;
import com.evnenex.evnenex.Intro_Acti.FifthFragment;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the profile jobs rest on: the checks of the details page, the kids JSON, the swap of the paired keys. */
public class ProfileRulesTest extends ProfileScreens {

    /** page 0 refuses a missing or wrong value with its message, in the order of the checks, and stays */
    @Test
    public void detailsPageRefusesEachMissingValue() {
        // Ann is seeded as a parent with the three kids of KIDS. Passing null as the second
        // account leaves every secondary key unwritten.
        JsonObject ann = ann();
        login(ann, null);
        drawerItem(R.id.nav_profile);
        View details = page(ProfileParentFragment.class);
        // The zip code lives in the view whose id is conf_pass_edit_text_sign_up, so these ids
        // must match the layout exactly as it names them.
        EditText first = field(details, R.id.name_edit_text_sign_up), email = field(details, R.id.email_edit_text_sign_up),
                mobile = field(details, R.id.mobile_edit_text_sign_up), zip = field(details, R.id.conf_pass_edit_text_sign_up);
        View next = details.findViewById(R.id.sign_up_button);

        // Two fields are wrong at once. A first-name error together with a null email error shows
        // the checks stop at the first failure, in order.
        first.setText("");
        email.setText("ann@");
        tap(next);
        assertEquals(activity.getString(R.string.signup_full_name_val_msg), first.getError().toString());
        assertNull(email.getError());

        // With the name filled in, the same incomplete address "ann@" now fails the email check
        // with its own message.
        first.setText("Ann");
        tap(next);
        assertEquals(activity.getString(R.string.forget_pwd_email_val_msg), email.getError().toString());

        email.setText("ann@x.com");
        mobile.setText("");
        tap(next);
        assertEquals("Mobile number is missing", mobile.getError().toString());

        // Every other field now holds a valid value, so an emptied zip code is the only thing left
        // to refuse.
        mobile.setText("5551234");
        zip.setText("");
        tap(next);
        assertEquals("Zipcode is misssing", zip.getError().toString());
        // After four refused taps the pager is still on page 0; an accepted tap moves it to index
        // 1, as ProfileTest's R1 checks.
        assertEquals(0, ProfilePagerFragment.viewPager.getCurrentItem());
    }

    /** kid_data keeps each known kid's id (edited, not added again), sends dates as yyyy-MM-dd, and adds rows one at a time */
    @Test
    public void kidsAreSentWithTheirIds() {
        JsonObject ann = ann();
        login(ann, null);
        // The stored record is read before any edit so that the server ids of the three seeded
        // kids can be compared afterwards.
        JsonObject before = details(s(ann, "id"));
        drawerItem(R.id.nav_profile);
        // The loaded values pass every check untouched, so this tap only moves the pager to the
        // kids page.
        tap(page(ProfileParentFragment.class).findViewById(R.id.sign_up_button));
        View kids = page(KidsFragment.class);
        View tom = row(kids, 0);
        // Tom was seeded as Male, and this tap must change him to the Female checked below.
        tap(tom.findViewById(R.id.gender_text_view));
        // The month is given 1-based: 12 becomes 11 inside pickDob, and the saved date must read
        // 2014-12-31.
        pickDob(tom, 2014, 12, 31);
        tap(kids.findViewById(R.id.add_kids_button));
        tap(kids.findViewById(R.id.add_kids_button)); // refused while the new row is blank
        // Three seeded rows plus the single accepted new row make 4; the refused second tap added
        // nothing.
        assertEquals(4, KidsFragment.kidslist.size());
        // The new row sits at position 3, after Tom, Sue and Bob.
        View added = row(kids, 3);
        field(added, R.id.kids_name).setText("Max");
        pickDob(added, 2019, 6, 5);
        tap(kids.findViewById(R.id.sign_up_button));

        // The success toast is the signal that the kids update has been answered.
        Server.until(() -> "Details updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject after = details(s(ann, "id"));
        assertEquals(Arrays.asList("Tom", "Sue", "Bob", "Max"), kidNames(after));
        // An unchanged id at each of the first three positions shows those kids were updated in
        // place rather than deleted and created again.
        for (int i = 0; i < 3; i++) {
            assertEquals(s(before.getAsJsonArray("kids_details").get(i).getAsJsonObject(), "id"),
                    s(after.getAsJsonArray("kids_details").get(i).getAsJsonObject(), "id"));
        }
        JsonObject tomSaved = after.getAsJsonArray("kids_details").get(0).getAsJsonObject();
        assertEquals("Female", s(tomSaved, "gender"));
        assertEquals("2014-12-31", s(tomSaved, "dob"));
        // Sue was not touched, and her seeded date comes back in the same yyyy-MM-dd form.
        assertEquals("2016-03-04", s(after.getAsJsonArray("kids_details").get(1).getAsJsonObject(), "dob"));
    }

    /** one tap on the second-account image swaps every paired key and the pictures; a second tap restores them */
    @Test
    public void headerImageSwapsEveryPairedKey() {
        JsonObject ann = ann();
        // Annie is seeded with the same username as Ann and signup_flag addnew, giving Ann a
        // second account with a different id, gender, name, zip, city and state.
        JsonObject annie = seed("signup_flag", "addnew", "username", "ann@x.com", "email", "ann@x.com", "usertype_id", "2",
                "first_name", "Annie", "last_name", "Lee", "zipcode", "07302", "city", "Jersey City", "state", "NJ",
                "gender", "Male", "user_profile_url", "annie.png");
        login(ann, annie);
        // Each row pairs a primary key with its secondary key. A swap is only visible where the
        // two values differ; the emails are equal here, so that pair passes whether or not it
        // moves.
        String[][] pairs = {{Constants.USER_ID, Constants.USER_ID_SECONDARY}, {Constants.GENDER, Constants.GENDER_SECOND},
                {Constants.USER_NAME, Constants.USER_NAME_SECOND}, {Constants.FIRST_NAME, Constants.FIRST_NAME_SECOND},
                {Constants.ZIP_CODE, Constants.ZIP_CODE_SECOND}, {Constants.EMAIL, Constants.EMAIL_SECOND},
                {Constants.STATE_NAME, Constants.STATE_NAME_SECOND}, {Constants.CITY_NAME, Constants.CITY_NAME_SECOND}};
        String[][] was = new String[pairs.length][];
        // Both values of every pair are snapshotted before the tap, so the checks need no
        // knowledge of the seeded data.
        for (int i = 0; i < pairs.length; i++) was[i] = new String[]{pref(pairs[i][0]), pref(pairs[i][1])};

        tap(Parent_drawerActivity.left_second_img);
        // A longer idle than the one in tap lets the delayed work of the switch finish before the
        // preferences are read.
        idle(1500);
        for (int i = 0; i < pairs.length; i++) {
            // The key name is the assertion message, so a failure names the pair that did not
            // swap.
            assertEquals(pairs[i][0], was[i][1], pref(pairs[i][0]));
            assertEquals(pairs[i][1], was[i][0], pref(pairs[i][1]));
        }
        assertEquals("annie.png", Constants.USER_PIC);
        assertEquals("ann.png", Constants.USER_PIC_SECONDARY);

        // A second tap must swap everything back, proving the exchange is symmetric and not a
        // one-way copy.
        tap(Parent_drawerActivity.left_second_img);
        idle(1500);
        for (int i = 0; i < pairs.length; i++) {
            assertEquals(pairs[i][0], was[i][0], pref(pairs[i][0]));
            assertEquals(pairs[i][1], was[i][1], pref(pairs[i][1]));
        }
        // USER_TYPE has no secondary key in the pairs; after the return it must again be Ann's
        // parent type "1".
        assertEquals("1", pref(Constants.USER_TYPE));
        assertEquals("ann.png", Constants.USER_PIC);
    }

    /** without a second account, "Switch account" leaves the account and its home as they are */
    @Test
    public void switchWithoutSecondAccountKeepsTheAccount() {
        JsonObject ann = ann();
        login(ann, null);
        // The current fragment is kept so the check below can test identity, not just type.
        Fragment homeBefore = home();
        drawerItem(R.id.nav_switch);
        idle(500);
        assertEquals(s(ann, "id"), pref(Constants.USER_ID));
        // The test expects an unwritten secondary id to read back as an empty string.
        assertEquals("", pref(Constants.USER_ID_SECONDARY));
        assertEquals("1", pref(Constants.USER_TYPE));
        assertEquals("ann.png", Constants.USER_PIC);
        // Reference equality proves the home fragment was not replaced, not merely that a new
        // HomeFragment was put in its place.
        assertTrue(home() == homeBefore && home() instanceof HomeFragment);
    }

    /** a provider completing a social sign-up profile finds the address and mobile just entered in the first-branch form */
    @Test
    public void completedSocialProfilePrefillsTheFirstBranch() {
        // A provider signed up through a social account with zipcode "0", and no password or
        // mobile; the returned record is not kept.
        seed("username", "sam@x.com", "email", "sam@x.com", "is_social_user", "1", "social_media_id", "g-77", "usertype_id", "2",
                "first_name", "Sam", "last_name", "Roe", "zipcode", "0", "city", "Newark", "state", "NJ", "gender", "Male");
        // The test relies on this seed being stored under id 1, since setUp resets the server
        // first.
        login(details("1"), null);
        View details = page(ProfileParentFragment.class); // an incomplete profile opens the editor by itself
        // The address goes into the view with id pass_edit_text_sign_up and the zip into
        // conf_pass_edit_text_sign_up, as the layout names them.
        field(details, R.id.pass_edit_text_sign_up).setText("9 Elm St");
        field(details, R.id.conf_pass_edit_text_sign_up).setText("07102");
        field(details, R.id.mobile_edit_text_sign_up).setText("5550001");
        tap(details.findViewById(R.id.sign_up_button));
        View pro = page(ProviderProfileFragment.class);
        field(pro, R.id.company_name_edit_text_sign_up).setText("Sam Care");
        tap(pro.findViewById(R.id.sign_up_next_button));

        Server.until(() -> "Details updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        idle(500);
        // Completing the profile starts AppIntroActivity. Robolectric only records started
        // intents, so the test builds the tour activity itself from that intent.
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), intro.getComponent().getClassName());
        AppIntroActivity tour = Robolectric.buildActivity(AppIntroActivity.class, intro).setup().get();
        // Index 4 is the fifth page; jumping there without animation makes FifthFragment's next
        // button the one that ends the tour.
        AppIntroActivity.viewPager.setCurrentItem(4, false);
        idle(300);
        for (Fragment f : tour.getSupportFragmentManager().getFragments())
            if (f instanceof FifthFragment) tap(f.getView().findViewById(R.id.nxt_page));
        assertTrue(tour.isFinishing());
        // Pausing and resuming the drawer activity stands for returning from the finished tour.
        // The test expects the branch form to be opened only after this.
        controller.pause().resume().postResume();
        Server.until(() -> home() instanceof AddBranchFragment && home().getView() != null);
        View branch = home().getView();
        // The branch form must carry the company from page 1 and the address, zip and mobile typed
        // on page 0.
        assertEquals("Sam Care", field(branch, R.id.branchName).getText().toString());
        assertEquals("9 Elm St", field(branch, R.id.addressName1).getText().toString());
        assertEquals("07102", field(branch, R.id.zipcode).getText().toString());
        assertEquals("5550001", field(branch, R.id.mobile_number_edit).getText().toString());
    }

    /** the editor left before the profile has loaded: the late answer is dropped */
    @Test
    public void profileLoadedAfterLeavingIsDropped() throws Exception {
        login(ann(), null);
        // The drawer pick and the back press run while the server holds its answers, so the
        // profile load can only be answered after the editor is gone.
        beforeAnswers(() -> {
            drawerItem(R.id.nav_profile);
            assertTrue(home() instanceof ProfilePagerFragment);
            activity.onBackPressed();
            idle(1000);
        });
        // Releases the held answers; the late profile answer must then neither reopen the editor
        // nor fail.
        Server.runForASecond();
        assertTrue(home() instanceof HomeFragment);
    }

    /** the editor left before the new account's answer: the answer is dropped and the account stays as it was */
    @Test
    public void newAccountAnsweredAfterLeavingIsDropped() throws Exception {
        JsonObject ann = ann();
        login(ann, null);
        // With no second account, the header image opens the editor to create one.
        tap(Parent_drawerActivity.left_second_img);
        tap(page(ProfileParentFragment.class).findViewById(R.id.sign_up_button));
        View pro = page(ProviderProfileFragment.class);
        // The terms box is ticked so that the next button really sends the create request.
        tap(pro.findViewById(R.id.terms_privacy_chck_box));
        beforeAnswers(() -> {
            tap(pro.findViewById(R.id.sign_up_next_button));
            activity.onBackPressed(); // to page 0
            activity.onBackPressed(); // out of the editor
            idle(1000);
        });
        Server.runForASecond();
        assertTrue(home() instanceof HomeFragment);
        // The late answer must not switch the preferences to a new account.
        assertEquals(s(ann, "id"), pref(Constants.USER_ID));
    }

    /** the kids page left before the update's answer: the answer is dropped */
    @Test
    public void kidsUpdateAnsweredAfterLeavingIsDropped() throws Exception {
        login(ann(), null);
        drawerItem(R.id.nav_profile);
        tap(page(ProfileParentFragment.class).findViewById(R.id.sign_up_button));
        // The kids update is sent under the server's lock, and the two back presses leave the
        // editor before it is answered.
        View kids = page(KidsFragment.class);
        beforeAnswers(() -> {
            tap(kids.findViewById(R.id.sign_up_button));
            activity.onBackPressed(); // to page 0
            activity.onBackPressed(); // out of the editor
            idle(1000);
        });
        Server.runForASecond();
        assertTrue(home() instanceof HomeFragment);
    }

    /** a parent creating a provider account: the address and mobile of page 0 are the account's, page 1 asks for no other */
    @Test
    public void newProviderAccountTakesTheDetailsPageAddress() {
        login(ann(), null);
        tap(Parent_drawerActivity.left_second_img);
        View details = page(ProfileParentFragment.class);
        field(details, R.id.pass_edit_text_sign_up).setText("9 Elm St");
        field(details, R.id.mobile_edit_text_sign_up).setText("5550001");
        tap(details.findViewById(R.id.sign_up_button));
        View pro = page(ProviderProfileFragment.class);
        // The provider page hides both address fields, because page 0 already supplies the
        // address.
        assertEquals(View.GONE, pro.findViewById(R.id.add1_edit_text_sign_up).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.add2_edit_text_sign_up).getVisibility());
        field(pro, R.id.company_name_edit_text_sign_up).setText("Ann Care");
        tap(pro.findViewById(R.id.terms_privacy_chck_box));
        tap(pro.findViewById(R.id.sign_up_next_button));

        // USER_TYPE turning to "2" marks the switch into the newly created provider account.
        Server.until(() -> "2".equals(pref(Constants.USER_TYPE)));
        JsonObject provider = details(pref(Constants.USER_ID));
        assertEquals("9 Elm St", s(provider, "address"));
        assertEquals("5550001", s(provider, "mobile_no"));
        // These static copies are what the first-branch form is later prefilled from, as the
        // social-profile test shows.
        assertEquals("9 Elm St", Constants.address_branch);
        assertEquals("5550001", Constants.mobile_branch);
    }

    /** a picked picture whose content can't be read is dropped: nothing is uploaded */
    @Test
    public void unreadablePickedPictureIsDropped() throws Exception {
        login(ann(), null);
        drawerItem(R.id.nav_profile);
        tap(page(ProfileParentFragment.class).findViewById(R.id.photo_upload));
        // Item 1 of the picture chooser is the library, which starts the gallery pick for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Library
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = picked(0xff3366cc);
        // Deleting the file after the Uri exists makes Gallery.openFile throw
        // FileNotFoundException when the picture is read.
        assertTrue(Gallery.image.delete());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, pick);
        idle(300);
        // The profile picture keeps the value loaded with the profile, so nothing was uploaded.
        assertEquals("ann.png", ProfileParentFragment.user_profile_url);
    }

    /** an upload the server refuses takes its progress dialog down and says why */
    @Test
    public void refusedUploadClosesItsProgress() throws Exception {
        login(ann(), null);
        drawerItem(R.id.nav_profile);
        tap(page(ProfileParentFragment.class).findViewById(R.id.sign_up_button));
        View tom = row(page(KidsFragment.class), 0);
        tap(tom.findViewById(R.id.upload_photo_kid));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Library
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = picked(0xff3366cc);
        // The file is left readable but emptied, so the read succeeds and the server receives
        // nothing to store.
        Files.write(Gallery.image.toPath(), new byte[0]); // nothing in it to upload
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, pick);
        Server.until(() -> "No file uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the upload's progress dialog, which must already be dismissed once
        // the refusal is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tom's image stays the empty media_url he was seeded with.
        assertEquals("", KidsFragment.kidslist.get(0).getImage());
    }
}
