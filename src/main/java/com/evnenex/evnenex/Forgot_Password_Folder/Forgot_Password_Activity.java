/*
 * Runs the forgot-password flow on one screen whose step is kept in the static
 * Constants.forgot_pass_flag: 0 asks for the email, 1 for the authorization code, 2 for the new
 * password typed twice. After a connectivity check, the submit button dispatches on that flag.
 * requestAuthCode posts the email and, on the server's success message, moves to the code step;
 * the code step only stores the typed code and shows the password fields. submitNewPassword sends
 * the email, new password and stored code together, and returns to the code step if the server
 * refuses. The keyboard Done action on the email, code and confirm-password fields runs the same
 * steps as the button. The flag is set to 0 on create, on back and after a successful change,
 * because as a static it outlives this activity.
 */
package com.evnenex.evnenex.Forgot_Password_Folder;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnenex.evnenex.Forgot_Password_Folder.Forgor_Password_Service_Folder.Change_Pass_Access;
import com.evnenex.evnenex.Forgot_Password_Folder.Forgor_Password_Service_Folder.Forgot_Access;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Forgot_Password_Activity extends AppCompatActivity {

    /**
     * The steps switch between these fields by changing their visibility rather than opening new
     * screens.
     */
    EditText emailField,authCodeField,passwordField,confirmPasswordField;
    Button submitButton;
    Toolbar toolbar;
    ProgressBar progressBar;
    LinearLayout contentLayout;
    Animation shakeAnimation;
    /**
     * Holds the code typed at step 1. Nothing checks it until the server receives it together with
     * the new password in submitNewPassword, and it is reset to empty whenever a new code is sent.
     */
    String authCode = "";
    /**
     * Saved when the code is requested, because the email field is hidden afterwards and the
     * password change must send the same address.
     */
    String email = "";

    private APIService mAPIService;

//flag 0 = email enter page
//flag 1 = auth code page
//flag 2 = password change page

    private void initilizelayouts() {

        // Every lookup reads the layout set in onCreate, so this must run after setContentView or
        // all these fields would be null.
        authCodeField = (EditText)findViewById(R.id.auth_edit_text_forgot);
        emailField = (EditText)findViewById(R.id.email_edit_text_forgot);
        passwordField = (EditText)findViewById(R.id.pass_edit_text_forgot);
        confirmPasswordField = (EditText)findViewById(R.id.conf_pass_edit_text_forgot);
        submitButton = (Button)findViewById(R.id.forgot_button);
        toolbar = (Toolbar)findViewById(R.id.toolbar_forgot_password);
        contentLayout = (LinearLayout)findViewById(R.id.lay_cont_forgot);
        progressBar = (ProgressBar)findViewById(R.id.forgot_progress);
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        // The toolbar must become the action bar before getSupportActionBar is called. The Up
        // arrow it enables arrives in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        IconinEdittext.setSvgEdittextDrawableLeft(emailField,getApplicationContext(),R.drawable.ic_mail);
        IconinEdittext.setSvgEdittextDrawableLeft(authCodeField,getApplicationContext(),R.drawable.ic_enter_authorization_code);
        IconinEdittext.setSvgEdittextDrawableLeft(passwordField,getApplicationContext(),R.drawable.ic_password);
        IconinEdittext.setSvgEdittextDrawableLeft(confirmPasswordField,getApplicationContext(),R.drawable.ic_password);

        mAPIService = ApiUtils.getAPIService();

    }

    /**
     * Accepts a local part of letters, digits and ._%+-, an @, a domain of letters, digits, dots
     * and hyphens, then a dot and an ending of 2 to 6 letters, ignoring case. Text with no dot
     * after the @, or with a one-letter ending, fails.
     */
    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    public static boolean validate(String emailStr) {
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX .matcher(emailStr);
        // The ^ and $ anchors make find() succeed only when the whole string matches, so stray
        // text before or after the address fails, and an empty string never matches.
        return matcher.find();
    }

    // the code page: the code field, focused, under a "Verify" button
    void showCodePage() {
        // Setting flag 1 routes the next submit tap to the code branch in onCreate. This runs both
        // after a code is sent and after the server rejects one.
        Constants.forgot_pass_flag = 1;
        authCodeField.setVisibility(View.VISIBLE);
        authCodeField.requestFocus();
        submitButton.setText("Verify");
    }

    void requestAuthCode() {

        // Valid input goes to the server. Otherwise the branches below check for an empty address
        // before a badly formed one, so each case gets its own error text.
        if(!(emailField.getText().toString().equals("")) && validate(emailField.getText().toString())) {
            // Stored before the email field is hidden, for the later password change.
            email = emailField.getText().toString();

            // The form is swapped for the spinner while the request is out; each response path
            // below restores it.
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // enqueue returns at once, and Retrofit delivers the callbacks on the main thread,
            // which is why they can touch views directly.
            mAPIService.forgotPassword(emailField.getText().toString()).enqueue(new Callback<Forgot_Access>() {
                @Override
                public void onResponse(Call<Forgot_Access> call, Response<Forgot_Access> response) {

                    if(response.isSuccessful()) {
                        Forgot_Access forgotAccess = response.body();


                        // Success is recognised only by this exact message text; any other
                        // message, even a reworded success, takes the not-registered branch.
                        if(forgotAccess.getData().getMessage().toString().equals("Authorization code is sent to your Email address successfully")){

                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);

                            // A fresh code is on its way, so any code stored from an earlier
                            // attempt is dropped.
                            authCode = "";

                            // The email field is hidden before showCodePage shows and focuses the
                            // code field.
                            emailField.setVisibility(View.GONE);
                            showCodePage();

                            Toast.makeText(getApplicationContext(),"Authorization code has been sent to your Email address successfully..",Toast.LENGTH_SHORT).show();
                        }else{

                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);

                            // Closes the soft keyboard tied to the email field's window; the email
                            // page stays in place with its text.
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);

                            Toast.makeText(getApplicationContext(),"Please register before to use this feature..",Toast.LENGTH_SHORT).show();

                        }


                    }else{
                        // A non-2xx reply is wrapped in an HttpException and handed to onFailure,
                        // so server errors get the same retry dialog as network failures.
                        onFailure(call, new HttpException(response));
                    }

                }
                @Override
                public void onFailure(Call<Forgot_Access> call, Throwable t) {

                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);

                    // The dialog cannot be dismissed by tapping outside. OK re-runs the button
                    // handler, which checks the network again and, with the flag still 0, sends a
                    // new request.
                    new AlertDialog.Builder(Forgot_Password_Activity.this).setCancelable(false).setMessage("It seems to be Connection Timeout, do you want to try again?")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submitButton.performClick();
                                }
                            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                            .show();
                }
            });

        }else if(emailField.getText().toString().equals("")){
            // An empty field gets the missing-address error, a shake and focus.
            emailField.setError("Email is missing");
            emailField.startAnimation(shakeAnimation);
            emailField.requestFocus();
        }else if(!validate(emailField.getText().toString()) && !emailField.getText().toString().equals("")){
            // Reached with non-empty text that fails the pattern, such as text with no dot after
            // the @.
            emailField.setError("Email format is wrong");
            emailField.requestFocus();
            emailField.startAnimation(shakeAnimation);
        }
    }

    void submitNewPassword() {

        // Both fields must be non-empty and equal by String.equals, which is case-sensitive, so
        // "abc" and "ABC" count as different.
        if(!(passwordField.getText().toString().equals("")) && !(confirmPasswordField.getText().toString().equals("")) && (confirmPasswordField.getText().toString()).equals(passwordField.getText().toString())) {
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // The stored email and code are sent instead of field text, because those fields are
            // hidden and the code field was cleared at the previous step.
            mAPIService.changeForgotPassword(email,passwordField.getText().toString(),authCode).enqueue(new Callback<Change_Pass_Access>() {
                @Override
                public void onResponse(Call<Change_Pass_Access> call, Response<Change_Pass_Access> response) {

                    if(response.isSuccessful()) {
                        // As with the code request, success is matched on the exact message text.
                        if(response.body().getData().getMessage().toString().equals("Password changed Successfully")){

                            // The form stays hidden behind the success dialog. Its OK button
                            // resets the flag to 0 for the next visit and closes the screen.
                            progressBar.setVisibility(View.GONE);

                            new android.app.AlertDialog.Builder(Forgot_Password_Activity.this).setCancelable(false).setMessage("Password has been changed successfully")
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Constants.forgot_pass_flag = 0;
                                            finish();
                                        }
                                    }).show();
                        }else{

                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);

                            // the server refused the code: back to the code page
                            passwordField.setVisibility(View.GONE);
                            confirmPasswordField.setVisibility(View.GONE);
                            // showCodePage sets the flag back to 1, so the next tap needs a new
                            // code before the passwords; the typed passwords stay in their
                            // now-hidden fields.
                            showCodePage();
                            Toast.makeText(getApplicationContext(),"Authorization code seems to be wrong..",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // Same route into onFailure as in requestAuthCode.
                        onFailure(call, new HttpException(response));
                    }

                }
                @Override
                public void onFailure(Call<Change_Pass_Access> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);

                    // With the flag still 2, OK here runs submitNewPassword again with the same
                    // field text.
                    new AlertDialog.Builder(Forgot_Password_Activity.this).setCancelable(false).setMessage("Connection Timeout, do you want to try again?")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submitButton.performClick();
                                }
                            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                            .show();
                }
            });
        }else{
            // An empty password flags the password field whatever the confirm field holds. If both
            // are filled but differ, such as "abc" and "abd", both fields are flagged and cleared.
            // If the password is filled but the confirm field is empty, the confirm field is
            // flagged. Equal non-empty pairs never reach this branch.
            if(passwordField.getText().toString().equals("")){
                passwordField.setError("Password is missing");
                passwordField.startAnimation(shakeAnimation);
                passwordField.requestFocus();
            }else if(!confirmPasswordField.getText().toString().equals("")){
                if(!(confirmPasswordField.getText().toString()).equals(passwordField.getText().toString())){
                    passwordField.setError("Password is not matching");
                    passwordField.startAnimation(shakeAnimation);
                    // Both fields are emptied, so the pair has to be typed again from scratch.
                    passwordField.setText("");
                    confirmPasswordField.setText("");

                    confirmPasswordField.setError("Confirm Password is not matching");
                    confirmPasswordField.startAnimation(shakeAnimation);
                }
            }else{
                confirmPasswordField.setError("Confirm Password is missing");
                confirmPasswordField.startAnimation(shakeAnimation);
                confirmPasswordField.requestFocus();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // super is not called. The flag is reset and the screen closed directly, so Back leaves
        // from any step instead of going to the previous one.
        Constants.forgot_pass_flag = 0;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initilizelayouts looks up its views.
        setContentView(R.layout.activity_forgot__password_);
        initilizelayouts();
        // a new screen shows the email page
        Constants.forgot_pass_flag = 0;
//flag 0 = email enter page
//flag 1 = auth code page
//flag 2 = password change page

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getActiveNetworkInfo returns null when no network is active, hence the null
                // check before isConnectedOrConnecting.
                ConnectivityManager mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
                if(activeNetwork != null && activeNetwork.isConnectedOrConnecting()){

                    // Dispatches on the step: 0 requests a code, 1 accepts the code, 2 submits the
                    // new password.
                    if(Constants.forgot_pass_flag == 0){
                        requestAuthCode();
                    }
                    else if(Constants.forgot_pass_flag == 1){

                        // Only emptiness is checked here; the server first judges the code when
                        // submitNewPassword sends it with the new password.
                        if(!authCodeField.getText().toString().equals("")){

                            // Stores the code before the field is cleared at the end of this
                            // branch, then switches to the password step: flag 2, code field
                            // hidden, both password fields shown and the button relabelled.
                            authCode = authCodeField.getText().toString();
                            Constants.forgot_pass_flag = 2;
                            authCodeField.setVisibility(View.GONE);
                            passwordField.setVisibility(View.VISIBLE);
                            passwordField.requestFocus();
                            confirmPasswordField.setVisibility(View.VISIBLE);
                            submitButton.setText("Finish");
                            // Clearing the field means a later return to the code page, after a
                            // rejected code, starts empty.
                            authCodeField.setText("");
                        }
                        else{

                            authCodeField.setText("");
                            Toast.makeText(getApplicationContext(),"Authorization code seems to be wrong..",Toast.LENGTH_SHORT).show();

                        }

                    }else if(Constants.forgot_pass_flag == 2){

                        submitNewPassword();

                    }



                }else{

                    // With no network, only an informational dialog appears; the step and the
                    // field text stay as they are.
                    new android.app.AlertDialog.Builder(Forgot_Password_Activity.this).setCancelable(false).setMessage("No internet connection. Please turn on your Wifi/mobile data to continue.")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }



            }
        });

        // Done on the email keyboard calls requestAuthCode directly, without reading the flag,
        // after the same network check as the button.
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){

                    ConnectivityManager mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
                    if(activeNetwork != null && activeNetwork.isConnectedOrConnecting()){

                        requestAuthCode();
                        // Returning true marks the action as handled. The false below covers other
                        // actions and the offline case, so the keyboard's default handling still
                        // runs for them.
                        return true;
                    }else{

                        new android.app.AlertDialog.Builder(Forgot_Password_Activity.this).setCancelable(false).setMessage("No internet connection. Please turn on your Wifi/mobile data to continue.")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
                return false;
            }

        });

        // Done on the code keyboard repeats the button's step-1 branch, so changes to that branch
        // need to be mirrored here.
        authCodeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){


                    ConnectivityManager mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
                    if(activeNetwork != null && activeNetwork.isConnectedOrConnecting()){


                        if(!authCodeField.getText().toString().equals("")){

                            authCode = authCodeField.getText().toString();
                            Constants.forgot_pass_flag = 2;
                            authCodeField.setVisibility(View.GONE);
                            passwordField.setVisibility(View.VISIBLE);
                            passwordField.requestFocus();
                            confirmPasswordField.setVisibility(View.VISIBLE);
                            submitButton.setText("Finish");
                            authCodeField.setText("");

                        }
                        else{

                            authCodeField.setText("");
                            Toast.makeText(getApplicationContext(),"Authorization code seems to be wrong..",Toast.LENGTH_SHORT).show();

                        }

                        // The action counts as handled whether or not a code was typed.
                        return true;
                    }else{

                        new android.app.AlertDialog.Builder(Forgot_Password_Activity.this).setCancelable(false).setMessage("No internet connection. Please turn on your Wifi/mobile data to continue.")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
                return false;
            }


        });

        // Done on the confirm-password keyboard submits the password change, like the button at
        // step 2, without reading the flag.
        confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){

                    ConnectivityManager mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
                    if(activeNetwork != null && activeNetwork.isConnectedOrConnecting()){

                        submitNewPassword();
                        return true;
                    }else{

                        new android.app.AlertDialog.Builder(Forgot_Password_Activity.this).setCancelable(false).setMessage("No internet connection. Please turn on your Wifi/mobile data to continue.")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
                return false;
            }


        });

    }// onCreate end

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow goes through onBackPressed, so it resets the flag in the same way.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
