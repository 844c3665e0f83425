/*
 * Wrapper whose single field makes Gson serialize the array under an "applications" key.
 */
package com.gw.ptf.mcg.appConfigRewrite;

public class ApplicationsObject {

    private final AppConfigElements[] applications;
    
    public ApplicationsObject(AppConfigElements[] applications) {
        this.applications = applications;
    }

}
