package com.elnovio.components.iterator;

import com.google.common.base.Strings;
import com.elnovio.components.GwLVColumnsMenuItem;
import com.elnovio.components.GwRowGroup;
import com.elnovio.components.interfaces.GwComponentFactory;
import com.elnovio.selenium.WebComponent;

import java.lang.reflect.Field;
import java.util.Optional;
import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Models a list view whose rows are identified and accessed using an integer
 * index, enclosed in a row.
 */
public class GwSimpleListView extends GwBaseIterator {

    public GwSimpleListView(final WebElement delegate) {
        // No suffix, so entry ids are built from the bare id without its trailing index.
        this(delegate, "");
    }

    public GwSimpleListView(final WebElement el, final String idSuffix) {
        super(el, idSuffix);
    }

    @GwComponentFactory
    @SuppressWarnings("unused")
    public static GwSimpleListView create(final WebElement el, final Field field) {
        return GwBaseIterator.create(el, field, GwSimpleListView.class);
    }

    /** @return the number of rows */
    public final int getRowCount() {
        // Derived from the highest row index found, so gaps in the indices count as rows.
        return getEntryCount();
    }

    public final String rowElementId(final int rowIndex, final String id) {
        return entryElementId(rowIndex, id);
    }

    /** Get underlying cell representing the column {@code id} at the parametrized {@code rowIndex}.
     * @param rowIndex row index of this cell widget.
     * @param id column id of this cell widget.
     * @return the found {@link WebElement} representing the cell. */
    public WebElement getCell(final int rowIndex, final String id) {
        return findElement(By.id(rowElementId(rowIndex, id)));
    }

    /**
     * Gets a WebComponent of the given type, by the row's index and id.
     *
     * @param componentClass The type of component to get
     * @param rowIndex the index of the row
     * @param id the id of the {@link WebComponent}
     * @return a {@link WebComponent} corresponding to the given data
     */
    public final <T extends WebComponent> T findRowComponentById(final Class<T> componentClass, final int rowIndex, final String id) {
        return findEntryComponentById(componentClass, rowIndex, id);
    }

    /**
     * Gets a WebComponent of the given type, by the row's index and name's id.
     *
     * @param componentClass The type of component to get
     * @param rowIndex the index of the row
     * @param name the name or id of the {@link WebComponent}
     * @return a {@link WebComponent} corresponding to the given data
     */
    public final <T extends WebComponent> T findRowComponentByName(final Class<T> componentClass, final int rowIndex, final String name) {
        return findEntryComponentByName(componentClass, rowIndex, name);
    }

    /**
     * Returns the ListViewUI dropdown menu.
     *
     * @return {@link GwLVColumnsMenuItem} menu.
     */
    public GwLVColumnsMenuItem getLVColumnsMenu() {
        return findComponent(GwLVColumnsMenuItem.class, By.cssSelector(".gw-ListView--UI--columns-menu"));
    }

    /**
     * Returns the {@link GwIteratorPaging} instance.  For any {@link GwSimpleListView} iterator, there is only one
     * paging widget present.
     *
     * @return {@link GwIteratorPaging} the paging widget.
     */
    public GwIteratorPaging getPagingWidget() {
        return findComponent(GwIteratorPaging.class, By.cssSelector(".gw-IteratorPagingWidget"));
    }

    /**
     * Clicks 'Group By' setting from columns dropdown menu.
     *
     * @param columnName of the field to toggle group by
     */
    public void toggleColumnGroupedBy(final String columnName) {
        // The order matters: expand the menu, open the column's submenu, then toggle.
        getLVColumnsMenu()
                .expand()
                .openSubMenu(columnName)
                .toggleColumnGroupedBy();
    }

    /**
     * Clicks 'Show/Hide Column' setting from column dropdown menu.
     *
     * @param columnName of the field to toggle visibility
     */
    public void toggleShowHideColumn(final String columnName) {
        getLVColumnsMenu()
                .expand()
                .openSubMenu(columnName)
                .toggleColumnVisibilityElem();
    }

