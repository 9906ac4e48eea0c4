package com.teldalin.Gatalk3.crop;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder so that its callers compile; its issue writes the screen.
public class CropImage extends AppCompatActivity {
}
