/*
 * Shows the topics of one chapter in a list. onCreate reads chapter_id and topic_type from the
 * intent and sets up the toolbar and pull-to-refresh. It then calls getTopic, which asks the
 * server for the topics through Retrofit. In the callback it either fills the RecyclerView with a
 * TopicAdapter or swaps it for the lnrEmpty view, always making one visible and the other gone.
 * The menu's info item jumps back to the dashboard, and the Up arrow behaves like Back.
 */
package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.adapter.TopicAdapter;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.model.Topic;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the topics of one chapter and one kind, as ChapterActivity asks: "topic_type" 1 for
 * videos, 2 for PDFs and 3 for books.
 */
public class TopicActivity extends BaseActivity {

    private static final String TAG = "TopicActivity";

    RecyclerView rvTopic;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Both ids are read from the intent once in onCreate and reused by every reload; a missing
     * extra leaves 0, which is sent to the server unchanged.
     */
    int chapterId;
    int topicType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_topic);

            initToolbar();
            setToolbarTitle(getIntent().getStringExtra("title"));
            enableBackButton();

            chapterId = getIntent().getIntExtra("chapter_id", 0);
            topicType = getIntent().getIntExtra("topic_type", 0);

            rvTopic = findViewById(R.id.rvTopic);
            rvTopic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            swipe_refresh = findViewById(R.id.swipe_refresh);
            // getTopic only enqueues the request, so the spinner is turned off right away rather
            // than when the response arrives; the list is replaced later, in the callback.
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull-to-refresh reloads the topics without the loading dialog.
                    getTopic(false);
                    swipe_refresh.setRefreshing(false);
                }
            });

            // The first load shows the loading dialog, and Back can cancel it because showLoading
            // gets true.
            getTopic(true);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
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
                startActivity(new Intent(this, DashboardActivity.class));
                // finishAffinity closes this activity and the ones below it in the task, so the
                // dashboard becomes the only screen left.
                finishAffinity();
                return true;
            // android.R.id.home is the Up arrow turned on by enableBackButton; routing it through
            // onBackPressed makes Up and Back end the screen the same way.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the topics of chapterId and topicType. Null or empty data, a not-ok body or a null
     * body show the empty view; a not-ok body also toasts the server message. When offline, only
     * a toast is shown and no request is made.
     */
    public void getTopic(boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading) {
                    showLoading(true);
                }

                // enqueue runs the request off the main thread and delivers onResponse or
                // onFailure back on it, so the views can be touched in the callback. The app
                // package name, chapterId and topicType are the request's arguments.
                Request.create().view_topic("com.fenvifen.sanjaypatel", chapterId, topicType).enqueue(new Callback<ResponseListBaseModel<Topic>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<Topic>> call, Response<ResponseListBaseModel<Topic>> response) {
                        // isLoading is captured from the call, so a pull-to-refresh load, which
                        // showed no dialog, does not try to close one.
                        if (isLoading) {
                            hideLoading();
                        }
                        // A response with an error HTTP status matches none of the branches, so
                        // the list and the empty view keep whatever the last load left.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    ArrayList<Topic> data = response.body().getData();
                                    if (data != null && data.size() > 0) {
                                        rvTopic.setVisibility(View.VISIBLE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.GONE);
                                        // A fresh adapter is built on every load, and topicType is
                                        // passed along with the data.
                                        TopicAdapter adapter = new TopicAdapter(TopicActivity.this, data, topicType);
                                        rvTopic.setAdapter(adapter);
                                    } else {
                                        rvTopic.setVisibility(View.GONE);
                                        findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rvTopic.setVisibility(View.GONE);
                                    findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                                    showToast(response.body().getMessage());
                                }
                            } else {
                                rvTopic.setVisibility(View.GONE);
                                findViewById(R.id.lnrEmpty).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<Topic>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception e) {
                // A failure while building or enqueuing the request still closes the dialog this
                // call opened.
                if (isLoading) {
                    hideLoading();
                }
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }
}
