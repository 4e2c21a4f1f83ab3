/*
 * The view's showWait is called before the network request starts, and one shared callback shape
 * closes the wait and passes either the parsed SignUpModel or the error message back. The user and
 * provider paths differ only in which controller method they call and which fields they pass.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.ui;

import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;
import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.network.SignUpServiceControler;

/**
 * Takes the values in the order the sign-up screens pass them, hands them to the controller in
 * the order of the request's fields and reports the outcome back to the view.
 */
public class SignUpPresenter {

    /**
     * Performs the actual request and later answers through the callback built below.
     */
    private final SignUpServiceControler service;

    /**
     * Receives the wait indicator calls and the outcome. It is called from whatever thread the
     * controller uses for its callback.
     */
    private final SignUpView view;

    public SignUpPresenter(SignUpServiceControler service, SignUpView view) {
        this.service = service;
        this.view = view;
    }

    /**
     * The parameters follow the screen's order. The controller call below moves gender to sit
     * right after usertype_id, so a new field must be placed by the controller's signature, not by
     * this one.
     */
    public void saveSignUp(String username, String email, String password, String usertype_id,
                           String mobile_no, String first_name, String last_name, String gender,
                           String is_licence, String address, String zipcode, String city,
                           String state, String auth_code, String is_social_user,
                           String user_profile_url, String kids_details, String country_code) {
        // Shown before the request starts, so the removeWait in either callback branch always has
        // an indicator to close.
        view.showWait();
        service.save_SignUp_Detail(username, email, password, usertype_id, gender, mobile_no,
                first_name, last_name, is_licence, address, zipcode, city, state, auth_code,
                is_social_user, user_profile_url, kids_details, country_code, callback());
    }

    /**
     * Used by the provider sign-up screens and passes the company, licence, social links,
     * description and coordinates as well.
     */
    public void saveProviderSignUp(String username, String email, String password, String usertype_id,
                                   String mobile_no, String first_name, String last_name, String gender,
                                   String parent_company, String company_name, String is_licence,
                                   String licence_no, String address, String address2, String website,
                                   String facebook_url, String twitter_url, String instagram_url,
                                   String linkedin_url, String zipcode, String city, String state,
                                   String description, String user_profile_url, String latitude,
                                   String longitude, String is_social_user, String country_code) {
        view.showWait();
        // This call puts gender before usertype_id, and country_code before is_social_user, to
        // match the controller's parameter order.
        service.signUpProviderDetail(username, email, password, gender, usertype_id, mobile_no,
                first_name, last_name, parent_company, company_name, is_licence, licence_no,
                address, address2, website, facebook_url, twitter_url, instagram_url, linkedin_url,
                zipcode, city, state, description, user_profile_url, latitude, longitude,
                country_code, is_social_user, callback());
    }

    /**
     * A fresh callback is made for each request. It holds this presenter's view, so an answer goes
     * to the view passed at construction.
     */
    private SignUpServiceControler.SignUpServiceControlerCallback callback() {
        return new SignUpServiceControler.SignUpServiceControlerCallback() {
            @Override
            public void onSuccess(SignUpModel signUpModel) {
                // The wait is closed first, so the view handles the result with no dialog left on
                // screen.
                view.removeWait();
                view.getSignUpSuccess(signUpModel);
            }

            @Override
            public void onError(Throwable t) {
                view.removeWait();
                // Only the message text reaches the view, and Throwable.getMessage() can be null.
                view.onFailure(t.getMessage());
            }
        };
    }
}
