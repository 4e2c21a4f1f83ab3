/*
 * Runs the login screen: a username and password form, Google and Facebook sign-in, and links into
 * the sign-up flow. Password logins go through attemptLogin. Google results come in through
 * onStart's silent sign-in or onActivityResult, then pass through handleSignInResult, and Facebook
 * profiles come through fetchFacebookProfile; both providers end in socialLogin. Both login paths
 * post to the Retrofit APIService. On success they either copy one user's fields into SharedPrefs
 * and open Parent_drawerActivity, or hand a two-user reply to Common_Dialogue. A social user the
 * server does not log in gets a parent or provider sign-up dialog instead. Static flags in
 * Constants carry state between the click handlers, onResume and onStop.
 */
package com.evnenex.evnenex.Login_Folder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evnenex.evnenex.Chat_Folder.Register;
import com.evnenex.evnenex.Forgot_Password_Folder.Forgot_Password_Activity;
import com.evnenex.evnenex.Login_Folder.Normal_Login_Service.Login_Acess;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.APIService;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.network.SignUpServiceControler;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.ui.SignUpPresenter;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.ui.SignUpView;
import com.evnenex.evnenex.Sign_Up_Folder.Signup_step1_Activity;
import com.evnenex.evnenex.Utility_Folder.Common_Dialogue;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.IconinEdittext;
import com.evnenex.evnenex.Utility_Folder.MyApplication;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;
import com.evnenex.evnenex.Utility_Folder.UnderlineText;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The activity behind the login screen. It also receives Google connection failures and the
 * SignUpView callbacks. Its fields hold the views bound in initviews, the Google and Facebook
 * clients, and the Retrofit service that every login and sign-up request goes through.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, SignUpView {
    private static final String EMAIL = "email";
    /**
     * Request code used to start the Google sign-in intent. onActivityResult compares against it
     * to tell the Google result apart from everything else, which goes to the Facebook
     * CallbackManager.
     */
    private static final int RC_SIGN_IN = 9001;
    public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    /**
     * Set to this activity in initviews. The Retrofit callbacks use it for SharedPrefs writes and
     * dialog builders after a request returns.
     */
    Context context;
    /**
     * contentLayout and progressBar trade visibility. While a password login runs, the form is
     * hidden and the bar is shown, and each failure path in attemptLogin and socialLogin shows the
     * form again.
     */
    RelativeLayout contentLayout;
    TextView forgotPasswordLink;
    SpannableString forgotPasswordText;
    ImageView googleLoginImage;
    SignInButton googleSignInButton;
    ImageView facebookLoginImage;
    EditText usernameEditText;
    EditText passwordEditText;
    private GoogleSignInOptions gso;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInClient mGoogleSignInClient;
    Button submitButton;
    ProgressBar progressBar;
    Animation shakeAnimation;
    TextView signUpLink;
    SignUpPresenter presenter;
    private APIService mAPIService;
    private CallbackManager callbackManager;
    /**
     * Holds the most recent Graph API profile object assigned in fetchFacebookProfile's callback.
     */
    JSONObject profileJson;
    /**
     * The Facebook SDK login button. The Facebook image's click is forwarded to it, and the
     * callback registered on it in onCreate starts the profile fetch.
     */
    private LoginButton loginButton;
    SpannableString signUpText;
    TextView parentSignUpText;
    TextView providerSignUpText;

    /**
     * Builds the screen and wires every entry point: the two Google triggers, the Facebook
     * trigger, forgot-password, the three sign-up links, the submit button and the keyboard Done
     * action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_login);
        // The Facebook SDK is initialised and app activation is logged before the CallbackManager
        // is created and the login callback is registered below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplicationContext());
        Log.i("is ", "Logged " + isLoggedIn());
        callbackManager = CallbackManager.Factory.create();
        // The options request the user's email. The resulting GoogleSignInClient is used only for
        // signOut in handleSignInResult and onStop. The sign-in intents themselves come from
        // mGoogleApiClient, which initviews fetches from MyApplication.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // initviews must run before the listener setup below, because each setOnClickListener call
        // dereferences a view field that initviews assigns.
        initviews();
        this.presenter = new SignUpPresenter(SignUpServiceControler.getSignUpServiceControler(), this);
        this.googleLoginImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Marks that the sign-in began from this image, so onStop signs the Google account
                // out and resets the flag. The standard SignInButton handler below starts the same
                // intent without setting the flag.
                Constants.google_check = 1;
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(LoginActivity.this.mGoogleApiClient);
                LoginActivity.this.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
        this.googleSignInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(LoginActivity.this.mGoogleApiClient);
                LoginActivity.this.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
        // A successful Facebook login starts the Graph profile request. The cancel and error
        // callbacks are empty, so the screen stays as it was.
        this.loginButton.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                LoginActivity.this.fetchFacebookProfile(loginResult);
            }

            public void onCancel() {
            }

            public void onError(FacebookException error) {
            }
        });
        this.facebookLoginImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Raises the flag that onStop checks before logging the Facebook session out. It
                // then forwards the click to the SDK button so that button's registered callback
                // handles the result.
                Constants.facebook_check = 1;
                LoginActivity.this.loginButton.performClick();
            }
        });
        this.forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, Forgot_Password_Activity.class);
                LoginActivity.this.startActivity(intent);
            }
        });
        this.signUpLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // intro_flag is set to 1 before each sign-up launch, and onResume sets it back to
                // 0 when this screen returns. The "type" extra picks the account kind for
                // Signup_step1_Activity; this link and the parent link both send
                // USER_PERSONAL_TYPE.
                Constants.intro_flag = 1;
                Intent intent = new Intent(LoginActivity.this, Signup_step1_Activity.class);
                intent.putExtra("type", Constants.USER_PERSONAL_TYPE);
                LoginActivity.this.startActivity(intent);
            }
        });
        this.parentSignUpText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Constants.intro_flag = 1;
                Intent intent = new Intent(LoginActivity.this, Signup_step1_Activity.class);
                intent.putExtra("type", Constants.USER_PERSONAL_TYPE);
                LoginActivity.this.startActivity(intent);
            }
        });
        this.providerSignUpText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Constants.intro_flag = 1;
                Intent intent = new Intent(LoginActivity.this, Signup_step1_Activity.class);
                // Only the provider link sends USER_PROVIDER_TYPE; otherwise it behaves like the
                // other two sign-up links.
                intent.putExtra("type", Constants.USER_PROVIDER_TYPE);
                LoginActivity.this.startActivity(intent);
            }
        });
        this.submitButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {
                // getActiveNetworkInfo returns null when no network is active. Both that case and
                // a network that is neither connected nor connecting show the non-cancelable
                // offline dialog, and no request is sent.
                NetworkInfo activeNetwork = ((ConnectivityManager) LoginActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                    new android.app.AlertDialog.Builder(LoginActivity.this).setCancelable(false).setMessage("No internet connection. Please turn on your Wifi/mobile data to continue.").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    LoginActivity.this.attemptLogin();
                }
            }
        });
        this.passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the keyboard's Done action submits. Any other action returns false, so the
                // system handles it as usual.
                if (id != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                NetworkInfo activeNetwork = ((ConnectivityManager) LoginActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                    new android.app.AlertDialog.Builder(LoginActivity.this).setCancelable(false).setMessage("No internet connection. Please turn on your Wifi/mobile data to continue.").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
                    // While offline, the action is reported as unconsumed even though the dialog
                    // has been shown.
                    return false;
                }
                ((InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(LoginActivity.this.passwordEditText.getWindowToken(), 0);
                LoginActivity.this.attemptLogin();
                return true;
            }
        });
    }

    /**
     * The API client is connected before silentSignIn is asked for a result. If that result is
     * already available, such as a cached Google sign-in, handleSignInResult runs at once;
     * otherwise it runs when the callback arrives. Either way a successful result goes straight to
     * socialLogin, so a remembered Google account logs in each time this screen starts, without a
     * tap.
     */
    public void onStart() {
        this.mGoogleApiClient.connect();
        super.onStart();
        OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(this.mGoogleApiClient);
        if (pendingResult.isDone()) {
            Log.d("GOOGLE_2", "Got cached sign-in");
            handleSignInResult(pendingResult.get());
            return;
        }
        pendingResult.setResultCallback(new ResultCallback<GoogleSignInResult>() {
            public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                LoginActivity.this.handleSignInResult(googleSignInResult);
            }
        });
    }

    /**
     * Google results arrive under RC_SIGN_IN and are parsed here. Every other request code goes to
     * the Facebook CallbackManager, which is how the LoginButton callback registered in onCreate
     * receives its result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
        } else {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A failed result does nothing. On success, it takes the id, names, email and photo from the
     * account and starts socialLogin. It then disconnects the client and signs the Google account
     * out.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("GOOGLE_1", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.i("Google ", "attributes " + acct.toJson().toString());
            String accountId = acct.getId();
            String firstName = acct.getGivenName();
            String last_name = acct.getFamilyName();
            String email = acct.getEmail();
            // Concatenating with "" turns a null photo Uri into the text "null", which the check
            // below maps to an empty string. A real Uri becomes its string form.
            String profilePicture = "" + acct.getPhotoUrl();
            if (profilePicture.equals("null")) {
                Log.i("dsfds", "sdf " + profilePicture);
                profilePicture = "";
            }
            socialLogin(accountId, firstName, last_name, email, profilePicture);
            // socialLogin only enqueues its request and receives everything it needs as arguments.
            // So disconnecting and signing out here happen while the server call is still in
            // flight.
            if (this.mGoogleApiClient.isConnected()) {
                this.mGoogleApiClient.disconnect();
            }
            // Any exception from disconnect or signOut is swallowed. In that case google_check
            // keeps its earlier value, and onStop still sees it.
            try {
                this.mGoogleApiClient.disconnect();
                this.mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
                Constants.google_check = 0;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds the views, underlines the link texts, and obtains the shared Google client and the
     * Retrofit service. The password field is the view with id email_edit_text, and the username
     * field is name_edit_text.
     */
    private void initviews() {
        this.parentSignUpText = (TextView) findViewById(R.id.parent_signup);
        this.providerSignUpText = (TextView) findViewById(R.id.provider_signup);
        this.forgotPasswordLink = (TextView) findViewById(R.id.forgot_pass);
        this.signUpLink = (TextView) findViewById(R.id.sign_up2);
        this.googleLoginImage = (ImageView) findViewById(R.id.google_login);
        this.facebookLoginImage = (ImageView) findViewById(R.id.facebook_login);
        this.usernameEditText = (EditText) findViewById(R.id.name_edit_text);
        this.passwordEditText = (EditText) findViewById(R.id.email_edit_text);
        this.contentLayout = (RelativeLayout) findViewById(R.id.lay_cont_login);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_login);
        this.submitButton = (Button) findViewById(R.id.login_button);
        this.shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        this.forgotPasswordText = new SpannableString("Forgot Password?");
        // The underline span covers the whole text, from index 0 to its length. The sign-up text
        // below is treated the same way.
        this.forgotPasswordText.setSpan(new UnderlineSpan(), 0, this.forgotPasswordText.length(), 0);
        this.forgotPasswordLink.setText(this.forgotPasswordText);
        this.signUpText = new SpannableString("Signup");
        this.signUpText.setSpan(new UnderlineSpan(), 0, this.signUpText.length(), 0);
        this.signUpLink.setText(this.signUpText);
        String parentSignUpLine = getResources().getString(R.string.do_you_want_signin_as_parent);
        String providerSignUpLine = getResources().getString(R.string.do_you_want_signin_as_provider);
        // The two sign-up prompt strings come from resources and are passed with their TextViews
        // to UnderlineText.uderline_text.
        UnderlineText.uderline_text(parentSignUpLine, this.parentSignUpText);
        UnderlineText.uderline_text(providerSignUpLine, this.providerSignUpText);
        this.context = this;
        this.mAPIService = ApiUtils.getAPIService();
        // This activity is passed twice to MyApplication.getGoogleApiClient. The class implements
        // OnConnectionFailedListener, whose callback here is empty.
        this.mGoogleApiClient = ((MyApplication) getApplication()).getGoogleApiClient(this, this);
        this.googleSignInButton = (SignInButton) findViewById(R.id.google_sign_in_button);
        // Java assertions are off unless enabled at runtime. If this view were missing, the
        // failure would come from the setSize call on the next line.
        assert this.googleSignInButton != null;
        this.googleSignInButton.setSize(SignInButton.SIZE_STANDARD);
        this.loginButton = (LoginButton) findViewById(R.id.facebook_sign_in_button);
        // Asks Facebook for the email permission that matches the email field requested in
        // fetchFacebookProfile. When the profile still lacks an email, the substitute-address
        // branch there runs.
        this.loginButton.setReadPermissions("email");
        this.usernameEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Any edit to the username clears the "Username is missing" error that attemptLogin
            // sets. Only the username field gets this watcher.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LoginActivity.this.usernameEditText.setError(null);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        IconinEdittext.setSvgEdittextDrawableLeft(this.usernameEditText, getApplicationContext(), R.drawable.ic_email_or_mobile_icon);
        IconinEdittext.setSvgEdittextDrawableLeft(this.passwordEditText, getApplicationContext(), R.drawable.ic_password);
    }

    public static boolean validate(String emailStr) {
        return VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr).find();
    }

    /**
     * Required by OnConnectionFailedListener. A failed Google connection produces no message or
     * state change on this screen.
     */
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Requests the signed-in user's own Graph profile, restricted to the fields set below, and
     * runs it off the caller with executeAsync. The callback maps the profile into socialLogin and
     * then logs out of the Facebook SDK session.
     */
    protected void fetchFacebookProfile(LoginResult loginResult) {
        GraphRequest graphrequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            public void onCompleted(JSONObject json, GraphResponse response) {
                // a failed profile request brings no json
                if (json == null) {
                    return;
                }
                try {
                    LoginActivity.this.profileJson = json;
                    Log.i("Facebook ", "attributes " + json.toString());
                    // json.get throws JSONException for a missing key. So a profile without an
                    // email jumps to the catch block before socialLogin runs.
                    String id = json.get("id").toString();
                    String email = json.get("email").toString();
                    String first_name = json.get("first_name").toString();
                    String last_name = json.get("last_name").toString();
                    // The image argument is a Graph picture address built from the profile id, so
                    // each user gets their own large picture.
                    LoginActivity.this.socialLogin(id, first_name, last_name, email, "https://graph.facebook.com/" + id + "/picture?type=large");
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    try {
                        // No email from Facebook: build a substitute address from the user id
                        Constants.social_email_empty = 1;
                        String id2 = json.get("id").toString();
                        // The substitute email is "facebook", then the id, then a fixed domain
                        // suffix. For id 42 it starts "facebook42@".
                        String email2 = "facebook" + id2 + "@mail.example";
                        String first_name2 = json.get("first_name").toString();
                        String last_name2 = json.get("last_name").toString();
                        LoginActivity.this.socialLogin(id2, first_name2, last_name2, email2, "https://graph.facebook.com/" + id2 + "/picture?type=large");
                        LoginManager.getInstance().logOut();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        // The fields parameter lists what the me request returns. The callback reads id, email,
        // first_name and last_name from it.
        parameters.putString("fields", "id,name,email,gender,first_name,last_name");
        graphrequest.setParameters(parameters);
        graphrequest.executeAsync();
    }

    /**
     * Posts the provider id and email to the social login endpoint. The parameters are final
     * because the nested callbacks capture them for the later sign-up calls. A "Login
     * Successfully" reply stores the account, or passes a two-user reply on to the dual-login
     * dialog. Any other message opens a sign-up dialog offering parent or provider registration
     * with the same id, email, names and image.
     */
    void socialLogin(final String id, final String first_name, final String last_name, final String email, final String image) {
        this.progressBar.setVisibility(View.VISIBLE);
        // Only the progress bar is shown here. Unlike attemptLogin, the form stays visible while
        // this request runs.
        this.mAPIService.sociallLogin("social", id, email, "12345").enqueue(new Callback<Login_Acess>() {
            public void onFailure(Call<Login_Acess> call, Throwable t) {
                LoginActivity.this.progressBar.setVisibility(View.GONE);
                LoginActivity.this.contentLayout.setVisibility(View.VISIBLE);
            }

            public void onResponse(Call<Login_Acess> call, Response<Login_Acess> response) {
                if (response.isSuccessful()) {
                    final Login_Acess model = response.body();
                    // The message is compared as exact text. Any other wording or case, even for a
                    // valid account, sends the flow into the sign-up dialog branch.
                    String loginMessage = model.getData().getMessage().toString();
                    LoginActivity.this.progressBar.setVisibility(View.GONE);
                    if (loginMessage.equals("Login Successfully")) {
                        LoginActivity.this.usernameEditText.setText("");
                        LoginActivity.this.passwordEditText.setText("");
                        // USER_SOCIAL "1" marks a social session, while attemptLogin stores "0".
                        // It is saved before the length check, so both the single-user and
                        // two-user paths carry it.
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_SOCIAL, "1");
                        // A reply with exactly two user entries goes, as the whole model, to
                        // Common_Dialogue.normal_dialogue_dual_login, and this method stops. Any
                        // other length falls through to read entry 0.
                        if (model.getData().getUser().length == 2) {
                            LoginActivity.this.contentLayout.setVisibility(View.GONE);
                            Common_Dialogue.normal_dialogue_dual_login(LoginActivity.this, false, "Login as", model);
                            return;
                        }
                        // Entry 0's fields are copied into SharedPrefs under the Constants keys.
                        // Its picture address goes only into the static Constants.USER_PIC. Then
                        // this activity finishes and Parent_drawerActivity starts.
                        SharedPrefs.saveString(LoginActivity.this.context, "prefuser_launch_or_not", "Launched");
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_ID, model.getData().getUser()[0].getId());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_NAME, model.getData().getUser()[0].getFirst_name());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_TYPE, model.getData().getUser()[0].getUsertype_id());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.FIRST_NAME, model.getData().getUser()[0].getFirst_name());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.ZIP_CODE, model.getData().getUser()[0].getZipcode());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.EMAIL, model.getData().getUser()[0].getUsername());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.CITY_NAME, model.getData().getUser()[0].getCity());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.GENDER, model.getData().getUser()[0].getGender());
                        Constants.USER_PIC = model.getData().getUser()[0].getUser_profile_url();
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_SOCIAL, "1");
                        SharedPrefs.saveString(LoginActivity.this, Constants.STATE_NAME, model.getData().getUser()[0].getState());
                        LoginActivity.this.contentLayout.setVisibility(View.GONE);
                        // Only this activity is finished here, whereas attemptLogin calls
                        // finishAffinity. Starting the drawer after finish() still works, because
                        // the activity object stays usable until it is destroyed.
                        LoginActivity.this.finish();
                        Intent intent = new Intent(LoginActivity.this, Parent_drawerActivity.class);
                        LoginActivity.this.startActivity(intent);
                        return;
                    }
                    LoginActivity.this.progressBar.setVisibility(View.GONE);
                    LoginActivity.this.contentLayout.setVisibility(View.VISIBLE);
                    AlertDialog.Builder builder;
                    // close_dialogue_animation_flag toggles each time a sign-up dialog is built,
                    // so successive dialogs alternate themes. Flag 0 picks MyCustomTheme_1 and
                    // sets the flag to 1; the next build picks MyCustomTheme_2 and sets it back to
                    // 0.
                    if (Constants.close_dialogue_animation_flag == 0) {
                        builder = new AlertDialog.Builder(LoginActivity.this.context, R.style.MyCustomTheme_1);
                        Constants.close_dialogue_animation_flag = 1;
                    } else {
                        builder = new AlertDialog.Builder(LoginActivity.this.context, R.style.MyCustomTheme_2);
                        Constants.close_dialogue_animation_flag = 0;
                    }
                    // Casting context back to LoginActivity works because initviews set context to
                    // this. The inflated sign_up_dialogue layout supplies the parent and provider
                    // buttons.
                    View view = ((LoginActivity) LoginActivity.this.context).getLayoutInflater().inflate( R.layout.sign_up_dialogue, null);
                    builder.setView(view);
                    final AppCompatButton par_btn = (AppCompatButton) view.findViewById(R.id.par_di);
                    final AppCompatButton prov_btn = (AppCompatButton) view.findViewById(R.id.prov_di);
                    par_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The parent sign-up reuses the social id and email, passes the email
                            // again in the next slot, and sends the same fixed string argument
                            // that the social login call sends. The remaining slots carry the
                            // names and the picture address.
                            LoginActivity.this.mAPIService.signUp_social(id, email, email, "12345", "", "1", "", first_name, last_name, "", "", "", "", "", "", "1", image, "").enqueue(new Callback<SignUpModel>() {
                                public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                                    SignUpModel model = response.body();
                                    try {
                                        // Success is judged by status_code "200", ignoring case.
                                        // Retrofit gives a null body for an unsuccessful HTTP
                                        // reply; the first call on that body then throws inside
                                        // this try, and the catch only prints the trace.
                                        if (model.getStatus_code().equalsIgnoreCase("200")) {
                                            boolean two_signup_data = true;
                                            // two_signup_data ends up true only when user_details
                                            // has exactly two entries.
                                            if (model.getData().getUser_details().length != 2) {
                                                two_signup_data = false;
                                            }
                                            if (!two_signup_data) {
                                                // With one entry, USER_ID is taken from data's own
                                                // id, and every other field comes from user_details
                                                // entry 0.
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_ID, model.getData().getId());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_TYPE, model.getData().getUser_details()[0].getUsertype_id());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.FIRST_NAME, model.getData().getUser_details()[0].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.ZIP_CODE, model.getData().getUser_details()[0].getZipcode());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_NAME, model.getData().getUser_details()[0].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this.context, Constants.GENDER, model.getData().getUser_details()[0].getGender());
                                                SharedPrefs.saveString(LoginActivity.this.context, "prefuser_launch_or_not", "Launched");
                                                SharedPrefs.saveString(LoginActivity.this.context, Constants.EMAIL, model.getData().getUser_details()[0].getUsername());
                                                Constants.USER_PIC = model.getData().getUser_details()[0].getUser_profile_url();
                                                SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_SOCIAL, "1");
                                                SharedPrefs.saveString(LoginActivity.this, Constants.STATE_NAME, model.getData().getUser_details()[0].getState());
                                                SharedPrefs.saveString(LoginActivity.this.context, Constants.CITY_NAME, model.getData().getUser_details()[0].getCity());

                                            } else {
                                                // With two entries, entry 0 fills the secondary keys
                                                // and USER_PIC_SECONDARY, and entry 1 fills the
                                                // primary keys and USER_PIC. USER_ID still comes
                                                // from data's id. EMAIL here is entry 1's getEmail,
                                                // while EMAIL_SECOND is entry 0's getUsername.
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_ID_SECONDARY, model.getData().getUser_details()[0].getId());
                                                Constants.USER_PIC_SECONDARY = model.getData().getUser_details()[0].getUser_profile_url();
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_NAME_SECOND, model.getData().getUser_details()[0].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.FIRST_NAME_SECOND, model.getData().getUser_details()[0].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.ZIP_CODE_SECOND, model.getData().getUser_details()[0].getZipcode());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.EMAIL_SECOND, model.getData().getUser_details()[0].getUsername());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.STATE_NAME_SECOND, model.getData().getUser_details()[0].getState());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.CITY_NAME_SECOND, model.getData().getUser_details()[0].getCity());
                                                SharedPrefs.saveString(LoginActivity.this.context, Constants.GENDER_SECOND, model.getData().getUser_details()[0].getGender());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_ID, model.getData().getId());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_TYPE, model.getData().getUser_details()[1].getUsertype_id());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_NAME, model.getData().getUser_details()[1].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.ZIP_CODE, model.getData().getUser_details()[1].getZipcode());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.EMAIL, model.getData().getUser_details()[1].getEmail());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.CITY_NAME, model.getData().getUser_details()[1].getCity());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.FIRST_NAME, model.getData().getUser_details()[1].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this.context, Constants.GENDER, model.getData().getUser_details()[1].getGender());
                                                Constants.USER_PIC = model.getData().getUser_details()[1].getUser_profile_url();
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_SOCIAL, "1");
                                                SharedPrefs.saveString(LoginActivity.this, Constants.STATE_NAME, model.getData().getUser_details()[1].getState());

                                            }
                                            // Chat registration runs with the social email and the
                                            // shared CHAT_PASSWORD for both the one-entry and
                                            // two-entry replies. It happens before this activity
                                            // finishes and the drawer opens.
                                            Register.register_chat(email, Constants.CHAT_PASSWORD, LoginActivity.this, "online");
                                            LoginActivity.this.finish();
                                            Intent intent = new Intent(LoginActivity.this, Parent_drawerActivity.class);
                                            LoginActivity.this.startActivity(intent);
                                            return;
                                        }
                                        // When the status is not "200", the server's message is
                                        // toasted and the bar hidden. Nothing dismisses the
                                        // sign-up dialog, so it stays on screen.
                                        Toast.makeText(LoginActivity.this, "" + model.getData().getMessage(), Toast.LENGTH_SHORT).show();
                                        LoginActivity.this.progressBar.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                public void onFailure(Call<SignUpModel> call, Throwable t) {
                                    LoginActivity.this.progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                    prov_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Provider sign-up sends the same id, email, names and picture address
                            // through signUpProvider_social's longer argument list.
                            LoginActivity.this.mAPIService.signUpProvider_social(id, email, email, "12345", "", "2", "", first_name, last_name, "", "", "0", "", "", "", "", "", "", "", "", image, "", "", "1", "").enqueue(new Callback<SignUpModel>() {
                                public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                                    // This handler checks isSuccessful first and judges success by
                                    // the message "User Registered Successfully" rather than a
                                    // status code. An unsuccessful HTTP reply produces no visible
                                    // change.
                                    if (response.isSuccessful()) {
                                        SignUpModel model = response.body();
                                        if (model.getData().getMessage().equals("User Registered Successfully")) {
                                            boolean two_signup_data = true;
                                            if (model.getData().getUser_details().length != 2) {
                                                two_signup_data = false;
                                            }
                                            // Uses the same split as the parent path: entry 0 goes
                                            // to the secondary keys and entry 1 to the primary
                                            // ones. Neither branch here stores a GENDER key.
                                            if (two_signup_data) {
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_ID_SECONDARY, model.getData().getUser_details()[0].getId());
                                                Constants.USER_PIC_SECONDARY = model.getData().getUser_details()[0].getUser_profile_url();
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_NAME_SECOND, model.getData().getUser_details()[0].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.FIRST_NAME_SECOND, model.getData().getUser_details()[0].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.ZIP_CODE_SECOND, model.getData().getUser_details()[0].getZipcode());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.EMAIL_SECOND, model.getData().getUser_details()[0].getUsername());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.STATE_NAME_SECOND, model.getData().getUser_details()[0].getState());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.CITY_NAME_SECOND, model.getData().getUser_details()[0].getCity());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_ID, model.getData().getId());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_TYPE, model.getData().getUser_details()[1].getUsertype_id());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_NAME, model.getData().getUser_details()[1].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.ZIP_CODE, model.getData().getUser_details()[1].getZipcode());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.EMAIL, model.getData().getUser_details()[1].getEmail());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.FIRST_NAME, model.getData().getUser_details()[1].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.CITY_NAME, model.getData().getUser_details()[1].getCity());
                                                Constants.USER_PIC = model.getData().getUser_details()[1].getUser_profile_url();
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_SOCIAL, "1");
                                                SharedPrefs.saveString(LoginActivity.this, Constants.STATE_NAME, model.getData().getUser_details()[1].getState());
                                            } else {
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_ID, model.getData().getId());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_TYPE, model.getData().getUser_details()[0].getUsertype_id());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.FIRST_NAME, model.getData().getUser_details()[0].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.ZIP_CODE, model.getData().getUser_details()[0].getZipcode());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.USER_NAME, model.getData().getUser_details()[0].getFirst_name());
                                                SharedPrefs.saveString(LoginActivity.this, Constants.CITY_NAME, model.getData().getUser_details()[0].getCity());
                                                SharedPrefs.saveString(LoginActivity.this.context, "prefuser_launch_or_not", "Launched");
                                                SharedPrefs.saveString(LoginActivity.this.context, Constants.EMAIL, model.getData().getUser_details()[0].getUsername());
                                                Constants.USER_PIC = model.getData().getUser_details()[0].getUser_profile_url();
                                                SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_SOCIAL, "1");
                                                SharedPrefs.saveString(LoginActivity.this, Constants.STATE_NAME, model.getData().getUser_details()[0].getState());

                                            }
                                            Register.register_chat(email, Constants.CHAT_PASSWORD, LoginActivity.this, "online");
                                            LoginActivity.this.finish();
                                            Intent intent = new Intent(LoginActivity.this, Parent_drawerActivity.class);
                                            LoginActivity.this.startActivity(intent);
                                            return;
                                        }
                                        // Any other message is toasted, and the dialog remains
                                        // open for another choice.
                                        Toast.makeText(LoginActivity.this, model.getData().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // A network failure on provider sign-up leaves the screen
                                // unchanged and shows no message.
                                public void onFailure(Call<SignUpModel> call, Throwable t) {
                                }
                            });
                        }
                    });
                    // Neither button handler dismisses the non-cancelable dialog. On success the
                    // handlers finish this activity and open the drawer instead.
                    builder.setCancelable(false).show();
                } else {
                    // An unsuccessful HTTP reply is passed to onFailure as an HttpException. That
                    // hides the bar and shows the form, exactly as a network error does.
                    onFailure(call, new HttpException(response));
                }
            }
        });
    }

    /**
     * Checks both fields for empty text, then posts them to normalLogin. For example, username
     * "sam" with an empty password marks and shakes only the password. With both empty, both
     * fields are marked and shaken before returning. Whitespace is not trimmed, so a single space
     * counts as filled.
     */
    void attemptLogin() {
        String usernameStr = this.usernameEditText.getText().toString();
        String passwordStr = this.passwordEditText.getText().toString();
        if (usernameStr.equals("") || passwordStr.equals("")) {
            if (usernameStr.equals("")) {
                this.usernameEditText.setError("Username is missing");
                this.usernameEditText.startAnimation(this.shakeAnimation);
            }
            if (passwordStr.equals("")) {
                this.passwordEditText.setError("Password is missing");
                this.passwordEditText.startAnimation(this.shakeAnimation);
                return;
            }
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
        // The field text is read again here. Nothing between the check and this call changes it,
        // so it equals usernameStr and passwordStr.
        this.mAPIService.normalLogin("username", this.usernameEditText.getText().toString(), this.passwordEditText.getText().toString()).enqueue(new Callback<Login_Acess>() {
            public void onResponse(Call<Login_Acess> call, Response<Login_Acess> response) {
                if (response.isSuccessful()) {
                    final Login_Acess loginAccess = response.body();
                    // Uses the same exact-text check as socialLogin. Here any other message means
                    // the login failed: the form returns and a toast is shown.
                    if (loginAccess.getData().getMessage().toString().equals("Login Successfully")) {
                        LoginActivity.this.usernameEditText.setText("");
                        LoginActivity.this.passwordEditText.setText("");
                        // USER_SOCIAL "0" marks a password login. It is written before the length
                        // check, so the dual-login path keeps it too.
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_SOCIAL, "0");
                        // Two user entries go to the dual-login dialog with the whole Login_Acess
                        // object. The form stays hidden and the progress bar stays visible.
                        if (loginAccess.getData().getUser().length == 2) {
                            LoginActivity.this.contentLayout.setVisibility(View.GONE);
                            Common_Dialogue.normal_dialogue_dual_login(LoginActivity.this, false, "Login as", loginAccess);
                            return;
                        }

                        SharedPrefs.saveString(LoginActivity.this.context, "prefuser_launch_or_not", "Launched");
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_ID, loginAccess.getData().getUser()[0].getId());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_NAME, loginAccess.getData().getUser()[0].getFirst_name());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_TYPE, loginAccess.getData().getUser()[0].getUsertype_id());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.FIRST_NAME, loginAccess.getData().getUser()[0].getFirst_name());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.ZIP_CODE, loginAccess.getData().getUser()[0].getZipcode());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.EMAIL, loginAccess.getData().getUser()[0].getUsername());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.CITY_NAME, loginAccess.getData().getUser()[0].getCity());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.GENDER, loginAccess.getData().getUser()[0].getGender());
                        SharedPrefs.saveString(LoginActivity.this.context, Constants.USER_SOCIAL, "0");
                        SharedPrefs.saveString(LoginActivity.this, Constants.STATE_NAME, loginAccess.getData().getUser()[0].getState());
                        Constants.USER_PIC = loginAccess.getData().getUser()[0].getUser_profile_url();
                        LoginActivity.this.contentLayout.setVisibility(View.GONE);
                        // finishAffinity closes this activity and the activities below it in the
                        // task that share its affinity. The drawer then opens without the earlier
                        // screens behind it.
                        LoginActivity.this.finishAffinity();
                        Intent intent = new Intent(LoginActivity.this, Parent_drawerActivity.class);
                        LoginActivity.this.startActivity(intent);
                        return;
                    }
                    LoginActivity.this.progressBar.setVisibility(View.GONE);
                    LoginActivity.this.contentLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(LoginActivity.this.getApplicationContext(), "Invalid EmailID or Password..", Toast.LENGTH_LONG).show();
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            public void onFailure(Call<Login_Acess> call, Throwable t) {
                LoginActivity.this.progressBar.setVisibility(View.GONE);
                LoginActivity.this.contentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * True while the Facebook SDK holds a current access token. onCreate only logs the result.
     */
    public boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Broadcasts a GPS-enabled change intent. Then, if the secure setting
     * location_providers_allowed does not list "gps", it sends a broadcast addressed to the system
     * Settings widget provider class, with a fixed data Uri. canToggleGPS checks for that
     * receiver.
     */
    public void turnGPSOn() {
        Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
        intent.putExtra("enabled", true);
        this.context.sendBroadcast(intent);
        if (!Settings.Secure.getString(this.context.getContentResolver(), "location_providers_allowed").contains("gps")) {
            Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory("android.intent.category.ALTERNATIVE");
            poke.setData(Uri.parse("3"));
            this.context.sendBroadcast(poke);
        }
    }

    /**
     * Sends the same widget broadcast as turnGPSOn, but only when "gps" is listed, which is the
     * opposite condition to turnGPSOn's.
     */
    public void turnGPSOff() {
        if (Settings.Secure.getString(this.context.getContentResolver(), "location_providers_allowed").contains("gps")) {
            Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory("android.intent.category.ALTERNATIVE");
            poke.setData(Uri.parse("3"));
            this.context.sendBroadcast(poke);
        }
    }

    /**
     * Looks up the com.android.settings package with its receivers. It returns true only when one
     * receiver is SettingsAppWidgetProvider and is exported. A missing package or a null
     * PackageInfo gives false.
     */
    private boolean canToggleGPS() {
        PackageInfo pacInfo;
        PackageManager pacman = getPackageManager();
        try {
            pacInfo = pacman.getPackageInfo("com.android.settings", PackageManager.GET_RECEIVERS);
            if (pacInfo == null) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (ActivityInfo activityInfo : pacInfo.receivers) {
            if (activityInfo.name.equals("com.android.settings.widget.SettingsAppWidgetProvider") && activityInfo.exported) {
                return true;
            }
        }
        return false;
    }

    /**
     * These SignUpView callbacks have empty bodies, so presenter results leave the screen
     * unchanged.
     */
    public void getSignUpSuccess(SignUpModel body) {
    }

    public void onFailure(String appErrorMessage) {
    }

    public void showWait() {
    }

    public void removeWait() {
    }

    /**
     * Each return to this screen resets intro_flag to 0. sign_up_flag is consumed once. If
     * IF_USER_LOGIN is 1, the activity finishes and opens the drawer; if it is 2, it does the same
     * and adds isSignUpProvide set to true. Any other value keeps the login screen. Both flags are
     * reset before the drawer starts.
     */
    public void onResume() {
        super.onResume();
        Constants.intro_flag = 0;
        if (Constants.sign_up_flag == 1) {
            Constants.sign_up_flag = 0;
            if (Constants.IF_USER_LOGIN == 1) {
                finish();
                Constants.IF_USER_LOGIN = 0;
                Intent intent = new Intent(this, Parent_drawerActivity.class);
                startActivity(intent);
            } else if (Constants.IF_USER_LOGIN == 2) {
                finish();
                Constants.IF_USER_LOGIN = 0;
                Intent intent2 = new Intent(this, Parent_drawerActivity.class);
                intent2.putExtra("isSignUpProvide", true);
                startActivity(intent2);
            }
        }
    }

    /**
     * Builds the same large-picture Graph address as fetchFacebookProfile and decodes the response
     * stream into a Bitmap. The call returns only after the whole stream is read, and an
     * IOException gives null.
     */
    public static Bitmap getFacebookProfilePicture(String userID) {
        URL imageURL = null;
        try {
            imageURL = new URL("https://graph.facebook.com/" + userID + "/picture?type=large");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            return BitmapFactory.decodeStream(imageURL.openConnection().getInputStream());
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Cleans up the sessions flagged during this visit. A Google sign-in started from the image is
     * signed out, google_check is reset and the client disconnected. A Facebook one is logged out
     * and facebook_check reset. Exceptions are only printed, and super.onStop runs last in every
     * case.
     */
    public void onStop() {
        try {
            if (Constants.google_check == 1) {
                this.mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
                Constants.google_check = 0;
                this.mGoogleApiClient.disconnect();
            }
            if (Constants.facebook_check == 1) {
                Constants.facebook_check = 0;
                LoginManager.getInstance().logOut();
            }
            // Disconnects the client if it is still connected, which also covers sign-ins from the
            // standard button, since that button never sets google_check. onStart connects the
            // client again, so each start and stop pair connects and disconnects it once.
            if (this.mGoogleApiClient.isConnected()) {
                this.mGoogleApiClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
