/*
 * Asks the server to send a password for an email address. Pressing request validates the field
 * with isValid; requestPassword then checks connectivity, shows a loading dialog and enqueues the
 * RestApi call. On a successful body the Retrofit callback returns RESULT_OK with the entered
 * email in the "email" extra and finishes. Back returns RESULT_CANCELED, so a caller started for
 * result can tell the two outcomes apart.
 */
package com.syvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvitix.data.ApiHelper;
import com.syvitix.data.RestApi;
import com.syvitix.data.models.AppResponse;
import com.syvitix.utils.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RequestPassword extends AppCompatActivity {

    @BindView(R.id.email_add)
    EditText email;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the default font that SyviTixApplication sets on to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_password);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.request})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.request:
                if (isValid()) {
                    requestPassword();
                }
                break;

        }
    }

    /**
     * Emptiness is checked before the pattern, so an empty field gets the missing-email error
     * rather than the format error. For example, "abc" fails EMAIL_ADDRESS and gets the second
     * message, while a valid address clears any earlier error.
     */
    private boolean isValid() {
        boolean isValid = true;

        if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError(getString(R.string.error_email_id));
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            email.setError(getString(R.string.error_valid_email_id));
            isValid = false;
        } else if (isValid) {
            email.setError(null);
        }
        return isValid;
    }

    private void requestPassword() {
        if (CommonUtils.isNetworkConnected(this)) {
            CommonUtils.showLoadingDialog(this);
            RestApi api = ApiHelper.getService();
            // enqueue runs the request off the main thread and delivers both callbacks on the main
            // thread, so views and finish can be used inside them.
            api.requestPassword(email.getText().toString()).enqueue(new Callback<AppResponse>() {
                @Override
                public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                    CommonUtils.hideLoading();
                    // A non-2xx response only hides the dialog and shows no message.
                    if (response.isSuccessful()) {
                        AppResponse userResponse = response.body();
                        if (userResponse.isSuccess()) {
                            Intent intent = new Intent();
                            // The caller receives the text that is in the field when the response
                            // arrives.
                            intent.putExtra("email", RequestPassword.this.email.getText().toString());
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        } else {
                            CommonUtils.showMessage(RequestPassword.this, userResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppResponse> call, Throwable t) {
                    // Network errors and unreadable responses end here, and the user sees the
                    // generic server error.
                    CommonUtils.hideLoading();
                    CommonUtils.showMessage(RequestPassword.this, getString(R.string.error_server));

                }
            });
        } else {
            // Without a connection no request is sent and no dialog is shown.
            CommonUtils.showMessage(this, getString(R.string.error_internet));

        }

    }
}
