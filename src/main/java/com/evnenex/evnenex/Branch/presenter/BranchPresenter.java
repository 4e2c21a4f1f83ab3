/*
 * Loads one branch for the view. get_Branch_By_User_Id puts the view in its wait state and passes
 * the given string to the service controller. The callback then clears the wait before it hands
 * the error text or the Branch_By_Id_Model result to the view.
 */
package com.evnenex.evnenex.Branch.presenter;

import com.evnenex.evnenex.Branch.controler.BranchServiceControler;
import com.evnenex.evnenex.Branch.interface_View.BranchView;
import com.evnenex.evnenex.Branch.model.Branch_By_Id_Model;

public class BranchPresenter {
    BranchServiceControler serviceControler;
    BranchView view;

    public BranchPresenter(){}

    public BranchPresenter(BranchServiceControler serviceControler,BranchView view){
        this.serviceControler=serviceControler;
        this.view=view;
    }

    public static  BranchPresenter getBranchPresenterControler(){
        return new BranchPresenter();
    }
    public void get_Branch_By_User_Id(String branch) {
        view.showWait();
        serviceControler.getBranchListView( branch, new BranchServiceControler.BranchControlerCallback() {
            @Override
            public void onError(Throwable e) {
                view.removeWait();
                view.onFailure(e.toString());
            }
            @Override
            public void onSuccess(Object message) {
                view.removeWait();
                // The controller has to deliver a Branch_By_Id_Model here, since any other type
                // makes this cast throw ClassCastException.
                view.getSignUpSuccess(((Branch_By_Id_Model)message));
            }
        });
    }

}
