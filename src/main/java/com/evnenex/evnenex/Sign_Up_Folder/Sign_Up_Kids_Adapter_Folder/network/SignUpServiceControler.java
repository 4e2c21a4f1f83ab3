/*
 * Sends a sign-up request through the Retrofit APIService, either with the family-style field set
 * or with the larger provider field set, and reports the outcome through
 * SignUpServiceControlerCallback. Each method passes its arguments straight through in the order
 * the service method declares, then enqueues the call, so it returns before the server answers.
 * Both methods turn the result into the same two outcomes: a parsed SignUpModel for a successful
 * HTTP status, or a Throwable for an error status or a transport failure. Instances hold no state.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.network;

import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SignUpServiceControler {

    public static SignUpServiceControler getSignUpServiceControler;

    /**
     * Creates a new instance on every call. Because the class keeps no fields, any instance can
     * serve any request.
     */
    public static SignUpServiceControler getSignUpServiceControler() {
        return new SignUpServiceControler();
    }

    /**
     * The parameters follow the fields of APIService.signUp, so each value reaches its own field.
     */
    public void save_SignUp_Detail(String username, String email, String password,
                                   String usertype_id, String gender, String mobile_no,
                                   String first_name, String last_name, String is_licence,
                                   String address, String zipcode, String city, String state,
                                   String auth_code, String is_social_user, String user_profile_url,
                                   String kids_details, String country_code, final SignUpServiceControlerCallback callback) {

        // enqueue runs the request off the calling thread, and Retrofit later invokes exactly one
        // of onResponse or onFailure.
        ApiUtils.getAPIService().signUp(username,email,password,usertype_id,gender,mobile_no,first_name,last_name,
                is_licence,address,zipcode,city,state,auth_code,is_social_user,user_profile_url,
                kids_details,country_code).enqueue(new Callback<SignUpModel>() {
            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {

                // isSuccessful covers status codes 200 to 299. Even then body() can be null, for
                // example when the response has no content, and it is passed on unchanged.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // HttpException wraps the error response, so the handler can read its status
                    // code and message.
                    callback.onError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {
                // Reached when no usable response arrives, such as a connection error, a timeout
                // or a body that cannot be converted.
                callback.onError(t);

            }
        });

    }

    /**
     * The parameters follow the fields of APIService.signUpProvider.
     */
    public void signUpProviderDetail(String username, String email, String password,
                                     String gender, String usertype_id, String mobile_no,
                                     String first_name, String last_name, String parent_company,
                                     String company_name, String is_licence, String licence_no,
                                     String address, String address2, String website,
                                     String facebook_url, String twitter_url, String instagram_url,
                                     String linkedin_url, String zipcode, String city, String state,
                                     String description, String user_profile_url, String latitude,
                                     String longitude, String country_code, String is_social_user,
                                     final SignUpServiceControlerCallback callback) {
        // Handles the result exactly as save_SignUp_Detail does, so both sign-up kinds report
        // through the same callback.
        ApiUtils.getAPIService().signUpProvider(username,email,password,gender,usertype_id,mobile_no,first_name,
                last_name,parent_company,company_name,is_licence,licence_no,address,address2,website,facebook_url,
                twitter_url,instagram_url,linkedin_url,zipcode,city,state,description,user_profile_url,latitude,
                longitude,country_code,is_social_user).enqueue(new Callback<SignUpModel>() {
            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {
              callback.onError(t);
            }
        });

    }


    /**
     * Each enqueued request ends in exactly one of these two methods.
     */
    public interface SignUpServiceControlerCallback {
        void onSuccess(SignUpModel signUpModel);

        void onError(Throwable t);

    }
}
