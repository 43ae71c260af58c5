/*
 * Shares one Random for an int in a half-open range and a rounded decimal in a range, and asks the
 * input method to show the keyboard for an EditText.
 */
package app.clean.core.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** From from (included) to to (excluded). */
    public static int nextInt(int from, int to) {
        // to must exceed from, as Random.nextInt throws IllegalArgumentException for a bound of
        // zero or less. For example, nextInt(3, 7) gives 3, 4, 5 or 6.
        return from + RANDOM.nextInt(to - from);
    }

    /** Between min and max with the given number of decimals, e.g. randomFloat(8, 2, 1) = 5.3. */
    public static BigDecimal randomFloat(float max, float min, int decimals) {
        // The raw value lies in [min, max), but HALF_UP can still return max, e.g. 7.96 with one
        // decimal gives 8.0.
        return new BigDecimal(min + RANDOM.nextDouble() * (max - min)).setScale(decimals, RoundingMode.HALF_UP);
    }

    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
