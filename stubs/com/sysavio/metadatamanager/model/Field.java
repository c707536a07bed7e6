// Stand-in for the CMS host's metadata model: one metadata value and the path it stands at.
package com.sysavio.metadatamanager.model;

public class Field {

    private final String ttvXPath;
    private final String value;

    public Field(String ttvXPath, String value) {
        this.ttvXPath = ttvXPath;
        this.value = value;
    }

    /** The path of names from the asset down to this value, e.g. "/Fields/Sources/Source/Role/Name" or "/@assetId". */
    public String getTtvXPath() {
        return ttvXPath;
    }

    public String getValue() {
        return value;
    }

}
