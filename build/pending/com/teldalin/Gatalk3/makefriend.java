package com.teldalin.Gatalk3;

import androidx.appcompat.app.AppCompatActivity;

// Pending placeholder (main compile only, found through -sourcepath build/pending): lets Setting and
// backgroundcrop compile while the real makefriend.java is still out of the build. javac uses the real
// file instead as soon as its issue brings it in; then delete this file.
public class makefriend extends AppCompatActivity {
}
