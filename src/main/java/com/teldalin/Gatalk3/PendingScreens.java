package com.teldalin.Gatalk3;

import androidx.appcompat.app.AppCompatActivity;

// Placeholders, on the main-screen branch only, for screens whose files are still out of the build
// (pom excludes) while other issues bring them in; delete this file when merging those issues.
class Chat_WALL extends AppCompatActivity {
}

class Setting extends AppCompatActivity {
}

class quot extends AppCompatActivity {
}

class backgroundcrop extends AppCompatActivity {
}
