// Stand-in for the app's REST backend (the endpoints of APIService under <server>/api/): an
// in-memory store of users, kids, branches, ratings, profile views and service searches, answering
// in the JSON shapes the app's model classes read. The services and cities come from catalog.json,
// the services' icons from the PNGs beside it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Backend {

    static final class Upload {
        final String name, filename, type;
        final byte[] data;

        Upload(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    static final String[] USER_FIELDS = {"username", "email", "first_name", "last_name", "gender", "usertype_id",
            "mobile_no", "country_code", "address", "address2", "city", "state", "zipcode", "country", "is_licence",
            "licence_no", "parent_company", "company_name", "website", "facebook_url", "twitter_url", "instagram_url",
            "linkedin_url", "description", "user_profile_url", "latitude", "longitude", "is_social_user", "social_media_id"};
    static final String[] BRANCH_FIELDS = {"user_id", "name", "service_id", "bussiness_hour", "address", "address2", "city",
            "state", "zipcode", "country", "country_code", "description", "latitude", "longitude", "photo_url1",
            "photo_url2", "photo_url3", "photo_url4", "main_branch", "mobile_no"};

    private static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Map<String, String>> kids = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> branches = new LinkedHashMap<>();
    private static final List<Map<String, String>> ratings = new ArrayList<>();
    private static final List<Map<String, String>> views = new ArrayList<>();
    private static final List<Map<String, String>> searches = new ArrayList<>();
    private static final Map<String, String> authCodes = new HashMap<>();
    private static final Map<String, Integer> counters = new HashMap<>();
    private static final Random random = new Random();
    private static JsonObject catalog;

    static synchronized void reset() {
        users.clear();
        passwords.clear();
        kids.clear();
        branches.clear();
        ratings.clear();
        views.clear();
        searches.clear();
        authCodes.clear();
        counters.clear();
    }

    static synchronized JsonObject handle(String route, Map<String, String> f, Upload upload) {
        switch (route) {
            case "users1/login": return login(f);
            case "users1/user_sign_up_12": return signUp(f);
            case "users1/forgot_password": return forgotPassword(f);
            case "users1/change_forgot_password": return changePassword(f);
            case "users1/upload_media": return uploadMedia(upload);
            case "users1/get_user_details_by_id": return userDetails(f);
            case "users1/update_user_details_12": return updateUser(f);
            case "users1/delete_kid_id": return deleteKid(f);
            case "users1/get_provider_id": return providerById(f);
            case "users1/add_profileview": return addProfileView(f);
            case "users1/get_profileview_id": return profileViews(f);
            case "users1/get_reviews_id": return reviews(f);
            case "lk_services/get_all_lk_services": return allServices();
            case "branch/add_branch": return saveBranch(f, false);
            case "branch/update_branch_branchid": return saveBranch(f, true);
            case "branch/get_branch_branchid": return branchById(v(f, "branch_id"));
            case "branch/get_branch_userid": return branchesOfUser(v(f, "user_id"));
            case "branch/delete_branch_id": return deleteBranch(f);
            case "branch/get_branch_by_zipcode": return branchesByZip(f);
            case "search/get_search": return search(f);
            case "services/add_search_service": return addSearch(f);
            case "services/get_service_view": return serviceView(f);
            case "rating/add_branch_rating": return addRating(f);
            case "rating/get_branch_cum_rating_by_provider": return cumRating(f);
            default: return null;
        }
    }

    // ---- users ----

    private static JsonObject login(Map<String, String> f) {
        boolean social = "social".equals(v(f, "login_flag"));
        String name = v(f, "username").trim(), sid = v(f, "social_media_id");
        JsonArray found = new JsonArray();
        for (Map<String, String> u : users.values()) {
            boolean nameMatch = !name.isEmpty() && (name.equalsIgnoreCase(u.get("username")) || name.equalsIgnoreCase(u.get("email")));
            boolean match = social
                    ? (!sid.isEmpty() && sid.equals(u.get("social_media_id"))) || (nameMatch && "1".equals(u.get("is_social_user")))
                    : nameMatch && v(f, "password").equals(passwords.get(u.get("id")));
            if (match) found.add(userJson(u));
        }
        if (found.size() == 0) return fail(social ? "User is not registered" : "Invalid EmailID or Password");
        return ok("Login Successfully", "user", found);
    }

    private static JsonObject signUp(Map<String, String> f) {
        boolean addNew = "addnew".equals(v(f, "signup_flag"));
        String type = v(f, "usertype_id").isEmpty() ? "1" : v(f, "usertype_id");
        String sid = v(f, "social_media_id"), username = v(f, "username").trim(), email = v(f, "email").trim();
        String password = v(f, "password");
        boolean social = "1".equals(v(f, "is_social_user")) || !sid.isEmpty();
        Map<String, String> older = null;
        if (addNew) {
            // the account being extended: the other type, same username, else same email
            for (Map<String, String> u : users.values()) {
                if (!type.equals(u.get("usertype_id")) && !username.isEmpty() && username.equalsIgnoreCase(u.get("username"))) {
                    older = u;
                    break;
                }
            }
            for (Map<String, String> u : users.values()) {
                if (older == null && !type.equals(u.get("usertype_id")) && !email.isEmpty() && email.equalsIgnoreCase(u.get("email"))) older = u;
            }
            if (older == null) return fail("No account found to add this account to");
            username = older.get("username");
            password = passwords.get(older.get("id"));
            sid = older.get("social_media_id");
            social = "1".equals(older.get("is_social_user"));
        } else {
            if (username.isEmpty()) return fail("Username is missing");
            if (!social && password.isEmpty()) return fail("Password is missing");
            for (Map<String, String> u : users.values()) {
                boolean same = username.equalsIgnoreCase(u.get("username")) || (social && !sid.isEmpty() && sid.equals(u.get("social_media_id")));
                if (!same) continue;
                boolean sameOwner = social ? sid.equals(u.get("social_media_id")) || "1".equals(u.get("is_social_user"))
                        : password.equals(passwords.get(u.get("id")));
                if (type.equals(u.get("usertype_id")) || !sameOwner) return fail("Username already exists");
                older = u;
            }
        }
        if (older != null) {
            for (Map<String, String> u : users.values()) {
                if (older.get("username").equalsIgnoreCase(u.get("username")) && type.equals(u.get("usertype_id"))) {
                    return fail("Account already exists");
                }
            }
        }
        Map<String, String> u = new LinkedHashMap<>();
        String id = newId("user");
        u.put("id", id);
        for (String k : USER_FIELDS) if (f.containsKey(k)) u.put(k, f.get(k).trim());
        u.put("username", username);
        u.put("usertype_id", type);
        u.put("is_social_user", social ? "1" : "0");
        u.put("social_media_id", sid == null ? "" : sid);
        if (addNew && email.isEmpty()) u.put("email", older.get("email"));
        users.put(id, u);
        passwords.put(id, password == null ? "" : password);
        saveKids(id, f.get("kids_details"));
        JsonArray details = new JsonArray();
        if (older != null) details.add(userJson(older));
        details.add(userJson(u));
        return ok("User Registered Successfully", "id", id, "user_details", details);
    }

    private static JsonObject forgotPassword(Map<String, String> f) {
        String email = v(f, "email").trim();
        if (email.isEmpty() || byName(email).isEmpty()) return fail("Email is not registered");
        String code = String.valueOf(1000 + random.nextInt(9000));
        authCodes.put(email.toLowerCase(Locale.ROOT), code);
        return ok("Authorization code is sent to your Email address successfully");
    }

    /** the authorization code last mailed to this address (the mail itself is not sent here), or null */
    static synchronized String mailedCode(String email) {
        return authCodes.get(email.trim().toLowerCase(Locale.ROOT));
    }

    private static JsonObject changePassword(Map<String, String> f) {
        String name = v(f, "username").trim(), pass = v(f, "new_password");
        List<Map<String, String>> found = byName(name);
        if (found.isEmpty()) return fail("User not found");
        if (pass.isEmpty()) return fail("Password is missing");
        String code = authCodes.get(name.toLowerCase(Locale.ROOT));
        if (code == null) return fail("Authorization code was not requested");
        if (!code.equals(v(f, "auth_code").trim())) return fail("Authorization code seems to be wrong");
        authCodes.remove(name.toLowerCase(Locale.ROOT));
        for (Map<String, String> u : found) {
            for (Map<String, String> w : byName(u.get("username"))) passwords.put(w.get("id"), pass);
        }
        return ok("Password changed Successfully");
    }

    private static JsonObject uploadMedia(Upload upload) {
        if (upload == null || upload.data.length == 0) return fail("No file uploaded");
        String type = upload.type == null ? "application/octet-stream" : upload.type;
        String name = StandInServer.storeFile(upload.filename, type, upload.data);
        JsonArray a = new JsonArray();
        a.add(obj("photo_url", name, "type", type));
        return ok("File uploaded Successfully", "uploaded_data", a);
    }

    private static JsonObject userDetails(Map<String, String> f) {
        Map<String, String> u = users.get(v(f, "user_id"));
        if (u == null) return fail("User not found");
        JsonObject o = userJson(u);
        JsonArray k = new JsonArray();
        for (Map<String, String> kid : kids.values()) {
            if (u.get("id").equals(kid.get("user_id"))) k.add(obj("id", kid.get("id"), "name", kid.get("name"), "dob", kid.get("dob"),
                    "gender", kid.get("gender"), "media_url", kid.get("media_url")));
        }
        o.add("kids_details", k);
        JsonArray a = new JsonArray();
        a.add(o);
        return ok("User details is retrieved Successfully", "user_details", a);
    }

    private static JsonObject updateUser(Map<String, String> f) {
        Map<String, String> u = users.get(v(f, "id"));
        if (u == null) return fail("User not found");
        for (String k : USER_FIELDS) {
            if (!f.containsKey(k) || k.equals("usertype_id") || k.equals("is_social_user") || k.equals("social_media_id")) continue;
            if ((k.equals("username") || k.equals("email")) && f.get(k).trim().isEmpty()) continue;
            u.put(k, f.get(k).trim());
        }
        saveKids(u.get("id"), f.get("kids_details"));
        JsonArray a = new JsonArray();
        a.add(userJson(u));
        return ok("User details updated Successfully", "id", u.get("id"), "user_details", a);
    }

    /** kids_details is {"kid_data":[{id?, name, dob, gender, media_url}]}: known ids are updated, others added */
    private static void saveKids(String userId, String json) {
        if (json == null || json.trim().isEmpty()) return;
        try {
            JsonElement e = new JsonParser().parse(json);
            if (!e.isJsonObject() || !e.getAsJsonObject().has("kid_data")) return;
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("kid_data")) {
                JsonObject o = k.getAsJsonObject();
                String id = str(o, "id");
                Map<String, String> kid = kids.get(id);
                if (kid == null || !userId.equals(kid.get("user_id"))) {
                    kid = new LinkedHashMap<>();
                    id = newId("kid");
                    kid.put("id", id);
                    kid.put("user_id", userId);
                    kids.put(id, kid);
                }
                for (String key : new String[]{"name", "dob", "gender", "media_url"}) if (o.has(key)) kid.put(key, str(o, key));
            }
        } catch (RuntimeException ignored) {
        }
    }

    private static JsonObject deleteKid(Map<String, String> f) {
        if (kids.remove(v(f, "user_id")) == null) return fail("Kid not found");
        return ok("kid delete Successfully");
    }

    private static JsonObject providerById(Map<String, String> f) {
        Map<String, String> u = users.get(v(f, "id"));
        if (u == null) return fail("Provider not found");
        JsonArray p = new JsonArray();
        p.add(userJson(u));
        return ok("Provider details retrieved Successfully", "provider_details", p, "branch_details", branchArray(u.get("id")));
    }

    private static JsonObject addProfileView(Map<String, String> f) {
        String user = v(f, "user_id"), provider = v(f, "provider_id");
        if (!users.containsKey(user) || !users.containsKey(provider)) return fail("User not found");
        Map<String, String> view = null;
        for (Map<String, String> w : views) if (user.equals(w.get("user_id")) && provider.equals(w.get("provider_id"))) view = w;
        if (view == null) {
            view = new LinkedHashMap<>();
            view.put("id", newId("view"));
            view.put("user_id", user);
            view.put("provider_id", provider);
            view.put("view_count", "0");
        } else {
            views.remove(view);
        }
        view.put("view_count", String.valueOf(Integer.parseInt(view.get("view_count")) + 1));
        views.add(view);
        return ok("profile_view added Successfully", "profile_view", obj("provider_id", provider, "user_id", user));
    }

    /** the users who viewed the provider's profile, latest first */
    private static JsonObject profileViews(Map<String, String> f) {
        String provider = v(f, "provider_id");
        JsonArray a = new JsonArray();
        for (int i = views.size() - 1; i >= 0; i--) {
            Map<String, String> w = views.get(i);
            Map<String, String> viewer = users.get(w.get("user_id"));
            if (!provider.equals(w.get("provider_id")) || viewer == null) continue;
            JsonObject o = obj("id", w.get("id"), "provider_id", provider, "user_id", w.get("user_id"), "view_count", w.get("view_count"));
            JsonArray d = new JsonArray();
            d.add(userJson(viewer));
            o.add("user_details", d);
            a.add(o);
        }
        return ok("Profile views retrieved Successfully", "provider_reviews", a);
    }

    /** one review per rating given to the provider's branches */
    private static JsonObject reviews(Map<String, String> f) {
        String provider = v(f, "provider_id");
        JsonArray a = new JsonArray();
        for (Map<String, String> r : ratings) {
            if (!provider.equals(r.get("provider_id"))) continue;
            Map<String, String> by = users.get(r.get("user_id"));
            a.add(obj("id", r.get("id"), "provider_id", provider, "user_id", r.get("user_id"), "branch_id", r.get("branch_id"),
                    "rating", r.get("rating"), "reviewer_name", by == null ? "" : by.getOrDefault("first_name", ""), "feedback", ""));
        }
        return ok("Reviews retrieved Successfully", "provider_reviews", a);
    }

    // ---- services, branches ----

    private static JsonObject allServices() {
        JsonObject c = catalog();
        JsonArray providers = new JsonArray(), names = new JsonArray();
        for (Map<String, String> u : users.values()) {
            if ("2".equals(u.get("usertype_id")) && !u.getOrDefault("company_name", "").isEmpty()) {
                providers.add(obj("id", u.get("id"), "company_name", u.get("company_name"), "first_name", u.get("first_name")));
            }
        }
        for (Map<String, String> b : branches.values()) {
            if (!b.getOrDefault("name", "").isEmpty()) names.add(obj("id", b.get("id"), "branch_name", b.get("name"), "user_id", b.get("user_id")));
        }
        return ok("Services retrieved Successfully", "services", c.get("services"), "cities", c.get("cities"),
                "provider_details", providers, "branch_details", names);
    }

    private static JsonObject saveBranch(Map<String, String> f, boolean update) {
        Map<String, String> b;
        if (update) {
            b = branches.get(v(f, "id"));
            if (b == null) return fail("Branch not found");
        } else {
            b = new LinkedHashMap<>();
        }
        String owner = f.containsKey("user_id") ? v(f, "user_id") : b.get("user_id");
        Map<String, String> u = users.get(owner);
        if (u == null) return fail("User not found");
        if (!"2".equals(u.get("usertype_id"))) return fail("Only providers can add branches");
        if (update && !owner.equals(b.get("user_id"))) return fail("Branch not found");
        String name = f.containsKey("name") ? v(f, "name").trim() : b.get("name");
        if (name == null || name.isEmpty()) return fail("Branch name is missing");
        for (String k : BRANCH_FIELDS) if (f.containsKey(k)) b.put(k, f.get(k).trim());
        b.put("service_id", String.join(",", ids(b.get("service_id"))));
        if (!update) {
            b.put("id", newId("branch"));
            branches.put(b.get("id"), b);
        }
        return ok(update ? "Branch updated Successfully" : "Branch added Successfully", "id", b.get("id"), "branch", one(b));
    }

    private static JsonObject branchById(String id) {
        Map<String, String> b = branches.get(id);
        if (b == null) return failWith("Branch not found", "branch", new JsonArray());
        return ok("Branch retrieved Successfully", "branch", one(b));
    }

    private static JsonObject branchesOfUser(String userId) {
        if (!users.containsKey(userId)) return failWith("User not found", "branch", new JsonArray());
        return ok("Branches retrieved Successfully", "branch", branchArray(userId));
    }

    private static JsonObject deleteBranch(Map<String, String> f) {
        String id = v(f, "id");
        if (branches.remove(id) == null) return fail("Branch not found");
        ratings.removeIf(r -> id.equals(r.get("branch_id")));
        return ok("Branch deleted Successfully");
    }

    /** branches at the zip code (or within distance km of it), offering any of the service ids, rated at least rating */
    private static JsonObject branchesByZip(Map<String, String> f) {
        String zip = v(f, "zipcode").trim();
        List<String> wanted = ids(v(f, "service_id"));
        double minRating = number(v(f, "rating"), 0), distance = number(v(f, "distance"), 0);
        double[] here = location(zip, null, null);
        JsonArray a = new JsonArray();
        for (Map<String, String> b : branches.values()) {
            Double km = null;
            double[] there = location(b.get("zipcode"), b.get("latitude"), b.get("longitude"));
            if (here != null && there != null) km = kilometres(here, there);
            boolean near = zip.isEmpty() || zip.equalsIgnoreCase(b.getOrDefault("zipcode", "").trim())
                    || (distance > 0 && km != null && km <= distance);
            if (!near) continue;
            if (!wanted.isEmpty()) {
                List<String> offered = ids(b.get("service_id"));
                offered.retainAll(wanted);
                if (offered.isEmpty()) continue;
            }
            if (minRating > 0 && average(branchRatings(b.get("id"))) < minRating) continue;
            JsonObject o = branchJson(b);
            if (km != null) o.addProperty("distance", String.format(Locale.US, "%.1f", km));
            a.add(o);
        }
        return ok("Branches retrieved Successfully", "provider_branch", a);
    }

    /** each comma-separated term is matched (case-insensitive, contained) with company, branch and service names */
    private static JsonObject search(Map<String, String> f) {
        Set<String> terms = new LinkedHashSet<>();
        for (String t : v(f, "search_name").split(",")) if (!t.trim().isEmpty()) terms.add(t.trim().toLowerCase(Locale.ROOT));
        JsonArray providers = new JsonArray(), named = new JsonArray(), services = new JsonArray();
        for (Map<String, String> u : users.values()) {
            if ("2".equals(u.get("usertype_id")) && matches(u.get("company_name"), terms)) {
                JsonObject o = userJson(u);
                o.add("branch_details", branchArray(u.get("id")));
                providers.add(o);
            }
        }
        for (Map<String, String> b : branches.values()) if (matches(b.get("name"), terms)) named.add(branchJson(b));
        for (JsonElement e : catalog().getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (!matches(str(s, "name"), terms)) continue;
            JsonArray offering = new JsonArray();
            for (Map<String, String> b : branches.values()) if (ids(b.get("service_id")).contains(str(s, "id"))) offering.add(branchJson(b));
            JsonObject o = obj("id", str(s, "id"), "name", str(s, "name"));
            o.add("service_available_branch", offering);
            services.add(o);
        }
        return ok("Search results retrieved Successfully", "provider_name", providers, "branch_name", named, "services_details", services);
    }

    /** records that user_id looked at provider_id's branch for each of the service ids */
    private static JsonObject addSearch(Map<String, String> f) {
        String user = v(f, "user_id"), provider = v(f, "provider_id");
        List<String> services = ids(v(f, "service_id"));
        services.removeIf(s -> serviceName(s).isEmpty());
        if (!users.containsKey(user) || !users.containsKey(provider)) return fail("User not found");
        if (services.isEmpty()) return fail("Service is missing");
        for (String s : services) {
            searches.removeIf(r -> user.equals(r.get("user_id")) && provider.equals(r.get("provider_id")) && s.equals(r.get("service_id")));
            Map<String, String> r = new LinkedHashMap<>();
            r.put("user_id", user);
            r.put("provider_id", provider);
            r.put("service_id", s);
            searches.add(r);
        }
        return ok("Search service added Successfully");
    }

    /** the people who looked at the provider's services; one entry, or none when nobody did */
    private static JsonObject serviceView(Map<String, String> f) {
        String provider = v(f, "provider_id"), zip = v(f, "zipcode").trim();
        Set<String> serviceIds = new LinkedHashSet<>();
        JsonArray people = new JsonArray();
        for (int i = searches.size() - 1; i >= 0; i--) {
            Map<String, String> r = searches.get(i);
            Map<String, String> u = users.get(r.get("user_id"));
            if (!provider.equals(r.get("provider_id")) || u == null) continue;
            serviceIds.add(r.get("service_id"));
            people.add(obj("user_id", u.get("id"), "first_name", u.getOrDefault("first_name", ""), "last_name", u.getOrDefault("last_name", ""),
                    "user_profile_url", u.getOrDefault("user_profile_url", ""), "service_id", r.get("service_id")));
        }
        if (serviceIds.isEmpty()) return ok("No service views found");
        JsonArray names = new JsonArray();
        for (String id : serviceIds) names.add(obj("service_id", id, "service_name", serviceName(id)));
        String city = null;
        for (JsonElement e : catalog().getAsJsonArray("cities")) if (zip.equalsIgnoreCase(str(e.getAsJsonObject(), "zipcode"))) city = str(e.getAsJsonObject(), "city");
        if (city == null && users.containsKey(provider)) city = users.get(provider).getOrDefault("city", "");
        JsonObject view = obj("service_id", String.join(",", serviceIds), "city", city == null ? "" : city, "zipcode", zip);
        view.add("services", names);
        view.add("search_details", people);
        JsonArray a = new JsonArray();
        a.add(view);
        return ok("Service views retrieved Successfully", "get_service_view", a);
    }

    // ---- ratings ----

    private static JsonObject addRating(Map<String, String> f) {
        Map<String, String> b = branches.get(v(f, "branch_id"));
        if (b == null) return fail("Branch not found");
        double value = number(v(f, "rating"), -1);
        if (value < 0 || value > 5) return fail("Rating must be between 0 and 5");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id", newId("rating"));
        r.put("user_id", v(f, "user_id"));
        r.put("branch_id", b.get("id"));
        r.put("provider_id", b.get("user_id"));
        r.put("rating", String.valueOf(value));
        ratings.add(r);
        return ok("Rating added Successfully", "rating", obj("id", r.get("id"), "branch_id", b.get("id"), "rating", r.get("rating"),
                "user_id", r.get("user_id")));
    }

    /** the average of all ratings given to the provider's branches; cum_rating is absent when there are none */
    private static JsonObject cumRating(Map<String, String> f) {
        List<Double> values = new ArrayList<>();
        for (Map<String, String> r : ratings) if (v(f, "user_id").equals(r.get("provider_id"))) values.add(Double.parseDouble(r.get("rating")));
        if (values.isEmpty()) return ok("No rating found");
        return ok("Rating retrieved Successfully", "cum_rating", String.format(Locale.US, "%.2f", average(values)),
                "rating_count", String.valueOf(values.size()));
    }

    // ---- JSON shapes ----

    private static JsonObject userJson(Map<String, String> u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.get("id"));
        for (String k : USER_FIELDS) o.addProperty(k, u.getOrDefault(k, ""));
        o.addProperty("is_approved", "1");
        if ("2".equals(u.get("usertype_id"))) {
            List<Double> values = new ArrayList<>();
            for (Map<String, String> r : ratings) if (u.get("id").equals(r.get("provider_id"))) values.add(Double.parseDouble(r.get("rating")));
            o.addProperty("rating", values.isEmpty() ? "0" : String.format(Locale.US, "%.1f", average(values)));
        }
        return o;
    }

    private static JsonObject branchJson(Map<String, String> b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.get("id"));
        for (String k : BRANCH_FIELDS) {
            String value = b.getOrDefault(k, "");
            if (!(k.startsWith("photo_url") && value.isEmpty())) o.addProperty(k, value);
        }
        List<Double> values = branchRatings(b.get("id"));
        o.addProperty("rating", values.isEmpty() ? "0" : String.format(Locale.US, "%.1f", average(values)));
        o.addProperty("no_reviews", String.valueOf(values.size()));
        o.addProperty("is_approved", "1");
        JsonArray services = new JsonArray();
        for (String id : ids(b.get("service_id"))) if (!serviceName(id).isEmpty()) services.add(obj("id", id, "name", serviceName(id)));
        o.add("service_details", services);
        return o;
    }

    private static JsonArray branchArray(String userId) {
        JsonArray a = new JsonArray();
        for (Map<String, String> b : branches.values()) if (userId.equals(b.get("user_id"))) a.add(branchJson(b));
        return a;
    }

    private static JsonArray one(Map<String, String> b) {
        JsonArray a = new JsonArray();
        a.add(branchJson(b));
        return a;
    }

    private static JsonObject ok(String message, Object... data) {
        return answer("200", "success", message, data);
    }

    private static JsonObject fail(String message) {
        return answer("400", "failure", message);
    }

    private static JsonObject failWith(String message, Object... data) {
        return answer("400", "failure", message, data);
    }

    private static JsonObject answer(String code, String status, String message, Object... data) {
        JsonObject d = obj(data);
        d.addProperty("message", message);
        JsonObject o = obj("status_code", code, "status", status);
        o.add("data", d);
        return o;
    }

    /** key, value pairs; null values are left out */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object value = kv[i + 1];
            if (value instanceof JsonElement) o.add((String) kv[i], (JsonElement) value);
            else if (value != null) o.addProperty((String) kv[i], value.toString());
        }
        return o;
    }

    // ---- helpers ----

    private static synchronized JsonObject catalog() {
        if (catalog == null) {
            catalog = new JsonParser().parse(new String(shipped("catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return catalog;
    }

    /** a file shipped with the server, beside catalog.json (stubs/server/ or class path server/) */
    private static byte[] shipped(String name) {
        try {
            File file = new File("stubs/server/" + name);
            if (file.isFile()) return Files.readAllBytes(file.toPath());
            try (InputStream in = Backend.class.getResourceAsStream("/server/" + name)) {
                return in.readAllBytes();
            }
        } catch (Exception e) {
            throw new IllegalStateException(name + " not found (stubs/server/ or class path server/)", e);
        }
    }

    /** the picture of an icon name the catalog gives a service (served under uploads/), else null */
    static byte[] icon(String name) {
        for (JsonElement e : catalog().getAsJsonArray("services")) {
            for (String k : new String[]{"services_log", "services_green", "services_white"}) {
                if (name.equals(str(e.getAsJsonObject(), k))) return shipped(name);
            }
        }
        return null;
    }

    private static String serviceName(String id) {
        for (JsonElement e : catalog().getAsJsonArray("services")) if (id.equals(str(e.getAsJsonObject(), "id"))) return str(e.getAsJsonObject(), "name");
        return "";
    }

    /** the branch's own coordinates when numeric, else those of its zip code in the catalog */
    private static double[] location(String zip, String lat, String lng) {
        double la = number(lat, Double.NaN), lo = number(lng, Double.NaN);
        if (!Double.isNaN(la) && !Double.isNaN(lo) && (la != 0 || lo != 0)) return new double[]{la, lo};
        if (zip == null) return null;
        for (JsonElement e : catalog().getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (zip.trim().equalsIgnoreCase(str(c, "zipcode"))) return new double[]{c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()};
        }
        return null;
    }

    private static double kilometres(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
        double dla = la2 - la1, dlo = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static List<Double> branchRatings(String branchId) {
        List<Double> values = new ArrayList<>();
        for (Map<String, String> r : ratings) if (branchId.equals(r.get("branch_id"))) values.add(Double.parseDouble(r.get("rating")));
        return values;
    }

    private static double average(List<Double> values) {
        double sum = 0;
        for (double d : values) sum += d;
        return values.isEmpty() ? 0 : sum / values.size();
    }

    /** a comma list of ids ("3,7", "'3', '7'") as a list without quotes, blanks or repeats */
    private static List<String> ids(String list) {
        Set<String> out = new LinkedHashSet<>();
        if (list != null) for (String s : list.replace("'", "").replace("\"", "").split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return new ArrayList<>(out);
    }

    private static boolean matches(String name, Set<String> terms) {
        if (name == null || name.isEmpty()) return false;
        for (String t : terms) if (name.toLowerCase(Locale.ROOT).contains(t)) return true;
        return false;
    }

    private static List<Map<String, String>> byName(String name) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> u : users.values()) {
            if (!name.isEmpty() && (name.equalsIgnoreCase(u.get("username")) || name.equalsIgnoreCase(u.get("email")))) out.add(u);
        }
        out.sort(Comparator.comparingInt(u -> Integer.parseInt(u.get("id"))));
        return out;
    }

    private static String newId(String kind) {
        int n = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    private static double number(String s, double otherwise) {
        try {
            return s == null || s.trim().isEmpty() ? otherwise : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String v(Map<String, String> f, String k) {
        String s = f.get(k);
        return s == null ? "" : s;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
