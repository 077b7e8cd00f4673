/*
 * Shows the slokas of one chapter as a list and opens a chosen sloka in Slokan. onCreate wires the
 * RecyclerView to mListItems, and readIntentData then picks the source. That source is either the
 * Subject JSON cached under PreferenceManager.SLOKANS or a ListChapterSlokas request, whose result
 * getSlokans names, caches and passes to loadItems. The USER_ID preference holds a LastReadSloka
 * as JSON: ItemClick updates it, and readIntentData may reopen its recorded position. On logout
 * that record is sent to the server and stored through DbHelper before the app returns to
 * MainActivity with a cleared task.
 */
package com.syvitix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.syvitix.data.models.Chapter;
import com.syvitix.data.models.LastReadSloka;
import com.syvitix.data.models.SlokasList;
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
 * Implements ListItemAdapter.CallBackEvent so the adapter reports row taps through ItemClick.
 */
public class Slokans extends AppCompatActivity implements ListItemAdapter.CallBackEvent {

    private static final String TAG = Slokans.class.getSimpleName();
    private ListItemAdapter itemAdapter;
    private List<Object> mListItems;

    @BindView(R.id.cont_list)
    RecyclerView listView;

    @BindView(R.id.logout)
    TextView logout;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    /**
     * Read from the IS_GUEST extra and false when absent; guests get no logout button, and their
     * taps are not recorded in USER_ID.
     */
    private boolean isGuest;

