/*
 * Shows the track titles from the lagu string array as a list. A tap hands the chosen title and
 * its one-based number to DetailActivity through its static sData field, then starts that screen,
 * so the player reads its track from there and not from the Intent. Back starts ExitActivity
 * instead of finishing.
 */
package com.lantalia.seventeentiga;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: lists the tracks; a tap opens DetailActivity on that track, back opens ExitActivity.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The running main screen, which ExitActivity's exit button closes.
     */
    public static MainActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stored on every creation so that ExitActivity can close this screen.
        fa = this;
        final String[] lagu = getResources().getStringArray(R.array.lagu);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lagu));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 becomes track 1, so the number matches the title's own prefix.
                DetailActivity.sData = new DataModel(lagu[position], position + 1);
                startActivity(new Intent(MainActivity.this, DetailActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }
}
