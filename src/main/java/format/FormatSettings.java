package format;

import app.config.AppSettings;

/**
 * The settings of a lexicon.
 */
public class FormatSettings extends AppSettings {
}
