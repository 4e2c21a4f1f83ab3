package com.evnenex.evnenex.Retrofit_Folder;

public class ApiUtils {

    /**
     * the one setting that points the app at a server: the system property evnenex.server
     * (e.g. http://127.0.0.1:8080/, with its trailing slash); unset, the hosts below are used
     */
    public static final String SERVER = System.getProperty("evnenex.server");

    /**
     * the trailing slash lets relative paths such as users1/login append to it; Retrofit rejects a
     * base URL without one
     */
    public static final String BASE_URL = SERVER == null ? "https://service.example/api/" : SERVER + "api/";

    /** the chat database's REST form: <CHAT_URL><path>.json */
    public static final String CHAT_URL = SERVER == null ? "https://chat-backend.example/" : SERVER + "chat/";

    /** where the server keeps uploaded files: a photo or icon value without a scheme is a name under it */
    public static final String UPLOAD_URL = SERVER == null ? "https://media-host.example/uploads/" : SERVER + "uploads/";

    private ApiUtils() {}

        /**
         * creates a new APIService proxy on every call from the client for BASE_URL
         */
        public static APIService getAPIService() {

            return RetrofitClient.getClient(BASE_URL).create(APIService.class);
        }
}
