package com.sysavio.cms.rules.custom;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Helper class which looks up the name values of custom rules.
 *
 */
public class NameLookup {

    private static final String RB_BASE_NAME = "com.sysavio.cms.rules.custom.Names"; // all of the rule names in a single file

    private NameLookup(){
    }

    /** Looks up the localized value for the given key in the rule names bundle. */

    public static String lookupValue(String name, Locale locale){
        // getBundle throws MissingResourceException when no bundle matches the base name, and
        // getString does the same for an unknown key.
        ResourceBundle bundle = ResourceBundle.getBundle(RB_BASE_NAME, locale);
        return bundle.getString(name);
    }

}
