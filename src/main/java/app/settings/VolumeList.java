package app.settings;

import java.util.ArrayList;

/**
 * This class is a list of volumes.
 */
public class VolumeList extends ArrayList<Volume> {

    public Volume addVolume(String name) {
        // A volume is added to the list.
        Volume volume = new Volume(name);
        this.add(volume);
        return volume;
    }

    /**
     * Returns the first volume whose name matches exactly with case, or null. A volume with a null
     * name throws here.
     */
    public Volume findVolume(String name) {
        // Return the volume with a specified name.
        Volume result = null;
        for (Volume volume : this) {
            if (volume.getName().equals(name)) {
                result = volume;
                break;
            }
        }
        return result;
    }
}
