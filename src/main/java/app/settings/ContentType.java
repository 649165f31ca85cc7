package app.settings;

import util.StringUtils;

/**
 * This set of values represents the type of content for a file.
 * We used this to indicate how the contents of a file should be treated.
 */
public enum ContentType {

    NONE,
    HTML,
    JAVASCRIPT,
    CSS,
    IMAGE_GIF,
    IMAGE_PNG,
    IMAGE_JPEG,
    IMAGE_TIFF,
    IMAGE_SVG,
    FONT_TTF,
    MEDIA_MP3,
    MEDIA_MP4,
    MEDIA_3GP,
    MEDIA_WEBM,
    MEDIA_WAV;

    /**
     * The argument goes through StringUtils.getExtension first, so a full file name can be passed.
     * Matching ignores case, and anything unlisted becomes NONE.
     */
    public static ContentType fromExtension(String extension) {
        // One common way that we identify content is by its file extension so
        // we provide the capability of translating an extension to a valid content type.
        ContentType type = ContentType.NONE;
        extension = StringUtils.getExtension(extension);
        if (extension.equalsIgnoreCase("png")) {
            type = ContentType.IMAGE_PNG;
        } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            type = ContentType.IMAGE_JPEG;
        } else if (extension.equalsIgnoreCase("svg")) {
            type = ContentType.IMAGE_SVG;
        } else if (extension.equalsIgnoreCase("gif")) {
            type = ContentType.IMAGE_GIF;
        } else if (extension.equalsIgnoreCase("css")) {
            type = ContentType.CSS;
        } else if (extension.equalsIgnoreCase("js")) {
            type = ContentType.JAVASCRIPT;
        } else if (extension.equalsIgnoreCase("html") ||
            extension.equalsIgnoreCase("htm") ||
            extension.equalsIgnoreCase("xhtml")) {
            type = ContentType.HTML;
        } else if (extension.equalsIgnoreCase("tif")) {
            type = ContentType.IMAGE_TIFF;
        } else if (extension.equalsIgnoreCase("ttf")) {
            type = ContentType.FONT_TTF;
        } else if (extension.equalsIgnoreCase("mp3")) {
            type = ContentType.MEDIA_MP3;
        } else if (extension.equalsIgnoreCase("mp4")) {
            type = ContentType.MEDIA_MP4;
        } else if (extension.equalsIgnoreCase("3gp")) {
            type = ContentType.MEDIA_3GP;
        } else if (extension.equalsIgnoreCase("webm")) {
            type = ContentType.MEDIA_WEBM;
        } else if (extension.equalsIgnoreCase("wav")) {
            type = ContentType.MEDIA_WAV;
        }
        return type;
    }

    /**
     * MP4 is deliberately left out and is not counted as audio.
     */
    public static boolean isAudio(ContentType type) {
        return (type == MEDIA_MP3) ||
            (type == MEDIA_WAV) ||
            (type == MEDIA_3GP) ||
            (type == MEDIA_WEBM);
    }

    public static boolean isImage(ContentType type) {
        return (type == IMAGE_PNG) ||
            (type == IMAGE_JPEG) ||
            (type == IMAGE_TIFF) ||
            (type == IMAGE_SVG) ||
            (type == IMAGE_GIF);
    }

    public static boolean isImageExtension(String extension) {
        ContentType type = fromExtension(extension);
        return isImage(type);
    }
}
