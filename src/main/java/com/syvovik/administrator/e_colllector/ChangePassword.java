/*
 * Lets the logged-in collector change their password. The back icon opens MainActivity. The submit
 * button reads the three password fields and, only when the new password equals its confirmation,
 * sends the login id, current password and new password through Dashboard1.ChangePassword, then
 * shows the returned text in a dialog.
 */
package com.syvovik.administrator.e_colllector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ChangePassword extends Activity {
    ImageView icon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);
        icon=(ImageView)findViewById(R.id.icon);
        final  Button btn_signup=(Button)findViewById(R.id.btn_signup2);
        icon=(ImageView)findViewById(R.id.icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(ChangePassword.this, MainActivity.class);
                startActivity(inte);
            }
        });
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dashboard1 dashboard= new Dashboard1();
                TextView edit_Currentpwd=(TextView)findViewById(R.id.edit_Currentpwd);
                TextView edit_newPwd=(TextView)findViewById(R.id.edit_newPwd);
                TextView  edit_password1=(TextView ) findViewById(R.id.edit_password1);

                String str_co_pwd=edit_Currentpwd.getText().toString();
                String str_pwd=edit_newPwd.getText().toString();
                String str_confi_pwd=edit_password1.getText().toString();

                SharedPreferences myPrefs =getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                // LoginId must be stored in MyPref; if the value is missing, toString throws
                // before any dialog appears.
                String str_Loginid = myPrefs.getString("LoginId",null).toString();
                AlertDialog alertDialog = new AlertDialog.Builder(ChangePassword.this).create();
                alertDialog.setTitle("Change Password");
                // equals is an exact, case-sensitive match, so "Abc" and "abc" fail here and the
                // service is never called; the current password is not checked locally.
                if (str_pwd.equals(str_confi_pwd)) {
                    alertDialog.setMessage(dashboard.ChangePassword(str_Loginid, str_co_pwd, str_pwd));
                } else {
                    alertDialog.setMessage("New password and its confirmation do not match");
                }
                alertDialog.show();


            }
        });
    }
}
