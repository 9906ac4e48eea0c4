package com.teldalin.Gatalk3;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder so that its callers compile; its issue writes the screen.
public class itemstore extends AppCompatActivity {
    public static int price_001 = 0;
    public static String item_name_001 = "";
    public static String item_code_001 = "";
    public static String message001 = "";
    public static long item_end_001 = 0;
    public static String end_day_001_m = "";
}
