package app.format;

import core.BaseProject;

/**
 * The format side of a project: the field labels found while reading it, and its enabled options,
 * read from the project's settings store.
 */
public class Project {
    private final BaseProject owner;
    private final LabelList labelList = new LabelList();

    public Project(BaseProject owner) {
        this.owner = owner;
    }

    public LabelList getLabelList() {
        return labelList;
    }

    public boolean isEnabled(String option) {
        // Reads the owner's store on each call, so a changed option takes effect at once.
        return owner.getContext().getStore().getBoolean(option);
    }
}
