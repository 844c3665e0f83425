/*
 * Forms the shared base for page elements: it holds the test helper and element ID and builds
 * child elements lazily. Each getOrCreate method first looks in a per-instance property map, and
 * on a miss it derives a child ID, creates the child by reflection through a public constructor of
 * a fixed shape, and caches it under the given key. Reflected constructors are kept in static
 * maps, one per argument count, shared by every element. clickThis clicks this element and checks
 * that the resulting page has the expected type.
 */
package gw.smoketest.platform.web;

import com.elnovio.commons.smoketest.ISmokeTestHelperInternal;

import gw.testharness.ISmokeTest;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.math.NumberUtils;

public class PCFElement {
  private final ISmokeTest _helper;
  private final PCFElementId _id;
  /**
   * Keyed by property name; once a key is set, later calls return that child and ignore any new ID
   * or scope arguments.
   */
  private final Map<String, Object> _propertyMap = new HashMap<String, Object>();

  /**
   * Kept in separate maps for each constructor shape so one class's one-argument and two-argument
   * constructors never overwrite each other.
   */
  private static final Map<Class<?>, Constructor<?>> _oneArgConstructors = new ConcurrentHashMap<Class<?>, Constructor<?>>();
  private static final Map<Class<?>, Constructor<?>> _twoArgConstructors = new ConcurrentHashMap<Class<?>, Constructor<?>>();
  private static final Map<Class<?>, Constructor<?>> _threeArgConstructors = new ConcurrentHashMap<Class<?>, Constructor<?>>();

  /**
   * Only the helper is checked here; a null id is accepted.
   */
  protected PCFElement(ISmokeTest helper, PCFElementId id) {
    if (helper == null) {
      throw new IllegalStateException("helper is null");
    }
    _helper = helper;
    _id = id;
  }

  protected ISmokeTestHelperInternal getHelper_internal() {
    // The helper passed to the constructor must also implement ISmokeTestHelperInternal, or this
    // cast throws ClassCastException.
    return (ISmokeTestHelperInternal) _helper;
  }

