package com.teldalin.Gatalk3;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder so that its callers compile; its issue writes the screen.
public class ActMainActivity extends AppCompatActivity {
}
