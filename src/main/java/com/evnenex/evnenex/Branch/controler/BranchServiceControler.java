package com.evnenex.evnenex.Branch.controler;

import com.evnenex.evnenex.Branch.model.Branch_By_Id_Model;
import com.evnenex.evnenex.Branch.model.Service_List_model;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the branch requests through Retrofit and reports each outcome once, to onSuccess with the
 * response body or to onError.
 */
public class BranchServiceControler {

    /**
     * Branches of the given user id (branch/get_branch_userid).
     */
    public void getBranchListView(String user_id, final BranchControlerCallback callback) {
        ApiUtils.getAPIService().getBranchById(user_id).enqueue(new Callback<Branch_By_Id_Model>() {
            @Override
            public void onResponse(Call<Branch_By_Id_Model> call, Response<Branch_By_Id_Model> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Branch_By_Id_Model> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * The presenter reads the answer as a Branch_By_Id_Model; the only one-field call answering
     * that type is the branch list of a user id, so this reloads it.
     */
    public void add_Branch(String user_id, final BranchControlerCallback callback) {
        getBranchListView(user_id, callback);
    }

    /**
     * All services and cities (lk_services/get_all_lk_services).
     */
    public void getAllServices(final BranchControlerCallback callback) {
        ApiUtils.getAPIService().get_All_Services().enqueue(new Callback<Service_List_model>() {
            @Override
            public void onResponse(Call<Service_List_model> call, Response<Service_List_model> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Service_List_model> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    public interface BranchControlerCallback {
        void onError(Throwable t);

        void onSuccess(Object message);
    }
}
