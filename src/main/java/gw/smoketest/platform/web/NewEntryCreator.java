package gw.smoketest.platform.web;

public interface NewEntryCreator<T> {
  T create(Object adapter, PCFElementId id);
}
