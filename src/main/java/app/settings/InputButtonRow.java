package app.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of input buttons: the characters the buttons type.
 */
public class InputButtonRow {

    private final List<String> buttons = new ArrayList<>();

    public void addButton(String text) {
        // Buttons keep the order they were added in, and the same text may appear twice.
        buttons.add(text);
    }
}
