/*
 * Second step of account creation: it reuses the login layout, hides the login-only toolbar and
 * request-password link, and retitles the screen. The next button validates the email and password
 * and passes both to the host through AccountTwoListener, which onAttach takes from the host
 * context. The show button toggles password masking.
 */
package com.syvitix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvitix.R;

public class CreateAccountTwo extends Fragment {

    @BindView(R.id.email_add)
    EditText email;

    @BindView(R.id.password)
    EditText pwd;

    @BindView(R.id.show)
    TextView show;

    @BindView(R.id.request_password)
    TextView requestPassword;

    @BindView(R.id.toolbar)
    LinearLayout toolbar;

    @BindView(R.id.title)
    TextView title;

    AccountTwoListener twoListener;

    public static CreateAccountTwo newInstance() {

        Bundle args = new Bundle();

        CreateAccountTwo fragment = new CreateAccountTwo();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            twoListener = (AccountTwoListener) context;
        } catch (ClassCastException exception) {
            exception.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.login, container, false);

        ButterKnife.bind(this, rootView);

        // The login layout is shared with sign-in, so the views it needs only there are hidden for
        // this step.
        toolbar.setVisibility(View.GONE);
        requestPassword.setVisibility(View.GONE);
        title.setText(getString(R.string.create_acc));

        return rootView;
    }

    @OnClick({R.id.nxt_but, R.id.show})
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.nxt_but:
                if (isValid()) {
                    twoListener.setAccountTwoValues(email.getText().toString(), pwd.getText().toString());
                }
                break;

            case R.id.show:
                // The label text holds the toggle state. When it reads hide, the password is
                // visible, so masking is restored and the label flips to show, and the reverse
                // when it reads show. The comparison ignores case, and a label matching neither
                // string changes nothing.
                if (show.getText().toString().equalsIgnoreCase(getString(R.string.hide))) {
                    show.setText(getString(R.string.show));
                    pwd.setTransformationMethod(new PasswordTransformationMethod());
                } else if (show.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                    show.setText(getString(R.string.hide));
                    // A null transformation method displays the password as plain text.
                    pwd.setTransformationMethod(null);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Checks run in order and stop at the first failure: empty email, an email that fails the
     * platform address pattern, empty password, then a password under 4 characters. For example,
     * abc fails the length check and abcd passes. Both errors are cleared only when every check
     * passes.
     */
    private boolean isValid() {

        boolean isValid = true;


        if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError(getString(R.string.error_email_id));
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            email.setError(getString(R.string.error_valid_email_id));
            isValid = false;
        }else if (TextUtils.isEmpty(pwd.getText().toString())) {
            pwd.setError(getString(R.string.error_pwd));
            isValid = false;
        } else if(pwd.getText().toString().length()<4){
            pwd.setError(getString(R.string.error_valid_pwd));
            isValid = false;
        } else {
            if (isValid) {
                email.setError(null);
                pwd.setError(null);
            }
        }


        return isValid;
    }

    /**
     * Host callback that receives the email and password once they pass validation.
     */
    public interface AccountTwoListener {
        void setAccountTwoValues(String email, String pwd);
    }

}
