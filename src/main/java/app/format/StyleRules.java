/*
 * Builds the app's style sheet from fixed rule tables, where each row holds its allowed formats,
 * category, selector, label and CSS. matchesFormat applies a row to LIFT when its format string
 * holds "L" and to FLEX_XHTML when it holds "X", so "LX" rows apply to both. applyFormat removes
 * uiRules rows that no longer match, then adds uiRules rows, flexRules rows and the base styles.
 * applySenseStyles adds styles for each writing system, with the sense id appended to each
 * selector. In those methods, a selector that already exists only gets its label refreshed, so its
 * stored CSS is kept.
 */
package app.format;

import app.config.AppSettings;
import app.lexicon.Lexicon;
import app.senses.Sense;
import app.settings.BaseStyleSheet;
import styles.Style;
import styles.StyleSheet;
import util.StringUtils;

import java.util.AbstractCollection;

public abstract class StyleRules extends BaseStyleSheet {

    // { formats, category, selector, label, css }
    private static final String[][] uiRules =
            { { "LX", "ui", "ui.background", "Main Background Color", "background-color:BackgroundColor;" },
              { "LX", "ui", "ui.bar.action", "Action Bar", "background-color:ActionBarColor;" },
              { "LX", "ui", "ui.bar.action.title", "Action Bar Title", "font-size:18sp; font-weight:bold; color:white;" },
              { "LX", "ui", "ui.bar.status", "Status Bar", "background-color: StatusBarColor;" }, 
              { "LX", "ui", "ui.dialog", "Dialog Box", "background-color: DialogBackgroundColor;" }, 
              { "LX", "ui", "ui.dialog.button", "Dialog Box Button", "color: DialogButtonColor;" }, 
              { "LX", "ui", "ui.menu", "Menu", "font-family:font1;" },
              { "LX", "ui", "ui.tabs", "Tabs", "font-family:font1; color:TabTextColor; background-color:TabBackgroundColor;" },
              { "LX", "ui", "ui.search-title", "Search Title", "font-family:font1; font-size:16sp; font-weight:bold; background-color:TitleBackgroundColor;" },
              { "LX", "ui", "ui.share.button", "Share Button",
                "color: ShareButtonTextColor; background-color: ShareButtonColor; text-transform: uppercase;" },
              { "LX", "ui", "", "Drawer", "" },
              { "LX", "ui", "ui.drawer", "Drawer", "background-color: DrawerBackgroundColor;" }, 
              { "LX", "ui", "ui.drawer.item.text", "Drawer Item Text", "color: DrawerItemTextColor;" },
              { "LX", "ui", "ui.drawer.item.icon", "Drawer Item Icon", "color: DrawerItemIconColor;" },
              { "LX", "text", "body", "Body", "font-family:font1; direction:ltr; font-size:20px; font-weight:normal; color:TextColor; background-color:BackgroundColor; margin-top:15px; margin-left:4%; margin-right:4%;" },
              { "LX", "text", "body.about", "About Box", "margin-left:4%; margin-right:4%; color:TextColor; background-color:BackgroundColor;" },
              { "L-", "text", "", "Paragraph Styles", "" },
              { "LX", "text", "div.entry-block-multiple", "Entry Block Multiple",
                "border-bottom:thin solid #BBB; padding-bottom:15px; margin-bottom:15px;" },
              { "LX", "text", "div.entry-block-single", "Entry Block Single", "" },
              { "L-", "text", "div.entry-name-line-main", "Entry Name Line", "padding-bottom:3px;" },
              { "L-", "text", "div.entry-name-line-alt", "Entry Name Line", "padding-bottom:3px; padding-left:10px;" },
              { "L-", "text", "div.sense-block-multiple", "Sense Block Multiple", "padding-top:5px;" },
              { "L-", "text", "div.gloss-block", "Gloss Block", "padding-top:10px; padding-left:5px;" },
              { "L-", "text", "div.gloss-block-indent", "Gloss Block Indent", "padding-left:10px;" },
              { "L-", "text", "div.gloss-block-indent-more", "Gloss Block Indent More", "padding-left:23px;" },
              { "L-", "text", "div.fields-block", "Fields Block", "padding-left:15px; }" },
              { "L-", "text", "div.fields-block-indent", "Fields Block Indent", "padding-left:28px;" },
              { "L-", "text", "div.example-block", "Example Block", "padding-top:10px;" },
              { "L-", "text", "div.example-translation-block", "Example Trans Block", "padding-left:5px;" },
              { "L-", "text", "div.image-block", "Image Block", "padding-top:10px; padding-left:10px;" },
              { "L-", "text", "div.relation-block", "Relation Block", "padding-top:10px;" },
              { "L-", "text", "div.relation-line", "Relation Line", "padding-left:1em; text-indent:-1em;" },
              { "L-", "text", "div.note-block", "Note Block", "padding-top:10px;" },
              { "L-", "text", "div.note-line", "Note Line", "padding-left:1em; text-indent:-1em;" },
              { "L-", "text", "div.field-block", "Custom Field Block", "padding-top:10px;" },
              { "L-", "text", "div.field-line", "Custom Field Line", "padding-left:1em; text-indent:-1em;" },
              { "L-", "text", "div.subentry-block", "Subentry Block", "padding-top:20px;" },
              { "L-", "text", "div.pronunciation-block", "Pronunciation Block", "padding-top:4px; padding-bottom:8px;" },
              { "L-", "text", "div.top-padding", "Top Padding", "padding-top:10px;" },
              { "L-", "text", "div.bottom-padding", "Bottom Padding", "padding-bottom:6px;" },
              { "L-", "text", "", "Character Styles", "" },
              { "L-", "text", "span.highlight", "Highlighting", "background-color:#9EF6F9;" },
              { "L-", "text", "span.part-of-speech", "Part of Speech", "font-style:italic; color:TextColor5;" },
              { "L-", "text", "span.sense-number", "Sense Number", "font-weight:bold;" },
              { "L-", "text", "span.bullet", "Bullet", "font-weight:bold;" },
              { "L-", "text", "span.label", "Label", "font-style:italic;" },
              { "L-", "text", "span.prononciation", "Pronunciation", "color:TextColor1;" },
              { "L-", "text", "span.entry-homonym-index", "Homonymn Index", "font-size:70%; font-weight:bold;" },
              { "L-", "text", "span.scientific-name", "Scientific Name", "font-style:italic; text-decoration:underline;" },
              { "L-", "text", "span.underline", "Underline", "text-decoration:underline;" },
              { "L-", "text", "span.bold", "Bold", "font-weight:bold;" },
              { "L-", "text", "span.italic", "Italic", "font-style:italic;" },
              { "L-", "text", "span.bold-underline", "Bold Underline", "font-weight:bold; text-decoration:underline;" },
              { "L-", "text", "span.italic-underline", "Italic Underline", "font-style:italic; text-decoration:underline;" },
              { "LX", "text", "img.audio", "Audio Icon", "height:1.4em; width:1.4em; vertical-align:middle; padding-left:3px;" },
              { "LX", "text", "a.web-link", "Web Link", "text-decoration:underline;" },
              { "LX", "text", "a.email-link", "Email Link", "text-decoration:underline;" },
              { "LX", "text", "a.tel-link", "Telephone Number Link", "text-decoration:underline;" } };

