package app.settings;

import java.util.ArrayList;

/**
 * This class is a list of labels which can be added to an object.
 */
public class LabelList extends ArrayList<Label> {

    /**
     * The new label is appended at the end, and the same instance is returned so the caller can
     * fill it in.
     */
    public Label addLabel(String language) {
        // Create a label and add it to the list.
        Label label = new Label();
        label.setLanguage(language);
        this.add(label);
        return label;
    }
}
