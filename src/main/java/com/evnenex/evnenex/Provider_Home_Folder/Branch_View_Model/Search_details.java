/*
 * Mutable record for one person found by a search: first and last name, the service id they looked
 * for, their user id and a profile image URL, each a string with a getter and setter and null
 * until set. BranchAdapter groups these records by service id and reads first name, image URL and
 * user id to fill each card.
 */
package com.evnenex.evnenex.Provider_Home_Folder.Branch_View_Model;

public class Search_details {
        private String first_name;

        private String last_name;

        private String service_id;

        private String user_id;

        private String user_profile_url;

        public String getFirst_name ()
        {
            return first_name;
        }

        public void setFirst_name (String first_name)
        {
            this.first_name = first_name;
        }

        public String getLast_name ()
        {
            return last_name;
        }

        public void setLast_name (String last_name)
        {
            this.last_name = last_name;
        }

        public String getService_id ()
        {
            return service_id;
        }

        public void setService_id (String service_id)
        {
            this.service_id = service_id;
        }

        public String getUser_id ()
        {
            return user_id;
        }

        public void setUser_id (String user_id)
        {
            this.user_id = user_id;
        }

        public String getUser_profile_url ()
        {
            return user_profile_url;
        }

        public void setUser_profile_url (String user_profile_url)
        {
            this.user_profile_url = user_profile_url;
        }

        /**
         * Lists all five fields on one line for logging; unset fields print as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [service_id = "+service_id+", first_name = "+first_name+", last_name = "+last_name+", user_id = "+user_id+", user_profile_url = "+user_profile_url+"]";
        }
}
