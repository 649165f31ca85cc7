package util;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/**
	 * True when the text holds at least one character that is not white space.
	 */
	public static boolean hasText(String text) {
		return text != null && !text.trim().isEmpty();
	}

	public static boolean isBlank(String text) {
		return !hasText(text);
	}

	public static boolean isNumeric(String text) {
		// Character.isDigit also accepts digits of other scripts, not only 0-9.
		return isNotEmpty(text) && text.chars().allMatch(Character::isDigit);
	}

	/**
	 * The number written in the text, or 0 when it is not one.
	 */
	public static int toInt(String text) {
		try {
			// trim lets " 42 " give 42; null, "", "4x" and numbers beyond the int range all give
			// 0, since the exception is caught.
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static boolean toBoolean(String text, boolean defValue) {
		// Only "true", in any case, gives true; any other text gives false, and blank text gives
		// the default.
		return hasText(text) ? Boolean.parseBoolean(text.trim()) : defValue;
	}

	/**
	 * The digits of an id such as "E12" read as a number (12), or 0 when it has none.
	 */
	public static int extractNumber(String text) {
		// All digits are joined: "A1B2" gives 12, and too many digits for an int give 0.
		return text == null ? 0 : toInt(text.replaceAll("[^0-9]", ""));
	}

	/**
	 * Composes accented characters (NFC), so that text typed in either form compares equal.
	 */
	public static String normalize(String text) {
		return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFC);
	}

	public static List<String> split(String text, char separator) {
		List<String> parts = new ArrayList<>();
		// Pattern.quote makes the separator literal, so '.' or '|' split as that character. Blank
		// parts are dropped: "a,,b" gives [a, b].
		for (String part : text.split(Pattern.quote(String.valueOf(separator)))) {
			if (hasText(part)) {
				parts.add(part.trim());
			}
		}
		return parts;
	}

	/**
	 * Commas and semicolons become spaces.
	 */
	public static String stripSeparators(String text) {
		return text.replaceAll("[,;]", " ");
	}

	/**
	 * Splits the text into groups of the given size, separated by spaces: "a1b2c3" gives "a1 b2 c3".
	 */
	public static String group(String text, int size) {
		StringBuilder builder = new StringBuilder();
		// The size must be above 0. The last group may be shorter: "abcde" with size 2 gives "ab
		// cd e".
		for (int i = 0; i < text.length(); i += size) {
			if (i > 0) {
				builder.append(' ');
			}
			builder.append(text, i, Math.min(text.length(), i + size));
		}
		return builder.toString();
	}

	/**
	 * The number with leading zeros up to the given length.
	 */
	public static String formatNumber(int number, int length) {
		// Length 4 and 42 give "0042"; a longer number is not cut.
		return String.format("%0" + length + "d", number);
	}

	/**
	 * Repeats the text until it is at least the given length long.
	 */
	public static String extend(String text, int length) {
		StringBuilder builder = new StringBuilder(text);
		// The text must not be empty. Whole copies are added, so the result can pass the length:
		// "ab" to 5 gives "ababab".
		while (builder.length() < length) {
			builder.append(text);
		}
		return builder.toString();
	}

	/**
	 * The last part of a path or URL.
	 */
	public static String fileName(String path) {
		// The later of '/' and '\' wins; with neither, -1 + 1 keeps the whole path.
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	/**
	 * The text after the file name's last dot; a name without a dot is taken as the extension itself.
	 */
	public static String getExtension(String name) {
		String file = fileName(name);
		// "a.tar.gz" gives "gz"; "README" gives "README".
		return file.substring(file.lastIndexOf('.') + 1);
	}

	public static boolean hasExtension(String name, String extension) {
		// The dot check is needed because getExtension returns the whole name when there is no
		// dot.
		return fileName(name).contains(".") && getExtension(name).equalsIgnoreCase(extension);
	}

	public static String stripExtension(String name) {
		int dot = name.lastIndexOf('.');
		// A dot only counts after the last '/', so "dir.v2/file" is kept whole.
		return dot > name.lastIndexOf('/') ? name.substring(0, dot) : name;
	}

	/**
	 * Replaces the characters that file systems refuse in names with '_'.
	 */
	public static String sanitizeFileName(String name) {
		return name.replaceAll("[\\\\/:*?\"<>|]", "_");
	}

	/**
	 * Compares two versions part by part, with the pattern's groups as the numeric parts.
	 */
	public static int compareVersions(String version1, String version2, Pattern pattern) {
		Matcher m1 = pattern.matcher(version1);
		Matcher m2 = pattern.matcher(version2);
		// Both versions must match the pattern, since group() needs a successful find. A group
		// that took no part is null and counts as 0.
		m1.find();
		m2.find();
		int count = Math.min(m1.groupCount(), m2.groupCount());
		for (int i = 1; i <= count; i++) {
			// Compared as numbers: "1.10" is after "1.9".
			int result = Integer.compare(toInt(m1.group(i)), toInt(m2.group(i)));
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}
}
