package gw.smoketest.platform.web;

import com.google.common.base.Strings;
import com.elnovio.pl.web.widget.Widget;

import gw.pl.util.ArgCheck;

import java.util.LinkedList;
import java.util.List;

/**
 * A PCF element ID, kept as a chain of ID parts that each point to their parent.  The parts are joined
 * with the widget ID separator to form the old-style ID string.
 * <p>
 * A part may carry a {@link PCFElementScope}, which marks it so that internal <code>Helper</code> methods
 * can find that node within the chain.
 */

public class PCFElementId {
  /**
   * fromOldStyleId passes this to String.split, which reads it as a regular expression.
   */
  private static final String ID_DELIMITER = Widget.ID_SEPARATOR;

  /**
   * When set, this node renders as this string alone, replacing its own part and every parent.
   */
  private String _convertedMenuLinksIdForExt;
  
  public String getConvertedMenuLinksIdForExt() {
    return _convertedMenuLinksIdForExt;
  }
  public void setConvertedMenuLinksIdForExt(String convertedMenuLinksIdForExt) {
    _convertedMenuLinksIdForExt = convertedMenuLinksIdForExt;
  }  
  
  /**
   * Only the header, filter and footer scopes carry additional data; the rest return null.
   */
  public enum PCFElementScope {
    Messages, ListViewRowIteratorEntry, ListViewRowIterator,
    CellIterator, RowTreeRow, RowTreeToggle, ListViewColumn,
    ListPaging, ListViewHeader("Header"), ListViewToolbarFilter("Filter"),
    ListViewHeaderFilter("Filter"), ListViewFooter("Footer"),
    TreeViewNodeStart, ListViewEntryCheckbox, Paging, 
    ListViewRadioButton, ListView, PreferencesMenuItem, BooleanCheckboxValue,
    PanelSet;

    private String _additionalData;
    PCFElementScope() {
    }
    PCFElementScope(String additionalData) {
      this._additionalData = additionalData;
    }
    public String getAdditionalData() {
      return _additionalData;
    }
  }

  private static class IdAndScope {
    public final String _id;
    /**
     * Not final, so setScope can change it in place.
     */
    public PCFElementScope _scope;

    private IdAndScope(String id, PCFElementScope scope) {
      _id = id;
      _scope = scope;
    }
  }

  /**
   * Creates a PCFElementId that represents old style ID strings.
   *
   * @param oldStyleId the old style ID string.
   *
   * @return the PCFElementId created from the old style ID string.
   */
  public static PCFElementId fromOldStyleId(String oldStyleId) {
    // Null or empty yields one empty top-level part. split drops trailing empty parts. For
    // example, "A<sep>B<sep>C" gives the chain A, B, C and returns the C node.
    if (Strings.isNullOrEmpty(oldStyleId)) {
      return new PCFElementId("");
    }

    String[] parts = oldStyleId.split(ID_DELIMITER);

    PCFElementId currentId = new PCFElementId(parts[0]);
    if (parts.length == 1) {
      return currentId;
    }
    for (int i = 1; i < parts.length; i++) {
      currentId = new PCFElementId(currentId, parts[i]);
    }

    return currentId;
  }

  private final PCFElementId _parent;
  /**
   * Either a plain String part or an IdAndScope once scoped.
   */
  private Object _data;


  /**
   * Creates a PCFElementId that represents a top level element.  Child elements constructed
   * using the newElementId methods are co-joined with the given idPart at stringify time.
   *
   * @param idPart  the id of the top level element that is represented by this.
   * @see #newElementId(String)
   */
  public PCFElementId(String idPart) {
    ArgCheck.nonNull(idPart, "idPart");
    _parent = null;
    _data = idPart;
  }

  /**
   * Creates a PCFElementId that represents a child of the given parent element.
   *
   * @param parent the parent element of this element.
   * @param idPart the id of the element represented by this.
   */
  private PCFElementId(PCFElementId parent, String idPart) {
    ArgCheck.nonNull(idPart, "idPart");
    _parent = parent;
    _data = idPart;
  }

  /**
   * This constructor does not check id for null.
   */
  private PCFElementId(PCFElementId parent, String id, PCFElementScope scope) {
    _parent = parent;
    _data = new IdAndScope(id, scope);
  }

  /**
   * Returns the old-style ID string representing this.
   *
   * @return the old-style ID string representing this.
   */
  public String getOldStyleId() {
    StringBuilder retString = new StringBuilder();
    buildOldStyleId(null, retString);
    return retString.toString();
  }

