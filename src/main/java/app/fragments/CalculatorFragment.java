/*
 * Calculator screen whose buttons, found at any depth under the key container, feed their label
 * text into one input buffer shown on the display. C clears the buffer. = hands the raw typed text
 * to the listener, then replaces the buffer with the evaluated result. Any other label is
 * appended. evaluate works strictly left to right with no operator precedence.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * A plain calculator that stands in front of the app. What was typed before "=" goes to the
 * listener, which starts the app when it is the calculator code; then the sum is worked out.
 */
public class CalculatorFragment extends Fragment {

    public interface Listener {
        void onCalculatorCode(String action);
    }

    private Listener listener;
    /**
     * Kept across key presses; after = it holds the result, so the next keys extend that result.
     */
    private final StringBuilder input = new StringBuilder();
    private TextView display;

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculator, container, false);
        display = view.findViewById(R.id.calculator_display);
        bindKeys((ViewGroup) view.findViewById(R.id.calculator_keys));
        return view;
    }

    /**
     * Recurses into nested groups, so buttons in rows of any depth get the same handler.
     */
    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); ++i) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(((Button) v).getText().toString());
                    }
                });
            } else if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            }
        }
    }

    private void onKey(String key) {
        if (key.equals("C")) {
            input.setLength(0);
        } else if (key.equals("=")) {
            String text = input.toString();
            if (listener != null) {
                // The listener gets the text before it is evaluated, even when the text is not a
                // valid sum.
                listener.onCalculatorCode(text);
            }
            input.setLength(0);
            input.append(evaluate(text));
        } else {
            input.append(key);
        }
        display.setText(input);
    }

    /**
     * Works the sum out from left to right; an incomplete sum gives "".
     */
    static String evaluate(String text) {
        // Splits before and after each operator and keeps the operators as parts, e.g. "12+3×2"
        // gives 12, +, 3, ×, 2, which evaluates as (12+3)×2 = 30.
        String[] parts = text.split("(?<=[-+×÷])|(?=[-+×÷])");
        try {
            double result = Double.parseDouble(parts[0]);
            // Steps over operator and operand pairs; a trailing operator with nothing after it is
            // skipped, so "5+" gives "5".
            for (int i = 1; i + 1 < parts.length; i += 2) {
                double value = Double.parseDouble(parts[i + 1]);
                switch (parts[i]) {
                    case "+": result += value; break;
                    case "-": result -= value; break;
                    case "×": result *= value; break;
                    // Any operator other than +, - and × divides; dividing by 0 gives infinity or
                    // NaN instead of an exception.
                    default: result /= value; break;
                }
            }
            // Whole finite results print without a decimal part, e.g. 30.0 as "30"; other results
            // use Double.toString, e.g. 7÷2 gives "3.5".
            return result == Math.rint(result) && !Double.isInfinite(result) ? Long.toString((long) result) : Double.toString(result);
        } catch (NumberFormatException e) {
            // Empty text or an operator where a number belongs makes parseDouble fail, which gives
            // an empty result.
            return "";
        }
    }
}
