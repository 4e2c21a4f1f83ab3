/*
 * Robolectric tests for the edge rules of login, sign-up, forgot password and photo upload,
 * driving real activities against the accounts kept by Server through helpers statically imported
 * from AccountTest. Each test starts from AccountTest.fresh(), which empties Server and zeroes the
 * app's static flags, so no account or flag carries over. Failure cases wrap their steps in
 * through(), which routes the API through a proxy (failingServer() answering 500, or port 9 where
 * nothing answers) and switches back to direct requests afterwards. Sign-up screens are opened
 * with the extras form() builds, as step 1 would hand them over.
 */
package com.evnenex.evnenex;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnenex.evnenex.Forgot_Password_Folder.Forgot_Password_Activity;
import com.evnenex.evnenex.Login_Folder.LoginActivity;
import com.evnenex.evnenex.Sign_Up_Folder.SignUpActivity;
import com.evnenex.evnenex.Sign_Up_Folder.SignUp_Provider_Activity;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.network.SignUpServiceControler;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_up_step1;
import com.evnenex.evnenex.Sign_Up_Folder.Signup_step1_Activity;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static com.evnenex.evnenex.AccountTest.answer;
import static com.evnenex.evnenex.AccountTest.click;
import static com.evnenex.evnenex.AccountTest.failingServer;
import static com.evnenex.evnenex.AccountTest.grant;
import static com.evnenex.evnenex.AccountTest.idle;
import static com.evnenex.evnenex.AccountTest.kid;
import static com.evnenex.evnenex.AccountTest.login;
import static com.evnenex.evnenex.AccountTest.next;
import static com.evnenex.evnenex.AccountTest.photo;
import static com.evnenex.evnenex.AccountTest.pref;
import static com.evnenex.evnenex.AccountTest.proxy;
import static com.evnenex.evnenex.AccountTest.row;
import static com.evnenex.evnenex.AccountTest.seed;
import static com.evnenex.evnenex.AccountTest.type;
import static com.evnenex.evnenex.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account jobs rest on: login refusals, step-1 checks, the dual-account choice, social re-login, the forgot-password code check, kid rows. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    static { Server.reset(); }

    /**
     * Runs before every test, because accounts seeded or flags left by an earlier test would
     * change which screen opens.
     */
    @Before
    public void clean() {
        AccountTest.fresh();
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        // The account exists, so the refusal below comes from the password check and not from an
        // unknown user.
        seed("ann@example.com", "secret1", "1", "Ann");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = a.findViewById(R.id.name_edit_text), password = a.findViewById(R.id.email_edit_text);
        // With both fields empty, one click sets both errors, so validation does not stop at the
        // first empty field.
        click(a, R.id.login_button);
        assertEquals("Username is missing", name.getError().toString());
        assertEquals("Password is missing", password.getError().toString());

        name.setText("ann@example.com");
        password.setText("wrong");
        // The Done action on the password field submits just as the login button does, and the
        // toast wait shows the request reached the server and was refused.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Server.until(() -> "Invalid EmailID or Password..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_cont_login).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", pref(Constants.USER_ID));
    }

    /** submits step 1 and expects the first failing check's message on that field, and no next screen */
    static void refused(Signup_step1_Activity s, int field, int message) {
        click(s, R.id.sign_up_button);
        // String.valueOf keeps a null error comparable, so a field with no error fails as a plain
        // mismatch rather than a NullPointerException.
        assertEquals(s.getString(message), String.valueOf(((EditText) s.findViewById(field)).getError()));
        // getNextStartedActivity also removes what it returns, so each call sees only what this
        // submit started.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void loginShowsTheFormAgainWhenTheServerFails() throws Exception {
        // No account is seeded: the 500 from the proxy decides the outcome, not the credentials.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.name_edit_text, "ann@example.com");
        type(a, R.id.email_edit_text, "secret1");
        // The click and the wait run while every API request gets a 500; the form must come back
        // visible.
        through(failingServer(), () -> {
            click(a, R.id.login_button);
            Server.until(() -> a.findViewById(R.id.lay_cont_login).getVisibility() == View.VISIBLE);
        });
        // The progress view must be gone again as well, not left over the restored form.
        assertEquals(View.GONE, a.findViewById(R.id.progress_login).getVisibility());
    }

    @Test
    public void stepOneChecksRunInOrder() {
        // The personal type selects the parent path of step 1, the one that opens SignUpActivity.
        Intent start = new Intent().putExtra("type", Constants.USER_PERSONAL_TYPE);
        Signup_step1_Activity s = Robolectric.buildActivity(Signup_step1_Activity.class, start).setup().get();
        // Step 1 starts the intro screen on launch; taking it here lets refused() see only what
        // each submit starts.
        shadowOf(s).getNextStartedActivity();
        // A short plain name is refused with the username message, while ten digits pass, and the
        // other tests pass an email.
        type(s, R.id.usename_edit_text_sign_up, "ann");
        refused(s, R.id.usename_edit_text_sign_up, R.string.forget_pwd_username_val_msg);
        // From here each missing value is supplied in form order, and each refusal lands on the
        // next field: first name, last name, email missing, email malformed, password.
        type(s, R.id.usename_edit_text_sign_up, "2125550100");
        refused(s, R.id.name_edit_text_sign_up, R.string.signup_full_name_val_msg);
        type(s, R.id.name_edit_text_sign_up, "Ann");
        refused(s, R.id.last_name_edit_text_sign_up, R.string.signup_full_name_val_msg_1);
        type(s, R.id.last_name_edit_text_sign_up, "Lee");
        refused(s, R.id.email_edit_text_sign_up, R.string.forget_pwd_enter_email);
        type(s, R.id.email_edit_text_sign_up, "ann@");
        refused(s, R.id.email_edit_text_sign_up, R.string.forget_pwd_email_val_msg);
        type(s, R.id.email_edit_text_sign_up, "ann@example.com");
        // An empty password is refused with the invalid-password text on the password field.
        refused(s, R.id.pass_edit_text_sign_up, R.string.http_login_invalid_pwd);
        // Password checks in order: an empty confirmation flags the confirm field; ab against ax
        // flags the password field as a mismatch; matching ab still fails the minimum length, and
        // abc passes, so two characters are too few and three are enough.
        type(s, R.id.pass_edit_text_sign_up, "ab");
        refused(s, R.id.conf_pass_edit_text_sign_up, R.string.signup_confirm_password_val_msg);
        type(s, R.id.conf_pass_edit_text_sign_up, "ax");
        refused(s, R.id.pass_edit_text_sign_up, R.string.signup_confirm_password_val_msg);
        type(s, R.id.conf_pass_edit_text_sign_up, "ab");
        refused(s, R.id.pass_edit_text_sign_up, R.string.signup_min_password_lenth_msg);
        type(s, R.id.pass_edit_text_sign_up, "abc");
        type(s, R.id.conf_pass_edit_text_sign_up, "abc");
        // Clearing mobile shows the mobile check runs last; once it holds ten digits the submit
        // opens SignUpActivity.
        type(s, R.id.mobile_edit_text_sign_up, "");
        refused(s, R.id.mobile_edit_text_sign_up, R.string.http_login_invalid_phonenumber);
        type(s, R.id.mobile_edit_text_sign_up, "2125550100");
        click(s, R.id.sign_up_button);
        assertEquals(SignUpActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepOneShowsOneFormAfterRecreation() {
        ActivityController<Signup_step1_Activity> c = Robolectric.buildActivity(Signup_step1_Activity.class,
                new Intent().putExtra("type", Constants.USER_PERSONAL_TYPE)).setup();
        // recreate() rebuilds the activity from saved state, where the fragment manager restores
        // the step-1 fragment; a count of one proves onCreate does not add a second copy on top.
        c.recreate();
        int forms = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (f instanceof Sign_up_step1) forms++;
        assertEquals(1, forms);
    }

    @Test
    public void aLocationFixAfterStepOneClosedIsIgnored() {
        // The permission and an enabled GPS provider let step 1 request a location update, as in
        // the A5 test.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The activity is paused, stopped and destroyed before any location arrives, so the update
        // below lands after it is gone.
        Robolectric.buildActivity(Signup_step1_Activity.class, new Intent().putExtra("type", Constants.USER_PERSONAL_TYPE))
                .setup().pause().stop().destroy();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.75);
        here.setLongitude(-73.99);
        // No assertion follows: the test passes if delivering the update and running the main
        // looper for 100 ms throws nothing from the destroyed screen.
        shadowOf(lm).simulateLocation(here);
        idle(100);
    }

    @Test
    public void dualChooserTakesTheParentAccountWhicheverCameFirst() {
        // The provider account is seeded before the parent, the reverse of the dual-login test in
        // AccountTest, so the stored roles cannot depend on which account the server lists first.
        String provider = seed("sam@example.com", "secret1", "2", "Sam");
        String parent = seed("sam@example.com", "secret1", "1", "Sammy");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.name_edit_text, "sam@example.com");
        type(a, R.id.email_edit_text, "secret1");
        click(a, R.id.login_button);
        Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // par_di in the chooser makes the parent account the main one; the provider goes into the
        // secondary preferences.
        ShadowDialog.getLatestDialog().findViewById(R.id.par_di).performClick();

        assertEquals(Parent_drawerActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(parent, pref(Constants.USER_ID));
        assertEquals("1", pref(Constants.USER_TYPE));
        assertEquals("Sammy", pref(Constants.FIRST_NAME));
        assertEquals(provider, pref(Constants.USER_ID_SECONDARY));
        assertEquals("Sam", pref(Constants.FIRST_NAME_SECOND));
    }

    @Test
    public void knownGoogleUserLogsInWithoutSigningUpAgain() {
        // The account is registered on the server as a social parent with Google id g-5, so the
        // Google login that follows finds an existing user.
        String id = Server.post("users1/user_sign_up_12", "social_media_id", "g-5", "username", "gia@example.com",
                "email", "gia@example.com", "usertype_id", "1", "first_name", "Gia", "is_social_user", "1")
                .getAsJsonObject("data").get("id").getAsString();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.google_login);
        // The result carries only id and email; with a known id the screen logs in at once, so no
        // role chooser dialog is ever created.
        answer(a, new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, "g-5").putExtra(GoogleSignInAccount.EXTRA_EMAIL, "gia@example.com"));

        assertEquals(Parent_drawerActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(id, pref(Constants.USER_ID));
        assertEquals("1", pref(Constants.USER_SOCIAL));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownEmailAndAWrongCode() {
        seed("ann@example.com", "old-pass", "1", "Ann");
        Forgot_Password_Activity a = Robolectric.buildActivity(Forgot_Password_Activity.class).setup().get();
        TextView button = a.findViewById(R.id.forgot_button);
        type(a, R.id.email_edit_text_forgot, "bob@example.com");
        // An email with no account gets a toast, and the button keeps its first label, Submit.
        button.performClick();
        Server.until(() -> "Please register before to use this feature..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Submit", button.getText().toString());

        type(a, R.id.email_edit_text_forgot, "ann@example.com");
        button.performClick();
        Server.until(() -> "Verify".contentEquals(button.getText()));
        // The code sent to this email is read from StandInServer, and the typed code is whichever
        // of 0000 and 1111 differs from it, so it is wrong in every run.
        String mailed = StandInServer.mailedCode("ann@example.com");
        type(a, R.id.auth_edit_text_forgot, mailed.equals("0000") ? "1111" : "0000");
        // This click moves on to the password fields without asking the server (A8 sees Finish at
        // once), so the wrong code is only caught when the new password is submitted.
        button.performClick();
        type(a, R.id.pass_edit_text_forgot, "new-pass");
        type(a, R.id.conf_pass_edit_text_forgot, "new-pass");
        button.performClick();
        Server.until(() -> "Authorization code seems to be wrong..".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the page goes back to the code step with the password fields hidden,
        // and the old password still logs in.
        assertEquals("Verify", button.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.pass_edit_text_forgot).getVisibility());
        assertEquals("Login Successfully", login("ann@example.com", "old-pass").get("message").getAsString());
    }

    @Test
    public void forgotPasswordStartsAtTheEmailPageWhenRecreated() {
        seed("ann@example.com", "old-pass", "1", "Ann");
        ActivityController<Forgot_Password_Activity> c = Robolectric.buildActivity(Forgot_Password_Activity.class).setup();
        type(c.get(), R.id.email_edit_text_forgot, "ann@example.com");
        click(c.get(), R.id.forgot_button);
        Server.until(() -> "Verify".contentEquals(((TextView) c.get().findViewById(R.id.forgot_button)).getText()));
        // The screen is rebuilt after the code page was reached; it must start again from the
        // email page, so entering the email once more reaches Verify with the code field shown.
        c.recreate();
        Forgot_Password_Activity a = c.get();
        type(a, R.id.email_edit_text_forgot, "ann@example.com");
        click(a, R.id.forgot_button);
        Server.until(() -> "Verify".contentEquals(((TextView) a.findViewById(R.id.forgot_button)).getText()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.auth_edit_text_forgot).getVisibility());
    }

    @Test
    public void forgotPasswordShowsTheFormAgainWhenTheServerFails() throws Exception {
        // No account is seeded: the form reacts to the 500 from the proxy.
        Forgot_Password_Activity a = Robolectric.buildActivity(Forgot_Password_Activity.class).setup().get();
        type(a, R.id.email_edit_text_forgot, "ann@example.com");
        through(failingServer(), () -> {
            click(a, R.id.forgot_button);
            Server.until(() -> a.findViewById(R.id.lay_cont_forgot).getVisibility() == View.VISIBLE);
        });
        assertEquals(View.GONE, a.findViewById(R.id.forgot_progress).getVisibility());
        // Besides the form coming back and the progress view hiding, a dialog is left showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** runs the steps with the API's requests going through the proxy at this port, then straight again */
    static void through(int port, Runnable steps) {
        proxy(port);
        // try/finally restores direct requests even when an assertion or wait inside fails, so a
        // failure here cannot route later tests through the proxy.
        try {
            steps.run();
        } finally {
            proxy(0);
        }
    }

    /** the extras step 1 hands to a sign-up screen, with the permissions its photo picks need */
    static Intent form() {
        // Permissions are granted here because a screen opened with these extras goes on to camera
        // and gallery picks.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Keys match those step 1 puts on its intent in AccountTest's A5; address, state and city
        // are left empty.
        return new Intent().putExtra("username", "ann@example.com").putExtra("email", "ann@example.com")
                .putExtra("password", "secret1").putExtra("name_editt", "Ann").putExtra("lastname", "Lee")
                .putExtra("mobile", "+12125550100").putExtra("coun_code", "US").putExtra("gender", "Female")
                .putExtra("addresse", "").putExtra("state", "").putExtra("zipcode", "10001").putExtra("city", "");
    }

    /** the parent sign-up screen as step 1 opens it */
    static SignUpActivity parentForm() {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, form()).setup().get();
        // idle(600) runs the main looper so views and rows posted after setup exist before tests
        // touch them.
        idle(600);
        return a;
    }

    @Test
    public void aSignUpTheServerFailsIsReportedAsAnError() throws Exception {
        List<Object> got = new ArrayList<>();
        through(failingServer(), () -> {
            // Eighteen strings in the order save_SignUp_Detail takes them; only the outcome
            // matters here, so most are empty or 0.
            SignUpServiceControler.getSignUpServiceControler().save_SignUp_Detail("ann@example.com", "ann@example.com", "secret1",
                    "1", "Female", "+12125550100", "Ann", "Lee", "0", "", "10001", "", "", "", "0", "", "", "US",
                    new SignUpServiceControler.SignUpServiceControlerCallback() {
                        public void onSuccess(SignUpModel signUpModel) {
                            got.add(signUpModel);
                        }

                        public void onError(Throwable t) {
                            got.add(t);
                        }
                    });
            // got collects whichever callback runs, and the wait ends at the first entry.
            Server.until(() -> !got.isEmpty());
        });
        // A 500 must reach onError, never be turned into a SignUpModel reported as success.
        assertTrue(got.get(0) instanceof Throwable);
    }

    @Test
    public void aPhotoUploadThatCannotReachTheServerReleasesTheSignUpButton() {
        SignUpActivity a = parentForm();
        ((CheckBox) a.findViewById(R.id.terms_privacy_chck_box)).setChecked(true);
        click(a, R.id.upload_photo);
        // Item 0 of the source chooser is the camera; eachKidPhotoPick shows it starts
        // ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The upload goes through port 9 and cannot connect; the sign-up button must come back
        // enabled and the progress dialog close.
        through(9, () -> {
            answer(a, photo());
            Server.until(() -> a.findViewById(R.id.sign_up_button).isEnabled());
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhotoUploadTheServerFailsReleasesTheProviderForm() throws Exception {
        // The provider screen has the same upload path; its submit button is sign_up_next_button.
        SignUp_Provider_Activity a = Robolectric.buildActivity(SignUp_Provider_Activity.class, form()).setup().get();
        ((CheckBox) a.findViewById(R.id.terms_privacy_chck_box)).setChecked(true);
        click(a, R.id.upload_photo);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        through(failingServer(), () -> {
            answer(a, photo());
            Server.until(() -> a.findViewById(R.id.sign_up_next_button).isEnabled());
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGalleryItemThatCannotBeReadIsDropped() {
        SignUpActivity a = parentForm();
        click(a, R.id.upload_photo);
        // Item 1 is the gallery; the returned URI names a content provider that no app registers,
        // so the image cannot be read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(a, new Intent().setData(Uri.parse("content://gone.example/images/1")));
        // The unreadable pick is dropped before any upload starts, so no ProgressDialog becomes
        // the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void kidRowsKeepTheirOwnValuesAndAnUnfinishedRowBlocksANewOne() {
        SignUpActivity a = parentForm();
        RecyclerView rows = a.findViewById(R.id.recycler_view_sign_up);
        // The form opens with one empty row, which other tests fill as row 0 without adding;
        // clicking add while that row is unfinished leaves the count at 1.
        click(a, R.id.add_kids_button);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Enter name please", String.valueOf(((EditText) row(a, 0).findViewById(R.id.kids_name)).getHint()));

        // DatePickerDialog months are zero-based, so (2018, 4, 20) is stored as 2018-05-20 and
        // (2016, 10, 9) as 2016-11-09.
        kid(a, 0, "Mia", 2018, 4, 20);
        click(a, R.id.add_kids_button);
        kid(a, 1, "Leo", 2020, 0, 2);
        // Only Leo's gender is tapped, and Leo is deleted below, so both kept kids stay at the
        // default, held as Male.
        row(a, 1).findViewById(R.id.gender_text_view).performClick();
        // add_txt_click is a second way to add a row, used once row 1 is filled.
        click(a, R.id.add_txt_click);
        kid(a, 2, "Zoe", 2016, 10, 9);
        ((EditText) row(a, 0).findViewById(R.id.kids_name)).setText("Mila");
        // Deleting row 1 shifts Zoe to position 1; idle(1000) lets the removal finish before
        // row(a, 1) is read, and the renames before and after the delete check that values stay
        // with their kids, not their positions.
        row(a, 1).findViewById(R.id.delete_bin_button).performClick();
        idle(1000);
        ((EditText) row(a, 1).findViewById(R.id.kids_name)).setText("Zoey");
        ((android.widget.CheckBox) a.findViewById(R.id.terms_privacy_chck_box)).setChecked(true);
        click(a, R.id.sign_up_button);
        Server.until(a::isFinishing);

        // The account id comes from a password login; its kids are then read back in row order.
        String id = user(login("ann@example.com", "secret1"), 0).get("id").getAsString();
        JsonArray kids = Server.post("users1/get_user_details_by_id", "user_id", id).getAsJsonObject("data")
                .getAsJsonArray("user_details").get(0).getAsJsonObject().getAsJsonArray("kids_details");
        assertEquals(2, kids.size());
        String[][] want = {{"Mila", "2018-05-20", "Male"}, {"Zoey", "2016-11-09", "Male"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(want[i][0], kids.get(i).getAsJsonObject().get("name").getAsString());
            assertEquals(want[i][1], kids.get(i).getAsJsonObject().get("dob").getAsString());
            assertEquals(want[i][2], kids.get(i).getAsJsonObject().get("gender").getAsString());
        }
    }

    @Test
    public void eachKidPhotoPickOpensTheSourceChosenForIt() {
        SignUpActivity a = parentForm();
        kid(a, 0, "Mia", 2018, 4, 20);
        row(a, 0).findViewById(R.id.upload_photo_kid).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // peek leaves the camera request queued for answer() to take; the camera choice for row 0
        // uses request code 3.
        ShadowActivity.IntentForResult camera = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(3, camera.requestCode);
        answer(a, photo());
        // The kid photo upload's success toast is the signal that the camera result was handled.
        Server.until(() -> "Submited Successfully".equals(ShadowToast.getTextOfLatestToast()));

        click(a, R.id.add_kids_button);
        kid(a, 1, "Leo", 2020, 0, 2);
        row(a, 1).findViewById(R.id.upload_photo_kid).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery choice for row 1 uses request code 4, so each row's pick opens the source
        // chosen for it, not the previous row's.
        assertEquals(4, gallery.requestCode);
    }
}
