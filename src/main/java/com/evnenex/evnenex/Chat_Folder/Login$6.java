package com.evnenex.evnenex.Chat_Folder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class Login$6 implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        System.out.println("" + volleyError);
    }
}