    /**
     * Chapter UID from the CUID extra; it is sent as the cuid query of ListChapterSlokas and used
     * to probe the cached Subject.
     */
    private String cuid;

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
        // The adapter is built on mListItems itself, so loadItems refills that list in place and
        // then notifies the adapter.
        itemAdapter = new ListItemAdapter(this, mListItems, 3);
        itemAdapter.setListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        listView.setAdapter(itemAdapter);
        // Runs after the adapter is attached so loaded items show at once; savedInstanceState is
        // passed so a recreated screen does not reopen the last sloka.
        readIntentData(savedInstanceState);
    }

    private void readIntentData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            isGuest = intent.getBooleanExtra(AppConstants.IS_GUEST, false);
            // Nothing is loaded without a CUID extra. The NAME extra is read without a null check,
            // so it must be sent together with CUID; a name such as "Part 1 - Intro" is shown on
            // two lines.
            if (intent.getStringExtra(AppConstants.CUID) != null) {
                title.setText(intent.getStringExtra(AppConstants.NAME).replace(" - ", "\n"));
                cuid = intent.getStringExtra(AppConstants.CUID);
                if (!isGuest) {
                    logout.setVisibility(View.VISIBLE);
                    // An empty USER_ID means no LastReadSloka is stored, so the cache is skipped
                    // and the chapter is fetched.
                    if (PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                        getListChapterSlokas(cuid);
                    } else {
                        // Use the cached chapter when it matches, otherwise fetch it again
                        if (!PreferenceManager.getStringValue(PreferenceManager.SLOKANS).equalsIgnoreCase("")) {
                            String sub = PreferenceManager.getStringValue(PreferenceManager.SLOKANS);
                            Gson gson = CommonUtils.getGsonInstance();
                            Subject subject = gson.fromJson(sub, Subject.class);
                            // This probe Chapter has only its UID set, so whether contains finds a
                            // match depends on how Chapter defines equality.
                            Chapter chapter = new Chapter();
                            chapter.setChapterUID(cuid);
                            if (subject.getChapters().contains(chapter)) {
                                // Shows the slokas of the chapter at index 0 of the cached
                                // subject.
                                loadItems(subject.getChapters().get(0).getSlokasList());
                                // savedInstanceState is null only on a fresh start, so a rotation
                                // does not open Slokan a second time.
                                if (savedInstanceState == null && !PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                                    LastReadSloka lastReadSloka = gson.fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);
                                    // A sloPos of -1 means no position was recorded; otherwise
                                    // Slokan opens at that index, for example 4 for the fifth row.
                                    // IS_GUEST is not passed here, so Slokan gets its default.
                                    if (lastReadSloka.getSloPos() != -1) {
                                        Intent slokan = new Intent(this, Slokan.class);
                                        slokan.putExtra(AppConstants.POSITION, lastReadSloka.getSloPos());
                                        startActivity(slokan);
                                    }
                                }
                            } else
                                getListChapterSlokas(cuid);
                        } else
                            getListChapterSlokas(cuid);
                    }
                } else {
                    // Guests skip the cache check and always fetch, though the fetched result
                    // still replaces SLOKANS through getSlokans.
                    logout.setVisibility(View.GONE);
                    getListChapterSlokas(cuid);
                }
            }
        }
    }

    /**
     * Shows the loading dialog before enqueueing, and each callback hides it first; without a
     * network only a message appears and the list stays as it was.
     */
    private void getListChapterSlokas(String chapterUID) {
        if (CommonUtils.isNetworkConnected(this)) {
            CommonUtils.showLoadingDialog(this);

            RestApi restApi = ApiHelper.getService();
            restApi.getListChapterSlokas(chapterUID).enqueue(new Callback<Book>() {
                @Override
                public void onResponse(@NonNull Call<Book> call, @NonNull Response<Book> response) {
                    CommonUtils.hideLoading();
                    if (response.isSuccessful()) {
                        Book books = response.body();
                        if (books.isSuccess()) {
                            // Only a reply with at least one subject whose first chapter has at
                            // least one sloka reaches getSlokans; any other successful but empty
                            // reply leaves the list unchanged and shows no message.
                            if (books.getData() != null && books.getData().getSubjects() != null && books.getData().getSubjects().size() > 0) {
                                if (books.getData().getSubjects().get(0).getChapters() != null && books.getData().getSubjects().get(0).getChapters().size() > 0 &&
                                        books.getData().getSubjects().get(0).getChapters().get(0).getSlokasList() != null && books.getData().getSubjects().get(0).getChapters().get(0).getSlokasList().size() > 0) {
                                    getSlokans(books.getData().getSubjects().get(0));

                                }
                            }
                        } else
                            CommonUtils.showMessage(Slokans.this, books.getMessage());
                    } else {
                        // The HTTP error code is logged only, and the user sees the generic
                        // no-data text.
                        Log.i(TAG, "onResponse code = " + response.code());
                        CommonUtils.showMessage(Slokans.this, getString(R.string.error_no_data));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Book> call, @NonNull Throwable t) {
                    CommonUtils.hideLoading();
                    Log.i(TAG, "onFailure = " + t.getMessage());
                    CommonUtils.showMessage(Slokans.this, getString(R.string.error_server));
                }
            });
        } else
            CommonUtils.showMessage(this, getString(R.string.error_internet));
    }

    /**
     * Names the slokas and caches the whole subject as JSON under SLOKANS, so a later open of a
     * matching chapter can skip the request; it then shows the first chapter's slokas.
     */
    private void getSlokans(Subject subject) {
        Subject finalSub = addNameToSlokan(subject);
        Gson gson = CommonUtils.getGsonInstance();
        PreferenceManager.setStringValue(PreferenceManager.SLOKANS, gson.toJson(finalSub, Subject.class));
        // addNameToSlokan changes the subject in place and returns that same object, so the list
        // shown here already has the names.
        loadItems(subject.getChapters().get(0).getSlokasList());

    }

    /**
     * Numbers the first chapter's slokas from 1 by position and overwrites any name the server
     * sent, so three slokas become Sloka 1, Sloka 2 and Sloka 3.
     */
    private Subject addNameToSlokan(Subject subject) {
        for (int i = 0; i < subject.getChapters().get(0).getSlokasList().size(); i++) {
            SlokasList list = subject.getChapters().get(0).getSlokasList().get(i);
            list.setSlokaName("Sloka " + (i + 1));
        }

        return subject;
    }

    /**
     * Replaces the list contents and redraws every row; an empty list clears the screen.
     */
    private void loadItems(List<SlokasList> slokasLists) {

        mListItems.clear();
        mListItems.addAll(slokasLists);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * ButterKnife routes taps on both bound views here, and the view ID selects the action.
     */
    @OnClick({R.id.back, R.id.logout})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.logout:
                logout();
                break;

            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Requires a network even when nothing will be sent. With a stored LastReadSloka, the position
     * goes to UpdateLastReadSloka and is then saved locally whatever the outcome.
     */
    private void logout() {
        if (CommonUtils.isNetworkConnected(this)) {
            CommonUtils.showLoadingDialog(this);
            if (!PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                Gson gson = CommonUtils.getGsonInstance();
                LastReadSloka lastReadSloka = gson.fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);
                RestApi restApi = ApiHelper.getService();
                restApi.updateLastReadSloka(lastReadSloka.getUserUID(), lastReadSloka.getBookUID(), lastReadSloka.getChapterUID(), lastReadSloka.getSlokaUID())
                        .enqueue(new Callback<LastReadSloka>() {
                            @Override
                            public void onResponse(@NonNull Call<LastReadSloka> call, @NonNull Response<LastReadSloka> response) {
                                // The reply is not inspected, so both success and an HTTP error
                                // store locally and leave.
                                storeDbAndLogout(lastReadSloka);
                            }

                            @Override
                            public void onFailure(@NonNull Call<LastReadSloka> call, @NonNull Throwable t) {
                                // A network failure still logs out, and the position is kept in
                                // the local database.
                                storeDbAndLogout(lastReadSloka);
                            }
                        });

            } else {
                // Nothing was recorded for this user, so there is nothing to send or store.
                CommonUtils.hideLoading();
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TASK with NEW_TASK removes this screen and every other one in the task, so
                // Back cannot return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else
            CommonUtils.showMessage(this, getString(R.string.error_internet));
    }

    /**
     * Copies the position fields from the preference record, adds the cached BOOK and SLOKANS JSON
     * strings, and saves the row; it then hides the dialog and restarts at MainActivity.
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
        // mListItems is typed as Object, so only SlokasList rows open a sloka and other taps do
        // nothing.
        if (mListItems.get(pos) instanceof SlokasList) {
            // The tap is recorded only for signed-in users with a stored LastReadSloka; guests
            // open the sloka without it.
            if (!isGuest && !PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                Gson gson = CommonUtils.getGsonInstance();
                LastReadSloka lastReadSloka = gson.fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);
                SlokasList slokasList = (SlokasList) mListItems.get(pos);
                lastReadSloka.setSlokaUID(slokasList.getSlokaUID());
                // The stored position is the row index, which readIntentData later sends as
                // POSITION; tapping the third row stores 2.
                lastReadSloka.setSloPos(pos);
                PreferenceManager.setStringValue(PreferenceManager.USER_ID, gson.toJson(lastReadSloka, LastReadSloka.class));
            }

            Intent slokan = new Intent(this, Slokan.class);
            // Slokan receives the row index and the guest flag.
            slokan.putExtra(AppConstants.POSITION, pos);
            slokan.putExtra(AppConstants.IS_GUEST, isGuest);
            startActivity(slokan);
        }
    }
}
