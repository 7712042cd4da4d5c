/*
 * Turns the activity_000_classes array into a tappable list. The class names are kept in a field
 * so a tap can map a list position back to the class it starts, since labels and names share
 * indexes.
 */
package com.mivorio.dev771023.app935509;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the screens named in activity_000_classes by their manifest labels and
 * opens the one tapped.
 */
public class MainActivity extends ListActivity {
    /**
     * Kept from onCreate for the click handler; it has the same length and order as the adapter's
     * labels.
     */
    private String[] classNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classNames = getResources().getStringArray(R.array.activity_000_classes);
        String[] labels = new String[classNames.length];
        for (int i = 0; i < classNames.length; i++) {
            try {
                labels[i] = getPackageManager().getActivityInfo(new ComponentName(this, classNames[i]), 0)
                        .loadLabel(getPackageManager()).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // A class the package manager cannot find is shown by its raw name, so each array
                // entry keeps one row and positions stay aligned.
                labels[i] = classNames[i];
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The position indexes classNames directly, which holds because the labels array was built
        // entry for entry from it.
        startActivity(new Intent().setClassName(this, classNames[position]));
    }
}
