/*
 * Fetches the full service list over Retrofit when the dialog's view is built and shows one check
 * box per service, pre-checking those whose id is already in AddBranchFragment.serviceId. The
 * services and checkBoxes lists stay index-aligned, and the Done handler relies on this to map
 * each checked box back to its service id. servicesLayout is nulled in onDestroyView, so a reply
 * that arrives after the view is gone is ignored.
 */
package com.evnenex.evnenex.Branch;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evnenex.evnenex.Branch.interface_View.Add_Service_list;
import com.evnenex.evnenex.Branch.model.ServicesList;
import com.evnenex.evnenex.Home_Folder.ServiceTabModel.TabServiceStart;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The services picker of the branch form: one check box per service of lk_services; "Done"
 * hands the checked ids and the service list back through Add_Service_list.on_Add_service.
 */
public class Select_Branch_Service extends DialogFragment {

    Add_Service_list listener;
    List<ServicesList> services = new ArrayList<>();
    List<CheckBox> checkBoxes = new ArrayList<>();
    LinearLayout servicesLayout;

    /**
     * The listener is kept only in a field, and this factory is the only place in the class that
     * sets it.
     */
    public static Select_Branch_Service newInstance(Add_Service_list listener) {
        Select_Branch_Service dialog = new Select_Branch_Service();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_branch_service, container, false);
        servicesLayout = rootView.findViewById(R.id.select_service_list);
        Button doneButton = rootView.findViewById(R.id.select_service_done);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                // Box i belongs to service i because showServices adds both in the same loop; for
                // example, with three services and boxes 0 and 2 checked, two ids are passed on.
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked())
                        selected.add(services.get(i).getId());
                }
                // Without a listener the choice is dropped and the dialog still closes.
                if (listener != null)
                    listener.on_Add_service(selected, services);
                dismiss();
            }
        });

        ApiUtils.getAPIService().getServicelist().enqueue(new Callback<TabServiceStart>() {
            @Override
            public void onResponse(Call<TabServiceStart> call, Response<TabServiceStart> response) {
                // Each level of the body may be missing; a null servicesLayout means the view was
                // destroyed before the reply came, so nothing is drawn.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                        && response.body().getData().getServices() != null && servicesLayout != null) {
                    // Clearing first keeps the list from doubling if onCreateView runs again on
                    // the same instance.
                    services.clear();
                    services.addAll(response.body().getData().getServices());
                    showServices();
                }
            }

            @Override
            public void onFailure(Call<TabServiceStart> call, Throwable t) {
                t.printStackTrace();
            }
        });
        return rootView;
    }

    // the services already chosen on the form start checked
    void showServices() {
        // Both the views and checkBoxes are reset together so indexes keep matching services.
        servicesLayout.removeAllViews();
        checkBoxes.clear();
        for (ServicesList service : services) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(service.getName());
            checkBox.setChecked(AddBranchFragment.serviceId.contains(service.getId()));
            servicesLayout.addView(checkBox);
            checkBoxes.add(checkBox);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reply callback tests this null to know the view is gone.
        servicesLayout = null;
    }
}
