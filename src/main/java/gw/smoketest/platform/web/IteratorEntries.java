package gw.smoketest.platform.web;

import com.elnovio.commons.smoketest.ISmokeTestHelperInternal;

import gw.testharness.ISmokeTest;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The entries of a PCF iterator: entry i is the element with ID part i under the iterator,
 * created on demand by the given {@link NewEntryCreator}.
 */
public class IteratorEntries<T> extends AbstractCollection<T> {
  private final ISmokeTest _helper;
  private final PCFElementId _id;
  private final NewEntryCreator<T> _creator;

  public IteratorEntries(ISmokeTest helper, PCFElementId id, NewEntryCreator<T> creator) {
    _helper = helper;
    _id = id;
    _creator = creator;
  }

  public T get(int i) {
    return _creator.create(_helper, _id.newElementId(String.valueOf(i)));
  }

  @Override
  public int size() {
    return ((ISmokeTestHelperInternal) _helper).getNumEntries(_id);
  }

  @Override
  public Iterator<T> iterator() {
    final int size = size();
    return new Iterator<T>() {
      private int _next = 0;

      @Override
      public boolean hasNext() {
        return _next < size;
      }

      @Override
      public T next() {
        if (!hasNext()) {
          throw new NoSuchElementException();
        }
        return get(_next++);
      }
    };
  }
}
