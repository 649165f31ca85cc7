/*
 * Keeps FieldLabels in insertion order and finds them by sense type and field name. Name matching
 * ignores case, so "Note" and "note" of the same type share one entry, and getOrCreate adds a new
 * entry only when none matches.
 */
package app.format;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class LabelList extends ArrayList<FieldLabels> {

    public FieldLabels getOrCreate(SenseType type, String fieldName) {
        // Null names become "", so FieldLabels never calls replace on null.
        if (fieldName == null) {
            fieldName = "";
        }
        FieldLabels labels = findByTypeAndName(type, fieldName);
        if (labels == null) {
            labels = new FieldLabels(type, fieldName);
            add(labels);
        }
        return labels;
    }

    /**
     * Returns the first entry of that type in list order, whatever its name, or null if there is
     * none.
     */
    public FieldLabels findByType(SenseType type) {
        for (FieldLabels labels : this) {
            if (labels.getType() == type) {
                return labels;
            }
        }
        return null;
    }

    public FieldLabels findByTypeAndName(SenseType type, String fieldName) {
        for (FieldLabels labels : this) {
            if (labels.getType() == type && labels.getName().equalsIgnoreCase(fieldName)) {
                return labels;
            }
        }
        return null;
    }

}
