/*
 * Fills an AppConfig project and its app settings from a configuration document that a SAX parser
 * streams through startElement and endElement. startElement reads attributes and creates or looks
 * up objects such as audio sources, colors, styles, images, videos and writing systems, and keeps
 * each in a "current" field so nested elements and endElement know where their data belongs.
 * endElement stores element text in those objects and clears the fields as their elements close.
 * startDocument creates the feature-name list, and endDocument raises the minimum SDK version,
 * resets digest analytics providers and then runs three migration passes over the finished model.
 * setProject must be called before parsing, because almost every step reads the project.
 */
package app.config;

import settings.AccessMethod;
import app.settings.AccessMode;
import app.settings.AccessSettings;
import settings.AnalyticsProvider;
import settings.AnalyticsType;
import app.settings.DownloadType;
import settings.BorderImage;
import settings.ChangeEntry;
import settings.ChangeGroup;
import app.settings.DatabasePathType;
import settings.DeviceInfo;
import settings.ExpiryType;
import settings.ImageInfo;
import app.settings.Volume;
import settings.ImagePosition;
import settings.ImageResizing;
import settings.ImageZoom;
import app.settings.ExternalStoragePolicy;
import language.WritingSystemList;
import app.settings.MediaItem;
import settings.MetaWriter;
import app.settings.Orientation;
import settings.ProjectOption;
import settings.PublishingMode;
import settings.PublishingSettings;
import settings.ResigningSettings;
import settings.SigningSettings;
import app.settings.StringTable;
import settings.SyncMode;
import app.settings.TextDirection;
import settings.TranslationEntry;
import app.settings.FileCache;
import settings.TranslationText;

import colors.Color;
import colors.ColorEntry;
import colors.ColorSet;
import colors.ColorThemeEntry;

import display.Font;
import display.ViewerSettings;

import keyboards.Keyboard;
import keyboards.LexicalModel;
import keyboards.SpaceBarType;

import app.writing.WritingSystemDefs;
import links.UriType;

import menus.MenuItem;
import menus.MenuItemList;
import menus.MenuItemType;

import styles.Style;
import styles.StyleDeclaration;
import styles.StyleSheet;
import styles.StyleType;

import users.UserDetail;

import util.DateUtils;
import app.util.FeatureList;
import util.StringUtils;

import video.Placement;
import video.PlacementList;
import video.PlacementPosition;
import video.Video;

import app.senses.Sense;
import writing.WritingSystemType;

import xml.BaseHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

/**
 * SAX handler for app configuration files. It populates a Project object
 * and its AppSettings.
 */
public abstract class AppConfigHandler extends BaseHandler {
	/** The app version that style declarations are compared against */
	private String appVersion = "";
	/** The currently active project */
	private AppConfig project;
	/** The current audio source object */
	private MediaItem audioSource = null;
    /** The current border image object */
    private BorderImage borderImage = null;
	/** The current change object */
	private ChangeEntry currentChange = null;
	/** The current change group object */
	private ChangeGroup changes = null;
	/** The current colors object */
	private ColorSet currentColors = null;
	/** The current color object */
	private Color currentColor = null;
	/** The current font object */
	private Font currentFont = null;
	/** The current device object */
	private DeviceInfo device = null;
	/** The current image object */
	private ImageInfo currentImage = null;
	/** The current images object */
	private Volume currentImages = null;
	/** The current keyboard object */
	private Keyboard currentKeyboard = null;
    /** The current lexical model object */
    private LexicalModel currentLexicalModel = null;
	/** The current menu item object */
	private MenuItem currentMenuItem = null;
	/** The current menu items object */
	private MenuItemList menuItems = null;
	/** The current style object */
	private Style currentStyle = null;
	/** The current styles object */
	private StyleSheet styles = null;
	/** The current video object */
	private Video currentVideo = null;
	/** The current translation mapping object */
	private TranslationEntry translationMapping = null;
	/** The user detail object */
	private UserDetail currentUserDetail = null;
	/** The current text file format */
	private String fileFormat = null;
	/** The current translation text */
	protected TranslationText currentTranslation = null;
	/** The current multilingual text */
	protected StringTable currentText = null;
	/** The writing system currently being edited */
	protected Sense writingSystem = null;
    /** The currently active analytics provider */
    protected AnalyticsProvider analyticsProvider = null;
	/** The language attribute of a string */
	protected String currentLang = "";
	/** The type attribute on a "features" element */
	private String featureType = "";
	/** The names of the features used in this document */
	private List featureNames;
	/** True if inside a "security" element */
	private boolean securityMode = false;
    /** A pattern for parsing a version number string */
    private final Pattern versionPattern = Pattern.compile("([0-9]*)[.]?([0-9]*)[.]?([0-9]*)", 0);
	/** True if inside an "interface-languages" element */
	protected boolean inInterfaceLanguages = false;
	/** The current writing system index */
	private int writingSystemIndex;

	/**
	 * Replace the obsolete action bar, status bar and audio bar colors with their current equivalents.
	 */
	private void mergeActionBarColors()
	{
		// Works on the main color set and the app style sheet. It runs last in endDocument, so
		// every color and style in the document is loaded before the obsolete names are folded
		// into their replacements.
		ColorSet colors = project.getAppSettings().getMainColors();
		StyleSheet styles = project.getAppSettings().getStyleSheet();

		// When the obsolete top color exists, its value goes into PrimaryColor, entries pointing
		// at ActionBarColor are repointed to PrimaryColor, and style values naming the top color
		// are renamed. Only then is the top color removed.
		Color topColor = colors.findColor("ActionBarTopColor");
		if (topColor != null)
        {
            Color primaryColor = colors.findColor("PrimaryColor");
			// The value is copied only into a PrimaryColor that already exists; no new color is
			// created when it is missing.
			if (primaryColor != null)
				primaryColor.copyFrom(topColor);

            Color actionBarColor = colors.findColor("ActionBarColor");
            if (actionBarColor != null)
            {
                // Each entry that refers to ActionBarColor gets its color name changed, so after
                // this pass those entries resolve to PrimaryColor.
                List<ColorEntry> actionBarEntries = actionBarColor.getReferences();
                for (ColorEntry colorEntry : actionBarEntries) {
                    colorEntry.setColorName("PrimaryColor");
                }
            }

            for (Style style : styles) {
                for (final StyleDeclaration decl : style.getDeclarations()) {
                    // Only a value that equals the obsolete name in full is rewritten. A
                    // declaration whose value merely contains the name inside a longer string is
                    // left as it is.
                    if (decl.getValue().equals("ActionBarTopColor")) {
                        decl.setValue("PrimaryColor");
                    }
                }
            }
			// The color is removed only after its value has been copied, because the copy reads
			// from it.
			colors.remove(topColor);
		}

		// The bottom gradient color has no replacement, so it is simply dropped.
		Color bottomColor = colors.findColor("ActionBarBottomColor");
		if (bottomColor != null)
		{
			colors.remove(bottomColor);
		}

        Color statusBarColor = colors.findColor("StatusBarColor");
        if (statusBarColor != null)
        {
            Color primaryDarkColor = colors.findColor("PrimaryDarkColor");
            // The status bar value replaces PrimaryDarkColor only when its default-theme value
            // starts with "#". References are repointed either way, and StatusBarColor itself
            // stays in the set.
            if (primaryDarkColor != null && statusBarColor.getValue(ColorThemeEntry.DEFAULT).startsWith("#"))
                primaryDarkColor.copyFrom(statusBarColor);

            List<ColorEntry> darkColors = statusBarColor.getReferences();
            for (ColorEntry darkColor : darkColors) {
                darkColor.setColorName("PrimaryDarkColor");
            }
        }

		// Same pattern for the audio bar: the top color's value moves into AudioBarColor if that
		// color exists, then the top color is removed. The bottom color is dropped without being
		// copied.
		Color audioTopColor = colors.findColor("AudioBarTopColor");
		if (audioTopColor != null)
        {
            Color audioBarColor = colors.findColor("AudioBarColor");
            if (audioBarColor != null)
                audioBarColor.copyFrom(audioTopColor);
            colors.remove(audioTopColor);
        }

        Color audioBottomColor = colors.findColor("AudioBarBottomColor");
        if (audioBottomColor != null)
		{
			colors.remove(audioBottomColor);
		}
	}

