/*
 * Mutable bean with an id, names and two fields typed by the Direction enum.
 */
package com.is.android.favorites.domain;

/**
 * A destination of a favorite line, also used as the direction of a favorite schedule.
 */
public class ISDestination {

    public enum Direction {
        OUTWARD,
        INWARD
    }

    private String id;
    private String name;
    private String display;
    private Direction direction;
    /**
     * type and direction share the Direction enum but are set independently. Nothing keeps them
     * equal, and either may be null, so code reading one cannot assume the other.
     */
    private Direction type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Direction getType() {
        return type;
    }

    public void setType(Direction type) {
        this.type = type;
    }
}
