/*
 * Shows the items of one kids sub-section as a five-column grid. The id comes from the
 * "kids_sub_id" extra and the screen title from the "title" extra, which is also passed to the
 * adapter. getDetail fetches the data once from onCreate, and the toolbar menu offers back and a
 * jump to the dashboard.
 */
package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.TableDetailedAdapter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.helper.SpacesItemDecoration;
import com.fenvifen.sanjaypatel.model.KidsSubsectionDetail;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.retrofit.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildSectionDetailedGridViewActivity extends BaseActivity {

    /**
     * Used as the log tag for setup and request exceptions.
     */
    private static final String TAG = "ChildSectionGridActvty";
    RecyclerView recyclerChildSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_child_section_detailed_grid_view);
            // The "title" extra is read again in getDetail and forwarded to TableDetailedAdapter.
            setTitle(getIntent().getStringExtra("title"));

            initToolbar();
            enableBackButton();

            recyclerChildSection = findViewById(R.id.recyclerChildSection);
            // Five columns per row, laid out vertically.
            recyclerChildSection.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
            // Added once in onCreate, so the spacing is not stacked on the RecyclerView by later
            // loads.
            recyclerChildSection.addItemDecoration(new SpacesItemDecoration(5, 30, false));
            getDetail();

        } catch (Exception exc) {
            // Setup exceptions are only logged; the activity stays open.
            Log.e(TAG, exc.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_info:
                Intent intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
                // Closes this activity and those below it in the task that share its affinity,
                // leaving the dashboard as the current screen.
                finishAffinity();
                return true;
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
     * Loads the items of the sub-section EkdaAdapter passed as the int "kids_sub_id". When offline,
     * only a toast is shown and no request is made.
     */
    public void getDetail() {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                showLoading(true);
                // A missing "kids_sub_id" extra sends 0. The call is asynchronous, and its
                // callbacks run on the main thread.
                Request.create().view_kids_last_section("com.fenvifen.sanjaypatel", getIntent().getIntExtra("kids_sub_id", 0))
                        .enqueue(new Callback<ResponseListBaseModel<KidsSubsectionDetail>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<KidsSubsectionDetail>> call, Response<ResponseListBaseModel<KidsSubsectionDetail>> response) {
                                // Hidden before the result is checked, so it never stays up after
                                // a response.
                                hideLoading();
                                // On an HTTP error or a null body nothing is shown and no toast
                                // appears; the grid stays empty.
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().isOk()) {
                                        if (response.body().getData() != null) {
                                            // Null data in an ok response also leaves the grid
                                            // without an adapter and without any message.
                                            recyclerChildSection.setAdapter(new TableDetailedAdapter(ChildSectionDetailedGridViewActivity.this, response.body().getData(), getIntent().getStringExtra("title")));
                                        }
                                    } else {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<KidsSubsectionDetail>> call, Throwable t) {
                                hideLoading();
                                showToast(getResources().getString(R.string.no_internet_message));
                            }
                        });
            } catch (Exception ex) {
                // Covers exceptions thrown while building or enqueueing the call, so the indicator
                // shown above does not stay on screen.
                hideLoading();
                Log.e(TAG, ex.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }
}
