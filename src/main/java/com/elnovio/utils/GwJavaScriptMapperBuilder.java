/*
 * Generates the body of a JavaScript function that turns one DOM element, bound to el, into a
 * plain object of named fields. Fluent calls record shared variables, field expressions and
 * per-field conditions, and buildMapperFunctionBody later writes them out in insertion order. The
 * self type T lets chained calls return the concrete subclass, and nested element lists are
 * described by a ForSubElement whose body is emitted inside a map callback.
 */
package com.elnovio.utils;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class GwJavaScriptMapperBuilder<T extends GwJavaScriptMapperBuilder<T>>
{
  /**
   * Builder for the fields of each nested element in withSubElements; its private constructor
   * means instances only come from that method.
   */
  public static final class ForSubElement extends GwJavaScriptMapperBuilder<ForSubElement>
  {
    private ForSubElement()
    {
    }
  }

  private static abstract class FieldDescriptor
  {
    private final String _name;

    private FieldDescriptor(String name)
    {
      _name = name;
    }

    /**
     * Writes only the right-hand side of the result assignment; indent is the level the field line
     * sits at.
     */
    public abstract void appendJs(StringBuilder js, int indent);
  }

  private static class SimpleFieldDescriptor extends FieldDescriptor
  {
    private final String _js;

    private SimpleFieldDescriptor(String name, String js)
    {
      super(name);

      _js = js;
    }

    @Override
    public void appendJs(StringBuilder js, int indent)
    {
      js.append(_js);
    }
  }

  private static class SubObjectFieldDescriptor extends FieldDescriptor
  {
    private final String _selector;
    private final ForSubElement _builder;

    private SubObjectFieldDescriptor(String name, String selector, ForSubElement builder)
    {
      super(name);

      _selector = selector;
      _builder = builder;
    }

    @Override
    public void appendJs(StringBuilder js, int indent)
    {
      // Backslashes are escaped before quotes so the added quote escapes are not doubled, and a
      // selector a[title='x'] is written as a[title=\'x\']. The callback's el shadows the outer
      // one, so nested fields read the child element.
      js.append("[].slice.call(el.querySelectorAll('").append(_selector.replace("\\", "\\\\").replace("'", "\\'"))
          .append("')).map(function (el) {\n");
      _builder.buildMapperFunctionBody(js, indent+1);
      js.append(tab(indent)).append("})");
    }
  }

  /**
   * Starts as an immutable empty map and is swapped for a LinkedHashMap on first write, since
   * putting into the empty map would throw.
   */
  private Map<String, String> _variables = Collections.emptyMap();
  /**
   * Insertion-ordered and keyed by field name, so fields are emitted in the order added and
   * addFieldDescriptor can reject duplicate names.
   */
  private final Map<String, FieldDescriptor> _descriptors = new LinkedHashMap<>();
  /**
   * Last field added; onConditionThat attaches its condition to this name.
   */
  private String _previousFieldName = null;
  private Multimap<String, String> _conditions = ImmutableListMultimap.of();

  /* package private */
  GwJavaScriptMapperBuilder()
  {
  }

  /**
   * Repeating a name with the same value is accepted, which lets withStyle declare style once
   * however many style fields are added; a different value throws.
   */
  public T withVariable(String name, String value)
  {
    if (_variables.isEmpty())
    {
      _variables = new LinkedHashMap<>();
    }
    else
    {
      String existing = _variables.get(name);
      if (existing != null && !existing.equals(value))
      {
        throw new IllegalStateException("Builder already has an existing value for variable " + name + ": " + existing);
      }
    }

    _variables.put(name, value);
    return thisAsT();
  }

  public T withAttr(String name)
  {
    return withField(name, "el.getAttribute('" + name + "')");
  }

  public T withProperty(String name)
  {
    return withField(name, "el." + name);
  }

  public T withStyle(String name)
  {
    withVariable("style", "getComputedStyle(el)");
    return withField(name, "style." + name);
  }

  public T withText()
  {
    return withField("text", "el.textContent");
  }

  public T withId()
  {
    return withField("id", "el.id");
  }

  /**
   * The consumer runs right away on a fresh ForSubElement; the resulting field holds an array with
   * one object per descendant matching selector.
   */
  public T withSubElements(String name, String selector, Consumer<ForSubElement> subElementBuilder)
  {
    ForSubElement builder = new ForSubElement();
    subElementBuilder.accept(builder);

    return addFieldDescriptor(new SubObjectFieldDescriptor(name, selector, builder));
  }

  public T withField(String name, String jsToExecute)
  {
    return addFieldDescriptor(new SimpleFieldDescriptor(name, jsToExecute));
  }

  /**
   * Conditions apply to the most recent field; several on one field are joined with &&, and when
   * they are false the key is left out of the result object rather than set.
   */
  public T onConditionThat(String jsCondition)
  {
    if (_previousFieldName == null)
    {
      throw new IllegalStateException("Cannot call onConditionThat until a field has been added");
    }

    if (_conditions.isEmpty()) {
      _conditions = ArrayListMultimap.create();
    }

    _conditions.put(_previousFieldName, jsCondition);
    return thisAsT();
  }

  /**
   * Variables are declared before result, so they are evaluated for every element even when the
   * fields using them are skipped. With withId() then withText().onConditionThat("el.textContent")
   * at indent 1, the output is var result = {}, then result['id'] = el.id;, then an if
   * (el.textContent) block holding result['text'] = el.textContent; one level deeper, then return
   * result;.
   */
  void buildMapperFunctionBody(StringBuilder js, int indent)
  {
    String indentString = tab(indent);

    for (Map.Entry<String, String> entry : _variables.entrySet())
    {
      js.append(indentString).append("var ").append(entry.getKey()).append(" = ").append(entry.getValue()).append(";\n");
    }

    js.append(indentString).append("var result = {}\n");

    for (FieldDescriptor descriptor : _descriptors.values())
    {
      int fieldIndent = indent;
      String fieldIndentString = indentString;

      Collection<String> conditions = _conditions.get(descriptor._name);
      if (!conditions.isEmpty())
      {
        js.append(indentString).append("if (").append(String.join(" && ", conditions)).append(") {\n");

        fieldIndent++;
        fieldIndentString = tab(fieldIndent);
      }

      js.append(fieldIndentString).append("result['").append(descriptor._name).append("'] = ");
      descriptor.appendJs(js, fieldIndent);
      js.append(";\n");

      if (!conditions.isEmpty())
      {
        js.append(indentString).append("}\n");
      }
    }

    js.append(indentString).append("return result;\n");
  }

  private T addFieldDescriptor(FieldDescriptor descriptor)
  {
    if (_descriptors.containsKey(descriptor._name))
    {
      throw new IllegalArgumentException("Already have a field called " + descriptor._name);
    }

    _descriptors.put(descriptor._name, descriptor);
    _previousFieldName = descriptor._name;
    return thisAsT();
  }

  /**
   * Unchecked cast, correct only while each subclass passes itself as T, as ForSubElement and
   * GwDomSnapshotBuilder do.
   */
  private T thisAsT()
  {
    return (T) this;
  }

  private static String tab(int indent)
  {
    return Strings.repeat("  ", indent);
  }
}
