/*
 * Callbacks a sign-up screen implements: showing and removing a wait indicator, an error message,
 * or the returned SignUpModel.
 */
package com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.ui;

import com.evnenex.evnenex.Sign_Up_Folder.Sign_Up_Kids_Adapter_Folder.model.SignUpModel;

public interface SignUpView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void getSignUpSuccess(SignUpModel signUpModel);
}
