/*
 * Activity that displays the error report passed in the "error" intent extra.
 */
package com.sylazo.gamevortex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CrashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        TextView textView = findViewById(R.id.crash_text);
        // Null when the extra is missing; setText then shows an empty text.
        String errorReport = getIntent().getStringExtra("error");

        textView.setText(errorReport);
    }
}
