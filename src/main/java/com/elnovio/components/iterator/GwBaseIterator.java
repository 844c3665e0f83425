package com.elnovio.components.iterator;

import com.google.common.base.Strings;
import com.elnovio.components.interfaces.GwIteratorSuffix;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.JavaScriptAction;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Base class for iterator components.
 * <p>Iterator components have 2 different IDs: the actual id on
 * the DOM element, and a "virtual" ID that their children are really
 * given, with an extra numerical "card index" inserted.</p>
 */
public abstract class GwBaseIterator extends WebComponent {

    /**
     * Matches a dash and trailing digits at the end of the id, such as "-4" in "bar-4". That is
     * the card index to strip.
     */
    private final static Pattern TRAILING_DIGITS = Pattern.compile("-\\d+$");

    /** Used in IDs of children components of iterators. For example for iterator with a source "teams",
     * a child entry called "teamName", the full component ID will a like teams-0-teamName */
    private final String _idSuffix;

    /** Id with no trailing index, followed by the normalized idSuffix. When idSuffix is "-foo", and if DOM id = "bar-4",
     * then _idWithSuffix = "bar-foo" */
    private String _idWithSuffix = null;

    public GwBaseIterator(final WebElement el, final String idSuffix) {
        super(el);
        // A null or empty suffix becomes "". Any other suffix always starts with a dash.
        _idSuffix = Strings.isNullOrEmpty(idSuffix) ? "" : normalizeSuffix(idSuffix);
    }

    /** Id without its trailing index, with the suffix appended. Eg "bar-4" could yield "bar-foo" if suffix = "-foo". */
    protected String getIdWithSuffix() {
        // Computed on first use and cached, so the DOM id is read only once per instance.
        if (_idWithSuffix == null) {
            // Only the last dash-and-digits group is removed. "bar-4" becomes "bar", and "bar-4-5"
            // becomes "bar-4". An id without trailing digits is kept whole.
            _idWithSuffix = TRAILING_DIGITS.matcher(getId()).replaceAll("") + _idSuffix;
        }
        return _idWithSuffix;
    }

    /** Normalized suffix ("" by default, otherwise starting with a dash). */
    protected String getIdSuffix() {
        return _idSuffix;
    }

    /** The number of entries of this iterator component. */
    public final int getEntryCount() {
        // The count is the highest parsed entry index plus 1, not the number of matched elements.
        // Entries with indices 0 and 3 give 4. Non-matching ids give -1, so no matching entries
        // gives -1 + 1 = 0.
        return CommandProvider.get(JavaScriptAction.class)
                .findIds("arguments[0]", entrySelector(), this)
                .stream()
                .mapToInt(this::entryIndexOfEntryWithId).max().orElse(-1) + 1;
    }

    /** Css selector for entries of this iterator component: eg "tr" for GwSimpleListView. */
    protected abstract String entrySelector();

    /** Creates an iterator given the field annotated with {@link GwIteratorSuffix},
     * if any, and its (complex) type.
     * @param el the enclosing {@link WebElement}
     * @param field the Java field that contains this component
     * @param iteratorClass the actual type to create
     * @param <T> the target iterator type
     * @return instance of this iterator
     */
    protected static <T extends GwBaseIterator> T create(final WebElement el, final Field field, final Class<T> iteratorClass) {
        // A field without the annotation gets no suffix.
        final GwIteratorSuffix suffix = field.getAnnotation(GwIteratorSuffix.class);
        final String suffixValue;
        if (suffix != null) {
            suffixValue = suffix.suffix();
        } else {
            suffixValue = "";
        }
        try {
            // The iterator class must declare a (WebElement, String) constructor. Any reflective
            // failure is rethrown as an IllegalArgumentException that names the class and the
            // field.
            return iteratorClass.getDeclaredConstructor(WebElement.class, String.class)
                    .newInstance(el, suffixValue);
        } catch (final Exception ex) {
            throw new IllegalArgumentException("Could not create " + iteratorClass.getName() + " for field " + field, ex);
        }
    }

    /**
     * Gets a WebComponent of the given type, searching by an element's Id
     *
     * @param entryIndex the index of the entry
     * @param id the id of the element of {@link WebComponent}
     * @param <T> The WebComponent type to cast to
     * @return The newly creatd or cached {@link WebComponent}
     */
    public final <T extends WebComponent> T findEntryComponentById(final Class<T> componentClass, final int entryIndex,
                                                                   final String id) {
        return findComponent(componentClass, By.id(entryElementId(entryIndex, id)));
    }

    /**
     * Gets a WebComponent of the given type, searching by an element's name
     *
     * @param entryIndex the index of the entry
     * @param name the name of the element of {@link WebComponent}
     * @param <T> The WebComponent type to cast to
     * @return The newly creatd or cached {@link WebComponent}
     */
    public final <T extends WebComponent> T findEntryComponentByName(final Class<T> componentClass, final int entryIndex,
                                                                     final String name) {
        // The name is built with the same scheme as entry ids.
        return findComponent(componentClass, By.name(entryElementId(entryIndex, name)));
    }

    /**
     * Get the full id of the child element of an iterator.
     *
     * @param entryIndex the index of the element; starting from 0
     * @param id Local id of the element in the entry
     * @return the full id of the form: {@code this.id + "-" + entryIndex + "-" + id}
     */
    public final String entryElementId(final int entryIndex, final String id) {
        // For example, "bar-foo", index 2 and "name" give "bar-foo-2-name".
        return getIdWithSuffix() + "-" + entryIndex + "-" + id;
    }

    /** Infer iterator index from id by finding its separator is the form: {@code this.id + "-" + entryIndex + "-" + id} */
    protected int entryIndexOfEntryWithId(final String id) {
        final String idToMatch = getIdWithSuffix();
        // The prefix is quoted so that characters such as dots match literally. The pattern is
        // anchored at the start and needs a dash after the digits. "bar-foo-12-x" gives 12, while
        // "bar-foo-12" and "baz-foo-1-x" give -1.
        final Pattern entryIdPattern = Pattern.compile("^" + Pattern.quote(idToMatch) + "-(\\d+)-");
        final Matcher matcher = entryIdPattern.matcher(id);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    /** prepends dash if not already present */
    protected String normalizeSuffix(final String idSuffix) {
        // For example, "foo" becomes "-foo", and "-foo" is unchanged.
        return idSuffix.startsWith("-") ? idSuffix : "-" + idSuffix;
    }

    /**
     * Is this iterator empty?
     *
     * @return Whether or not the iterator is empty
     */
    public final boolean isEmpty() {
        return getEntryCount() == 0;
    }

}
