// Stand-in for the CMS host: the title that the host hands to each rule.
package com.sysavio.watchpoint.pmm.entities;

public class Title {

    private final Asset asset;

    public Title(Asset asset) {
        this.asset = asset;
    }

    /** The title's package asset. */
    public Asset getAsset() {
        return asset;
    }

}
