package com.sysavio.cms.rules.custom.validation;

import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.FIRST_NAME;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.LAST_NAME;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.ROLE_NAME;

import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldTree;

import java.util.List;

/**
 * Utility functions used in the validation of Actor, Director, and Producer Names
 *
 */
public class ValidationUtil {


    private ValidationUtil() {
    }

    /**
     * Checks whether the first + last name length of a source in the given role is too long.
     *
     * @param source           - Single source element in a FieldTree
     * @param expectedRoleName - the expected role of actor, producer, etc
     * @param maxLength        - the length that must be exceeded to violate this rule
     * @return true if the source has the expected role and its name is longer than maxLength
     */
    public static boolean evaluateFieldTree(FieldTree source, String expectedRoleName, int maxLength) {

        // Later fields overwrite earlier ones, so with repeated name fields only the last of each
        // counts.
        List<Field> fields = source.depthFirstTraversal();
        int firstNameLength = 0;
        int lastNameLength = 0;
        boolean isExpectedRole = false;

        for (Field f : fields) {
            if (f.getTtvXPath().equals(FIRST_NAME)) {
                firstNameLength = f.getValue().length();
            } else if (f.getTtvXPath().equals(LAST_NAME)) {
                lastNameLength = f.getValue().length();
            } else if (f.getTtvXPath().equals(ROLE_NAME)) {
                // One matching role field marks the source, whatever other roles it also carries.
                if (f.getValue().equals(expectedRoleName)) {
                    isExpectedRole = true;
                }
            }
        }

        /* The separator is only counted when both names are present. */
        boolean comma = lastNameLength > 0 && firstNameLength > 0;

        // For example, "Ann" and "Lee" give 3 + 1 + 3 = 7, and a lone "Madonna" gives 7 with no
        // separator. The comparison is strict, so a length equal to maxLength passes.
        if (isExpectedRole && lastNameLength + (comma ? 1 : 0) + firstNameLength > maxLength) return true;

        return false;
    }


}
