/*
 * Tests the list view, dashboard and info bar components against gw-lists.html, reopened before
 * each test. ListPage binds each component by element id. "lanes" binds the same "Board" element
 * as "board" but selects its "Lanes" iterator through @GwIteratorSuffix, which viewWithSuffix also
 * reaches at run time. The tests cover cell lookup by row and column, sorting, paging limits,
 * grouping and hiding columns through the columns menu, empty lists, nested iterators, dashboard
 * tiles with badges and actions, and info bar elements found by label or id. Row indexes are
 * 0-based.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.components.GwLVColumnsMenuItem;
import com.elnovio.components.GwRowGroup;
import com.elnovio.components.dashboard.GwDashboard;
import com.elnovio.components.dashboard.GwDashboardColor;
import com.elnovio.components.dashboard.GwDetailViewTileDV;
import com.elnovio.components.dashboard.GwListViewTileLV;
import com.elnovio.components.dashboard.GwTileTemplate;
import com.elnovio.components.infobar.GwInfoBar;
import com.elnovio.components.infobar.GwInfoBarElement;
import com.elnovio.components.interfaces.GwIteratorSuffix;
import com.elnovio.components.iterator.GwIteratorPaging;
import com.elnovio.components.iterator.GwSimpleListView;
import com.elnovio.components.iterator.GwSimpleListView.SortOrder;
import com.elnovio.web.page.GwPageBase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.support.FindBy;

/** List views, dashboards and the info bar of a Guidewire page. */
class ListAndDashboardTest extends BrowserTest {

    public static class ListPage extends GwPageBase {
        @FindBy(id = "Claims")
        GwSimpleListView claims;
        @FindBy(id = "Empty")
        GwSimpleListView empty;
        @FindBy(id = "Board")
        GwSimpleListView board;
        /**
         * This binds the same element as board; the suffix picks the "Lanes" iterator inside it
         * instead of the board's own rows.
         */
        @GwIteratorSuffix(suffix = "Lanes")
        @FindBy(id = "Board")
        GwSimpleListView lanes;
        @FindBy(id = "Dash")
        GwDashboard dashboard;
        @FindBy(id = "Dash-Summary")
        GwDetailViewTileDV summary;
        @FindBy(id = "Dash-Notes")
        GwTileTemplate notes;
        @FindBy(id = "Recent")
        GwListViewTileLV recent;
        @FindBy(id = "InfoBar")
        GwInfoBar infoBar;
    }

    private ListPage page;

    /**
     * Sorting, paging, grouping and tile actions change the page, so each test starts from a fresh
     * load.
     */
    @BeforeEach
    void openLists() {
        open("gw-lists.html");
        page = new ListPage();
    }

    @Test
    void rowsCellsAndSorting() {
        GwSimpleListView claims = page.claims;
        assertEquals(3, claims.getRowCount());
        // Row element ids are built as list id, row index and column joined by dashes: here
        // "Claims", 1 and "Name".
        assertEquals("Claims-1-Name", claims.rowElementId(1, "Name"));
        assertEquals("Alice", claims.getCell(1, "Name").getText());
        assertEquals("250", claims.findRowComponentById(com.elnovio.selenium.WebComponent.class, 2, "Amount").getText());
        // The fixture starts unsorted by Amount. One toggle sorts it numerically ascending, after
        // which row 1 holds Dave.
        assertFalse(claims.isColumnSorted("Amount", SortOrder.NUMERIC_ASCENDING));

        claims.getHeaderCell("Amount").toggleSort();
        assertTrue(claims.isColumnSorted("Amount", SortOrder.NUMERIC_ASCENDING));
        assertEquals("Dave", claims.getCell(1, "Name").getText());
    }

    @Test
    void pagingStopsAtTheLastPage() {
        GwIteratorPaging paging = page.claims.getPagingWidget();
        // The list has two pages: the label reads "of 2", and Prev is disabled on the first page.
        assertEquals("of 2", paging.getPagingLabelPost().getText());
        assertFalse(paging.getPrevButton().isEnabled());

        paging.clickNextButton();
        assertEquals("2", paging.getPagingInputField().getValue());
        assertEquals(2, page.claims.getRowCount());
        assertFalse(paging.getNextButton().isEnabled());

        // Next on the last page stays on page 2 rather than wrapping or failing, and the rows are
        // unchanged.
        paging.clickNextButton();
        assertEquals("2", paging.getPagingInputField().getValue());
        assertEquals("Dave", page.claims.getCell(1, "Name").getText());

        // First returns to page 1, whose row 0 holds Carol.
        paging.clickFirstButton();
        assertEquals("Carol", page.claims.getCell(0, "Name").getText());
    }