    /**
     * Fixes both named and numeric column Ids.  If a name is provided the method will append -Header otherwise
     * is assumed this is a numeric Id and will append -nnn.  This method will return a {@link GwLVColumnHeaderCell}
     * giving access to the headers column resizing and sorting.
     *
     * @param id for the column header cell
     * @return {@link GwLVColumnHeaderCell} column's header cell.
     */
    public GwLVColumnHeaderCell getHeaderCell(final String id) {
        String headerCellSuffix;

        // Digits-only ids get "-id", and others get "-idHeader". With base id "bar", "3" gives
        // "bar-3" and "name" gives "bar-nameHeader".
        if (id.matches("^[0-9]+$")) {
            headerCellSuffix = "-" + id;
        } else {
            headerCellSuffix = "-" + id + "Header";
        }

        return findComponent(GwLVColumnHeaderCell.class, By.id(getIdWithSuffix() + headerCellSuffix));
    }

    /**
     * Determine if the column header <i>container</i> is hidden from the user.
     *
     * @param id for {@link WebElement}
     * @return boolean
     */
    public boolean isColumnHeaderHidden(final String id) {
        // The hidden marker sits on the container two levels above the header cell, not on the
        // cell itself.
        final WebElement headerCellContainerTd = getHeaderCell(id).findElement(By.xpath("./../.."));

        return headerCellContainerTd.getAttribute("class").contains("gw-isHiddenViaMenu");
    }

    /**
     * Get footer cell represented as a {@link WebElement} given its column id.
     * This is only when footers are defined in the ListView component.
     * @param id column id as defined in the footers section of the ListView component.
     * @return a {@link WebElement} pointing to the footer cell based on the Id given.
     */
    public WebElement getFooterCell(final String id) {
        // For example, "total" with base id "bar" gives "bar-totalFooter".
        return getNonIteratedCell(id + "Footer");
    }

    /**
     * Get non-iterated {@link WebComponent} widget that is shared at least among all cells under the same
     * GwSimpleTableView parent. These cells are usually equivalent to the iterated cells, in the sense
     * that they define the same attributes for example width, visibility and format. They are generally
     * defined in the beginning of the widget before cell iteration begins. It may be useful to have
     * access to an iterated cell itself, to access for example a text input element
     * @param id HTML id attribute without the parent's id prefix
     * @return a WebComponent pointing to the supposedly found element
     */
    public WebComponent getNonIteratedCell(final String id) {
        // Uses the suffixed base id with no row index, so it reaches cells shared by all rows.
        return findComponent(WebComponent.class, By.id(getIdWithSuffix() + "-" + id));
    }

    /**
     * Does the {@link #getCell(int,String)} at the parametrized {@code cellId} appear sorted
     *
     * @param cellId        the id of the column cell to get.
     * @param sortOrder     the sort order to check.
     * @return {@code true} if the column is sorted.
     */
    public boolean isColumnSorted(final String cellId, final SortOrder sortOrder) {
        // Only adjacent rows are compared, and each row's cell is fetched separately. Zero or one
        // row always counts as sorted.
        String previous = null;
        int n = getRowCount();
        for (int i = 0; i < n; i++) {
            String next = getCell(i, cellId).getText();
            if (previous != null && ! sortOrder.inOrder(previous, next))
                return false;
            previous = next;
        }
        return true;
    }

    /**
     * Ordered stream of {@link GwRowGroup} as they appear on the page
     *
     * @return stream of found {@link GwRowGroup}
     */
    public Stream<GwRowGroup> getRowGroups() {
        // sorted() uses GwRowGroup's natural ordering. It must implement Comparable, or a
        // ClassCastException is thrown when the stream runs.
        return findComponents(GwRowGroup.class, By.cssSelector(".gw-RowGroup")).sorted();
    }

