package com.evnenex.evnenex.Retrofit_Folder;

public class ApiUtils {

    /**
     * the trailing slash lets relative paths such as users1/login append to it; Retrofit rejects a
     * base URL without one
     */
    public static final String BASE_URL = "https://service.example/api/";

    private ApiUtils() {}

        /**
         * creates a new APIService proxy on every call from the client for BASE_URL
         */
        public static APIService getAPIService() {

            return RetrofitClient.getClient(BASE_URL).create(APIService.class);
        }
}