    /**
     * Selectors here end in "-" and get the sense id appended, so "ui.viewer-title-" with id "en"
     * becomes "ui.viewer-title-en". Primary and indexed writing systems use this table.
     */
    private static final String[][] viewerTitleRules =
            { { "LX", "ui", "ui.viewer-title-", "Viewer Title", "font-size:16sp; font-weight:bold; background-color:TitleBackgroundColor;" },
              { "LX", "ui", "ui.alphabet-button-", "Alphabet Button", "font-size:15sp; font-weight:bold;" },
              { "LX", "ui", "ui.list-item-title-", "List Item Title", "font-size:18sp; font-weight:bold;" },
              { "LX", "ui", "ui.list-item-subtitle-", "List Item Subtitle", "font-size:16sp;" }
            };

    /**
     * Used for writing systems that are neither primary nor indexed. It repeats only the subtitle
     * row from viewerTitleRules.
     */
    private static final String[][] listItemRules =
            { { "LX", "ui", "ui.list-item-subtitle-", "List Item Subtitle", "font-size:16sp;" }
            };

    /**
     * Used when the writing system is the primary one. The "a:link" row has the id inserted before " a:link"
     * rather than appended at the end.
     */
    private static final String[][] entryNameRules =
            { { "L-", "text", "span.entry-name-", "Entry Name", "font-size:130%; font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.entry-name- a:link", "Entry Name Link", "font-size:100%; font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.subentry-name-", "Sub Entry Name", "font-size:110%; font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.example-text-", "Example Text", "font-size:95%; font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.relation-text-", "Relation Text", "font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.variant-", "Variant", "font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.field-", "Custom Field", "font-weight:bold; font-size:95%; color:TextColor;" } 
            };