    /**
     * Get the index of the first row directly after the provided row group.
     * We expect the row group to be the last row that is part of the row group.
     *
     * @param group RowGroup from which to access the following row
     * @return row index of the row directly after the provided row group.
     */
    public int getIndexOfFirstRowInGroup(final GwRowGroup group) {
        // The index is parsed from the id of the first row after the group. If that id does not
        // follow the entry pattern, the result is -1.
        return entryIndexOfEntryWithId(group.findElement(By.xpath("following-sibling::tr[1]")).getAttribute("id"));
    }

    /**
     * Provide a view of this iterator with the given suffix.
     * The idea is to "nest" iterated views: for example in a list detail,
     * which contains projects containing multiple tasks, we have both
     * the (external) list iter and the internal task iteration, whose ids look like
     * {@code proj-dtl-23-tasks-5-taskDescription}, where 23 is the project index,
     * and 5 that of the task. This also allows for nested listviews.
     *
     * @param idSuffix to add to existing iterator's id
     * @return this view of this iterator with idSuffix added to get at this
     *  iterator's entries
     */
    public GwSimpleListView viewWithSuffix(final String idSuffix) {
        // A null or empty suffix returns this same instance.
        if (Strings.isNullOrEmpty(idSuffix)) {
            return this;
        }
        // Suffixes accumulate on the same wrapped element. "-23" plus "tasks" gives "-23-tasks",
        // so with base id "proj-dtl", task 5 resolves under "proj-dtl-23-tasks-5-".
        return new GwSimpleListView(getWrappedElement(), getIdSuffix() + normalizeSuffix(idSuffix));
    }

    @Override
    protected String entrySelector() {
        // Every row is queried, but only rows whose ids match the entry pattern add to the count.
        return "tr";
    }

    /**
     * Method will try to find the first grouped column to unselect and if unable to find
     * an already grouped column simply closes the columns selector menu.
     */
    public void unGroupAnyGroupedColumn() {
        // The menu is expanded first. Only one grouped column is toggled per call, and findAny
        // does not fix which one. The close step runs only when none is grouped.
        GwLVColumnsMenuItem lvColumnsMenu = getLVColumnsMenu().expand();
        Optional<GwLVColumnsMenuItem> grouped = lvColumnsMenu.getSubMenuItems()
                .filter(GwLVColumnsMenuItem::isColumnGrouped)
                .findAny();
        if (grouped.isPresent()) {
            grouped.get().toggleColumnGroupedBy();
        } else {
            // close the menu selector
            lvColumnsMenu.close();
        }
    }

    /**
     * Get a nested iterator at the given {@code rowIndex}.
     * @param rowIndex parent row index
     * @return view of at row index of the nested component
     */
    public GwSimpleListView getNestedIterator(int rowIndex) {
        // Appends the row index as a suffix. With base id "bar" and row 2, nested ids take the
        // form "bar-2-<index>-<id>".
        return new GwSimpleListView(getWrappedElement(), getIdSuffix() + "-" + rowIndex);
    }



    public enum SortOrder {
        /**
         * compareTo is case-sensitive and compares character codes, so "B" sorts before "a". Equal
         * neighbours are accepted in both directions.
         */
        ALPHABETIC_ASCENDING   { @Override public boolean inOrder(String previous, String next) { return previous.compareTo(next) <= 0; } },
        ALPHABETIC_DESCENDING  { @Override public boolean inOrder(String previous, String next) { return previous.compareTo(next) >= 0; } },
        NUMERIC_ASCENDING      { @Override public boolean inOrder(String previous, String next) {
            // Text that Double cannot parse, such as "1,000" or an empty cell, throws
            // NumberFormatException. Equal values count as in order.
            Double previousValue = new Double(previous);
            Double nextValue = new Double(next);
            return previousValue.compareTo(nextValue) <= 0;
        }};

        public abstract boolean inOrder(String previous, String next);
    }
}
