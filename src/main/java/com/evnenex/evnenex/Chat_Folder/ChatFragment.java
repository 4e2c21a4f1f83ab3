/*
 * Lists the user's conversations from chat_histroy. The views and context are static so that
 * init_layout, also static, can refresh the list from outside while it is shown. init_layout
 * fetches chat_histroy.json with Volley and keeps the entries whose key starts with "<user id>_".
 * It then replaces the rows and swaps in a new adapter. onResume and onPause toggle
 * inside_chat_list, and onDestroyView clears the statics only if they still belong to this view.
 */
package com.evnenex.evnenex.Chat_Folder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evnenex.evnenex.Chat_Folder.Adapter.ChatAdapter;
import com.evnenex.evnenex.Chat_Folder.Adapter.Chat_list;
import com.evnenex.evnenex.Parent_drawerActivity;
import com.evnenex.evnenex.R;
import com.evnenex.evnenex.Retrofit_Folder.ApiUtils;
import com.evnenex.evnenex.Utility_Folder.Constants;
import com.evnenex.evnenex.Utility_Folder.HideEvent;
import com.evnenex.evnenex.Utility_Folder.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The chat history (drawer "Chats"): one row per chat_histroy entry <me>_<them>.
 */
public class ChatFragment extends Fragment {

    /** 1 while the list is shown; Check_and_notify_chat then reloads it on queue changes */
    public static int inside_chat_list = 0;

    /**
     * Set in onCreateView and nulled in onDestroyView; init_layout returns early while it is null.
     */
    static Context context;
    static RecyclerView recyclerView;
    static TextView emptyText;
    /**
     * One shared list backs every ChatAdapter built here.
     */
    static List<Chat_list> chat_lists = new ArrayList<>();

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.chat_list_recycler);
        emptyText = rootView.findViewById(R.id.chat_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chat_lists.clear(); // no rows of an earlier account while the list loads
        recyclerView.setAdapter(new ChatAdapter(chat_lists));

        // Posted sticky so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new HideEvent("hide"));
        Parent_drawerActivity.toolbartittle.setText("Chats");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here and cleared in onPause, so outside reloads happen only while the list is
        // visible.
        inside_chat_list = 1;
        init_layout();
    }

    @Override
    public void onPause() {
        super.onPause();
        inside_chat_list = 0;
    }

    /**
     * Reloads the rows from chat_histroy; does nothing while the list has not been shown.
     */
    public static void init_layout() {
        if (context == null || recyclerView == null)
            return;
        // The context is captured so the reply still has one if onDestroyView nulls the static
        // first.
        final Context requestContext = context;
        StringRequest request = new StringRequest(Request.Method.GET, ApiUtils.CHAT_URL + "chat_histroy.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // For user id 12 the prefix is "12_", which matches "12_40" but not "120_4".
                String prefix = SharedPrefs.getString(requestContext, Constants.USER_ID) + "_";
                List<Chat_list> rows = new ArrayList<>();
                try {
                    // The Firebase REST API answers "null" for an empty path, which would not
                    // parse as an object.
                    if (!s.equals("null")) {
                        JSONObject history = new JSONObject(s);
                        Iterator<String> keys = history.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (key.startsWith(prefix)) {
                                JSONObject entry = history.getJSONObject(key);
                                // optString gives "" for a missing field, so a partial entry still
                                // makes a row.
                                rows.add(new Chat_list(entry.optString("name"), entry.optString("id_to_chat_with"),
                                        entry.optString("pic"), "", entry.optString("time"), entry.optString("msg_not_read")));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Rows parsed before the error are kept and still shown.
                    e.printStackTrace();
                }
                // The view may have been destroyed while the request was in flight.
                if (recyclerView == null)
                    return;
                chat_lists.clear();
                chat_lists.addAll(rows);
                recyclerView.setAdapter(new ChatAdapter(chat_lists));
                // The empty text shows when no key matches, including a "null" reply or a failed
                // parse.
                emptyText.setVisibility(chat_lists.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the rows on screen are left as they were.
                System.out.println("" + volleyError);
            }
        });
        // Each call builds its own request queue.
        Volley.newRequestQueue(requestContext).add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // only when a newer ChatFragment has not taken the statics over
        if (recyclerView == rootView.findViewById(R.id.chat_list_recycler)) {
            recyclerView = null;
            emptyText = null;
            context = null;
        }
    }
}
