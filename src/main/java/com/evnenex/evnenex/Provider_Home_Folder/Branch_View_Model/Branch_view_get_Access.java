package com.evnenex.evnenex.Provider_Home_Folder.Branch_View_Model;

import java.util.List;

/**
 * Response of services/get_service_view: data.get_service_view lists, for the provider's city,
 * who searched its services (search_details), the service ids as a comma list and their names.
 */
public class Branch_view_get_Access {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Service_view> get_service_view;

        public List<Service_view> getGet_service_view() {
            return get_service_view;
        }
    }

    public static class Service_view {

        private List<Search_details> search_details;

        private String service_id;

        private List<Services> services;

        private String city;

        public List<Search_details> getSearch_details() {
            return search_details;
        }

        public String getService_id() {
            return service_id;
        }

        public List<Services> getServices() {
            return services;
        }

        public String getCity() {
            return city;
        }
    }

    public static class Services {

        private String service_name;

        public String getService_name() {
            return service_name;
        }
    }
}
