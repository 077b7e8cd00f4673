/*
 * Runs a two-page sign-up in a view pager and creates the account on the server once both pages
 * are filled. Each page fragment reports its values through a listener method, which stores them
 * in fields and calls pagerNavigation; the current page decides whether to move forward or to
 * submit. On success, the new user's UID is stored as a fresh last-read record and the user JSON
 * is cached before HomeActivity opens.
 */
package com.syvitix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvitix.data.ApiHelper;
import com.syvitix.data.RestApi;
import com.syvitix.data.models.LastReadSloka;
import com.syvitix.data.models.User;
import com.syvitix.data.prefs.PreferenceManager;
import com.syvitix.fragments.CreateAccountOne;
import com.syvitix.fragments.CreateAccountTwo;
import com.syvitix.utils.AppConstants;
import com.syvitix.utils.CommonUtils;
import com.syvitix.utils.CustomViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CreateAccount extends AppCompatActivity implements CreateAccountOne.AccountOneListener, CreateAccountTwo.AccountTwoListener {

    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    CreateAccountAdapter accountAdapter;

    /**
     * Request values filled by the page callbacks; mName and no are never assigned here, so they
     * are sent with their initial values.
     */
    String fName = "", mName = "", lName = "", uName = "", pwd = "", email = "", no = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the default font that SyviTixApplication sets on to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account);
        ButterKnife.bind(this);
        accountAdapter = new CreateAccountAdapter(getSupportFragmentManager());
        viewPager.setAdapter(accountAdapter);
        // A limit of 2 keeps both pages alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @OnClick({R.id.back})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The page index, not which callback fired, picks the step: page 0 moves to page 1, page 1
     * submits, and any other index does nothing.
     */
    public void pagerNavigation() {
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        } else if (viewPager.getCurrentItem() == 1) {
            createAccount();
        }
    }

    @Override
    public void setAccountOneValues(String fName, String lName) {
        this.fName = fName;
        this.lName = lName;
        pagerNavigation();
    }

    @Override
    public void setAccountTwoValues(String email, String pwd) {
        // The email doubles as the user name.
        this.uName = email;
        this.email = email;
        this.pwd = pwd;
        pagerNavigation();
    }

    private void createAccount() {
        if (CommonUtils.isNetworkConnected(this)) {
            CommonUtils.showLoadingDialog(this);
            RestApi restApi = ApiHelper.getService();
            restApi.createAccount(fName, mName, lName, uName, email, pwd, no).enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    // The loading dialog is closed first in both callbacks, so every outcome
                    // dismisses it.
                    CommonUtils.hideLoading();
                    if (response.isSuccessful()) {
                        User user = response.body();
                        // A 2xx reply can still report failure in its body; in that case its
                        // message is shown.
                        if (user.isSuccess()) {
                            Gson gson = CommonUtils.getGsonInstance();
                            // The new record holds only the user UID; Chapters later writes the
                            // chapter fields into it.
                            LastReadSloka lastReadSloka =new LastReadSloka();
                            lastReadSloka.setUserUID(user.getData().getUserUID());
                            PreferenceManager.setStringValue(PreferenceManager.USER_ID, gson.toJson(lastReadSloka, LastReadSloka.class));
                            PreferenceManager.setStringValue(PreferenceManager.USER, gson.toJson(user, User.class));
                            Intent home = new Intent(CreateAccount.this, HomeActivity.class);
                            home.putExtra(AppConstants.IS_GUEST, false);
                            startActivity(home);
                            // Finishing removes the sign-up screen, so Back from the home screen
                            // does not return to it.
                            finish();
                        } else {
                            CommonUtils.showMessage(CreateAccount.this, user.getMessage());
                        }
                    } else {
                        // A non-2xx status shows the no-data message, while onFailure covers
                        // network and conversion errors with the server message.
                        CommonUtils.showMessage(CreateAccount.this, getString(R.string.error_no_data));
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    CommonUtils.hideLoading();
                    CommonUtils.showMessage(CreateAccount.this, getString(R.string.error_server));
                }
            });
        } else {
            CommonUtils.showMessage(this, getString(R.string.error_internet));
        }
    }
}