    @Test
    void columnsMenuGroupsAndHidesColumns() {
        GwSimpleListView claims = page.claims;
        // Grouping by Name gives the groups Alice and Bob, and the Bob group's first row has index
        // 2.
        claims.toggleColumnGroupedBy("Name");
        List<GwRowGroup> groups = claims.getRowGroups().collect(Collectors.toList());
        assertEquals(List.of("Alice", "Bob"), groups.stream().map(GwRowGroup::getLabel).collect(Collectors.toList()));
        assertEquals(2, claims.getIndexOfFirstRowInGroup(groups.get(1)));

        // Ungrouping removes every group and leaves the columns menu closed.
        claims.unGroupAnyGroupedColumn();
        assertEquals(0, claims.getRowGroups().count());
        assertFalse(claims.getLVColumnsMenu().isMenuExpanded());

        claims.toggleShowHideColumn("Amount");
        assertTrue(claims.isColumnHeaderHidden("Amount"));
        assertFalse(claims.isColumnHeaderHidden("Name"));
    }

    @Test
    void ungroupingWithNoGroupedColumnClosesTheMenu() {
        // With nothing grouped, unGroupAnyGroupedColumn still leaves the menu closed. Expanding it
        // afterwards lists the column labels in page order.
        GwLVColumnsMenuItem menu = page.claims.getLVColumnsMenu();
        page.claims.unGroupAnyGroupedColumn();
        assertFalse(menu.isMenuExpanded());
        assertEquals(List.of("Name", "Amount"),
                menu.expand().getSubMenuItems().map(GwLVColumnsMenuItem::getLabelText).collect(Collectors.toList()));
    }

    @Test
    void emptyList() {
        assertTrue(page.empty.isEmpty());
        assertEquals(0, page.empty.getRowCount());
        // An empty list counts as sorted in any column and order.
        assertTrue(page.empty.isColumnSorted("Name", SortOrder.ALPHABETIC_ASCENDING));
    }

    @Test
    void suffixedAndNestedViews() {
        assertEquals(2, page.lanes.getRowCount());
        assertEquals("Done", page.lanes.getCell(1, "Name").getText());
        assertEquals(2, page.board.viewWithSuffix("Lanes").getRowCount());

        // getNestedIterator(i) gives the list inside lane row i. Lane 0 holds two tasks and lane 1
        // holds one, and both paths to the lanes agree.
        GwSimpleListView tasks = page.lanes.getNestedIterator(0);
        assertEquals(2, tasks.getRowCount());
        assertEquals("Test", tasks.getCell(1, "Title").getText());
        assertEquals(1, page.board.viewWithSuffix("Lanes").getNestedIterator(1).getRowCount());
    }

    @Test
    void dashboardTiles() {
        assertEquals(2, page.dashboard.getColumns().size());
        GwDetailViewTileDV summary = page.summary;
        assertEquals("Summary", summary.getTileTitle());
        // The badge colour is compared with the colour that GwDashboardColor.Gold converts to.
        assertEquals(GwDashboardColor.Gold.asColor(), summary.getBadgeColor());
        assertEquals("3", summary.getBadgeText());
        assertEquals(List.of("Open"), summary.getTileInputColumns().stream()
                .map(c -> c.getTitle().getText()).collect(Collectors.toList()));
        assertEquals(1, summary.getInputColumns().size());
        assertEquals("View all", summary.getFooterLink().getText());

        assertTrue(summary.actionsAvailable());
        // The summary tile has two actions. Refresh raises the badge from 3 to 4, and the action
        // found by id then sets it to 0.
        assertEquals(2, summary.countAvailableActions());
        summary.clickActionWithLabel("Refresh");
        assertEquals("4", summary.getBadgeText());
        summary.clickActionWithId("Dash-Summary-Clear");
        assertEquals("0", summary.getBadgeText());
        // Asking the actions menu for a label it lacks raises AssertionError.
        assertThrows(AssertionError.class, () -> summary.getTileActions().getSubMenuItemWithLabel("Delete"));
    }

    @Test
    void tilesWithoutBadgeOrActionsAndAListTile() {
        GwTileTemplate notes = page.notes;
        assertEquals("Notes", notes.getTileTitle());
        // With its single action, Notes reports a count of 1 while both flags are false, so the
        // count and the flags are not interchangeable.
        assertFalse(notes.actionsAvailable());
        assertFalse(notes.multipleActionsAvailable());
        assertEquals(1, notes.countAvailableActions());

        GwListViewTileLV recent = page.recent;
        assertEquals("Recent", recent.getTileTitle());
        assertEquals(2, recent.getRowCount());
        assertEquals("Ben", recent.getCell(1, "Name").getText());
        // A list tile without actions gives null here, not an empty menu.
        assertEquals(null, recent.getTileActions());
        assertFalse(recent.actionsAvailable());
    }

    @Test
    void infoBar() {
        GwInfoBar infoBar = page.infoBar;
        assertEquals(2, infoBar.getInfoBarElementsList().size());
        GwInfoBarElement claim = infoBar.getInfoBarElementWithLabel("Claim");
        assertEquals("235-53-365", claim.getValue());
        assertTrue(claim.getIcon().isPresent());
        GwInfoBarElement flag = infoBar.getInfoBarElementWithId("InfoBar-Flag");
        // An element without a value gives null and no icon.
        assertEquals(null, flag.getValue());
        assertFalse(flag.getIcon().isPresent());
        // The find variant returns an Optional, empty for an unknown label, where the get variants
        // return the element itself.
        assertFalse(infoBar.findInfoBarElementWithLabel("Policy").isPresent());
    }
}
