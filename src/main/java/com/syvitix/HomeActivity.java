/*
 * Shows the book subjects as a pull-to-refresh list and keeps track of what a signed-in user last
 * opened. On start, readIntentData either fetches the list through getListBooks or rebuilds it
 * from the JSON cached under the BOOK preference. Both paths end in loadItems, which refills the
 * list this activity shares with the adapter. The USER_ID preference holds a JSON-encoded
 * LastReadSloka. ItemClick updates it on each pick, and logout sends it to the server and copies
 * it into the database before returning to MainActivity.
 */
package com.syvitix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvitix.adapters.ListItemAdapter;
import com.syvitix.data.ApiHelper;
import com.syvitix.data.RestApi;
import com.syvitix.data.db.DbHelper;
import com.syvitix.data.db.tables.UserLastReadSloka;
import com.syvitix.data.models.Book;
import com.syvitix.data.models.LastReadSloka;
import com.syvitix.data.models.Subject;
import com.syvitix.data.prefs.PreferenceManager;
import com.syvitix.utils.AppConstants;
import com.syvitix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the adapter's callback so that taps on list rows arrive in ItemClick with the row
 * position and its name.
 */
public class HomeActivity extends AppCompatActivity implements ListItemAdapter.CallBackEvent{

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * The four views are filled in by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.cont_list) RecyclerView listView;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.logout) TextView logout;
    @BindView(R.id.cont_swiperefresh) SwipeRefreshLayout swipeRefresh;
    /**
     * This same list object is handed to the adapter, so loadItems must change it in place rather
     * than replace it, or the adapter would keep showing the old list.
     */
    private List<Object> mListItems;
    private ListItemAdapter itemAdapter;

    /**
     * Comes from the IS_GUEST intent extra and is false when the extra is absent; a guest has no
     * logout button and never has a last-read entry recorded.
     */
    private boolean isGuest;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the default font that SyviTixApplication sets on to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);

        mListItems = new ArrayList<>();
        itemAdapter = new ListItemAdapter(this, mListItems, 1);
        itemAdapter.setListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that changes to its items never change its own size, so it can
        // skip a relayout on each refresh.
        listView.setHasFixedSize(true);
        listView.setAdapter(itemAdapter);

        swipeRefresh.setColorSchemeResources(R.color.theme1, R.color.theme2, R.color.theme3, android.R.color.holo_orange_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (itemAdapter != null){
                    // The spinner is cleared again in each outcome of getListBooks: both callbacks
                    // and the no-network branch.
                    swipeRefresh.setRefreshing(true);
                    getListBooks();
                }
            }
        });

        // Runs last so that the adapter and the refresh view exist before any load path touches
        // them.
        readIntentData(savedInstanceState);
    }

    /**
     * Chooses where the list comes from. A guest, or a user whose USER_ID is empty, always
     * fetches. A user with a cached BOOK loads it locally and, on a fresh start, reopens the saved
     * subject. A user without a cached BOOK fetches.
     */
    private void readIntentData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
            isGuest = intent.getBooleanExtra(AppConstants.IS_GUEST, false);
            if (isGuest){
                logout.setVisibility(View.GONE);
                getListBooks();
            }else{
                logout.setVisibility(View.VISIBLE);

                // if user_id empty, service call to load booklist
                if(PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")){
                    getListBooks();
                }
                // if user_id available, informs previous lastread
                else{
                    // if book list available loads from saved books
                    if(!PreferenceManager.getStringValue(PreferenceManager.BOOK).equalsIgnoreCase("")){
                        // The cache was written by getListBooks or restored from the database at
                        // login, so no network call is needed here.
                        String bk = PreferenceManager.getStringValue(PreferenceManager.BOOK);
                        Gson gson = CommonUtils.getGsonInstance();
                        Book book = gson.fromJson(bk, Book.class);
                        loadItems(book.getData().getSubjects());

                        // savedInstanceState is null only on a fresh creation, which keeps a
                        // rotation from opening Chapters a second time.
                        if(savedInstanceState == null
                                && !PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                            // USER_ID stores a whole LastReadSloka as JSON, not a bare identifier.
                            LastReadSloka lastReadSloka = gson.fromJson((PreferenceManager.getStringValue(PreferenceManager.USER_ID)), LastReadSloka.class);
                            // subName is only filled once a subject has been picked or restored,
                            // so a record holding just the user id opens nothing.
                            if(lastReadSloka.getSubName() != null && !lastReadSloka.getSubName().equalsIgnoreCase("")) {
                                Intent chapter = new Intent(HomeActivity.this, Chapters.class);
                                chapter.putExtra(AppConstants.NAME, lastReadSloka.getSubName());
                                chapter.putExtra(AppConstants.POSITION, lastReadSloka.getSubPos());
                                startActivity(chapter);
                            }
                        }
                    }
                    // if book list not available reloads the data and save for future use
                    else{
                        getListBooks();
                    }
                }
            }
        }
    }

    /**
     * Needs a network connection. A successful reply with isSuccess true replaces the BOOK cache
     * and the list. A failed call falls back to the cached BOOK when there is one. The loading
     * dialog and spinner are cleared on every path.
     */
    private void getListBooks() {
        if(CommonUtils.isNetworkConnected(HomeActivity.this)) {
            CommonUtils.showLoadingDialog(HomeActivity.this);
            RestApi restApi = ApiHelper.getService();
            restApi.getListBooksChapters().enqueue(new Callback<Book>() {
                @Override
                public void onResponse(Call<Book> call, Response<Book> response) {
                    if (response.isSuccessful()) {
                        Book books = response.body();
                        if (books.isSuccess()) {
                            Gson gson = CommonUtils.getGsonInstance();
                            // This cache is what readIntentData, the onFailure fallback and
                            // storeDbAndLogout later read back.
                            PreferenceManager.setStringValue(PreferenceManager.BOOK, gson.toJson(books, Book.class));
                            List<Subject> subjects = books.getData().getSubjects();
                            loadItems(subjects);

                        } else
                            CommonUtils.showMessage(HomeActivity.this, books.getMessage());

                    } else {
                        Log.i(TAG, "onResponse code = " + response.code());
                        CommonUtils.showMessage(HomeActivity.this, (HomeActivity.this.getString(R.string.error_no_data)));
                    }
                    // Placed after the if/else so the dialog and spinner close whether the reply
                    // succeeded, failed, or reported isSuccess false.
                    CommonUtils.hideLoading();
                    swipeRefresh.setRefreshing(false);
                }
                @Override
                public void onFailure(Call<Book> call, Throwable t) {
                    CommonUtils.hideLoading();
                    swipeRefresh.setRefreshing(false);
                    // A call that could not complete still shows the last list saved on the
                    // device; the error message appears only when nothing was cached.
                    if(!PreferenceManager.getStringValue(PreferenceManager.BOOK).equalsIgnoreCase("")){
                        String bk = PreferenceManager.getStringValue(PreferenceManager.BOOK);
                        Gson gson = CommonUtils.getGsonInstance();
                        Book book = gson.fromJson(bk, Book.class);
                        loadItems(book.getData().getSubjects());
                    } else {
                        Log.i(TAG, "onFailure = " + t.getMessage());
                        CommonUtils.showMessage(HomeActivity.this, (HomeActivity.this.getString(R.string.error_server)));
                    }
                }
            });
        } else {
            // No loading dialog was opened on this path, so only the spinner needs stopping.
            CommonUtils.showMessage(this, getString(R.string.error_internet));
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Replaces the whole contents and rebinds every row; an empty list clears the screen, and a
     * null list makes addAll throw.
     */
    private void loadItems(List<Subject> mList) {
        mListItems.clear();
        mListItems.addAll(mList);
        itemAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.logout})
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.logout:
                logout();
                break;
        }
    }

    /**
     * Needs a network connection. With a saved USER_ID it posts the last-read ids and then,
     * whatever the server answers, stores the record locally and leaves for MainActivity.
     */
    private void logout() {
        if(CommonUtils.isNetworkConnected(this)) { // If network is available hits the api to update last read services
            CommonUtils.showLoadingDialog(this);
            // If user id is saved
            if (!PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                Gson gson = CommonUtils.getGsonInstance();
                final LastReadSloka lastReadSloka = gson.fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);

                final RestApi restApi = ApiHelper.getService();
                // Only the four UIDs go to the server; names and positions are kept only in the
                // local database row.
                restApi.updateLastReadSloka(lastReadSloka.getUserUID(), lastReadSloka.getBookUID(), lastReadSloka.getChapterUID(), lastReadSloka.getSlokaUID()). enqueue(new Callback<LastReadSloka>() {
                    @Override
                    public void onResponse(Call<LastReadSloka> call, Response<LastReadSloka> response) {
                        // Both callbacks do the same thing, so a server error or a failed call
                        // never blocks the logout.
                        storeDbAndLogout(lastReadSloka);
                    }
                    @Override
                    public void onFailure(Call<LastReadSloka> call, Throwable t) {
                        storeDbAndLogout(lastReadSloka);
                    }
                });
            } else {
                // Nothing was recorded for this user, so there is nothing to send or store.
                CommonUtils.hideLoading();
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing back in
                // MainActivity cannot return to this signed-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }else{
            CommonUtils.showMessage(this, getString(R.string.error_internet));
        }
    }

    /**
     * Builds one database row from the LastReadSloka plus the cached BOOK and SLOKANS JSON.
     * Login.updatePrefsFromDb turns that row back into preferences at the next sign-in.
     */
    private void storeDbAndLogout(LastReadSloka lastReadSloka) {

        // Update Book JSON data
        UserLastReadSloka userLastReadSloka = new UserLastReadSloka();
        userLastReadSloka.setUserUID(lastReadSloka.getUserUID());
        userLastReadSloka.setSubjectJson(PreferenceManager.getStringValue(PreferenceManager.BOOK));
        userLastReadSloka.setBookUID(lastReadSloka.getBookUID());
        userLastReadSloka.setSubName(lastReadSloka.getSubName());
        userLastReadSloka.setSubPos(lastReadSloka.getSubPos());
        userLastReadSloka.setChapterUID(lastReadSloka.getChapterUID());
        userLastReadSloka.setChName(lastReadSloka.getChName());
        userLastReadSloka.setChUdid(lastReadSloka.getChUdid());

        // Update Sloka json data
        userLastReadSloka.setSlokanJson(PreferenceManager.getStringValue(PreferenceManager.SLOKANS));
        userLastReadSloka.setSlokaUID(lastReadSloka.getSlokaUID());
        userLastReadSloka.setSloPos(lastReadSloka.getSloPos());
        // save to db
        DbHelper.saveUserLastRead(this, userLastReadSloka);

        CommonUtils.hideLoading();
        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * pos indexes mListItems, and the cast to Subject holds because loadItems fills the list only
     * with subjects. For example, tapping the third row gives pos 2: subPos becomes 2 and bookUID
     * comes from that subject. Chapters is then opened with the name, 2 and the guest flag.
     */
    @Override
    public void ItemClick(int pos, String name) {
        // For a logged in user, saves the selected book as last read
        if(!isGuest && !PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")){
            Gson gson = CommonUtils.getGsonInstance();
            LastReadSloka lastReadSloka = gson.fromJson((PreferenceManager.getStringValue(PreferenceManager.USER_ID)), LastReadSloka.class);
            Subject subject = (Subject) mListItems.get(pos);
            lastReadSloka.setBookUID(subject.getBookUID());
            lastReadSloka.setSubName(name);
            lastReadSloka.setSubPos(pos);
            // Written back at once so readIntentData and logout see the choice even if this screen
            // is recreated.
            PreferenceManager.setStringValue(PreferenceManager.USER_ID, gson.toJson(lastReadSloka, LastReadSloka.class));
        }

        // Move to next screen
        Intent chapter = new Intent(HomeActivity.this, Chapters.class);
        chapter.putExtra(AppConstants.NAME, name);
        chapter.putExtra(AppConstants.POSITION, pos);
        chapter.putExtra(AppConstants.IS_GUEST, isGuest);
        startActivity(chapter);
    }
}
