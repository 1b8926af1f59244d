package com.fenvifen.sanjaypatel.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.helper.NetworkUtils;
import com.fenvifen.sanjaypatel.model.Publication;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.retrofit.Request;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen. It opens the teachers' and students' sections, the children's section, the
 * standards of a chosen publication, the four social media lists and, from the menu, the
 * bookmarks. Every screen's home item returns here, and Back from here leaves the app.
 */
public class DashboardActivity extends BaseActivity {

    private static final String TAG = "DashboardActivity";

    /**
     * The publication_type sent to view_publication: the publications whose standards the
     * "available standards" entry lists.
     */
    private static final int PUBLICATION_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);
            initToolbar();

            findViewById(R.id.cardViewTeachersSection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSection(getString(R.string.teacher_section), 1);
                }
            });
            findViewById(R.id.cardViewStudentSection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSection(getString(R.string.student_section), 2);
                }
            });
            findViewById(R.id.cardViewChildrenSection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(DashboardActivity.this, KidsSectionActivity.class));
                }
            });
            findViewById(R.id.cardViewAvailableStandard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPublication(true);
                }
            });

            // Social media type codes: 1 YouTube, 2 WhatsApp, 3 Telegram, 4 Instagram.
            findViewById(R.id.imgYoutube).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSocialMedia(getString(R.string.youtube_channels), 1);
                }
            });
            findViewById(R.id.imgWhatsapp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSocialMedia(getString(R.string.whatsapp), 2);
                }
            });
            findViewById(R.id.imgTelegram).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSocialMedia(getString(R.string.telegram_channels), 3);
                }
            });
            findViewById(R.id.imgInstagram).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSocialMedia(getString(R.string.insta), 4);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_dashboard_drawer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_bookmark) {
            showBookmark();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The dashboard is the root of the app, so Back closes every screen of the task.
        finishAffinity();
    }

    /**
     * Opens TeacherSectionActivity for section type 1 (teachers) or 2 (students).
     */
    void openSection(String title, int type) {
        Intent intent = new Intent(this, TeacherSectionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Opens the social media list of one type. SocialMediaListActivity reads a theme of 5 as the
     * kids' theme, so any other value is sent here.
     */
    void openSocialMedia(String title, int type) {
        Intent intent = new Intent(this, SocialMediaListActivity.class);
        intent.putExtra("Consttype", "Socialmedia");
        intent.putExtra("type", type);
        intent.putExtra("theme", 1);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Lets the user pick which bookmarks to see: subjects, material or sections. Each screen reads
     * its own stored list in bookmark mode, so no network call is made.
     */
    void showBookmark() {
        String[] items = new String[]{"વિષય", "સાહિત્ય", "વિભાગ"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("બુકમાર્ક");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is an index value of selected item. "0" indicates first item
                switch (which) {
                    case 0:
                        Intent intent = new Intent(DashboardActivity.this, SubjectActivity.class);
                        intent.putExtra("title", items[which]);
                        intent.putExtra("type", "allSubject");
                        intent.putExtra("isBookmark", true);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(DashboardActivity.this, SectionDetailActivity.class);
                        intent1.putExtra("title", items[which]);
                        intent1.putExtra("isBookmark", true);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(DashboardActivity.this, TeacherSectionActivity.class);
                        intent2.putExtra("title", items[which]);
                        intent2.putExtra("isBookmark", true);
                        startActivity(intent2);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Loads the publications of PUBLICATION_TYPE and lets the user choose one in a list, which
     * opens its standards. A not-ok body toasts the server message. When offline, only a toast is
     * shown and no request is made.
     */
    public void getPublication(boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading) {
                    showLoading(true);
                }

                Request.create().view_publication("com.fenvifen.sanjaypatel", PUBLICATION_TYPE).enqueue(new Callback<ResponseListBaseModel<Publication>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<Publication>> call, Response<ResponseListBaseModel<Publication>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isOk()) {
                                ArrayList<Publication> data = response.body().getData();
                                if (data != null && data.size() > 0) {
                                    Collections.sort(data);
                                    choosePublication(data);
                                } else {
                                    showToast(getResources().getString(R.string.msg_no_data));
                                }
                            } else {
                                showToast(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<Publication>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                });
            } catch (Exception e) {
                if (isLoading) {
                    hideLoading();
                }
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

    void choosePublication(ArrayList<Publication> lstPublication) {
        String[] strlist = new String[lstPublication.size()];
        for (int i = 0; i < lstPublication.size(); i++) {
            strlist[i] = lstPublication.get(i).getPublicationName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_publication));
        builder.setItems(strlist, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Publication publication = lstPublication.get(which);
                    Intent intent = new Intent(DashboardActivity.this, StandardActivity.class);
                    intent.putExtra("type", "allstandard");
                    intent.putExtra("publication_id", Integer.parseInt(publication.getPublicationId()));
                    intent.putExtra("title", publication.getPublicationName());
                    startActivity(intent);
                } catch (Exception ex) {
                    // A non-numeric publication id is only logged.
                    Log.e("Exception", ex.getMessage());
                }
            }
        });
        builder.create().show();
    }
}