	/**
	 * Replace the text string if it contains certain text.
	 *
	 * @param mappings              The translation mappings holding the text
	 * @param name                  The name of the string to be replaced
	 * @param languageCode          The code of the language that is being replaced
	 * @param textContains          An existing text string which, if contained in the string to be replaced,
	 *                              causes it to be replaced, whether inside a larger string or not
	 * @param replacementString     The replacement string, which may be the same as the string that is being replaced
	 */
	private void replaceMessageIfContains(FileCache mappings, String name, String languageCode, String textContains, String replacementString)
	{
		// The lookup passes (name, language) but setText passes (language, name). A missing string
		// returns null and nothing is replaced. The match uses case-sensitive String.contains, so
		// "internet" does not match "Internet".
		String string = mappings.getText(name, languageCode);
		if (string != null && string.contains(textContains))
		{
			mappings.setText(languageCode, name, replacementString);
		}
	}

	/**
	 * Rename obsolete access string keys and set a default users database path.
	 */
	private void updateAccessStrings() {
	    // Runs from endDocument after applyDefaultStrings. It works on the access settings' own
	    // file cache, not on the main translation mappings.
	    AccessSettings settings = getApp().getAccessSettings();
	    FileCache mappings = settings.getFileCache();

	    // Updates to Access_ string keys
        TranslationEntry generateTitle = mappings.findMapping("Access_Generate_Title");
        // Only the key is renamed, so any translations under the old key stay attached. A missing
        // key is skipped.
        if (generateTitle != null) {
            generateTitle.setId("Access_Add_User_Title");
        }

        TranslationEntry generateInfo = mappings.findMapping("Access_Generate_Info");
        if (generateInfo != null) {
            generateInfo.setId("Access_Add_User_Message_Top");
        }

        // An unset users database path defaults to the top level
		if ((settings.getAccessMode() == AccessMode.REGISTER || settings.getAccessMode() == AccessMode.CODE_REQUIRED) && !settings.getSettings().hasKey("users-database-path")) {
            // The default is written only in the REGISTER or CODE_REQUIRED access modes, and only
            // when the key is absent. A path given in the document is never overwritten.
            settings.getSettings().putString("users-database-path", DatabasePathType.TOP_LEVEL.getValue());
		}
	}

    /**
     * Apply a writing system trait.
     *
     * @param name The name of the trait to set
     * @param value The value
     */
    protected void applyWritingSystemTrait(String name, String value)
    {
        // Trait names are compared case-insensitively and unknown names are ignored. The caller
        // must make sure writingSystem is not null, as the TRAIT case does.
        if (name.equalsIgnoreCase("indexed")) {
            // Boolean.parseBoolean returns true only for "true" in any case, after trimming. For
            // example " TRUE " gives true, while "yes" or "1" give false.
            writingSystem.setIndexed(Boolean.parseBoolean(value.trim()));
        } else if (name.equalsIgnoreCase("text-direction")) {
            TextDirection direction = TextDirection.fromValue(value);
            writingSystem.setTextDirection(direction);
        } else if (name.equalsIgnoreCase("font-relative-size")) {
            int size = StringUtils.toInt(value);
            writingSystem.setFontRelativeSize(size);
        } else if (name.equalsIgnoreCase("keyboard-id")) {
            writingSystem.setKeyboardId(value);
        }
    }

    /**
     * Put a feature setting in the settings store, and add the ID of the feature to the list of
     * features used in the document.
     *
     * @param	id The identifier of the feature
     * @param	value The value of the feature
     */
    protected void addFeature(String id, String value)
    {
        // A null or empty id records nothing. Any id with text is added to featureNames before the
        // target is chosen, so it is listed even when no branch below stores it. The list is
        // created in startDocument, so that method must have run first.
        if (StringUtils.hasText(id))
            featureNames.add(id);
        else
            return;

        // The target depends on featureType, which the FEATURES element sets and the closing
        // features element resets to "". Security mode is checked only when no named type matches.
        // For example, a "writing-system" feature with no open writing system, inside a security
        // element, goes to the access settings.
        if (featureType.equals("main"))
            getApp().getStore().putString(id, value);
        else if (featureType.equals("writing-system") && writingSystem != null)
            writingSystem.getFeatures().putString(id, value);
        else if (featureType.equals("firebase"))
            getApp().getFirebaseSettings().getSettings().putString(id, value);
        else if (securityMode)
            getApp().getAccessSettings().getSettings().putString(id, value);
    }

    /**
     * Read the format of a text file.
     *
     * @param	attributes The attributes contained in the filename element
     */
    protected void readFileFormat(Attributes attributes)
    {
        // A format is recorded only while a font is open. It stays in fileFormat until another
        // font filename replaces it, and applyElementText pairs it with the font's file name when
        // the text arrives.
        if (currentFont != null)
            fileFormat = attributes.getValue("format");
    }

    /**
     * Set up a writing system.
     *
     * @param	code The writing system ID
     * @param	type The writing system type(s)
     * @param	enabled True if the writing system is enabled
     */
    protected void setWritingSystem(String code, String type, boolean enabled)
    {
        // A null code does nothing, so writingSystem keeps whatever it held before, which is null
        // once the previous writing system element has closed.
        if (code == null)
            return;

        // The type attribute is matched by substring, so one attribute can select several roles.
        // If it contains both the VERNACULAR and GLOSS values, both are added. A missing attribute
        // gives an empty set.
        EnumSet<WritingSystemType> types = EnumSet.noneOf(WritingSystemType.class);
        if (type != null)
        {
            if (type.contains(WritingSystemType.VERNACULAR.getValue()))
                types.add(WritingSystemType.VERNACULAR);
            if (type.contains(WritingSystemType.GLOSS.getValue()))
                types.add(WritingSystemType.GLOSS);
            if (type.contains(WritingSystemType.INTERFACE.getValue()))
                types.add(WritingSystemType.INTERFACE);
        }

        // The subclass decides whether to create a writing system or reuse an existing one. The
        // enabled flag is set afterwards, so it overrides the earlier state of a reused object.
        writingSystem = buildWritingSystem(code, types);
        writingSystem.setEnabled(enabled);
    }

    /**
     * The end of the document has been reached. Perform any final cleanup and analysis steps.
     */
	@Override
	public void endDocument()
	{
	    // The base class finishes first, so all element callbacks have already run before the
	    // checks below read the model.
	    super.endDocument();

        // The minimum SDK version is only raised, never lowered. If the document gives 21 and the
        // enabled features need 23, it becomes 23. If the document gives 26, it stays 26.
        AppConfig currentProject = getProject();
        FeatureList features = currentProject.buildSettingsList();
        if (currentProject.getMinSdkVersion() < features.getMinimum())
            currentProject.setMinSdkVersion(features.getMinimum());

        // When the project has no analytics configuration, each provider of the digest type is
        // reset. Providers of other types are left as they are.
        if (!project.hasAnalyticsConfig())
        {
            for (AnalyticsProvider provider : getApp().getAnalyticsSettings().getProviders())
            {
                if (provider.getType() == AnalyticsType.FCBH_DIGEST)
                    provider.reset();
            }
        }

        // These three passes run in this order over the completed model: translation strings
        // first, then access strings, then colors.
        applyDefaultStrings();
        updateAccessStrings();
        mergeActionBarColors();
	}

