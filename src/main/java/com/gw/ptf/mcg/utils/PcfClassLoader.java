/*
 * Opens a jar path as a URLClassLoader whose parent is this class's loader; the caller must close
 * it.
 */
package com.gw.ptf.mcg.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class PcfClassLoader {
  public URLClassLoader loadJarFile(final String pcfLocation) throws MalformedURLException {
    File jar = new File(pcfLocation);
    return new URLClassLoader(new URL[]{jar.toURI().toURL()}, this.getClass().getClassLoader());
  }
}