    /**
     * Used for the other vernacular writing systems. Names stay at 100% instead of being enlarged, and
     * there is no custom field row.
     */
    private static final String[][] entryNameAltRules =
            { { "L-", "text", "span.entry-name-", "Entry Name", "font-size:100%; font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.entry-name- a:link", "Entry Name Link", "font-size:100%; font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.subentry-name-", "Sub Entry Name", "font-size:100%; font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.example-text-", "Example Text", "font-size:95%; font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.relation-text-", "Relation Text", "font-weight:bold; color:TextColor; }" },
              { "L-", "text", "span.variant-", "Variant", "font-weight:bold; color:TextColor; }" }
            };

    /**
     * Added for every visible writing system that has a headword. All rows are "L-", so they apply
     * only to LIFT.
     */
    private static final String[][] glossRules =
            { { "L-", "text", "span.gloss-", "Gloss", "color:TextColor;" }, 
              { "L-", "text", "span.example-translation-", "Example Translation", "font-size:95%; color:TextColor;" },
              { "L-", "text", "span.note-", "Note", "font-size:90%; color:TextColor;" }, 
              { "L-", "text", "span.field-", "Custom Field", "font-size:95%; color:TextColor;" }
            };

    /**
     * All rows are "-X", so they apply only to FLEX_XHTML and are added as they are, with no id
     * appended. removeFormatRules scans only uiRules, so these rows are not removed by it.
     */
    private static final String[][] flexRules =
            { { "-X", "text", ".mainheadword", "Main Headword", "display: block; font-size: 120%;" },
              { "-X", "text", ".minorentrycomplex> .headword> span", "Minor Headword", "display: block; font-size: 120%;" },
              { "-X", "text", ".minorentryvariant> .headword> span", "Minor Headword", "display: block; font-size: 120%;" },
              { "-X", "text", ".examplescontent", "Examples Content", "display: block; padding-top: 0.5em;" },
              { "-X", "text", ".lexsensereference", "Lexical Reference", "display: block; padding-top: 0.5em;" },
              { "-X", "text", ".pronunciations", "Pronunciations", "display: block; padding-top: 0.5em;" },
              { "-X", "text", ".senses", "Senses", "display: block;" },
              { "-X", "text", ".sensecontent", "Sense Content", "display: block; padding-top: 0.5em;" },
              { "-X", "text", ".entry> .senses > .sensecontent + .sensecontent", "Between Sense Contents",
                "text-indent:-2em;  margin-left:4em; display: block; padding-top: 0.5em;" },
              { "-X", "text", ".entry> .senses > .sensecontent > .sense> .lexsensereferences> span+ span:before", "Before Next Lexical Reference",
                "content: ''" },
              { "-X", "text", ".entry> .senses > .sensecontent > .sense> .lexsensereferences:after", "After Lexical References",
                "content: ''" } };

    /**
     * Applies uiRules row n. A row with an empty selector is a heading: an entry named by its
     * label is created under its category only when hasStyle(category, label) is false. Any other
     * row is passed to addEntry in the order selector, label, CSS, category, and is marked
     * editable.
     */
    private static void applyRule(StyleSheet styles, int n) {
        if (StringUtils.isEmpty(uiRules[n][2])) { // Category only
            String label = uiRules[n][3];
            String category = uiRules[n][1];
            if (!styles.hasStyle(category, label)) {
                styles.createEntry(label).addCategory(category);
            }
        } else { // Style rule
            Style entry = styles.addEntry(uiRules[n][2], uiRules[n][3], uiRules[n][4], uiRules[n][1]);
            entry.setEditable(true);
        }
    }

