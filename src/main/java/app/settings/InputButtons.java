package app.settings;

import java.util.ArrayList;

/**
 * The rows of input buttons shown above the keyboard.
 */
public class InputButtons extends ArrayList<InputButtonRow> {

    public InputButtonRow addRow() {
        // Appends an empty row and returns it so its buttons can be added.
        InputButtonRow row = new InputButtonRow();
        add(row);
        return row;
    }
}
