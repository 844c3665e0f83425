/*
 * Unchecked error whose message names the rejected source, which was neither a metadata URL nor a
 * file.
 */
package com.gw.ptf.mcg.exceptions;

public class InvalidMetadataSourceException extends RuntimeException{
    public InvalidMetadataSourceException(String metadataSource) {
        super(String.format("ERROR!. %s is not a metadata URL or a metadata file. Nothing to parse",metadataSource));
    }
}