    /**
     * Adds every uiRules and flexRules row that matches the format, then applies the base styles. Rows that
     * match the format are added whether or not an older sheet still holds rows for the other
     * format.
     */
    static public void applyStyles(AppSettings settings, ExportFormat format) {

        StyleSheet styles = settings.getStyleSheet();
        for (int n = 0; n < uiRules.length; n++) {
            // For LIFT every uiRules row matches, since each one contains "L". For FLEX_XHTML only
            // the "LX" rows match, which leaves out the "L-" paragraph and character styles
            // together with their headings.
            if (matchesFormat(format, uiRules[n][0])) {
                applyRule(styles, n);
            }
        }
        // This loop adds nothing for LIFT and adds every flexRules row for FLEX_XHTML.
        for (String[] rule : flexRules) {
            if (matchesFormat(format, rule[0])) {
                styles.addEntry(rule[2], rule[3], rule[4], rule[1]).setEditable(true);
            }
        }

        // Apply the base styles
        applyBase(settings);
    }

    /**
     * For each visible writing system, makes sure a "ui" heading and a "text"
     * heading exist, then adds its title, entry and gloss styles. Counter n only advances for
     * gloss writing systems, so with writing systems A (gloss), B (none) and C (gloss), A gets
     * TextColor1 and C gets TextColor2.
     */
    static public void applySenseStyles(Lexicon lexicon) {
        StyleSheet styles = lexicon.getContext().getStyleSheet();
        AbstractCollection<Sense> languages = lexicon.getWritingSystems();
        // The output type selects which table rows apply. It must not be null, because
        // matchesFormat switches on it.
        ExportFormat type = lexicon.getOutputType();
        int n = 1;
        // Writing systems are visited in collection order. That order decides both where new
        // headings go and which color number each headword system receives.
        for (Sense sense : languages) {
            if (sense.isVisible()) {
                // Check if UI style already exists for the writing system
                if (!styles.hasStyle("ui", sense.getKey())) {

                    // Style doesn't already exist
                    Style refTitle = styles.getTitle("ui", "-" + sense.getId());
                    Style entry;
                    // When a "ui" title for this id already exists, the heading is inserted at the
                    // title's index, placing it ahead of the title; otherwise createEntry adds it.
                    if (refTitle == null) {
                        entry = styles.createEntry(sense.getKey());
                    } else {
                        entry = styles.insertEntry(styles.indexOf(refTitle), sense.getKey());
                    }
                    entry.addCategory("ui");
                }

                // Indexed writing systems get the full viewer title rules even when they are not primary.
                boolean mainEntry = sense.isPrimary() || sense.isIndexed();

                // Create UI rules
                String[][] rules = (mainEntry ? viewerTitleRules : listItemRules);
                for (String[] rule : rules) {
                    applyStyleRule(type, styles, sense, rule);
                }

                // Add the text category entry for the writing system
                if (!styles.hasEntry("text", "-" + sense.getId())) {
                    styles.createEntry(sense.getKey()).addCategory("text");
                }

                // Apply entry styles
                if (sense.isVernacular()) {
                    // A primary vernacular system that also has a headword gets both entry rows
                    // and gloss rows. Both tables contain "span.field-", so the entry row is added
                    // first with its CSS, and the gloss pass finds that style and only relabels
                    // it.
                    applyEntryStyles(sense, styles, (sense.isPrimary() ? entryNameRules : entryNameAltRules), type);
                }

                // Apply gloss styles, each with its own numbered text color
                if (sense.hasHeadword()) {
                    applyGlossStyles(sense, styles, n, type);
                    n++;
                }
            }
        }
    }

    /**
     * Adds the gloss rows for one writing system, each selector ending in its id. n is the color
     * number that applySenseStyles passes in.
     */
    private static void applyGlossStyles(Sense sense, StyleSheet styles, int n, ExportFormat type) {
        for (String[] rule : glossRules) {
            if (matchesFormat(type, rule[0])) {
                String category = rule[1];
                String selector = rule[2] + sense.getId();
                String title = rule[3] + " (" + sense.getCode() + ")";
                // The writing system's font goes first, so the row "color:TextColor;" with font F
                // gives "font-family:F; color:TextColor;".
                String css = "font-family:" + sense.getFontFamily() + "; " + rule[4];
                // Every "TextColor" is renumbered, so with n = 2 the CSS "color:TextColor;"
                // becomes "color:TextColor2;".
                css = css.replace("TextColor", "TextColor" + n);
                // An existing style only gets the new title, so the CSS stored in the sheet,
                // including an edited color, is kept.
                Style existing = styles.getStyle(selector);
                if (existing == null) {
                    Style entry = styles.addEntry(selector, title, css, category);
                    entry.setEditable(true);
                } else {
                    existing.setLabel(title);
                }
            }
        }
    }