    /**
     * Handle the closing of an element.
     *
     * @param	localName The name of the element
     * @param	text The text contained between the opening and closing tags
     */
    @Override
	protected void endElement(String localName, String text)
	{
        // Each closing tag is mapped to an ElementType, and its text is stored in whichever
        // current object the matching opening element set up.
        ElementType type = ElementType.fromName(localName);

		// Element types are matched by their ordinal values
		switch (type.ordinal())
		{
		// Adding or reordering ElementType constants shifts these numbers, so each case must be
		// checked again against the enum's order. This case clears the analytics provider, so
		// later parameter elements outside a provider are ignored.
		case 4:
			analyticsProvider = null;
			break;
		case 9:
			// The element's text is stored as the project's app property.
			project.setAppProperty(text);
			break;
		case 10:
			// Clearing the audio source stops later key and name elements from being routed to it,
			// since those cases test audioSource first.
			audioSource = null;
			break;
		case 14:
			// With no current change, find, replace and name text outside a change are ignored.
			currentChange = null;
			break;
		case 16:
			// Clearing the color stops later color mapping elements from writing into it.
			currentColor = null;
			break;
		case 17:
			// With no color set open, a later COLOR opening element falls through to the
			// background-color branch in startElement.
			currentColors = null;
			break;
		case 23:
			// The label is applied only while a style is open.
			if (currentStyle != null)
				currentStyle.setLabel(text);
			break;
		case 24:
			// Device-specific child elements in the default branch require a device, so nothing is
			// stored after this point.
			device = null;
			break;
		case 25:
			// A display name goes to an open font first, then to an open user detail. If both are
			// open, the font takes it.
			if (currentFont != null)
				currentFont.setDisplayName(text);
			else if (currentUserDetail != null)
				currentUserDetail.setDisplayName(text);
			break;
		case 30:
			// After the features element closes, addFeature matches no named type and stores
			// values only in security mode.
			featureType = "";
			break;
		case 31:
			// The destination of the text depends on getType(); applyElementText chooses between
			// fonts, images, keyboards, videos and others.
			applyElementText(text);
			break;
		case 32:
			// Closing the font ends readFileFormat capture and font-level style declarations.
			currentFont = null;
			break;
		case 37:
			// The text becomes the file name only when the image has none yet and the text is not
			// empty, so a name already set through applyElementText is kept. The image is cleared
			// either way.
			if (currentImage != null)
			{
				if (!currentImage.hasFilename() && StringUtils.hasText(text))
				{
					currentImage.setFilename(StringUtils.normalize(text));
				}
				currentImage = null;
			}
			break;
		case 38:
			// The current image is cleared along with the list, so a later placement is not
			// attached to the last image of a closed list.
			currentImages = null;
			currentImage = null;
			break;
		case 39:
			// The next four cases fill in the project's option fields from element text, and the
			// enabled flag uses Boolean.parseBoolean.
			project.setProjectOption(ProjectOption.fromValue(text));
			break;
		case 40:
			project.setOptionText(text);
			break;
		case 41:
			project.setOptionEnabled(Boolean.parseBoolean(text));
			break;
		case 42:
			project.setOptionName(text);
			break;
		case 43:
			project.setOptionValue(text);
			break;
		case 46:
			// Ends the interface-language section that startElement started and that
			// getOrCreateWritingSystem's position counter belongs to.
			inInterfaceLanguages = false;
			break;
		case 47:
			// A key goes to the open audio source first. Otherwise it becomes the access key in a
			// security context, or else it is added to the project's key list.
			if (audioSource != null)
				audioSource.setKey(text);
			else if (getType().equals("security"))
				getApp().getAccessSettings().setKey(text);
			else
				project.getKeys().add(text);
			break;
		case 48:
			// Traits after this point are no longer stored on the keyboard.
			currentKeyboard = null;
			break;
        case 49:
            // Traits after this point are no longer stored on the lexical model.
            currentLexicalModel = null;
            break;
		case 50:
		case 51:
			// Both element types end the multilingual text that translation elements were filling.
			currentText = null;
			break;
		case 53:
			// Later title, link and link-id elements no longer target this menu item.
			currentMenuItem = null;
			break;
		case 54:
			// Later menu item elements are ignored until another menu items element opens.
			menuItems = null;
			break;
		case 57:
			// A name goes to an open change, under the language the NAME element recorded.
			// Otherwise it becomes the audio source's title.
			if (currentChange != null)
				currentChange.addName(currentLang, text);
			else if (audioSource != null)
				audioSource.setTitle(text);
			break;
		case 60:
			// The next four cases copy element text into the PWA settings as given.
			project.getPwaSettings().setBackgroundColor(text);
			break;
		case 61:
			project.getPwaSettings().setDescription(text);
			break;
		case 63:
			project.getPwaSettings().setOrientation(text);
			break;
		case 65:
			project.getPwaSettings().setStartUrl(text);
			break;
		case 68:
			// Ends security routing for styles, translation mappings and features.
			securityMode = false;
			break;
		case 71:
			// Ends the target for style labels and declarations.
			currentStyle = null;
			break;
		case 75:
			// Without an open video the thumbnail text is discarded.
			if (currentVideo != null)
				currentVideo.setThumbnail(text);
			break;
		case 76:
			// The title is stored on an open video. currentText is cleared even when no video is
			// open.
			if (currentVideo != null)
				currentVideo.setTitle(text);
			currentText = null;
			break;
		case 78:
			// The pending translation receives its text and is cleared, so a later text cannot
			// overwrite it.
			if (currentTranslation != null)
			{
				currentTranslation.setText(text);
				currentTranslation = null;
			}
			break;
		case 79:
			// Later translation elements fall back to currentText.
			translationMapping = null;
			break;
		case 82:
			// Later description, title and list item elements no longer target this user detail.
			currentUserDetail = null;
			break;
		case 84:
			// Ends the target for video thumbnails, titles, placements and file names.
			currentVideo = null;
			break;
		case 86:
			// Writing-system traits and features stop applying once the element closes.
			writingSystem = null;
			break;
		default:
			// Elements without a numbered case are matched by name in this order. Generic names
			// such as "name", "url" or "alias" are used only when getType() names the enclosing
			// context.
			if (localName.equals("app-name") && currentTranslation != null)
            {
				currentTranslation.setText(text);
            }
			else if (localName.equals("api-key")) {
				// The API key is stored whatever the enclosing context is.
				project.getAppSettings().getFirebaseSettings().setApiKey(text);
			} else if (localName.equals("database-filename")) {
				project.setDatabaseFilename(text);
			} else if (localName.equals("pin") && getType().equals("security")) {
				// A PIN is stored only inside a security context.
				getApp().getAccessSettings().setPin(text);
			} else if (localName.equals("find")) {
				if (getType().equals("change") && currentChange != null) {
					// Turns the literal sequences &lt; and &gt; left in the text into angle
					// brackets, so "&lt;b&gt;" becomes "<b>". These sequences contain no regex
					// metacharacters, so replaceAll matches them literally.
					String find = text.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
					currentChange.setFind(find);
				}
			} else if (localName.equals("font-name")) {
				// The font name is ignored when no font is open.
				if (currentFont != null)
					currentFont.setFontName(text);
			} else if (localName.equals("font-family")) {
				// The font family is ignored when no writing system is open.
				if (writingSystem != null)
					writingSystem.setFontFamily(text);
			} else if (localName.equals("form")) {
				if (writingSystem != null) {
					StringTable table;

					// The context chooses display names or abbreviations, compared
					// case-insensitively. For any other context the break leaves the whole switch
					// and the form is dropped. The language comes from the FORM opening element.
					if (getType().equalsIgnoreCase("display-names"))
						table = writingSystem.getDisplayNames();
					else if (getType().equalsIgnoreCase("abbrev"))
						table = writingSystem.getAbbreviations();
					else
						break;
					table.addText(currentLang, text);
				}
			} else if (localName.equals("replace")) {
				// Replace text is unescaped the same way as find text and applies only to an open
				// change.
				if (getType().equals("change") && currentChange != null) {
					String replacement = text.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
					currentChange.setReplace(replacement);
				}
			} else if (localName.equals("online-url") && currentVideo != null) {
				// The online URL is ignored when no video is open.
				currentVideo.setOnlineUrl(text);
			} else if (localName.equals("package")) {
				// The package, project name, description and group are matched by name in any
				// context.
				project.setPackageName(text);
			} else if (localName.equals("project-name")) {
				project.setProjectName(text);
			} else if (localName.equals("project-description")) {
				project.setProjectDescription(text);
			} else if (localName.equals("project-group")) {
				project.setProjectGroup(text);
            } else if ("publishing".equals(getType()))
            {
                // In a publishing context, "project-url" and "url" fill different fields. Other
                // names are ignored.
                PublishingSettings publishing = project.getPublishingSettings();

                if (localName.equals("project-url"))
                    publishing.setProjectUrl(text);
                else if (localName.equals("url"))
                    publishing.setUrl(text);
            }
			else if ("signing".equals(getType())) {
                // In a signing context, each of the four element names sets one keystore field.
                SigningSettings signing = project.getSigningSettings();

				if (localName.equals("keystore")) {
                    signing.setKeystore(text);
				} else if (localName.equals("keystore-password")) {
					signing.setKeystorePassword(text);
				} else if (localName.equals("alias")) {
                    signing.setAlias(text);
				} else if (localName.equals("alias-password")) {
					signing.setAliasPassword(text);
				}
			}
			else if ("resigning".equals(getType())) {
                // In a resigning context, each of the three element names sets one profile or
                // identity field.
                ResigningSettings resigning = project.getResigningSettings();

				if (localName.equals("signing-identity")) {
					resigning.setSigningIdentity(text);
				} else if (localName.equals("provisioning-profile")) {
					resigning.setProvisioningProfile(text);
				} else if (localName.equals("ext-provisioning-profile")) {
					resigning.setExtProvisioningProfile(text);
				}
			}
			else if ("device".equals(getType()) && device != null) {
				// Device fields are filled only while the device created by the DEVICE element is
				// open.
				if (localName.equals("device-name")) {
					device.setName(text);
				} else if (localName.equals("device-id")) {
					device.setId(text);
				} else if (localName.equals("imei")) {
					device.setImei(text);
				} else if (localName.equals("serial")) {
					device.setSerial(text);
				} else if (localName.equals("android-id")) {
					device.setAndroidId(text);
				}
			}
			else if (getType() != null) {
				// Audio source fields are filled only in an audio-source context with an open
				// source. The null check on getType() comes before this comparison.
				if (getType().equals("audio-source") && audioSource != null) {
					if (localName.equals("name")) {
						audioSource.setTitle(text);
					} else if (localName.equals("folder")) {
						audioSource.setFolder(text);
					} else if (localName.equals("address")) {
						audioSource.setAddress(text);
					} else if (localName.equals("dam-id")) {
						audioSource.setDamId(text);
					}
				}
			}
			break;
		}

	}

