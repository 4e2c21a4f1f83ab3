/*
 * Callback for passing on an activity result's request code, result code and Intent.
 */
package com.evnenex.evnenex.Interface_Folder;

import android.content.Intent;

public interface OnActivityResult {
    abstract public void OnActivityResult(int requestCode, int resultCode, Intent data);
}
