package app.settings;

import java.util.ArrayList;
import java.util.List;

import settings.ImageInfo;

/**
 * This class represents a named volume: the image list of one kind (launcher, drawer, ...) or
 * of a menu item.
 */
public class Volume {

    private final String name;
    private final List<ImageInfo> images = new ArrayList<>();

    public Volume(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ImageInfo addImage() {
        // Appends a blank image and returns it for the caller to fill in.
        ImageInfo image = new ImageInfo();
        images.add(image);
        return image;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    /**
     * The image of exactly this size, or null.
     */
    public ImageInfo findIcon(int width, int height) {
        for (ImageInfo image : images) {
            // Exact sizes only; no nearest size is chosen, and the first of several equal sizes
            // wins.
            if (image.getWidth() == width && image.getHeight() == height) {
                return image;
            }
        }
        return null;
    }

    /**
     * The first image, or null when the list is empty.
     */
    public ImageInfo getDefaultIcon() {
        // The first image added is the default, so the order of addImage calls matters.
        return images.isEmpty() ? null : images.get(0);
    }
}