    /**
     * Handle the opening of an element.
     *
     * @param	localName The name of the element
	 * @param	attributes The element attributes
     */
    @Override
	protected void startElement(String localName, Attributes attributes)
	{
        // Opening tags are dispatched on the enum constant itself, not its ordinal. tag is reused
        // as a scratch variable for several attributes in turn.
        ElementType type = ElementType.fromName(localName);
        String tag;
        WritingSystemDefs branch;
        TranslationText translation;

        switch (type)
        {
            case APP_DEFINITION:
                // With a missing or empty type attribute, the app type falls back to the literal
                // default.
                tag = attributes.getValue("type");
                if (StringUtils.hasText(tag))
                    project.getAppSettings().setAppType(tag);
                else
                    project.getAppSettings().setAppType("SAB");	// Default to SAB

                tag = attributes.getValue("program-version");
                if (StringUtils.hasText(tag))
                {
                    project.setProgramVersion(tag);
                    // appVersion is what STYLE_DECL compares fromVersion and toVersion against. If
                    // this attribute comes later in the document, earlier declarations are
                    // compared against "".
                    appVersion = tag;
                }
                break;
            case APP_NAME:
                // A missing or empty lang stores the name under "default". The entry starts empty
                // and gets its text when the app-name element closes.
                tag = attributes.getValue("lang");
                if (StringUtils.hasText(tag))
                    translation = project.getAppNames().addText(tag, "");
                else
                    translation = project.getAppNames().addText("default", "");
                currentTranslation = translation;
            break;
            case ABOUT:
                tag = attributes.getValue("enabled");
                // The about flag changes only when the attribute is present.
                if (tag != null)
                    project.getAboutSettings().setEnabled(Boolean.parseBoolean(tag));
                break;
            case ANALYTICS:
                tag = attributes.getValue("enabled");
                if (tag != null)
                    getApp().getAnalyticsSettings().setEnabled(StringUtils.toBoolean(tag, false));
                break;
            case ANALYTICS_PROVIDER:
                tag = attributes.getValue("id");
                String typeStr = attributes.getValue("type");
                String providerName = attributes.getValue("name");
                // A provider is created only when the type maps to a known AnalyticsType. Its name
                // and id may still be null. It stays current until its closing element.
                if (StringUtils.hasText(typeStr))
                {
                    AnalyticsType analyticsType = AnalyticsType.fromValue(typeStr);
                    if (analyticsType != null)
                    {
                        analyticsProvider = project.getAppSettings().getAnalyticsSettings().getProviders().addProvider(analyticsType);
                        analyticsProvider.setName(providerName);
                        analyticsProvider.setId(tag);
                    }
                }
                break;
            case ANALYTICS_PARAMETER:
                tag = attributes.getValue("name");
                String paramValue = attributes.getValue("value");
                // A parameter needs a non-empty name, a non-empty value and an open provider.
                // Otherwise it is dropped.
                if (StringUtils.hasText(tag) && StringUtils.hasText(paramValue) && analyticsProvider != null)
                    analyticsProvider.getParameters().put(tag, paramValue);
                break;
            case ANDROID_SDK:
                tag = attributes.getValue("min");
                if (tag != null)
                {
                    // Integer.parseInt throws NumberFormatException on non-numeric text, and
                    // nothing here catches it.
                    int version = Integer.parseInt(tag);
                    project.setMinSdkVersion(version);
                }
            break;
            case ACCESS_METHODS:
                tag = attributes.getValue("value");
                // Outside a known audio source the element is skipped.
                if (audioSource == null)
                    break;
                // The access methods are rebuilt from scratch. A value containing both method
                // values gives both, and a missing value leaves the set empty.
                audioSource.getAccessMethods().clear();
                if (tag != null)
                {
                    if (tag.contains(AccessMethod.DOWNLOAD.getValue()))
                        audioSource.getAccessMethods().add(AccessMethod.DOWNLOAD);
                    if (tag.contains(AccessMethod.STREAM.getValue()))
                        audioSource.getAccessMethods().add(AccessMethod.STREAM);
                }
                break;
            case AUDIO_SOURCE:
                tag = attributes.getValue("id");
                String typeValue = attributes.getValue("type");
                String defaultValue = attributes.getValue("default");
                // Without a type attribute nothing happens, and audioSource keeps its earlier
                // value.
                if (StringUtils.hasText(typeValue))
                {
                    DownloadType sourceType = DownloadType.fromKey(typeValue);
                    // A source without an id is created new and marked as the default.
                    if (StringUtils.isEmpty(tag))
                    {
                        audioSource = project.getAppSettings().getAudioSources().addSource(sourceType);
                        audioSource.setDefault(true);
                    }
                    else
                    {
                        // An id that names no source leaves audioSource null, and the element is skipped.
                        audioSource = project.getAppSettings().getAudioSources().getSource(tag);
                        if (audioSource != null)
                        {
                            audioSource.setType(sourceType);
                            // The default flag of an existing source changes only when the
                            // attribute has text.
                            if (StringUtils.hasText(defaultValue))
                                audioSource.setDefault(Boolean.parseBoolean(defaultValue));
                        }
                    }
                    if (audioSource != null)
                    {
                        // The title is "Source " plus the current number of sources, so the third
                        // source becomes "Source 3". An existing source's title is overwritten
                        // too, and a later name element can replace it.
                        audioSource.setTitle("Source " + project.getAppSettings().getAudioSources().size());
                        // Download-type sources are limited to the download method. A later
                        // ACCESS_METHODS element can replace this set.
                        if (sourceType == DownloadType.DOWNLOAD || sourceType == DownloadType.FCBH)
                        {
                            audioSource.getAccessMethods().clear();
                            audioSource.getAccessMethods().add(AccessMethod.DOWNLOAD);
                        }
                    }
                }
            break;
            case APK_FILENAME:
                tag = attributes.getValue("append-version");
                // The flag changes only when append-version is present. The IPA case works the
                // same way.
                if (tag != null)
                    project.setApkAppendVersion(Boolean.parseBoolean(tag));
                break;
            case INSTALL_LOCATION:
                tag = attributes.getValue("value");
                // The install location changes only when the value attribute is present.
                if (tag != null)
                    project.setInstallLocation(ExternalStoragePolicy.fromValue(tag));
                break;
            case IPA_FILENAME:
                tag = attributes.getValue("append-version");
                if (tag != null)
                    project.setIpaAppendVersion(Boolean.parseBoolean(tag));
                break;
            case CHANGE:
                // Changes are created only after a CHANGES element has set the group.
                if (changes != null)
                {
                    String name = (tag = attributes.getValue("name")) != null ? tag : "";
                    // A missing or empty enabled attribute means true. Otherwise
                    // Boolean.parseBoolean decides, so "false" and "yes" both give false.
                    boolean enabled = (tag = attributes.getValue("enabled")) != null ? StringUtils.hasText(tag) ? Boolean.parseBoolean(tag) : true : true;
                    currentChange = changes.addChange(name);
                    currentChange.setEnabled(enabled);
                }
            break;
            case BORDER_IMAGE:
                String pos2 = attributes.getValue("pos");
                String orient = attributes.getValue("orient");
                // A border image is created only when both pos and orient are given. It is kept
                // for applyElementText to name.
                if (pos2 != null && orient != null)
                    borderImage = getApp().getBorderImages().addBorderImage(ImagePosition.fromValue(pos2), Orientation.fromValue(orient));
                break;
            case BORDER_IMAGES:
                String width = attributes.getValue("width");
                String height = attributes.getValue("height");
                // Width and height are applied independently, each only when it has text.
                if (StringUtils.hasText(width))
                {
                    int foundWidth = StringUtils.toInt(width);
                    getApp().getBorderImages().setWidth(foundWidth);
                }
                if (StringUtils.hasText(height))
                {
                    int foundHeight = StringUtils.toInt(height);
                    getApp().getBorderImages().setHeight(foundHeight);
                }
            break;
           case BRANCH:
                // A missing enabled attribute turns the feature off. The key is stored even when
                // it is null.
                tag = attributes.getValue("enabled");
                String token = attributes.getValue("key");
                branch = getApp().getDeepLinking();
                branch.setBranchEnabled(StringUtils.toBoolean(tag, false));
			    branch.setBranchKey(token);
                break;
            case CHANGES:
                tag = attributes.getValue("type");
                // The subclass hook supplies the group. It always starts disabled, whatever
                // attributes the element has.
                changes = createChanges(tag);
                changes.setEnabled(false);
            break;
            case COLOR:
                // Inside a color set, a color is found by name or added. Outside one, a background
                // context sets the background color, and any other context ignores the element.
                if (currentColors != null)
                {
                    tag = attributes.getValue("name");
                    if (tag != null)
                    {
                        currentColor = currentColors.findColor(tag);
                        if (currentColor == null)
                        {
                            currentColor = currentColors.addColor(tag);
                        }
                    }
                }
                else if (getType().equals("background"))
                {
                    tag = attributes.getValue("value");
                    if (tag != null)
                        getApp().getBackgroundSettings().setColor(tag);
                }
            break;
            case COLOR_MAPPING:
                // Stores the value for one theme on the open color, and only when both attributes
                // are present.
                if (currentColor != null)
                {
                    String theme = attributes.getValue("theme");
                    String mappedName = attributes.getValue("value");
                    if (theme != null && mappedName != null)
                        currentColor.setValue(theme, mappedName);
                }
            break;
            case COLORS:
                tag = attributes.getValue("type");
                if (tag != null)
                {
                    // getColors returns a set only for "main" by default. That set is reset before
                    // the document's colors are loaded into it.
                    currentColors = getColors(tag);
                    if (tag.equals("main"))
                    {
                        getApp().resetColors(getApp().getMainColors());
                    }
                }
            break;
            case COLOR_SCHEME:
                tag = attributes.getValue("name");
                if (tag != null)
                {
                    // The color scheme changes only when a name is given.
                    getApp().setColorScheme(tag);
                }
            break;
            case COLOR_THEME:
                String colorThemeName = attributes.getValue("name");
                if (colorThemeName != null)
                {
                    // Only an existing theme is updated. Unknown theme names are ignored, and each
                    // flag changes only when its attribute is present.
                    ColorThemeEntry colorTheme = getApp().getColorThemes().getTheme(colorThemeName);
                    if (colorTheme != null)
                    {
                        tag = attributes.getValue("enabled");
                        if (tag != null)
                            colorTheme.setEnabled(Boolean.parseBoolean(tag));
                        tag = attributes.getValue("default");
                        if (tag != null)
                            colorTheme.setDefault(Boolean.parseBoolean(tag));
                    }
                }
            break;
            case COMPRESSION:
                tag = attributes.getValue("enabled");
                // Compression changes only when the enabled attribute is present.
                if (tag != null)
                    project.setCompressionEnabled(Boolean.parseBoolean(tag));
            break;
            case DEEP_LINKING:
                tag = attributes.getValue("enabled");
                branch = getApp().getDeepLinking();
                // A missing or unreadable enabled attribute turns deep linking off.
                branch.setEnabled(StringUtils.toBoolean(tag, false));
            break;
            case DESCRIPTION:
                // Translations that follow fill the user detail's description.
                if (currentUserDetail != null)
                    currentText = currentUserDetail.getDescription();
            break;
            case DEVICE:
                // A device is added with an empty name. Its fields are filled by child elements as
                // they close.
                device = getApp().getAccessSettings().getUserStore().addDevice("");
            break;
            case EXPIRY:
                // A missing stop-on-expiry attribute gives false, because
                // Boolean.parseBoolean(null) is false.
                String expiryType = attributes.getValue("type");
                String stopOnExpiry = attributes.getValue("stop-on-expiry");
                getApp().getTrialInfo().setType(ExpiryType.fromValue(expiryType));
                getApp().getTrialInfo().setStopOnExpiry(Boolean.parseBoolean(stopOnExpiry));
            break;
            case EXPIRY_DATE:
                String expiryDateStr = attributes.getValue("value");
                // The date is read with the year-month-day pattern. On a ParseException the trial
                // date is left unchanged.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try
                {
                    Calendar expiryDate = DateUtils.toCalendar(dateFormat.parse(expiryDateStr));
                    getApp().getTrialInfo().setDate(expiryDate);
                }
                catch (ParseException e)
                {
                    // An invalid date is ignored
                }
            break;
            case EXPIRY_DAYS:
                String expiryDaysStr = attributes.getValue("value");
                // An empty or missing value is skipped. Non-numeric text throws
                // NumberFormatException.
                if (StringUtils.hasText(expiryDaysStr))
                    getApp().getTrialInfo().setDays(Integer.parseInt(expiryDaysStr));
            break;
            case FEATURES:
                // A missing type becomes "", so addFeature's string comparisons always have a
                // value to work with.
                featureType = attributes.getValue("type");
                if (featureType == null)
                    featureType = "";
            break;
            case FEATURE:
                tag = attributes.getValue("name");
                String value = attributes.getValue("value");
                // Features without both a name and a value are ignored.
                if (tag != null && value != null)
                    addFeature(tag, value);
            break;
            case FILENAME:
                // The format is recorded here and paired with the font's file name when the
                // filename element closes.
                readFileFormat(attributes);
            break;
            case FONT:
                tag = attributes.getValue("family");
                // The font is looked up by family. Without a family attribute, currentFont keeps
                // its earlier value.
                if (tag != null)
                    currentFont = getApp().getFonts().getFont(tag);
            break;
            case FOREGROUND:
                tag = attributes.getValue("inset");
                if (StringUtils.hasText(tag))
                {
                    // The percent sign is stripped before parsing, so "12.5%" becomes 12.5. The
                    // float result is widened to double.
                    String num = tag.replace("%", "");
                    double inset = Float.parseFloat(num);
                    getApp().getBackgroundSettings().setForegroundInset(inset);
                }
            break;
            case FORM:
            case NAME:
                // The language is stored for the matching closing element, and it becomes null
                // when the attribute is missing.
                currentLang = attributes.getValue("lang");
            break;
            case GOOGLE_PLAY:
            {
                // A missing verify attribute gives false.
                boolean verify = Boolean.parseBoolean(attributes.getValue("verify"));
                project.getPublishingSettings().setVerifyGooglePlay(verify);
            }
            break;
            case SYNC_OPTIONS:
            {
                // The audio and video sync modes are read from separate attributes of the same
                // element.
                SyncMode audioSync = SyncMode.fromValue(attributes.getValue("audio"));
                project.getPublishingSettings().setAudioSync(audioSync);
                SyncMode videoSync = SyncMode.fromValue(attributes.getValue("video"));
                project.getPublishingSettings().setVideoSync(videoSync);
            }
            break;
            case SCRIPTURE_EARTH:
            {
                // A missing notify attribute gives false.
                boolean notify = Boolean.parseBoolean(attributes.getValue("notify"));
                project.getPublishingSettings().setNotifyScriptureEarth(notify);
            }
            break;
            case IMAGE:
                // The hook adds an image to the open image list, or returns the foreground or
                // background image for those contexts, or null otherwise.
                currentImage = getCurrentImage();
                if (currentImage != null)
                {
                    width = attributes.getValue("width");
                    height = attributes.getValue("height");
                    tag = attributes.getValue("zoom");
                    // Dimensions are set only when both are given, and each is parsed with
                    // Integer.parseInt.
                    if (width != null && height != null)
                    {
                        currentImage.setWidth(Integer.parseInt(width));
                        currentImage.setHeight(Integer.parseInt(height));
                    }
                    if (tag != null)
                    {
                        ImageZoom zoom = ImageZoom.fromValue(tag);
                        currentImage.setZoom(zoom);
                    }
                    tag = attributes.getValue("resizing");
                    if (tag != null)
                    {
                        ImageResizing resizing = ImageResizing.fromValue(tag);
                        currentImage.setResizing(resizing);
                        // resizing-width is read only for custom resizing and is ignored for every
                        // other mode.
                        if (resizing == ImageResizing.CUSTOM_RESIZING)
                        {
                            tag = attributes.getValue("resizing-width");
                            if (tag != null)
                                currentImage.setResizingWidth(StringUtils.toInt(tag));
                        }
                    }
                }
            break;
            case IMAGES:
                tag = attributes.getValue("type");
                // getImages prefers the open menu item's images over a list looked up by type.
                currentImages = getImages(tag);
            break;
            case INTERFACE_LANGUAGES:
                // Resetting the index makes getOrCreateWritingSystem place interface languages
                // from the front of the list, in document order.
                inInterfaceLanguages = true;
                writingSystemIndex = 0;
            break;
            case KEYBOARD:
                // Keyboards and lexical models are added with empty names. TRAIT elements then
                // fill them as maps.
                currentKeyboard = getApp().getKeyboards().addKeyboard("");
            break;
            case LEXICAL_MODEL:
                currentLexicalModel = getApp().getLexicalModels().addLexicalModel("");
            break;
            case LINK:
                // Translations that follow fill the menu item's link text.
                if (currentMenuItem != null)
                    currentText = currentMenuItem.getLink();
            break;
            case LINK_ID:
                // Translations that follow fill the menu item's link id.
                if (currentMenuItem != null)
                    currentText = currentMenuItem.getLinkId();
            break;
            case LIST_ITEM:
                if (currentUserDetail != null)
                {
                    tag = attributes.getValue("value");
                    // A list item is added only with a value attribute, and its text becomes the
                    // target for translations.
                    if (tag != null)
                        currentText = currentUserDetail.addListItem(tag).getText();
                }
            break;
            case MENU_ITEMS:
                tag = attributes.getValue("type");
                // Only the exact value "bottom" selects the bottom menu. Any other value or a
                // missing one selects the main menu, and a missing enabled attribute means true.
                menuItems = tag != null && tag.equals("bottom") ? getApp().getBottomMenuItems() : getApp().getMenuItems();
                tag = attributes.getValue("enabled");
                menuItems.setEnabled(StringUtils.toBoolean(tag, true));
            break;
            case MENU_ITEM:
                // A menu item is created only inside a menu items list, and it is appended to that
                // list.
                if (menuItems != null)
                {
                    tag = attributes.getValue("type");
                    currentMenuItem = new MenuItem();
                    currentMenuItem.setType(MenuItemType.fromValue(tag));
                    menuItems.add(currentMenuItem);
                }
            break;
            case META:
                String metaName = attributes.getValue("name");
                String metaLang = attributes.getValue("lang");
                String metaContent = attributes.getValue("content");

                // The base class returns no writer, so meta elements are skipped unless a subclass
                // supplies one. A backslash followed by "n" in the content becomes a newline.
                if (StringUtils.hasText(metaName) && getMetaWriter() != null) {
                    String content = metaContent.replace("\\n", "\n");
                    getMetaWriter().write(metaName, metaLang, content);
                }
            break;
            case MULTIPLE_APKS:
                tag = attributes.getValue("value");
                if (tag != null)
                    project.setMultipleApks(StringUtils.toBoolean(tag, false));
            break;
            case PUBLISHING:
                tag = attributes.getValue("mode");
                if (tag != null)
                {
                    PublishingSettings pubSettings = project.getPublishingSettings();
                    // The publishing mode changes only when the mode attribute is present.
                    pubSettings.setMode(PublishingMode.fromValue(tag));
                }
            break;
            case SECURITY:
                tag = attributes.getValue("mode");
                // The access mode changes only when a mode has text, but security routing starts
                // either way.
                if (StringUtils.hasText(tag))
                    getApp().getAccessSettings().setAccessMode(AccessMode.fromValue(tag));
                securityMode = true;
            break;
            case SPACE_BAR:
                if (currentKeyboard != null)
                {
                    String spaceBarType = attributes.getValue("type");
                    String label = attributes.getValue("value");
                    currentKeyboard.setSpaceBarType(SpaceBarType.fromValue(spaceBarType));
                    currentKeyboard.setSpaceBarValue(label);
                }
            break;
            case STYLES:
                tag = attributes.getValue("type");
                // By default the type is ignored and the app style sheet is returned.
                styles = getStyles(tag);
            break;
            case STYLE:
                String styleName = attributes.getValue("name");
                String category = attributes.getValue("category");
                String styleType = attributes.getValue("type");
                // In security mode styles go to the access settings' style sheet. Otherwise they
                // go to the sheet chosen by the last STYLES element.
                currentStyle = createStyle(styleName, securityMode ? getApp().getAccessSettings().getStyleSheet() : styles);
                if (StringUtils.hasText(category))
                {
                    currentStyle.addCategory(category);
                }
                if (StringUtils.hasText(styleType))
                {
                    StyleType type2 = StyleType.fromValue(styleType);
                    currentStyle.setType(type2);
                }
            break;
            case STYLE_DECL:
                String property = attributes.getValue("property");
                String styleValue = attributes.getValue("value");
                if (property != null && styleValue != null)
                {
                    if (currentStyle != null)
                    {
                        String maxVersion = attributes.getValue("toVersion");
                        String minVersion = attributes.getValue("fromVersion");
                        boolean addTag = true;
                        // A declaration is kept unless appVersion compares lower than fromVersion
                        // or higher than toVersion, and each bound is optional. The pattern reads
                        // up to three dot-separated digit runs, as in "12.3.1".
                        String version = appVersion;
                        if (minVersion != null && StringUtils.compareVersions(version, minVersion, versionPattern) < 0)
                            addTag = false;
                        if (addTag && maxVersion != null && !(StringUtils.compareVersions(version, maxVersion, versionPattern) <= 0))
                            addTag = false;
                        if (addTag)
                            currentStyle.addDeclaration(property, styleValue);
                        // The style is marked unmodified after each declaration, including one the
                        // version filter dropped.
                        currentStyle.setModified(false);
                    }
                    else if (currentFont != null)
                    {
                        // With no style open, declarations go to the open font, and no version
                        // filter is applied.
                        currentFont.addDeclaration(property, styleValue);
                    }
                }
            break;
            case TITLE:
                // A user detail takes the title before a menu item does.
                if (currentUserDetail != null)
                    currentText = currentUserDetail.getTitle();
                else if (currentMenuItem != null)
                    currentText = currentMenuItem.getTitle();
            break;
            case TRAIT:
                String traitName = attributes.getValue("name");
                String traitValue = attributes.getValue("value");
                if (traitName == null || traitValue == null)
                    break;

                // Traits go to an open keyboard, then to an open lexical model, then to an open
                // writing system. Outside all of these, use-system-language sets the interface
                // option, and any other trait goes to the app traits.
                AbstractMap traits = currentKeyboard != null ? currentKeyboard : currentLexicalModel;
                if (traits != null)
                    traits.put(traitName, traitValue);
                else
                {
                    if (writingSystem != null) {
                        applyWritingSystemTrait(traitName, traitValue);
                        break;
                    }
                    if (traitName.equalsIgnoreCase("use-system-language")) {
                        boolean useSystem = Boolean.parseBoolean(traitValue);
                        getApp().getInterfaceLanguages().setUseSystemLanguage(useSystem);
                        break;
                    }
                    getApp().getTraits().putString(traitName, traitValue);
                }
            break;
            case TRANSLATION:
                String lang = attributes.getValue("lang");
                // A missing or empty lang is stored under the default language constant.
                if (StringUtils.isEmpty(lang))
                    lang = StringTable.DEFAULT_LANGUAGE;

            // A translation mapping is preferred over currentText. With neither open, the element
            // is ignored. The new entry starts empty and gets its text when it closes.
            if (translationMapping != null)
                translation = translationMapping.addText(lang, "");
            else if (currentText != null)
                translation = currentText.addText(lang, "");
            else
                break;
            currentTranslation = translation;
            break;
            case TRANSLATION_MAPPING:
                String mappingName = attributes.getValue("id");
                if (mappingName != null)
                {
                    // In security mode the mapping is looked up in the access settings' cache
                    // instead of the app's translation mappings.
                    FileCache mappings = securityMode ? getApp().getAccessSettings().getFileCache() : getApp().getTranslationMappings();
                    translationMapping = mappings.getMapping(mappingName);
                }
            break;
            case TRANSLATION_MAPPINGS:
                lang = attributes.getValue("default-lang");
                // The default language is ignored inside security.
                if (lang != null && !securityMode)
                    getApp().getTranslationMappings().setDefaultLanguage(lang);
            break;
            case VERSION:
                tag = attributes.getValue("code");
                if (tag != null)
                {
                    // The version code is parsed with Integer.parseInt, and the name is stored
                    // only when present.
                    int code = Integer.parseInt(tag);
                    project.setVersionCode(code);
                }
                tag = attributes.getValue("name");
                if (tag != null)
                    project.setVersionName(tag);
            break;
            case VIEWER:
                tag = attributes.getValue("type");
                ViewerSettings viewer;
                boolean enable;
                // Either of the two named viewer types turns the viewer on. Any other non-empty
                // type leaves it unchanged, and a missing or empty type turns it off.
                if (StringUtils.hasText(tag))
                {
                    if (tag.equalsIgnoreCase("crosswalk") || tag.equalsIgnoreCase("geckoview"))
                    {
                        enable = true;
                        viewer = getApp().getFonts().getViewerSettings();
                    }
                    else
                        break;
                }
                else
                {
                    viewer = getApp().getFonts().getViewerSettings();
                    enable = false;
                }
                viewer.setEnabled(enable);
            break;
            case IPA_VERSION:
                tag = attributes.getValue("build");
                if (tag != null)
                {
                    // The build number is parsed with Integer.parseInt, and the version name is
                    // stored only when present.
                    int buildNumber = Integer.parseInt(tag);
                    project.setIpaBuildNumber(buildNumber);
                }
                tag = attributes.getValue("name");
                if (tag != null)
                    project.setIpaVersionName(tag);
            break;
            case PWA_REPOSITORY:
                String repoUrl = attributes.getValue("url");
                String branch2 = attributes.getValue("branch");
                if (repoUrl != null)
                {
                    // A repository URL turns off the default repository. A missing branch is
                    // stored as "".
                    project.getPwaSettings().setUseDefaultRepository(false);
                    project.getPwaSettings().setRepositoryUrl(repoUrl);
                    project.getPwaSettings().setRepositoryBranch(branch2 != null ? branch2 : "");
                }
            break;
            case PWA_MANIFEST:
                String name = attributes.getValue("name");
                String shortName = attributes.getValue("short-name");
                if (name != null)
                    project.getPwaSettings().setName(name);
                if (shortName != null)
                    project.getPwaSettings().setShortName(shortName);
            break;
            case PWA_TEXT:
                lang = attributes.getValue("lang");
                String dir = attributes.getValue("direction");
                // The literal string "null" is treated like a missing language.
                if (lang != null && !lang.equals("null"))
                    project.getPwaSettings().setLanguage(lang);
                if (dir != null)
                {
                    TextDirection direction = TextDirection.fromValue(dir);
                    project.getPwaSettings().setTextDirection(direction);
                }
            break;
            case SIGNING_IDENTITY:
                tag = attributes.getValue("hash");
                // The hash is stored only when present.
                if (tag != null)
                    project.getResigningSettings().setSigningIdentityHash(tag);
            break;
            case THUMBNAIL:
                if (currentVideo != null)
                {
                    // A thumbnail frame applies only to an open video.
                    tag = attributes.getValue("frame");
                    if (tag != null)
                    {
                        int frame = StringUtils.toInt(tag);
                        currentVideo.setThumbnailFrame(frame);
                    }
                }
            break;
            case PLACEMENT:
                String posStr = attributes.getValue("pos");
                String ref = attributes.getValue("ref");
                String caption = attributes.getValue("caption");
                // A placement needs both pos and ref. It goes to an open video before an open
                // image, and with neither it is dropped. The caption may be null.
                if (posStr != null && ref != null)
                {
                    PlacementList placements = null;
                    PlacementPosition pos = PlacementPosition.fromValue(posStr);
                    Placement placement = null;
                    if (currentVideo != null)
                    {
                        placements = currentVideo.getPlacements();
                        placement = placements.add(pos, ref);
                    }
                    else if (currentImage != null)
                    {
                        placements = currentImage.getPlacements();
                        placement = placements.add(pos, ref);
                    }
                    if (placement != null)
                        placement.setCaption(caption);
                }
            break;
            case URI:
                tag = attributes.getValue("type");
				// A missing type gives UriType.NONE. The URI is added even when its value
				// attribute is missing.
				UriType uriType = tag != null ? UriType.fromValue(tag) : UriType.NONE;
				String uri = attributes.getValue("value");
				branch = getApp().getDeepLinking();
				branch.getUris().addUri(uri, uriType);
            break;
            case USER_DETAIL:
                tag = attributes.getValue("code");
                if (tag != null)
                {
                    // A user detail is created only with a code. Its type is set even when null,
                    // and required changes only when the attribute has text.
                    currentUserDetail = getApp().getAccessSettings().getUserDetails().addUserDetail(tag, tag);
                    tag = attributes.getValue("type");
                    currentUserDetail.setType(tag);
                    tag = attributes.getValue("required");
                    if (StringUtils.hasText(tag))
                        currentUserDetail.setRequired(StringUtils.toBoolean(tag, false));
                }
            break;
            case VIDEO:
                // A video is added for every video element, even one without attributes. Width and
                // height are set only together.
                currentVideo = getProject().getVideos().addVideo();
                String videoId = attributes.getValue("id");
                if (videoId != null)
                    currentVideo.setId(videoId);
                String url = attributes.getValue("src");
                if (url != null)
                    currentVideo.setSource(url);
                width = attributes.getValue("width");
                height = attributes.getValue("height");
                if (width != null && height != null)
                {
                    currentVideo.setWidth(Integer.parseInt(width));
                    currentVideo.setHeight(Integer.parseInt(height));
                }
            break;
            case WRITING_SYSTEM:
                String code = attributes.getValue("code");
                String wsType = attributes.getValue("type");
                tag = attributes.getValue("enabled");
                // A missing enabled attribute means the writing system is enabled.
                boolean enable2 = StringUtils.toBoolean(tag, true);
                setWritingSystem(code, wsType, enable2);
            break;
            default:
            break;
        }
	}

