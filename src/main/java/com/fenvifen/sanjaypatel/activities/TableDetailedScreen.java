/*
 * Shows the detail rows of one kids subsection as a list, with previous and next arrows to step
 * through the neighbouring subsections. The full list of subsections arrives as JSON in the
 * launching intent, together with a starting index. The position field is the shared cursor into
 * that list. Every arrow move and every pull-to-refresh calls getDetail, which fetches the rows
 * for lstSubSection.get(position) through Retrofit and either installs a new TableDetailedAdapter
 * or shows the empty view. Arrow visibility and the neighbour titles are recomputed from position
 * after each move.
 */
package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.TableDetailedAdapter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.model.KidsSubSection;
import com.fenvifen.sanjaypatel.model.KidsSubsectionDetail;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TableDetailedScreen extends BaseActivity {

    private static final String TAG = "TableDetailedScreen";
    RecyclerView recyclerChildSection;
    SwipeRefreshLayout swipe_refresh;
    ImageView imgPrevious, imgNext;
    TextView txtNextTitle, txtPreviousTitle;
    /**
     * Index into lstSubSection of the subsection on screen. It is read from the "pos" extra,
     * changed by the arrow listeners, and read by getDetail to pick the request id.
     */
    int position = 0;
    List<KidsSubsectionDetail> kidsSubsectionDetails = new ArrayList<>();
    /**
     * Every subsection the user can page through, in order. onCreate replaces it with the list
     * parsed from the "data" extra; getTitle2 supplies the screen and neighbour titles and
     * getKidsSubId supplies the request id.
     */
    List<KidsSubSection> lstSubSection = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_table_detailed_screen);
            initToolbar();
            setTitle(getIntent().getStringExtra("title"));
            enableBackButton();
            recyclerChildSection = findViewById(R.id.recyclerChildSection);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            imgPrevious = findViewById(R.id.imgPrevious);
            imgNext = findViewById(R.id.imgNext);
            txtNextTitle = findViewById(R.id.txtNextTitle);
            txtPreviousTitle = findViewById(R.id.txtPreviousTitle);
            recyclerChildSection.setLayoutManager(new LinearLayoutManager(this));
            position = getIntent().getIntExtra("pos", 0);
            // The TypeToken keeps the generic element type, so Gson builds KidsSubSection objects
            // rather than untyped maps.
            Type listType = new TypeToken<List<KidsSubSection>>() {
            }.getType();
            lstSubSection = new Gson().fromJson(getIntent().getStringExtra("data"), listType);
            // The first fetch shows the loading indicator and uses the position just read from the
            // intent.
            getDetail(true);
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh refetches without the loading indicator. The refresh spinner
                    // is cleared right after the call is enqueued, not when the response arrives.
                    getDetail(false);
                    swipe_refresh.setRefreshing(false);
                }
            });
            // Index 0 has no previous item and index size-1 has no next item. For example, with 3
            // subsections and pos 1, both arrows show, with item 0's title on the previous side
            // and item 2's on the next side. With a one-item list, both arrows are hidden.
            if (position == 0) {
                imgPrevious.setVisibility(View.GONE);
                txtPreviousTitle.setVisibility(View.GONE);
            } else {
                imgPrevious.setVisibility(View.VISIBLE);
                txtPreviousTitle.setVisibility(View.VISIBLE);
                txtPreviousTitle.setText(lstSubSection.get(position - 1).getTitle2());
            }
            if (position == (lstSubSection.size() - 1)) {
                imgNext.setVisibility(View.GONE);
                txtNextTitle.setVisibility(View.GONE);
            } else {
                imgNext.setVisibility(View.VISIBLE);
                txtNextTitle.setVisibility(View.VISIBLE);
                txtNextTitle.setText(lstSubSection.get(position + 1).getTitle2());
            }

            imgNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cursor moves first and the bounds check then guards the fetch and all
                    // view updates. A click that pushes position past the last index changes no
                    // views.
                    position++;
                    if (position <= (lstSubSection.size() - 1)) {
                        getDetail(true);

                        // The title switches to the new subsection's getTitle2, whereas onCreate
                        // used the intent's "title" extra.
                        setTitle(lstSubSection.get(position).getTitle2());
                        // These are the same visibility rules as in onCreate, recomputed for the
                        // new position.
                        if (position == 0) {
                            imgPrevious.setVisibility(View.GONE);
                            txtPreviousTitle.setVisibility(View.GONE);
                        } else {
                            imgPrevious.setVisibility(View.VISIBLE);
                            txtPreviousTitle.setVisibility(View.VISIBLE);
                            txtPreviousTitle.setText(lstSubSection.get(position - 1).getTitle2());
                        }
                        if (position == (lstSubSection.size() - 1)) {
                            imgNext.setVisibility(View.GONE);
                            txtNextTitle.setVisibility(View.GONE);
                        } else {
                            imgNext.setVisibility(View.VISIBLE);
                            txtNextTitle.setVisibility(View.VISIBLE);
                            txtNextTitle.setText(lstSubSection.get(position + 1).getTitle2());
                        }
                    }

                }
            });

            imgPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the next handler, moving the cursor back one before the fetch and
                    // view updates.
                    position--;
                    txtPreviousTitle.setText(lstSubSection.get(position).getTitle1());
                    if (position >= 0) {
                        getDetail(true);
                        setTitle(lstSubSection.get(position).getTitle2());
                        if (position == 0) {
                            imgPrevious.setVisibility(View.GONE);
                            txtPreviousTitle.setVisibility(View.GONE);
                        } else {
                            imgPrevious.setVisibility(View.VISIBLE);
                            txtPreviousTitle.setVisibility(View.VISIBLE);
                            txtPreviousTitle.setText(lstSubSection.get(position - 1).getTitle2());
                        }
                        if (position == (lstSubSection.size() - 1)) {
                            imgNext.setVisibility(View.GONE);
                            txtNextTitle.setVisibility(View.GONE);
                        } else {
                            imgNext.setVisibility(View.VISIBLE);
                            txtNextTitle.setVisibility(View.VISIBLE);
                            txtNextTitle.setText(lstSubSection.get(position + 1).getTitle2());
                        }
                    }

                }
            });

        } catch (Exception e) {
            // An exception anywhere in setup, such as unparsable JSON or an index outside the
            // list, is only logged. The screen keeps whatever views were configured before it was
            // thrown.
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opens DashboardActivity, and finishAffinity closes this activity and those below it
            // in the task, so back does not return here.
            case R.id.home_info:
                startActivity(new Intent(TableDetailedScreen.this, DashboardActivity.class));
                finishAffinity();
                return true;
            // The toolbar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the detail rows for the subsection at position. isLoading only decides whether the
     * blocking loading indicator is shown and later hidden. Offline, only a toast is shown and the
     * current list stays as it is.
     */
    public void getDetail(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading)
                    showLoading(true);
                // The request id is the current subsection's getKidsSubId parsed to an int. A
                // non-numeric id throws before enqueue, which is caught at the bottom.
                Request.create().view_kids_last_section("com.example.app", Integer.parseInt(lstSubSection.get(position).
                        getKidsSubId())).enqueue(new Callback<ResponseListBaseModel<KidsSubsectionDetail>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<KidsSubsectionDetail>> call, Response<ResponseListBaseModel<KidsSubsectionDetail>> response) {
                        // The indicator is hidden on every callback path, but only when isLoading
                        // showed it, so a refresh never hides an indicator it did not show.
                        if (isLoading)
                            hideLoading();
                        // A non-2xx status leaves the list and the empty view as they were. A null
                        // body, isOk false, or null data all swap the list for lnrEmpty, and only
                        // isOk false also toasts the server message.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        // This local list shadows the field, so the adapter
                                        // receives the fetched detail rows while the field keeps
                                        // the subsections used for paging.
                                        ArrayList<KidsSubsectionDetail> lstSubSection = response.body().getData();
                                        recyclerChildSection.setVisibility(View.VISIBLE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                        // A new adapter is created on every fetch and is given the
                                        // original "title" extra, not the current subsection's
                                        // title.
                                        TableDetailedAdapter kidsSubSectionAdapter = new TableDetailedAdapter(TableDetailedScreen.this, lstSubSection, getIntent().getStringExtra("title"));
                                        recyclerChildSection.setAdapter(kidsSubSectionAdapter);
                                    } else {
                                        recyclerChildSection.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    recyclerChildSection.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    showToast(response.body().getMessage());
                                }
                            } else {
                                recyclerChildSection.setVisibility(View.GONE);
                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<KidsSubsectionDetail>> call, Throwable t) {
                        if (isLoading)
                            hideLoading();
                        // Any transport failure is reported with the no-internet message, whatever
                        // the actual cause.
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown before enqueue, such as from parsing the id, dismiss the
                // indicator and are logged.
                if (isLoading)
                    hideLoading();
                Log.e("Error", e.getMessage());
            }
        } else {
            // No request is made when there is no connection.
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }
}
