/*
 * Shows the about screen and wires its two text buttons so that each one hands a fixed web address
 * to the system as a view request.
 */
package com.norlevia.speedometer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    // No addresses are known for these pages: both stand under the reserved example domain.
    private static final String CONTACT_US_PAGE = "https://www.example.com/contact-us";
    private static final String PRIVACY_POLICY_PAGE = "https://www.example.com/privacy-policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        findViewById(R.id.textView_web_contact_us_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(CONTACT_US_PAGE);
            }
        });

        findViewById(R.id.textView_web_privacy_policy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(PRIVACY_POLICY_PAGE);
            }
        });
    }

    //Opens the page in the browser
    private void openWebPage(String url) {
        // The system picks whichever app handles a view request for this address, and nothing here
        // finishes the about screen, so it stays open underneath that app.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
