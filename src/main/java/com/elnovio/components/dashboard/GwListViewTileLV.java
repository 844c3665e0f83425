/*
 * List-view tile on top of GwSimpleListView that adds a filter dropdown lookup and size
 * measurement. SizeInformation.get runs one DOM snapshot query scoped by tile id. It reads the
 * table wrapper's clientWidth, offsetHeight, clientHeight and top and bottom border widths, plus
 * the inner table's clientWidth, and the private constructor unpacks that JSON into ints.
 * hasHorizontalScroll and hasWiderContent compare these stored numbers. viewWithSuffix builds a
 * new view on the same element by appending a normalised suffix.
 */
package com.elnovio.components.dashboard;

import com.google.common.base.Strings;
import com.elnovio.components.GwSelectInput;
import com.elnovio.components.interfaces.GwTileWidget;
import com.elnovio.components.iterator.GwSimpleListView;
import com.elnovio.utils.GwDomSnapshotBuilder;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class GwListViewTileLV extends GwSimpleListView implements GwTileWidget {

    /** Shortcut to get information related to element's size */
    public static class SizeInformation {
        /**
         * Measurements of the .gw-ListView--table-wrapper element taken when the snapshot ran;
         * they are not refreshed afterwards.
         */
        private final int _scrollableClientWidth;
        private final int _scrollableOffsetHeight;
        private final int _scrollableClientHeight;
        private final int _scrollableBorderTop;
        private final int _scrollableBorderBottom;

        private final int _tableClientWidth;

        /** Return structured information about table size */
        private static SizeInformation get(final String tileId) {
            // Only the first matched wrapper in the fetched result is used.
            return new SizeInformation(
                    GwDomSnapshotBuilder.withIdScope(tileId)
                            .withChildSelector(".gw-ListView--table-wrapper")
                                .withProperty("clientWidth")
                                .withProperty("offsetHeight")
                                .withProperty("clientHeight")
                                .withStyle("borderTopWidth")
                                .withStyle("borderBottomWidth")
                            .withSubElements("table", "table.gw-ListViewWidget--table", s -> s
                                .withProperty("clientWidth")
                            )
                    .fetch()
                    .get(0)
            );
        }

        /** Construct instance from json. Look at {@link #get(String)} to read more */
        private SizeInformation(final Map<String, Object> json) {
            // JSON numbers may arrive as Integer, Long or Double, so Number.intValue is used,
            // which drops any fraction.
            _scrollableClientWidth = ((Number)json.get("clientWidth")).intValue();
            _scrollableOffsetHeight = ((Number)json.get("offsetHeight")).intValue();
            _scrollableClientHeight = ((Number)json.get("clientHeight")).intValue();
            _scrollableBorderTop = border(json, "borderTopWidth");
            _scrollableBorderBottom = border(json, "borderBottomWidth");

            // "table" holds the list of sub-element maps produced by withSubElements, and only the
            // first table's width is kept.
            final Map<String, Object> tableJson = ((List<Map<String, Object>>) json.get("table")).get(0);

            _tableClientWidth = ((Number)tableJson.get("clientWidth")).intValue();
        }

        /**
         * With offsetHeight 120, borders 1 and 1, and clientHeight 101: 120 - 1 - 1 = 118 > 101
         * gives true, the 17-pixel gap being space that is not client area.
         */
        public boolean hasHorizontalScroll() {
            // note that clientHeight does not account for borders where offsetHeight does
            return (_scrollableOffsetHeight - _scrollableBorderTop - _scrollableBorderBottom) > _scrollableClientHeight;
        }

        public boolean hasWiderContent() {
            // True when the inner table is wider than the wrapper's visible width, for example 900
            // against 600.
            return _tableClientWidth > _scrollableClientWidth;
        }

        private int border(final Map<String, Object> json, final String name) {
            String cssBorderWidth = (String) json.get(name);
            // Keeps only the leading digits of the CSS width: "2px" gives 2 and "1.5px" gives 1. A
            // value without leading digits gives 0.
            final Matcher borderWidthMatcher = Pattern.compile("([0-9]+).*").matcher(cssBorderWidth);
            return borderWidthMatcher.matches() ? Integer.parseInt(borderWidthMatcher.group(1)) : 0;
        }
    }

    public GwListViewTileLV(final WebElement el, final String idSuffix) {
        super(el, idSuffix);
    }

    public GwListViewTileLV(final WebElement el) {
        super(el);
    }

    @Override
    public GwListViewTileLV viewWithSuffix(final String idSuffix) {
        // A null or empty suffix returns this same instance rather than a copy.
        if (Strings.isNullOrEmpty(idSuffix)) {
            return this;
        }
        // The new view wraps the same element, and the suffix is added onto the existing one, so
        // chained calls accumulate suffixes.
        return new GwListViewTileLV(this.getWrappedElement(), getIdSuffix() + normalizeSuffix(idSuffix));
    }

    public GwSelectInput getFiltersSelect() {
        return new GwSelectInput(findElement(By.cssSelector(".gw-ToolbarFilterValueWidget")));
    }
}