	/**
	 * Get an interface language writing system, creating it if it does not exist, and move it
	 * to the current position in the list of interface languages.
	 *
	 * @param	code The writing system code
	 *
	 * @return	The writing system object
	 */
	protected Sense getOrCreateWritingSystem(String code)
    {
        // Finds the code among the interface languages or creates it with the INTERFACE role, then
        // places it at the running index. For [fr, en, es] with index 0, "en" gives [en, fr, es]
        // and index 1, and then "es" gives [en, es, fr] and index 2.
        WritingSystemList languages = project.getAppSettings().getInterfaceLanguages();
        Sense writingSystem = languages.findByName(code);

		if (writingSystem == null)
		{
			writingSystem = new Sense(code);
			writingSystem.setRole(WritingSystemType.INTERFACE);
		}
		else
			languages.remove(writingSystem);
		// Existing entries are removed before being inserted, so a code is never listed twice.
		languages.insert(writingSystemIndex, writingSystem);
		writingSystemIndex++;
        return writingSystem;
    }

    /**
     * The element text was completed. Apply any text associated with a font, image or video element.
     *
     * @param	text The element text
     */
	protected void applyElementText(String text)
    {
        // getType() names the enclosing context. An open image takes the text before the
        // lexical-model and video branches are checked, whatever the context is.
        String type = getType();

        if (type.equals("font"))
        {
            if (currentFont != null)
            {
                currentFont.setFilename(text);
                // The format comes from readFileFormat, and it may be null if the filename element
                // had no format attribute.
                currentFont.setFormat(fileFormat);
            }
        }
        else if (type.equals("about"))
            project.getAboutSettings().setText(text);
        else if (type.equals("border-image") && borderImage != null)
        {
            borderImage.setFilename(text);
        }
        else if (type.equals("expiry"))
            getApp().getTrialInfo().setMessage(text);
        else if (type.equals("keyboard") && currentKeyboard != null)
        {
            currentKeyboard.setFilename(text);
            // A file with a "js" extension is also recorded as the keyboard's script.
            if (StringUtils.hasExtension(text, "js"))
                currentKeyboard.setScriptFilename(text);
        }
        else if (currentImage != null)
        {
            // Image names are normalized before being stored, the same way as when an image
            // element closes.
            text = StringUtils.normalize(text);
            currentImage.setFilename(text);
        }
        else if (type.equals("lexical-model") && currentLexicalModel != null)
        {
            currentLexicalModel.setFilename(text);
        }
        else if (type.equals("video") && currentVideo != null)
            currentVideo.setFilename(text);
    }

