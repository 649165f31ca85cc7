package app.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import util.StringUtils;

/**
 * This class is a list of filesets which can be added to an object and then searched.
 */
public class FilesetList extends ArrayList<Fileset> {

    /**
     * Keys are the decoded search strings exactly as passed in, so different casings are cached
     * separately. Misses are never cached, so a later-added fileset can still be found.
     */
    private final Map cache = new HashMap<String, Fileset>();

    public Fileset addFileset(String code) {
        // Create a fileset and add it to the list.
        Fileset fileset = new Fileset();
        fileset.setCode(code);
        this.add(fileset);
        return fileset;
    }

    /**
     * "%20" is turned into a space before the lookup. The match compares normalized code or path
     * without regard to case, and the first match in list order wins. A null key throws.
     */
    public Fileset findFileset(String key) {
        // Search for a fileset.
        key = key.replace("%20", " ");

        Fileset fileset = (Fileset)this.cache.get(key);
        if (fileset == null) {
            String target = StringUtils.normalize(key);
            for (Fileset temp : this) {
                String code = StringUtils.normalize(temp.getCode());
                if (StringUtils.isNotEmpty(code) && code.equalsIgnoreCase(target)) {
                    fileset = temp;
                    break;
                }
                code = StringUtils.normalize(temp.getPath());
                if (StringUtils.isNotEmpty(code) && code.equalsIgnoreCase(target)) {
                    fileset = temp;
                    break;
                }
            }
            if (fileset != null) {
                this.cache.put(key, fileset);
            }
        }

        return fileset;
    }

    public boolean containsFileset(String code) {
        return (findFileset(code) != null);
    }
}
