/*
 * Gson binding for one entry of the config's "applications" array. Gson here maps JSON keys to
 * fields by their exact names, so ptf_ProductID, ProductName and ptf_appURL must match the file's
 * keys. Only the URL can be changed after construction.
 */
package com.gw.ptf.mcg.appConfigRewrite;

public class AppConfigElements {

    private final String ptf_ProductID;
    private final String ProductName;
    private String ptf_appURL;

    public AppConfigElements(String ptf_ProductID, String productName, String ptf_appURL) {
        this.ptf_ProductID = ptf_ProductID;
        this.ProductName = productName;
        this.ptf_appURL = ptf_appURL;
    }

    public String getPtf_ProductID() {
        return ptf_ProductID;
    }
    
    public String getProductName() {
        return ProductName;
    }
    
    public String getPtf_appURL() {
        return ptf_appURL;
    }
    
    public void setPtf_appURL(String url) {
        this.ptf_appURL = url;
    }
    
    @Override
    public String toString() {
        return "Application [ptf_ProductID=" + ptf_ProductID + ", productName=" + ProductName + ", appURL=" + ptf_appURL
                + "]";
    }
}
