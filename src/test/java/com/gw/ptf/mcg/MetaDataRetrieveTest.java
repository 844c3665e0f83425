/*
 * Checks that MetaDataRetrieve refuses a source path naming no file, throwing
 * InvalidMetadataSourceException when asked to extract metadata.
 */
package com.gw.ptf.mcg;

import static com.gw.ptf.mcg.IgniteCli.METADATA;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.gw.ptf.mcg.exceptions.InvalidMetadataSourceException;

import org.junit.jupiter.api.Test;

class MetaDataRetrieveTest {

    @Test
    void aMissingSourceFileIsRefused() {
        assertThrows(InvalidMetadataSourceException.class,
                () -> new MetaDataRetrieve(METADATA.resolve("missing.json").toString()).extractMetaDataFromSource());
    }
}
