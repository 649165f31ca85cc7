/*
 * Holds the display settings for one field of a sense type: per-language label texts, enabled and
 * visible flags, item attributes and placement rules. The constructor first stores default
 * attributes, then initLabels picks default labels and flags from the field name. The name must
 * not be null, because initLabels calls replace on it; LabelList.getOrCreate turns a null name
 * into an empty string. getLabel reads the texts back and gives an empty string for a disabled
 * field.
 */
package app.format;

import settings.TranslationText;
import app.settings.LabelTexts;
import app.settings.SettingsStore;
import util.StringUtils;

public class FieldLabels {

    private boolean visible = true;
    private SenseType type;
    private String name;
    private LabelTexts labels;
    private boolean enabled;
    /**
     * itemAttributes and placements are final, and their getters return these same objects, so
     * callers change them in place.
     */
    private final SettingsStore itemAttributes;

    private final PlacementList placements;

    public FieldLabels(SenseType type, String name) {
        this.type = type;
        this.name = name;
        labels = new LabelTexts();
        enabled = true;
        itemAttributes = new SettingsStore();
        // By default there is empty text before and after each item, and the label sits beside the
        // item; isLabelAbove reads "label-position".
        itemAttributes.putString("before-item", "");
        itemAttributes.putString("after-item", "");
        itemAttributes.putString("label-position", "beside");
        placements = new PlacementList();
        initLabels();
    }

    private void initLabels() {
        // Underscores and hyphens are removed only for some checks, so "Literal_Meaning" and
        // "literal-meaning" both match "LiteralMeaning". The "ref", "main", "_component-lexeme",
        // "encyclopedic" and "(Default)" checks compare the raw name instead.
        String fieldName = name.replace("_", "");
        fieldName = fieldName.replace("-", "");
        // The first branch that matches wins, so a VARIANT field named "ref" gets "See also:"
        // rather than "Variant:".
        if (name.equalsIgnoreCase("ref")) {
            labels.put("default", "See also:");
            labels.put("fr", "Voir aussi :");
        }
        else if (fieldName.equalsIgnoreCase("LiteralMeaning")) {
            labels.put("default", "Lit:");
        }
        else if (name.equalsIgnoreCase("main")) {
            labels.put("default", "See main entry:");
        }
        else if (fieldName.equalsIgnoreCase("minorentry")) {
            labels.put("default", "See also:");
            labels.put("fr", "Voir aussi :");
        }
        else if (name.equalsIgnoreCase("_component-lexeme")) {
            labels.put("default", "See:");
            labels.put("fr", "Voir :");
        }
        else if (name.equalsIgnoreCase("encyclopedic")) {
            enabled = false;
        }
        else if (fieldName.equalsIgnoreCase("ImportResidue")) {
            // Import residue is both hidden and disabled; the other disabled fields stay visible.
            visible = false; 
            enabled = false;
        }
        else if (fieldName.equalsIgnoreCase("ScientificName") || fieldName.equalsIgnoreCase("SummaryDefinition") || name.equalsIgnoreCase("NO ESPECIFICADO")) {
            enabled = false;
        }
        else if (type == SenseType.VARIANT && name.equalsIgnoreCase("(Default)")) {
            labels.put("default", "Variant:");
        } else {
            // The fallback capitalises the first character and adds a colon, so "color" becomes
            // "Color:". An empty name gets no default label.
            if (name.length() > 0) {
                labels.put("default", name.substring(0, 1).toUpperCase() + name.substring(1) + ":");
            }
        }
    }

    public TranslationText addLabel(String lang, String text) {
        return labels.put(lang, text);
    }

    public SettingsStore getItemAttributes() {
        return itemAttributes;
    }

    public SenseType getType() {
        return type;
    }

    /**
     * A disabled field gives "" whatever texts are stored. An enabled field falls back to
     * labels.getDefault() when the text for the language is empty.
     */
    public String getLabel(String lang) {
        if (isEnabled()) {
            String label = labels.getText(lang);
            if (StringUtils.isEmpty(label)) {
                label = labels.getDefault();
            }
            return label;
        } else {
            return "";
        }
    }

    public PlacementList getPlacements() {
        return placements;
    }

    public String getName() {
        return name;
    }

    /**
     * Any value other than "above", including the default "beside", counts as beside.
     */
    public boolean isLabelAbove() {
        return getItemAttributes().getString("label-position").equals("above");
    }

    public boolean isLabelBeside() {
        return !isLabelAbove();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