    /**
     * Works like applyGlossStyles but takes its table as an argument and does not renumber
     * TextColor, so every entry row uses the plain TextColor.
     */
    private static void applyEntryStyles(Sense sense, StyleSheet styles, String[][] rules, ExportFormat type) {
        for (String[] rule : rules) {
            // Both entry tables hold only "L-" rows, so FLEX_XHTML gets no entry styles.
            if (matchesFormat(type, rule[0])) {
                String category = rule[1];
                String ruleSelector = rule[2];
                String selector;
                // The link row needs the id before the pseudo-class: "span.entry-name- a:link"
                // with id "en" becomes "span.entry-name-en a:link", not "span.entry-name-
                // a:linken".
                if (ruleSelector.endsWith("a:link")) {
                    selector = ruleSelector.replace(" a:link", sense.getId() + " a:link");
                } else {
                    selector = ruleSelector + sense.getId();
                }
                // The title carries the code in brackets, so "Entry Name" with code "abc" becomes
                // "Entry Name (abc)".
                String title = rule[3] + " (" + sense.getCode() + ")";
                String css = "font-family:" + sense.getFontFamily() + "; " + rule[4];
                Style existing = styles.getStyle(selector);
                if (existing == null) {
                    Style entry = styles.addEntry(selector, title, css, category);
                    entry.setEditable(true);
                } else {
                    existing.setLabel(title);
                }
            }
        }
    }

    /**
     * Adds one title row for a writing system. When that system's title exists, the new row is
     * moved to sit directly after it.
     */
    private static void applyStyleRule(ExportFormat type, StyleSheet styles, Sense sense, String[] rule) {
        // The viewer title and list item rows are all "LX", so both formats receive them.
        if (matchesFormat(type, rule[0])) {
            String category = rule[1];
            String selector = rule[2] + sense.getId();
            String title = rule[3] + " (" + sense.getCode() + ")";
            String css = "font-family:" + sense.getFontFamily() + "; " + rule[4];
            Style existing = styles.getStyle(selector);
            if (existing == null) {
                Style refTitle = styles.getTitle(category, "-" + sense.getId());
                Style entry = styles.addEntry(selector, title, css, category);
                if (refTitle != null) {
                    // The entry is removed before indexOf is taken, so the index is counted
                    // without it and the add lands right after the title; a title at index 5 puts
                    // the entry at 6.
                    styles.remove(entry);
                    styles.add(styles.indexOf(refTitle) + 1, entry);
                }
                entry.setEditable(true);
            } else {
                existing.setLabel(title);
            }
        }
    }

    /**
     * Turns the type into one letter and tests whether the row's format string contains it.
     * FLEX_XHTML gives "X", and LIFT or any other constant gives "L", so "L-" rows match only LIFT
     * and "-X" rows only FLEX_XHTML.
     */
    private static boolean matchesFormat(ExportFormat type, String formatsSupported) {
        String format = "";
        // A null type throws NullPointerException here, as a switch on a null enum does.
        switch (type) {
        case FLEX_XHTML:
            format = "X";
            break;
        default:
        case LIFT:
            format = "L";
            break;
        }
        return formatsSupported.contains(format);
    }

    /**
     * Removes uiRules rows that do not match the format: rows with a selector are found by
     * selector, and headings are found by label. For FLEX_XHTML this drops every "L-" row,
     * including the "Paragraph Styles" and "Character Styles" headings. For LIFT nothing is
     * removed, since every uiRules row contains "L".
     */
    static public void removeFormatRules(StyleSheet styles, ExportFormat format) {
        // For styles NOT matching the new export format
        for (String[] rule : uiRules) {
            if (!matchesFormat(format, rule[0])) {
                Style entry = null;
                String selector = rule[2];
                if (StringUtils.hasText(selector)) {
                    entry = styles.getStyle(selector);
                } else {
                    String label = rule[3];
                    entry = styles.findByLabel(label);
                }
                // Rows that were never added are skipped, so this can run before any of them
                // exist.
                if (entry != null) {
                    styles.remove(entry);
                }
            }
        }
    }

    /**
     * Removal runs first, so rows that only the old format used are gone before the rows for the
     * new format and the base styles are applied.
     */
    static public void applyFormat(AppSettings settings, ExportFormat format) {
        StyleSheet styles = settings.getStyleSheet();

        // Remove any styles that don't match the new format
        removeFormatRules(styles, format);

        // Apply the new styles
        applyStyles(settings, format);
    }

}
