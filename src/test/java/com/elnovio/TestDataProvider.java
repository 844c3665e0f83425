package com.elnovio;

import com.elnovio.page.util.AbstractResourceProvider;

import java.net.URL;

/** The data sets of the page populator tests. */
public class TestDataProvider extends AbstractResourceProvider {
    @Override
    public URL getDefaultDataDirectoryResourcePath() {
        // Data sets come from "data" on the system class path; this is null when that resource is
        // absent.
        return ClassLoader.getSystemResource("data");
    }
}
