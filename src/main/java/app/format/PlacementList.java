/*
 * Ordered list of placement rules keyed by sense location; a location has at most one rule as long
 * as changes go through set.
 */
package app.format;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class PlacementList extends ArrayList<PlacementRule> {

    /**
     * Always appends, even when a rule for that location already exists; find then returns the
     * first one.
     */
    public void add(SenseLocation location, MoveTarget move) {
        add(new PlacementRule(location, move));
    }

    public void set(SenseLocation location, MoveTarget move) {
        PlacementRule rule = find(location);
        if (rule == null) {
            add(location, move);
        }  else {
            rule.setMove(move);
        }
    }

    public PlacementRule find(SenseLocation location) {
        for (PlacementRule rule : this) {
            if (rule.getLocation() == location) {
                return rule;
            }
        }
        return null;
    }

    /**
     * A location with no rule gives MoveTarget.NONE rather than null.
     */
    public MoveTarget getMove(SenseLocation location) {
        PlacementRule rule = find(location);
        return (rule != null)? rule.getMove() : MoveTarget.NONE;
    }

}
