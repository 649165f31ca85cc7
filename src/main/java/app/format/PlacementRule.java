/*
 * Pairs a sense location with a move target. The location is fixed at construction, while
 * PlacementList.set changes the move through setMove.
 */
package app.format;

public class PlacementRule {

    private SenseLocation location;
    private MoveTarget move;

    public PlacementRule(SenseLocation location, MoveTarget move) {
        super();
        this.location = location;
        this.move = move;
    }

    public MoveTarget getMove() {
        return move;
    }

    public SenseLocation getLocation() {
        return location;
    }

    public void setMove(MoveTarget move) {
        this.move = move;
    }

}
