/*
 * First step of account creation: a fragment that inflates the step_1 layout and binds the first-
 * and last-name fields with ButterKnife. When the next button is clicked, it checks that neither
 * field is empty and then passes both names to the host. The host is captured in onAttach as an
 * AccountOneListener, so it must be attached before any click reaches the callback.
 */
package com.syvitix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvitix.R;

public class CreateAccountOne extends Fragment {

    @BindView(R.id.first_name)
    EditText firstName;

    @BindView(R.id.last_name)
    EditText lastName;

    AccountOneListener oneListener;

    public static CreateAccountOne newInstance() {

        Bundle args = new Bundle();

        CreateAccountOne fragment = new CreateAccountOne();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The hosting context itself acts as the listener, so the host has to implement
            // AccountOneListener for the cast to succeed.
            oneListener = (AccountOneListener) context;
        } catch (ClassCastException exception) {
            exception.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.step_1, container, false);

        // firstName and lastName are null until this binding runs, so isValid and the click
        // handler work only after onCreateView.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick(R.id.nxt_but)
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.nxt_but:
                if (isValid()) {
                    oneListener.setAccountOneValues(firstName.getText().toString(), lastName.getText().toString());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in order and stop at the first empty field, which is the only one marked. For
     * example, if both fields are empty, only the first-name error shows. Both errors are cleared
     * only when both fields hold text.
     */
    private boolean isValid() {

        boolean isValid = true;


        if (TextUtils.isEmpty(firstName.getText().toString())) {
            firstName.setError(getString(R.string.error_first_name));
            isValid = false;
        } else if (TextUtils.isEmpty(lastName.getText().toString())) {
            lastName.setError(getString(R.string.error_last_name));
            isValid = false;
        } else {
            if (isValid) {
                firstName.setError(null);
                lastName.setError(null);
            }
        }


        return isValid;
    }

    /**
     * Implemented by the host to receive the two names once both have passed validation.
     */
    public interface AccountOneListener {
        void setAccountOneValues(String firstname, String lastName);
    }

}
