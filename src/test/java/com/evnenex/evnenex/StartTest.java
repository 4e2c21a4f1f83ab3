/*
 * Checks that the package's launch intent targets LoginActivity and that the activity, built from
 * that intent, shows its name and email fields and a visible login button.
 */
package com.evnenex.evnenex;

import android.content.Intent;
import android.widget.EditText;

import com.evnenex.evnenex.Login_Folder.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** S1: the launcher is LoginActivity and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static { Server.reset(); }

    @Test
    public void launcherShowsLoginScreen() {
        // The launch intent comes from the package manager, so this also checks the manifest's
        // launcher entry, not only the activity class.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evnenex.evnenex");
        assertNotNull(main);
        assertEquals(LoginActivity.class.getName(), main.getComponent().getClassName());
        // Built from the launch intent itself, so the activity starts as it would from the
        // launcher.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        assertTrue(a.findViewById(R.id.name_edit_text) instanceof EditText);
        assertTrue(a.findViewById(R.id.email_edit_text) instanceof EditText);
        assertTrue(a.findViewById(R.id.login_button).isShown());
    }
}
