/*
 * Default YAMLProvider. Locators are resolved on the system class loader by file name, there is no
 * default-data directory, and the file name is empty.
 */
package com.elnovio.page.util;

import java.net.URL;

public abstract class AbstractResourceProvider implements YAMLProvider {
    @Override
    public URL getLocatorsResourcePath() {
        return ClassLoader.getSystemResource(getLocatorsFileName());
    }

    @Override
    public URL getDefaultDataDirectoryResourcePath() {
        // A null result makes PagePopulator skip this provider when loading data.
        return null;
    }

    @Override
    public String getLocatorsFileName() {
        return "";
    }
}