    /**
     * Get the project settings object.
     */
    public AppConfig getProject()
	{
        // Returns the object set by setProject. The handler methods read and write it throughout
        // the parse.
        return project;
    }
    /**
     * Set the project.
     *
     * @param	project The project to set
     */
    public void setProject(AppConfig project)
	{
        // Must be called before parsing, since startElement, endElement and endDocument all
        // dereference the project.
        this.project = project;
    }
	/**
	 * Set up a writing system. Each subclass builds a specific type of writing
	 * system, or reuses an existing one if one exists.
	 *
	 * @param	code The code of the writing system, which is unique among all
	 * writing systems
	 * @param	types The types of writing system to build
	 *
	 * @return	A writing system object
	 */
	protected abstract Sense buildWritingSystem(String code, EnumSet types);
    /**
     * Create or get the list of changes. Each subclass returns changes
     * specific to that type of editor.
     *
     * @param	tag The identifier of the change set requested
     *
     * @return	The change set object
     */
    protected ChangeGroup createChanges(String tag)
	{
        // By default the tag is ignored and the app's change group is returned.
        return getApp().getChanges();
    }
    /**
     * Create or get the list of colors. Each subclass returns a color set
     * specific to that type of editor.
     *
     * @param	type The type of colors
     *
     * @return	The color set object
     */
    protected ColorSet getColors(String type)
	{
        // Only "main" yields a set. Any other type gives null, so its COLOR elements are handled
        // as background colors or ignored.
        return type.equals("main") ? getApp().getMainColors() : null;
    }
    /**
     * Get the app settings of the project.
     *
     * @return	Application configuration settings.
     */
    protected AppSettings getApp()
	{
        // A shortcut used throughout the handler for the project's app settings.
        return project.getAppSettings();
    }
    /**
     * Get the current image for the type of editor available. Each subclass
	 * will provide its own logic.
     *
     * @return	The current image item.
     */
    protected ImageInfo getCurrentImage()
	{
        // An open image list gets a new image appended. Otherwise a foreground or background
        // context returns its fixed image, and any other context gives null.
        return currentImages != null ? currentImages.addImage() :
                getType().equals("foreground") ? getApp().getBackgroundSettings().getForegroundImage() : getType().equals("background") ? getApp().getBackgroundSettings().getBackgroundImage() : null;
    }
    /**
     * Get the image list of the current menu item, or else the image list of a given type.
     *
     * @param	type The type of images
     *
     * @return	The current image list
     */
    protected Volume getImages(String type)
	{
    	// An open menu item's images take priority. Otherwise a null type gives null, and that
    	// disables image handling.
    	if (currentMenuItem != null)
    		return currentMenuItem.getImages();
        return type != null ? getImagesByType(type) : null;
    }
    /**
     * Get the meta information writer. No writer is returned by default.
     *
     * @return	The meta information writer
     */
    protected MetaWriter getMetaWriter() { return null; }
    /**
     * Get the styles for a given document type.
     *
     * @return	The list of styles
     */
    protected StyleSheet getStyles(String type)
	{
        // The type is ignored, and the app style sheet is returned for every document type.
        return getApp().getStyleSheet();
    }
    /**
     * Get the names of the features used in this document.
     *
     * @return	The feature names
     */
    protected List getFeatureNames()
	{
        // Returns the list itself, filled by addFeature during the parse.
        return featureNames;
    }
    /**
     * The start of the document has been reached. Perform any initialization steps.
     */
	@Override
	public void startDocument()
	{
        // A new list is made for each document, so feature names from an earlier parse do not
        // carry over.
        super.startDocument();
		featureNames = new ArrayList();
	}
    /**
     * Get the image list of a given type.
     *
     * @param	type The type of list to return
     *
     * @return	The image list object
     */
    protected Volume getImagesByType(String type)
	{
        // Looks up the image list by type among the app's image lists.
        return getApp().getImageLists().findVolume(type);
    }

