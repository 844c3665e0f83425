package testdata;

import com.elnovio.page.util.AbstractResourceProvider;

import java.net.URL;

/** The data sets of the page populator tests, in a package of their own as a project's are. */
public class TestDataProvider extends AbstractResourceProvider {
    @Override
    public URL getDefaultDataDirectoryResourcePath() {
        return ClassLoader.getSystemResource("data");
    }
}
