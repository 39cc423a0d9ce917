/*
 * Two stateless static helpers: showing a short toast in a given context, and turning text into an
 * Integer without throwing.
 */
package com.example.vorllistviewstudenten;

import android.content.Context;
import android.widget.Toast;

// Hilfsfunktionen für die Activities.
public class Basis {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // Returns null when the text is not a whole number.
    public static Integer getIntegerNumber(String text) {
        try {
            // Integer.valueOf also throws NumberFormatException for null or empty text, so those
            // give null too; a leading plus or minus sign is accepted.
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
