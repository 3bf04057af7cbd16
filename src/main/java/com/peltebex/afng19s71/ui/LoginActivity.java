/*
 * Builds a vertical form in code: a name field, a masked password field, then a button that saves
 * both texts through CacheUtils and closes the screen. Nothing checks the values, so empty input
 * is stored as it is.
 */
package com.peltebex.afng19s71.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peltebex.afng19s71.net.CacheUtils;

/** The login screen. The sign-in server is not part of this project: the entered user is cached as logged in. */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText userName = new EditText(this);
        userName.setHint("用户名");
        EditText password = new EditText(this);
        password.setHint("密码");
        // The password variation masks input only when combined with TYPE_CLASS_TEXT.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> {
            // The texts are read at click time, so the latest input is saved.
            CacheUtils.setUserPassword(userName.getText().toString(), password.getText().toString());
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The addView order fixes the child indexes: 0 is the name, 1 the password and 2 the
        // button.
        layout.addView(userName);
        layout.addView(password);
        layout.addView(login);
        setContentView(layout);
    }
}
