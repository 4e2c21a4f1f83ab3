package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.network;

import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends sign-up requests through Retrofit and reports each outcome once, either to onSuccess or to
 * onError.
 */
public class SignUpServiceControler {

    public static SignUpServiceControler getSignUpServiceControler;

    /**
     * Creates a new instance on every call, so callers never share state through it.
     */
    public static SignUpServiceControler getSignUpServiceControler() {
        return new SignUpServiceControler();
    }

    /**
     * The parameter order here differs from the service call below. Arguments are matched by
     * position, so reordering either list changes which value goes to which field.
     */
    public void save_SignUp_Detail(String first_name, String last_name, String email,
                                   String password, String gender, String mobile_no,
                                   String city, String state,String country, String zipcode,
                                   String address, String address2, String latitude, String longitude,
                                   String k_details, String usertype_id, String company_name,
                                   String company_img, final SignUpServiceControlerCallback callback) {

        // mobile_no goes before gender here, following the signUp declaration rather than this
        // method's parameter order.
        ApiUtils.getAPIService().signUp(first_name,last_name,email,password,mobile_no,gender,city,state,
                country,zipcode,address,address2,latitude,longitude,k_details,usertype_id,company_name,
                company_img).enqueue(new Callback<SignUpModel>() {
            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {

                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {
                callback.onError(t);

            }
        });

    }

    public void signUpProviderDetail(String first_name, String last_name, String email,
                                     String password, String gender, String mobile_no,
                                     String city, String state,String country, String zipcode,
                                     String address, String address2, String latitude, String longitude,
                                     String k_details, String usertype_id, String company_name,
                                     String company_img, String company_description, String web_url,
                                     String licence_no, String parent_company, String user_org_type,
                                     String user_org_legal, String user_paid_type, String social_id,
                                     String auth_code, String rating, final SignUpServiceControlerCallback callback) {
        // Positional order matters: email, mobile_no, password, then web_url right after
        // longitude, which differs from this method's own parameter order.
        ApiUtils.getAPIService().signUpProvider(first_name,last_name,email,mobile_no,password,gender,city,state,country,zipcode,
                address,address2,latitude,longitude,web_url, k_details,usertype_id,company_name,company_img,
                company_description,licence_no,parent_company,user_org_type,user_org_legal,user_paid_type,
                social_id,auth_code,rating).enqueue(new Callback<SignUpModel>() {
            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {
              callback.onError(t);
            }
        });

    }


    /**
     * On Android, Retrofit delivers enqueue callbacks on the main thread, so implementations can
     * update the UI directly.
     */
    public interface SignUpServiceControlerCallback {
        void onSuccess(SignUpModel signUpModel);

        void onError(Throwable t);

    }
}