  /**
   * Parts from stopOn upward are left out; for "A:B:C" with stopOn A, the result is "B:C". The
   * converted check comes first, so a converted node is printed even when it is stopOn.
   */
  private void buildOldStyleId(PCFElementId stopOn, StringBuilder retString) {
    // a converted menu links ID is appended in place of this node and its parents
    if (_convertedMenuLinksIdForExt != null) {
      retString.append(_convertedMenuLinksIdForExt);
      return;
    }
    if (this == stopOn) {
      return;
    }
    if (_parent != null) {
      _parent.buildOldStyleId(stopOn, retString);
    }
    // No separator goes before the first text, so an empty top part or a stop node leaves no
    // leading separator.
    if (retString.length() > 0) {
      retString.append(ID_DELIMITER);
    }
    retString.append(getIdPart());
  }

  /**
   * Returns a new PCF element ID that is a subtree of this one.
   *
   * @param newIdPart the id part of the new PCF element ID.
   *
   * @return the new PCF element ID that is a subtree of this one.
   */
  public PCFElementId newElementId(String newIdPart) {
    return new PCFElementId(this, newIdPart);
  }

  public PCFElementId newElementId(String id, PCFElementScope scope) {
    return new PCFElementId(this, id, scope);
  }

  /**
   * Changes this node for everyone who shares it. A null scope still switches to IdAndScope, so
   * hasScoping becomes true while getScope stays null.
   */
  public void setScope(PCFElementScope scope) {
    if (_data instanceof IdAndScope) {
      ((IdAndScope) _data)._scope = scope;
    } else {
      _data = new IdAndScope((String) _data, scope);
    }
  }

  /**
   * Root first, this node last.
   */
  public List<PCFElementId> getIdsAsList() {
    LinkedList<PCFElementId> _retList = new LinkedList<PCFElementId>();
    PCFElementId id = this;
    while (id != null) {
      _retList.addFirst(id);
      id = id._parent;
    }

    return _retList;
  }

  public String getIdPart() {
    String id;
    if (_data instanceof String) {
      id = (String) _data;
    } else {
      id = ((IdAndScope) _data)._id;
    }

    return id;
  }

  public PCFElementScope getScope() {
    if (_data instanceof IdAndScope) {
      return ((IdAndScope) _data)._scope;
    }

    return null;
  }

  /**
   * Recurses to the root first, so it returns the match nearest the root; getLastScopeNode returns
   * the one nearest this node. Both return null if there is no match.
   */
  public PCFElementId getFirstScopeNode(PCFElementScope scope) {
    if (_parent != null) {
      PCFElementId scopeNode = _parent.getFirstScopeNode(scope);
      if (scopeNode != null) {
        return scopeNode;
      }
    }

    return getScope() == scope ?
        this :
        null;
  }

  public PCFElementId getLastScopeNode(PCFElementScope scope) {
    PCFElementId id = this;
    while (id != null) {
      if (id.getScope() == scope) {
        return id;
      }
      id = id._parent;
    }

    return null;
  }

  /**
   * Exactly one match is required; none or several throw IllegalStateException.
   */
  public PCFElementId getScopeNode(PCFElementScope scope) {
    PCFElementId scopeNode = null;
    PCFElementId id = this;
    while (id != null) {
      if (id.getScope() == scope) {
        if (scopeNode != null) {
          throw new IllegalStateException("Multiple scopes exist in ID " + getOldStyleId() + " of type " + scope);
        }
        scopeNode = id;
      }
      id = id._parent;
    }

    if (scopeNode == null) {
      throw new IllegalStateException("Scope " + scope + " does not exist in ID " + getOldStyleId());
    }
    return scopeNode;
  }

  public PCFElementId getParent() {
    return _parent;
  }

  public String getIdStringUntilNode(PCFElementId startNode) {
    StringBuilder retString = new StringBuilder();
    buildOldStyleId(startNode, retString);
    return retString.toString();
  }

  public boolean containsScope(PCFElementScope scope) {
    PCFElementId id = this;
    while (id != null) {
      if (id.getScope() == scope) {
        return true;
      }
      id = id._parent;
    }

    return false;
  }

  /**
   * True for any IdAndScope node, even one whose scope is null.
   */
  public boolean hasScoping() {
    PCFElementId id = this;
    while (id != null) {
      if (id._data instanceof IdAndScope) {
        return true;
      }
      id = id._parent;
    }

    return false;
  }

  @Override
  public String toString() {
    return getOldStyleId();
  }

  /**
   * Compares only this node's own part, not the full id.
   */
  public boolean endsWith(String lastPart) {
    return getIdPart().equals(lastPart);
  }

  /**
   * Like the scoped overload, but matches the first node from the root that has any non-null
   * scope.
   */
  public PCFElementId getFirstScopeNode() {
    if (_parent != null) {
      PCFElementId scopeNode = _parent.getFirstScopeNode();
      if (scopeNode != null) {
        return scopeNode;
      }
    }

    return getScope() != null ?
        this :
        null;
  }
}