    /**
     * Create or get a particular style. If the named style already exists, return it; otherwise, create
     * a new one.
     *
     * @param	name The name of the style to create
     * @param    styles The list of styles to add the style to if it does not exist
     *
     * @return	The style object
     */
    protected Style createStyle(String name, StyleSheet styles)
	{
        // A null name gives a null style. An existing style is reused, so new declarations add to
        // it, and a new one is added with empty values. Either way it is marked unmodified.
        Style style = null;

        if (name != null)
        {
            style = styles.getStyle(name);
            if (style == null)
                style = styles.addEntry(name, "", "", "");
            style.setModified(false);
        }
        return style;
    }

    /**
     * Update obsolete translation strings.
     */
    protected void applyDefaultStrings()
    {
        // Runs first among the endDocument migrations, on the app's main translation mappings.
        AppSettings app = project.getAppSettings();
		FileCache mappings;

		// A "custom" mapping without a matching interface language causes that language entry to
		// be created.
		if (app.getTranslationMappings().containsMapping("custom") && !getApp().getInterfaceLanguages().hasLanguage("custom"))
        {
            getApp().createLanguageEntry("custom");
        }

		mappings = app.getTranslationMappings();

		// Remove obsolete strings
		mappings.removeMapping("Language_hin");
		// The obsolete keys are removed. A key that does not exist is passed to removeMapping in
		// the same way.
		mappings.removeMapping("Looking_For_File_On_Device");

        // Each string is replaced only when its current text contains the given word. The English
        // checks use lowercase "internet" and the French checks use "Internet", because contains
        // is case-sensitive.
        replaceMessageIfContains(mappings, "Account_Message_Sign_In_Error", "en", "internet", "Sorry, we were unable to sign you in.");
        replaceMessageIfContains(mappings, "Account_Message_Sign_In_Error", "fr", "Internet", "Désolé, nous n'avons pas pu vous connecter.");
        replaceMessageIfContains(mappings, "Account_Message_Sign_Up_Error", "en", "internet", "Sorry, we were unable to sign you up.");
        replaceMessageIfContains(mappings, "Account_Message_Sign_Up_Error", "fr", "Internet", "Désolé, nous n'avons pas pu vous inscrire.");
        replaceMessageIfContains(mappings, "Account_Message_Change_Profile_Error", "en", "internet", "Sorry, we were unable to change your profile.");
        replaceMessageIfContains(mappings, "Account_Message_Change_Profile_Error", "fr", "Internet", "Désolé, nous n'avons pas pu modifier votre profil.");
        replaceMessageIfContains(mappings, "Account_Message_Delete_Account_Error", "en", "internet", "Sorry, we were unable to delete your account.");
        replaceMessageIfContains(mappings, "Account_Message_Delete_Account_Error", "fr", "Internet", "Désolé, nous n'avons pas pu supprimer votre compte.");
    }
}
