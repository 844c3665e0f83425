package com.elnovio.components.iterator;

import com.elnovio.selenium.WebComponent;
import com.elnovio.utils.GwUiUtil;

import org.openqa.selenium.By;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

/**
 * <p>
 *     The {@code GwLVColumnHeaderCell} class represents the column header cell widget within the {@link GwSimpleListView}
 *     widget.
 * </p>
 */
public class GwLVColumnHeaderCell extends WebComponent {

    public GwLVColumnHeaderCell(final WebElement delegate) {
        super(delegate);
    }

    @FindBy(css = ".gw-sort--section")
    private WebComponent _toggleSort;

    /** This method is used to toggle sorting on the column header. */
    public void toggleSort() {
        // Waits until the re-sorted rows are rendered before returning.
        _toggleSort.click();
        GwUiUtil.waitUntilUiIsReady();
    }

    /**
     * Perform a drag and drop of "this" column header cell to the immediate left of the destination
     * column header.
     *
     * @param destinationCell column header cell to move {@code this} column left of.
     */
    public void moveToLeftOf(final GwLVColumnHeaderCell destinationCell) {
        performColumnMove(destinationCell, DroppingSide.LEFT);
    }

    /**
     * Perform a drag and drop of "this" column header cell to the immediate right of the destination
     * column header.
     *
     * @param destinationCell column header cell to move {@code this} column right of.
     */
    public void moveToRightOf(final GwLVColumnHeaderCell destinationCell) {
        performColumnMove(destinationCell, DroppingSide.RIGHT);
    }

    /**
     * Perform the button depressed action of a drag and drop of "this" column header cell onto the
     * {@code destinationCell}.
     *
     * @param destinationCell column header cell onto which to drop {@code this} column.
     * @param dropTo on which side of the destination cell to drop the column
     */
    private void performColumnMove(final GwLVColumnHeaderCell destinationCell, final DroppingSide dropTo) {
        final Rectangle srcHeaderCellRect = getRect();
        final Rectangle destHeaderCellRect = destinationCell.getRect();
        // The offset is relative to the source's own position. It is computed from both rectangles
        // before any drag starts.
        final int xOffset = calculateXOffset(srcHeaderCellRect, destHeaderCellRect, dropTo);
        // a zero offset means there is nothing to move
        if (xOffset != 0) {
            // The drag starts from the inner header div. A zero vertical offset keeps the drop
            // within the header row.
            userActions.dragAndDropBy(getDraggableHeaderInnerEl(this), xOffset, 0);
        }
    }

    /**
     * Calculate the {@code x} offset that the dragged Object should be moved. The calculated
     * offset may be off by a pixel, hence, calling program should check the calculated position
     * of the dragged column to ensure it is where actually intended.
     *
     * @param sourceRect the rectangle of the drag source
     * @param destinationRect the rectangle of the drop destination
     * @param dropTo on which side of the destination rect to drop onto?
     * @return how many pixels to bump source left or right to arrive at desired drop destination.
     */
    private int calculateXOffset(final Rectangle sourceRect, final Rectangle destinationRect, final DroppingSide dropTo) {
        int xOffset = 0;
        // Negative means the source is left of the destination, and positive means it is right of
        // it. Equal x positions give an offset of 0.
        final int xPosDifference = sourceRect.getX() - destinationRect.getX();
        // Integer division truncates, so an odd width loses half a pixel: 81 gives 40. This is one
        // source of the possible one-pixel error.
        final int halfOfSourceCellWidth = sourceRect.getWidth() / 2;
        final int destinationCellWidth = destinationRect.getWidth();
        int buffer = 0;

        // Example with the source at x=100, width 80, and the destination at x=300, width 120: the
        // difference is -200 and the half width is 40. LEFT gives 200 - 40 = 160. RIGHT gives 200
        // + 120 - 40 - 2 = 278.
        if (xPosDifference < 0) {
            if (dropTo.equals(DroppingSide.LEFT)) {
                xOffset = Math.abs(xPosDifference) - halfOfSourceCellWidth + buffer;
            } else if (dropTo.equals(DroppingSide.RIGHT)) {
                // This 2-pixel reduction applies only to rightward moves onto the right side.
                buffer = -2;
                xOffset = Math.abs(xPosDifference) + destinationCellWidth - halfOfSourceCellWidth + buffer;
            }
        } else if (xPosDifference > 0) {
            if (dropTo.equals(DroppingSide.LEFT)) {
                xOffset = Math.negateExact(xPosDifference + halfOfSourceCellWidth + buffer);
            } else if (dropTo.equals(DroppingSide.RIGHT)) {
                xOffset = Math.negateExact(xPosDifference - destinationCellWidth + halfOfSourceCellWidth + buffer);
            }
        }

        return xOffset;
    }

    /**
     * Given the cell's inner {@code div} element, identify the anchor point to be used for the
     * {@code dragAndDrop} calculations.
     *
     * @param headerCell the parent {@link GwLVColumnHeaderCell} whose inner {@code div} to use.
     *
     * @return {@link WebElement} to serve as the anchor point for {@code dragAndDrop} calcs.
     */
    private WebComponent getDraggableHeaderInnerEl(final GwLVColumnHeaderCell headerCell) {
        // The inner div is searched within the given cell, not necessarily this one.
        return headerCell.findComponent(WebComponent.class, By.cssSelector(".gw-header--inner"));

    }

    private enum DroppingSide { LEFT, RIGHT }

}
