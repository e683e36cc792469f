/*
 * Shows an exit screen with three buttons. Share sends a text/plain ACTION_SEND intent holding the
 * shareit string followed by the app's Google Play link. Rate opens that same link with
 * ACTION_VIEW, and exit finishes this screen and MainActivity.fa.
 */
package com.lantalia.seventeentiga;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {

    private Button exit,rate,share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // The share button is bound to the view whose id is id_cancel.
        share=findViewById(R.id.id_cancel);
        exit=findViewById(R.id.id_exit);
        rate=findViewById(R.id.id_rate);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shareit string and the link are joined with nothing in between, so any
                // spacing must come from the string resource.
                intent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.shareit)+
                                "https://play.google.com/store/apps/details?id=com.imhsfhmp3.armadaoffline");
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // MainActivity.fa must be non-null when exit is tapped, or this call throws after
                // this screen has already been finished.
                MainActivity.fa.finish();
            }
        });
        rate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                gotoUrl("https://play.google.com/store/apps/details?id=com.imhsfhmp3.armadaoffline");

            }

        });

    }

    /**
     * Any URL string is parsed and handed to whichever app handles ACTION_VIEW; startActivity
     * throws ActivityNotFoundException if no app can open it.
     */
    void gotoUrl(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
