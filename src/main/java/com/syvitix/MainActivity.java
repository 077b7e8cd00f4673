/*
 * Entry screen with three ways forward. Continue with email opens Login, continue as guest opens
 * HomeActivity with IS_GUEST set to true, and create account opens CreateAccount; the description
 * text is made scrollable in onCreate.
 */
package com.syvitix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvitix.utils.AppConstants;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.desc)
    TextView desc;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the default font that SyviTixApplication sets on to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because desc and the click targets are looked up
        // in the inflated layout.
        ButterKnife.bind(this);

        desc.setMovementMethod(new ScrollingMovementMethod());

    }

    @OnClick({R.id.cont_guest, R.id.cont_email, R.id.create_acc})
    public void clickEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cont_email:
                intent = new Intent(MainActivity.this, Login.class);
                startActivity(intent);
                break;
            case R.id.cont_guest:
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra(AppConstants.IS_GUEST, true);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity in the task to the front
                // and finishes the activities above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.create_acc:
                intent = new Intent(MainActivity.this, CreateAccount.class);
                startActivity(intent);
                break;
        }
    }
}
