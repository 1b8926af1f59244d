package com.fenvifen.sanjaypatel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.helper.SpacesItemDecoration;
import com.fenvifen.sanjaypatel.model.ChildSectionModel;

public class ChildSectionDetailedGridViewActivity extends BaseActivity {

    private static final String TAG = "ChildSectionGridActvty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setup errors are logged, not rethrown, so the screen stays open even if setup throws
        // partway.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_child_section_detailed_grid_view);
            setTitle(getString(R.string.children_section));

            initToolbar();
            enableBackButton();

            ChildSectionModel handicraftOne = new ChildSectionModel("Test1", R.drawable.placeholder_default);
            ChildSectionModel handicraftTwo = new ChildSectionModel("Test2", R.drawable.placeholder_default);
            ChildSectionModel handicraftThree = new ChildSectionModel("Test3", R.drawable.placeholder_default);
            ChildSectionModel handicraftFour = new ChildSectionModel("Test4", R.drawable.placeholder_default);
            ChildSectionModel handicraftFive = new ChildSectionModel("Test5cbjgfrgfrbgtdsfbghdfjrgth", R.drawable.placeholder_default);

            RecyclerView recyclerHandicraft = findViewById(R.id.recyclerChildSection);
            // A vertical grid with five columns per row.
            recyclerHandicraft.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
            // The first argument uses the same 5 as the grid's column count, so change both
            // together.
            recyclerHandicraft.addItemDecoration(new SpacesItemDecoration(5, 30, false));

        } catch (Exception exc) {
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
                // finishAffinity closes this screen and the ones below it in the task, leaving
                // only the dashboard.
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

}
