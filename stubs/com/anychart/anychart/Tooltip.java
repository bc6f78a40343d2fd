/*
 * Stand-in for AnyChart-Android's old API (com.anychart.anychart), which no registry serves. Only the
 * members the app calls.
 */
package com.anychart.anychart;

/** A chart's or a series' tooltip settings. The setters return the tooltip, so calls chain. */
public class Tooltip {
    String titleFormat;
    String format;
    Position position;
    EnumsAnchor anchor;
    Number offsetX;
    Number offsetY;
    TooltipPositionMode positionMode;
    Boolean enabled = true;

    public Tooltip setTitleFormat(String titleFormat) {
        this.titleFormat = titleFormat;
        return this;
    }

    public Tooltip setPosition(Position position) {
        this.position = position;
        return this;
    }

    public Tooltip setAnchor(EnumsAnchor anchor) {
        this.anchor = anchor;
        return this;
    }

    public Tooltip setOffsetX(Number offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public Tooltip setOffsetY(Number offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public Tooltip setFormat(String format) {
        this.format = format;
        return this;
    }

    public void setPositionMode(TooltipPositionMode positionMode) {
        this.positionMode = positionMode;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
