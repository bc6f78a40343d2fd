/*
 * A password-reset screen that asks for an email, with a link to the sign-up screen. The reset
 * button only checks that the field is not empty and then shows a toast; no request is sent from
 * here.
 */
package sydazo.parentalvalues.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.user_email_et)
    EditText user_email_et;

    @BindView(R.id.login_rl)
    RelativeLayout login_rl;
    @BindView(R.id.signup_tv)
    TextView signup_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        ButterKnife.bind(this);

        login_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected; input made of spaces passes and reaches
                // the toast.
                if (user_email_et.getText().toString().equals("")) {
                    // The error is shown on the field itself, so the user stays on this screen
                    // until something is typed.
                    user_email_et.setError(getString((R.string.no_filed_empty)));
                } else {
                    Toasty.success(ForgetPasswordActivity.this, "Kaam jaari hy...", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        signup_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs before ActivitySignup starts, so this screen leaves the back stack,
                // and pressing back on sign-up does not return here.
                finish();
                Intent i = new Intent(ForgetPasswordActivity.this, ActivitySignup.class);
                ForgetPasswordActivity.this.startActivity(i);
            }
        });

    }
}