  public <T extends PCFElement> T getOrCreateProperty(String propName, String id, PCFElementId.PCFElementScope idScope, Class<T> elementClass) {
    // If another call cached a different element type under the same name, this cast throws
    // ClassCastException.
    T tmpValue = elementClass.cast(getPropertyMap().get(propName));
    if (tmpValue == null) {
      PCFElementId newId = getNewId().newElementId(id);
      if (idScope != null) {
        newId.setScope(idScope);
      }
      try {
        tmpValue = newInstance(elementClass, _twoArgConstructors, new Class<?>[]{ISmokeTest.class, PCFElementId.class}, getHelper_internal(), newId);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      getPropertyMap().put(propName, tmpValue);
    }
    return tmpValue;
  }

  public <T extends PCFElement> T getOrCreateWizardStepProperty(String propName, String id, PCFElementId.PCFElementScope idScope, Class<T> elementClass) {
    T tmpValue = elementClass.cast(getPropertyMap().get(propName));
    // This walks up from the parent and skips every all-digit part, so for the parts Wizard, Step,
    // 0, Item the new ID becomes Wizard, Step, id. This element's own last part is always dropped.
    if (tmpValue == null) {
      // skip numeric ID parts above this element
      PCFElementId workerWizardStepId = getNewId().getParent();
      while (workerWizardStepId != null && isDigits(workerWizardStepId)) {
        workerWizardStepId = workerWizardStepId.getParent();
      }

      PCFElementId newId = workerWizardStepId.newElementId(id);
      if (idScope != null) {
        newId.setScope(idScope);
      }

      try {
        tmpValue = newInstance(elementClass, _twoArgConstructors, new Class<?>[]{ISmokeTest.class, PCFElementId.class}, getHelper_internal(), newId);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      getPropertyMap().put(propName, tmpValue);
    }
    return tmpValue;
  }

  private boolean isDigits(PCFElementId workerWizardStepId) {
    // NumberUtils.isDigits is false for an empty part, so an empty part stops the walk.
    return NumberUtils.isDigits(workerWizardStepId.getIdPart());
  }

  public <T extends PCFElement> T getOrCreateMenuLinksProperty(String propName, String id, PCFElementId.PCFElementScope idScope, Class<T> elementClass, String convertedMenuLinksIdForExt) {
    T tmpValue = elementClass.cast(getPropertyMap().get(propName));
    if (tmpValue == null) {
      PCFElementId newId = getNewId().newElementId(id);
      if (idScope != null) {
        newId.setScope(idScope);
      }
      // Once set, getOldStyleId on the new ID returns this string in place of the whole chain of
      // parts.
      if (convertedMenuLinksIdForExt != null) {
        newId.setConvertedMenuLinksIdForExt(convertedMenuLinksIdForExt);
      }
      try {
        tmpValue = newInstance(elementClass, _twoArgConstructors, new Class<?>[]{ISmokeTest.class, PCFElementId.class}, getHelper_internal(), newId);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      getPropertyMap().put(propName, tmpValue);
    }
    return tmpValue;
  }

  public <T extends PCFElement> T getOrCreateProperty(String propName, Class<T> elementClass) {
    T tmpValue = elementClass.cast(getPropertyMap().get(propName));
    if (tmpValue == null) {
      try {
        // Built with only the helper, so the child gets no ID from this element.
        tmpValue = newInstance(elementClass, _oneArgConstructors, new Class<?>[]{ISmokeTest.class}, getHelper_internal());
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      getPropertyMap().put(propName, tmpValue);
    }
    return tmpValue;
  }
   
  public <T extends PCFElement> T clickThis (Class<T> expectedType) {
        // The returned object is whatever page the helper reports after the click.
        Object result = getHelper_internal().click(getNewId());

        // Clicking in a worksheet always goes to the current worksheet
        if (expectedType.getSimpleName().endsWith("Worksheet")) {
          result = getHelper_internal().getCurrentWorksheet();
        }

        if (!expectedType.isInstance(result)) {
          // Null here also covers a click that returned null, so callers cannot tell the two cases
          // apart.
          return null;
        }
        return expectedType.cast(result);
  }

  @SuppressWarnings("unchecked")
  public <T, E extends Collection<T>> E getOrCreateEntries(final PCFElementId.PCFElementScope idScope, final Class<T> entryType, final Class<E> entriesType) {
    // A single fixed key is used, so an element holds at most one entries collection whatever
    // types later calls ask for.
    Object tmpValue = getPropertyMap().get("_Entries");
    if (tmpValue == null) {
      // The collection calls this for each entry ID it makes; the scope is set on that ID itself
      // before the entry is built.
      NewEntryCreator<T> entryCreator = (sHelper, sParentId) -> {
        if (idScope != null) {
          sParentId.setScope(idScope);
        }
        return newInstance(entryType, _twoArgConstructors, new Class<?>[]{ISmokeTest.class, PCFElementId.class}, sHelper, sParentId);
      };
      tmpValue = newInstance(entriesType, _threeArgConstructors, new Class<?>[]{ISmokeTest.class, PCFElementId.class, NewEntryCreator.class}, getHelper_internal(), getNewId(), entryCreator);
      getPropertyMap().put("_Entries", tmpValue);
    }
    return entriesType.cast(tmpValue);
  }

  public ISmokeTest getSmokeTest() {
    return _helper;
  }

  public String getId() {
    // Rebuilt from the ID chain on every call.
    return _id.getOldStyleId();
  }

  public PCFElementId getNewId() {
    return _id;
  }

  protected Map<String, Object> getPropertyMap() {
    return _propertyMap;
  }

  private <T> T newInstance(Class<T> cls, Map<Class<?>, Constructor<?>> cache, Class<?>[] paramTypes, Object... arguments) {
    try {
      Constructor<?> cons = cache.get(cls);
      if (cons == null) {
        // getConstructor finds only public constructors whose parameter types match exactly.
        cons = cls.getConstructor(paramTypes);
        cache.put(cls, cons);
      }
      return cls.cast(cons.newInstance(arguments));
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
