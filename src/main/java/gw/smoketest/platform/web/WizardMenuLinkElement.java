/*
 * Accessor for a wizard menu link. Its visibility, enabled state, text and click all act on a
 * shortened id instead of the full one. getShortId keeps the first id, then only the middle parts
 * that end in WizardStepGroup or are all digits, and the last part either always or under the same
 * test. getCurrent checks whether this element's id chain matches the step name taken from the
 * current page name.
 */
package gw.smoketest.platform.web;

import com.elnovio.pl.web.widget.Widget;

import gw.testharness.ISmokeTest;
import gw.util.GosuStringUtil;
import gw.util.RegExpMatch;

import java.util.List;

public class WizardMenuLinkElement extends PCFElement {

  public WizardMenuLinkElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  //Returns a new PCFElementId object containing only those elements of the wizard menu link
  //that must be clicked to find the appropriate wizard menu link or menu group.
  //
  public static PCFElementId getShortId( PCFElementId id, boolean checkLastNode ) {
    List<PCFElementId> _idList = id.getIdsAsList();
    PCFElementId newId = _idList.get(0);
    // Example: for the parts A, X, 1, FooWizardStepGroup, Step the loop keeps A, 1 and
    // FooWizardStepGroup; Step is then added when checkLastNode is false and dropped when it is
    // true.
    for( int i = 1; i < _idList.size() - 1; i++ ) {
      PCFElementId pcfElementId = _idList.get(i);
      String tmpNodeId = pcfElementId.getIdPart();
      if (tmpNodeId.endsWith("WizardStepGroup") || tmpNodeId.matches("[0-9]+")) {
        newId = newId.newElementId(tmpNodeId);
      }
    }
    // With a single id only that id is returned; the last part is handled on its own so that
    // checkLastNode=false can keep it without any test.
    if ( _idList.size() > 1 ) {
      String tmpNodeId = _idList.get( _idList.size() -1 ).getIdPart();
      if ( !checkLastNode || tmpNodeId.endsWith("WizardStepGroup") || tmpNodeId.matches("[0-9]+") ) {
        newId = newId.newElementId(tmpNodeId);
      }
    }
    return newId;
  }

  public Boolean getVisible() {
    return getHelper_internal().isVisible(getShortId(getNewId(), false));
  }

  public Boolean getEnabled() {
    return !getHelper_internal().isDisabled(getShortId(getNewId(), false));
  }

  public String getText() {
    return getHelper_internal().getDisplayText(getShortId(getNewId(), false));
  }

 protected void clickSelf() {
    getHelper_internal().click(getShortId(getNewId(), false));
  }

  public Boolean getCurrent() {
    // The step name comes from matching the page name against a pattern that needs at least one
    // slash; with no match the link is not current.
    RegExpMatch expMatch = GosuStringUtil.match(getHelper_internal().getCurrentPageName(), ".+/(.+$)");
    String currStepName = null;
    if (expMatch != null && !expMatch.isEmpty()) {
      currStepName = expMatch.get(0);
    }

    if (currStepName != null) {
      PCFElementId id = getNewId();
        String[] steps = currStepName.split(Widget.ID_SEPARATOR);
      // Steps are compared from last to first against this id and then its parents, so the steps
      // a, b match only if this id part is b and its parent's part is a.
      for (int i = steps.length - 1; i >= 0; i--) {
        String step = steps[i];
        if (!id.getIdPart().equals(step)) {
          return false;
        }
        id = id.getParent();
      }
      return true;
    }
    return false;
  }

  public String getCurrentScreenName() {
    // The last slash-separated segment of the page name, or the whole name when it contains no
    // slash.
    String[] splitStr = getHelper_internal().getCurrentPageName().split("/");
    return splitStr[splitStr.length - 1];
  }
}
