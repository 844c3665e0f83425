/*
 * Supplies the resource locations of locator files and default data files.
 */
package com.elnovio.page.util;

import java.net.URL;

/**
 * Interface for loading data
 */
public interface YAMLProvider {

    URL getLocatorsResourcePath();

    URL getDefaultDataDirectoryResourcePath();

    String getLocatorsFileName();
}
