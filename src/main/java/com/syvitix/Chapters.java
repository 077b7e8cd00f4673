/*
 * Shows the chapters of one subject from the cached book and opens the sloka screen for the
 * chapter the user picks. onCreate ties the list adapter to mListItems, then readData fills that
 * list from the book JSON in preferences, using the subject index from the intent. For a signed-in
 * user, the last-read record is kept as JSON under the USER_ID preference. ItemClick reads and
 * rewrites that record, a fresh start may use it to reopen the last chapter, and logout sends it
 * to the server and saves it to the local database before returning to MainActivity.
 */
package com.syvitix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.syvitix.data.models.Chapter;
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

public class Chapters extends AppCompatActivity implements ListItemAdapter.CallBackEvent {
    private static final String TAG = Chapters.class.getSimpleName();

    @BindView(R.id.cont_list)
    RecyclerView listView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.logout)
    TextView logout;

    /**
     * Passed to itemAdapter in onCreate; loadItems refills this same list in place and then
     * notifies the adapter, rather than swapping in a new list.
     */
    private List<Object> mListItems;
    private ListItemAdapter itemAdapter;
    /**
     * Index of the subject inside the book's subject list, taken from the POSITION extra, or 0
     * when that extra is absent.
     */
    private int pos = 0;
    /**
     * Set from the IS_GUEST extra; a guest gets no logout button, no resume jump and no updates to
     * the last-read record.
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
        setContentView(R.layout.chapter);
        ButterKnife.bind(this);

        mListItems = new ArrayList<>();
        itemAdapter = new ListItemAdapter(this, mListItems, 2);
        itemAdapter.setListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        listView.setAdapter(itemAdapter);

        // Runs after the adapter is attached, so the chapters loaded here show at once;
        // savedInstanceState is passed on so the resume jump only happens on a fresh start.
        readData(savedInstanceState);
    }

    private void readData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            isGuest = intent.getBooleanExtra(AppConstants.IS_GUEST, false);
            // Everything below, the logout button setup included, only runs when a NAME extra is
            // present; without it the list stays empty.
            if (intent.getStringExtra(AppConstants.NAME) != null) {
                title.setText(intent.getStringExtra(AppConstants.NAME));

                pos = intent.getIntExtra(AppConstants.POSITION, 0);
                Gson gson = CommonUtils.getGsonInstance();
                // The whole book is cached as JSON under the BOOK preference; pos must be a valid
                // subject index in it, otherwise get(pos) throws.
                String bkStr = PreferenceManager.getStringValue(PreferenceManager.BOOK);
                Book book = gson.fromJson(bkStr, Book.class);
                loadItems(book.getData().getSubjects().get(pos).getChapters());

                if (!isGuest) {
                    logout.setVisibility(View.VISIBLE);
                    // Skipping this when the activity is recreated, for example after rotation,
                    // keeps the resume from launching Slokans a second time.
                    if (savedInstanceState == null) {
                        // Resume the chapter the user was last reading
                        if (!PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                            // The USER_ID preference holds the whole last-read record as JSON, not
                            // a bare id.
                            LastReadSloka lastReadSloka = gson.fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);
                            // Only a chapter of this subject is resumed
                            Chapter lastChapter = new Chapter();
                            // A probe Chapter carrying only the stored chapter UID; the contains
                            // check below depends on how Chapter defines equality.
                            lastChapter.setChapterUID(lastReadSloka.getChUdid());
                            // Resuming also needs a stored chapter name, so a record holding only
                            // a user UID, as CreateAccount writes, never triggers it.
                            if (lastReadSloka.getChName() != null && !lastReadSloka.getChName().equalsIgnoreCase("") && mListItems.contains(lastChapter)) {
                                Intent slokans = new Intent(this, Slokans.class);
                                slokans.putExtra(AppConstants.CUID, lastReadSloka.getChUdid());
                                slokans.putExtra(AppConstants.NAME, lastReadSloka.getChName());
                                startActivity(slokans);
                            }
                        }
                    }
                } else {
                    logout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadItems(List<Chapter> chapters) {
        mListItems.clear();
        mListItems.addAll(chapters);
        itemAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.logout})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.logout:
                logout();
                break;
        }
    }

    /**
     * Logging out needs a connection; offline, only a message is shown and the user stays on this
     * screen.
     */
    private void logout() {
        if (CommonUtils.isNetworkConnected(this)) {
            CommonUtils.showLoadingDialog(this);
            if (!PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                Gson gson = CommonUtils.getGsonInstance();
                LastReadSloka lastReadSloka = gson.fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);
                RestApi restApi = ApiHelper.getService();
                // Sends the user, book, chapter and sloka UIDs to the server. Both callbacks go to
                // storeDbAndLogout, so the local save and the logout happen whether the call
                // succeeds, is rejected or fails, and the response body is never read.
                restApi.updateLastReadSloka(lastReadSloka.getUserUID(), lastReadSloka.getBookUID(), lastReadSloka.getChapterUID(), lastReadSloka.getSlokaUID()).enqueue(new Callback<LastReadSloka>() {
                    @Override
                    public void onResponse(Call<LastReadSloka> call, Response<LastReadSloka> response) {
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
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return
                // to the signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            CommonUtils.showMessage(this, getString(R.string.error_internet));
        }

    }

    /**
     * Copies the last-read record into a UserLastReadSloka row, adding the raw BOOK and SLOKANS
     * preference JSON, and saves it with DbHelper. It then closes the loading dialog opened in
     * logout and leaves for MainActivity in the same way as the no-record branch.
     */
    private void storeDbAndLogout(LastReadSloka lastReadSloka) {
        UserLastReadSloka userLastReadSloka = new UserLastReadSloka();
        userLastReadSloka.setUserUID(lastReadSloka.getUserUID());
        userLastReadSloka.setSubjectJson(PreferenceManager.getStringValue(PreferenceManager.BOOK));
        userLastReadSloka.setBookUID(lastReadSloka.getBookUID());
        userLastReadSloka.setSubName(lastReadSloka.getSubName());
        userLastReadSloka.setSubPos(lastReadSloka.getSubPos());

        userLastReadSloka.setChapterUID(lastReadSloka.getChapterUID());
        userLastReadSloka.setChName(lastReadSloka.getChName());
        userLastReadSloka.setChUdid(lastReadSloka.getChUdid());
        userLastReadSloka.setSlokanJson(PreferenceManager.getStringValue(PreferenceManager.SLOKANS));

        userLastReadSloka.setSlokaUID(lastReadSloka.getSlokaUID());
        userLastReadSloka.setSloPos(lastReadSloka.getSloPos());
        DbHelper.saveUserLastRead(this, userLastReadSloka);
        CommonUtils.hideLoading();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void ItemClick(int pos, String name) {
        // Rows that are not Chapter objects are ignored.
        if (mListItems.get(pos) instanceof Chapter) {
            Chapter chapter = (Chapter) mListItems.get(pos);
            // The record is only updated for a signed-in user who already has one stored.
            if (!isGuest && !PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                Gson gson = CommonUtils.getGsonInstance();
                LastReadSloka lastReadSloka = gson.fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);
                // A sloka read in another chapter is no position in this one
                if (!chapter.getChapterUID().equals(lastReadSloka.getChUdid())) {
                    // Example: the record has chUdid "A" and the user taps chapter "B", so sloPos
                    // becomes -1 and the record now points at "B"; tapping "A" again would keep
                    // its sloPos.
                    lastReadSloka.setSloPos(-1);
                }
                // chapterUID and chUdid both get the tapped chapter's UID, and the record is
                // written back so the next resume and logout use this chapter.
                lastReadSloka.setChapterUID(chapter.getChapterUID());
                lastReadSloka.setChName(name);
                lastReadSloka.setChUdid(chapter.getChapterUID());
                PreferenceManager.setStringValue(PreferenceManager.USER_ID, gson.toJson(lastReadSloka, LastReadSloka.class));
            }
            // Slokans receives the chapter UID, the name shown in the row and the guest flag.
            Intent slokans = new Intent(this, Slokans.class);
            slokans.putExtra(AppConstants.CUID, chapter.getChapterUID());
            slokans.putExtra(AppConstants.NAME, name);
            slokans.putExtra(AppConstants.IS_GUEST, isGuest);
            startActivity(slokans);
        }
    }
}
