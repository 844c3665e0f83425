/*
 * Reads a snapshot of page elements in the browser, turning each element that matches a child
 * selector inside a scope element into one map of fields. Construction is staged, so a scope must
 * be followed by withChildSelector before fields can be added and fetch run.
 */
package com.elnovio.utils;

import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.JavaScriptAction;

import java.util.List;
import java.util.Map;

public class GwDomSnapshotBuilder extends GwJavaScriptMapperBuilder<GwDomSnapshotBuilder>
{
  public static class RequireSelector
  {
    private final String _scope;

    private RequireSelector(String scope)
    {
      _scope = scope;
    }

    public GwDomSnapshotBuilder withChildSelector(String selector)
    {
      return new GwDomSnapshotBuilder(_scope, selector);
    }
  }

  private final String _scope;
  private final String _childSelector;

  private GwDomSnapshotBuilder(String scope, String childSelector)
  {
    _scope = scope;
    _childSelector = childSelector;
  }

  public static RequireSelector withIdScope(String id)
  {
    // An id of grid becomes the CSS scope #grid.
    return withCssScope("#" + id);
  }

  public static RequireSelector withCssScope(String cssScope)
  {
    return new RequireSelector(cssScope);
  }

  @SuppressWarnings("unchecked")
  public List<Map<String, Object>> fetch()
  {
    StringBuilder js = new StringBuilder();
    // Scope and child selector travel as script arguments rather than spliced text, so their
    // quotes need no escaping; the mapper body is emitted at indent level 1 inside the map
    // callback.
    js.append("return [].slice.call(document.querySelector(arguments[0]).querySelectorAll(arguments[1])).map(function (el) {\n");
    buildMapperFunctionBody(js, 1);
    js.append("})\n");

    return (List) CommandProvider.get(JavaScriptAction.class).execute(js.toString(), _scope, _childSelector);
  }
}
