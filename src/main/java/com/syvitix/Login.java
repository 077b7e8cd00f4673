/*
 * Signs a user in with email and password and fills the preferences HomeActivity reads, then opens
 * it. After isValid passes, authenticate posts the credentials and, on success, saves the User
 * JSON under USER. It then builds the LastReadSloka stored under USER_ID in one of three ways:
 * from a database row left by an earlier logout (after a confirmation dialog), from the server's
 * last-read ids matched against the cached book and sloka JSON, or as a record holding only the
 * user id. Each way starts HomeActivity as a non-guest and finishes this screen.
 */
package com.syvitix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvitix.data.ApiHelper;
import com.syvitix.data.RestApi;
import com.syvitix.data.db.DbHelper;
import com.syvitix.data.db.tables.UserLastReadSloka;
import com.syvitix.data.models.Book;
import com.syvitix.data.models.Chapter;
import com.syvitix.data.models.LastReadSloka;
import com.syvitix.data.models.SlokasList;
import com.syvitix.data.models.Subject;
import com.syvitix.data.models.User;
import com.syvitix.data.prefs.PreferenceManager;
import com.syvitix.utils.AppConstants;
import com.syvitix.utils.CommonUtils;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Login extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; show is both the toggle button and, through its text,
     * the record of whether the password is visible.
     */
    @BindView(R.id.email_add) EditText email;
    @BindView(R.id.password) EditText pwd;
    @BindView(R.id.show) TextView show;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the default font that SyviTixApplication sets on to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.nxt_but, R.id.request_password, R.id.show})
    public void onClickEvent(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.nxt_but:
                if(isValid())
                    authenticate();
                break;
            case R.id.request_password:
                Intent request = new Intent(this, RequestPassword.class);
                startActivityForResult(request, AppConstants.REQUEST_PASSWORD_REQCODE);
                break;
            case R.id.show:
                // The label doubles as state: "hide" means the password is currently shown, so a
                // tap masks it and flips the label. Comparison is case-insensitive against the
                // string resources.
                if(show.getText().toString().equalsIgnoreCase(getString(R.string.hide))){
                    show.setText(getString(R.string.show));
                    pwd.setTransformationMethod(new PasswordTransformationMethod());
                }else if(show.getText().toString().equalsIgnoreCase(getString(R.string.show))){
                    show.setText(getString(R.string.hide));
                    // A null transformation method shows the typed characters as plain text.
                    pwd.setTransformationMethod(null);
                }
        }
    }

    private boolean isValid() {
        boolean isValid = true;

        if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError(getString(R.string.error_email_id));
            isValid = false;
        } else if(!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()){
            email.setError(getString(R.string.error_valid_email_id));
            isValid = false;
        } else if (TextUtils.isEmpty(pwd.getText().toString())) {
            pwd.setError(getString(R.string.error_pwd));
            isValid = false;
        } else if (pwd.getText().toString().length() < 4) {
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

    private void authenticate() {
        if(CommonUtils.isNetworkConnected(Login.this)) {
            CommonUtils.showLoadingDialog(Login.this);
            RestApi restApi = ApiHelper.getService();
            restApi.authenticate(email.getText().toString(), pwd.getText().toString()).enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    // Closed before branching, because the branches may open a dialog or another
                    // screen.
                    CommonUtils.hideLoading();
                    if (response.isSuccessful()) {
                        User user = response.body();
                        if (user.isSuccess()) { // If user is successfully logged in
                            Gson gson = CommonUtils.getGsonInstance();
                            PreferenceManager.setStringValue(PreferenceManager.USER, gson.toJson(user, User.class));
                            // If server has a previous last read for the user
                            if(user.getData().getLastRead() != null) {
                                // if user data available show prompt and load from db
                                UserLastReadSloka userLastReadSloka = DbHelper.getUserLastRead(Login.this, user.getData().getUserUID());
                                if (userLastReadSloka != null) {
                                    showClearConfirmation(Login.this.getString(R.string.login_prompt_tit_msg), Login.this.getString(R.string.login_prompt_desc_msg), user, userLastReadSloka);
                                } else {
                                    // The server knows the last read, but there is no local row,
                                    // so positions and names must be rebuilt from the cache.
                                    updatePrefsFromServer(user);
                                }
                            }else{ // If server has no previous last read for the user
                                // if user data available show prompt and load from db
                                UserLastReadSloka userLastReadSloka = DbHelper.getUserLastRead(Login.this, user.getData().getUserUID());
                                if (userLastReadSloka != null) {
                                    showClearConfirmation(Login.this.getString(R.string.login_prompt_tit_msg), Login.this.getString(R.string.login_prompt_desc_msg), user, userLastReadSloka);
                                } else {
                                    // Neither the server nor the database has anything, so the
                                    // user starts with an empty record.
                                    addNewPrefs(user);
                                }
                            }
                        } else {
                            CommonUtils.showMessage(Login.this, user.getMessage());
                        }
                    } else {
                        CommonUtils.showMessage(Login.this, (Login.this.getString(R.string.error_no_data)));
                    }
                }
                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    CommonUtils.hideLoading();
                    CommonUtils.showMessage(Login.this, (Login.this.getString(R.string.error_server)));
                }
            });
        } else
            CommonUtils.showMessage(this, getString(R.string.error_internet));
    }

    /**
     * Restores USER_ID, BOOK and SLOKANS from the row that HomeActivity.storeDbAndLogout wrote.
     * HomeActivity can then load the list locally and reopen the saved subject without a fetch.
     */
    private void updatePrefsFromDb(UserLastReadSloka userLastReadSloka){
        Gson gson = CommonUtils.getGsonInstance();
        LastReadSloka lastReadSloka = new LastReadSloka();
        lastReadSloka.setUserUID(userLastReadSloka.getUserUID());
        lastReadSloka.setBookUID(userLastReadSloka.getBookUID());
        lastReadSloka.setSubName(userLastReadSloka.getSubName());
        lastReadSloka.setSubPos(userLastReadSloka.getSubPos());
        lastReadSloka.setChapterUID(userLastReadSloka.getChapterUID());
        lastReadSloka.setChName(userLastReadSloka.getChName());
        lastReadSloka.setChUdid(userLastReadSloka.getChUdid());
        lastReadSloka.setSlokaUID(userLastReadSloka.getSlokaUID());
        lastReadSloka.setSloPos(userLastReadSloka.getSloPos());
        PreferenceManager.setStringValue(PreferenceManager.USER_ID, gson.toJson(lastReadSloka, LastReadSloka.class));
        PreferenceManager.setStringValue(PreferenceManager.BOOK, userLastReadSloka.getSubjectJson());
        PreferenceManager.setStringValue(PreferenceManager.SLOKANS, userLastReadSloka.getSlokanJson());

        Intent home = new Intent(Login.this, HomeActivity.class);
        home.putExtra(AppConstants.IS_GUEST, false);
        startActivity(home);
        finish();
    }

    /**
     * The server returns only four ids. setBooks fills subject position, name and chapter from
     * whatever BOOK and SLOKANS are already cached, so with an empty cache only the ids are saved.
     * BOOK and SLOKANS themselves are left as they are.
     */
    private void updatePrefsFromServer(User user){
        Gson gson = CommonUtils.getGsonInstance();
        LastReadSloka lastReadSloka = new LastReadSloka();
        lastReadSloka.setUserUID(user.getData().getLastRead().getUserUID());
        lastReadSloka.setBookUID(user.getData().getLastRead().getBookUID());
        lastReadSloka.setChapterUID(user.getData().getLastRead().getChapterUID());
        lastReadSloka.setSlokaUID(user.getData().getLastRead().getSlokaUID());
        setBooks(lastReadSloka);

        PreferenceManager.setStringValue(PreferenceManager.USER_ID, gson.toJson(lastReadSloka, LastReadSloka.class));

        Intent home = new Intent(Login.this, HomeActivity.class);
        home.putExtra(AppConstants.IS_GUEST, false);
        startActivity(home);
        finish();
    }

    /**
     * Saves a record holding just the user id and blanks BOOK and SLOKANS. The blank BOOK makes
     * HomeActivity fetch the list, and the empty subName keeps it from reopening a subject.
     */
    private void addNewPrefs(User user){
        Gson gson = CommonUtils.getGsonInstance();
        LastReadSloka lastReadSloka = new LastReadSloka();
        lastReadSloka.setUserUID(user.getData().getUserUID());
        PreferenceManager.setStringValue(PreferenceManager.USER_ID, gson.toJson(lastReadSloka, LastReadSloka.class));
        PreferenceManager.setStringValue(PreferenceManager.BOOK, "");
        PreferenceManager.setStringValue(PreferenceManager.SLOKANS, "");

        Intent home = new Intent(Login.this, HomeActivity.class);
        home.putExtra(AppConstants.IS_GUEST, false);
        startActivity(home);
        finish();
    }

    /**
     * Not cancelable, so the user must press one of the buttons: proceed restores from the
     * database row, and cancel starts over with addNewPrefs. In the calls shown the row passed in
     * is never null, so proceed always takes the database path.
     */
    private void showClearConfirmation(String tit, String msg, final User user, final UserLastReadSloka userLastReadSloka) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.confirmation_dialog);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.title);
        title.setText(tit);
        TextView text = dialog.findViewById(R.id.desc);
        text.setText(msg);
        Button proceed = dialog.findViewById(R.id.proceed);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(userLastReadSloka != null){
                    updatePrefsFromDb(userLastReadSloka);
                }else{
                    addNewPrefs(user);
                }
            }
        });
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addNewPrefs(user);
            }
        });
        dialog.show();
    }

    /**
     * Each search is a linear scan by UID. subPos is the matched subject's index in the cached
     * list, so a saved book that is the third subject gives subPos 2. If several entries match,
     * the last one wins. No chapter position is recorded, only the chapter id and name.
     */
    private void setBooks(LastReadSloka lastReadSloka) {
        CommonUtils.showLoadingDialog(this);
        // If book list available loads sub and CH
        if(!PreferenceManager.getStringValue(PreferenceManager.BOOK).equalsIgnoreCase("")){
            String bk = PreferenceManager.getStringValue(PreferenceManager.BOOK);
            Gson gson = CommonUtils.getGsonInstance();
            Book book = gson.fromJson(bk, Book.class);
            List<Subject> mList = book.getData().getSubjects();

            for(int bp = 0; bp < mList.size(); bp++) {
                if(mList.get(bp).getBookUID().equals(lastReadSloka.getBookUID())) {
                    lastReadSloka.setSubPos(bp);
                    lastReadSloka.setSubName(mList.get(bp).getBookName());

                    // Once book available reads the chapter ID and name and save
                    List<Chapter> chapterList = mList.get(bp).getChapters();
                    for(int cp = 0; cp < chapterList.size(); cp++){
                        if(chapterList.get(cp).getChapterUID().equals(lastReadSloka.getChapterUID())){
                            lastReadSloka.setChUdid(chapterList.get(cp).getChapterUID());
                            lastReadSloka.setChName(chapterList.get(cp).getChapterName());
                        }
                    }
                }
            }
        }
        // For slokan
        if(!PreferenceManager.getStringValue(PreferenceManager.SLOKANS).equalsIgnoreCase("")){
            String sk = PreferenceManager.getStringValue(PreferenceManager.SLOKANS);
            Gson gson = CommonUtils.getGsonInstance();
            Subject subject = gson.fromJson(sk, Subject.class);
            // Only the first chapter of the cached SLOKANS subject is searched; sloPos is the
            // index of the match within that chapter's list.
            List<SlokasList> mList = subject.getChapters().get(0).getSlokasList();

            for(int sp = 0; sp < mList.size(); sp++) {
                if (mList.get(sp).getSlokaUID().equals(lastReadSloka.getSlokaUID())) {
                    lastReadSloka.setSlokaUID(mList.get(sp).getSlokaUID());
                    lastReadSloka.setSloPos(sp);
                }
            }
        }
        CommonUtils.hideLoading();
    }

    /**
     * RequestPassword returns the address it used under the "email" extra, and it is inserted into
     * the success message; any other result code shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case AppConstants.REQUEST_PASSWORD_REQCODE:
                if(resultCode == Activity.RESULT_OK){
                    // This local variable hides the email field inside this block.
                    String email = data.getStringExtra("email");
                    CommonUtils.showMessage(this, String.format(Locale.getDefault(), getString(R.string.request_password_success), email));
                }
                break;
        }
    }
}
