/*
 * Drives the add-branch screen through the service controller. add_Branch sends the given string
 * to be added, and get_All_Services fetches the list of services. Each call first puts the view in
 * its wait state, and whichever callback runs clears that wait before it reports. Errors reach the
 * view as their toString text, and results go to addBranchSucess cast to the expected model type.
 */
package com.evnenex.evnenex.Branch.presenter;

import com.evnenex.evnenex.Branch.controler.BranchServiceControler;
import com.evnenex.evnenex.Branch.interface_View.Add_Service_Branch;
import com.evnenex.evnenex.Branch.model.Branch_By_Id_Model;
import com.evnenex.evnenex.Branch.model.Service_List_model;

public class Branch_add_presenter {
    BranchServiceControler serviceControler;
    Add_Service_Branch addServiceView;

    public Branch_add_presenter(){}

    public Branch_add_presenter(BranchServiceControler serviceControler,Add_Service_Branch addServiceView){
        this.serviceControler=serviceControler;
        this.addServiceView=addServiceView;
    }

    public static BranchPresenter getBranchPresenterControler(){
        return new BranchPresenter();
    }
    public void add_Branch(String branchadd) {
        addServiceView.showWait();

        serviceControler.add_Branch( branchadd, new BranchServiceControler.BranchControlerCallback() {
            @Override
            public void onError(Throwable e) {
                addServiceView.removeWait();
                addServiceView.onFailure(e.toString());
            }
            @Override
            public void onSuccess(Object message) {
                addServiceView.removeWait();
                // A result that is not a Branch_By_Id_Model makes this cast throw
                // ClassCastException, after the wait has already been cleared.
                addServiceView.addBranchSucess(((Branch_By_Id_Model)message));
            }
        });
    }

    public void get_All_Services() {
        addServiceView.showWait();
        serviceControler.getAllServices(new BranchServiceControler.BranchControlerCallback() {
            @Override
            public void onError(Throwable e) {
                addServiceView.removeWait();
                addServiceView.onFailure(e.toString());
            }
            @Override
            public void onSuccess(Object message) {
                addServiceView.removeWait();
                // The service list is cast to Service_List_model and then goes through the same
                // addBranchSucess name that an added branch uses; a result of any other type makes
                // this cast throw ClassCastException.
                addServiceView.addBranchSucess(((Service_List_model)message));
            }
        });
    }

}
