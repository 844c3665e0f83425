/*
 * Builds one collection entry from a helper and that entry's ID.
 */
package gw.smoketest.platform.web;

public interface NewEntryCreator<T> {
  T create(Object helper, PCFElementId id);
}
