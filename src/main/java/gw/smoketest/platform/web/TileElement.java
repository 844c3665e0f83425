/*
 * Tile widget that reports whether its badge and its performance indicator row exist, each time by
 * asking the tile helper with the tile's current id.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class TileElement extends PCFElement {

  public TileElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }


  public Boolean badgeExists() {
    return getHelper_internal().getTileHelper().badgeExists( getNewId() );
  }


  public Boolean performanceIndicatorRowExists() {
    return getHelper_internal().getTileHelper().performanceIndicatorRowExists( getNewId() );
  }
}
