/*
 * Adds up the display-name lengths of all sources whose role is ACTOR and returns true when the
 * total for the title passes 1024. FieldTreeHelper.breakApartFieldTree splits the asset's source
 * trees into one tree per Source node. Each piece is then walked with depthFirstTraversal to find
 * its display name and role fields.
 */
package com.sysavio.cms.rules.custom.validation;

import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.ACTOR;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.ROLE_NAME;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.SOURCE;

import com.sysavio.cms.rules.custom.NameLookup;
import com.sysavio.cms.rules.customrules.CustomRuleParameter;
import com.sysavio.cms.rules.customrules.CustomValidationRule;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldTree;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 *         Flags when the combined display names of all actors exceed
 *         1024 characters.
 *
 */
public class ActorNameValidation implements CustomValidationRule {

    /**
     * Full path compared with each field's getTtvXPath, alongside the Contact paths that
     * FieldTreeHelper defines.
     */
    private static final String DISPLAY_NAME = "/Fields/Sources/Source/Contact/DisplayName";

    @Override
    public boolean evalulteCriteria(Map<String, Object> parameters, Title title) {
        List<FieldTree> fieldTrees = FieldTreeHelper.breakApartFieldTree(title.getAsset().getFieldTreeForXpath(Arrays.asList("PACKAGE", "TITLE"), SOURCE), SOURCE);

        int totalLength = 0;

        for (FieldTree source : fieldTrees) {
            List<Field> fields = source.depthFirstTraversal();
            // Reset for each source, so a source with no DisplayName adds 0, and a source with no
            // ACTOR role adds nothing even when it has a name.
            boolean isActor = false;
            String displayName = "";

            // The role may come before or after the name, because the decision waits until the
            // scan ends. If a source has several DisplayName fields, the last one visited wins.
            for (Field f : fields) {
                if (f.getTtvXPath().equals(DISPLAY_NAME)) {
                    displayName = f.getValue();
                } else if (f.getTtvXPath().equals(ROLE_NAME)) {
                    if (f.getValue().equals(ACTOR)) {
                        isActor = true;
                    }
                }
            }

            if (isActor) {
                totalLength = totalLength + displayName.length();
            }

        }

        // The comparison is strict, so a total of exactly 1024 passes. For example, actors of 400,
        // 400 and 225 characters give 1025 and return true.
        return totalLength > 1024;
    }

    @Override
    public String getName(Locale locale) {
        return NameLookup.lookupValue("actorNameValidation", locale);
    }

    @Override
    public List<CustomRuleParameter> getParameters(Locale locale) {
        return new ArrayList<CustomRuleParameter>();
    }

}
