/*
 * Returns true when any one actor source on the title has a combined first and last name longer
 * than 35 characters. FieldTreeHelper.breakApartFieldTree splits the asset's source trees into one
 * tree per Source node, and ValidationUtil.evaluateFieldTree does the role check and the length
 * arithmetic for each piece. The display name comes from NameLookup.
 */
package com.sysavio.cms.rules.custom.validation;

import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.ACTOR;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.SOURCE;

import com.sysavio.cms.rules.custom.NameLookup;
import com.sysavio.cms.rules.customrules.CustomRuleParameter;
import com.sysavio.cms.rules.customrules.CustomValidationRule;
import com.sysavio.metadatamanager.model.FieldTree;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * Flags an actor whose first name length + last name length (plus a separator when both
 * are present) exceeds 35 characters.
 *
 */
public class ActorFirstAndLastNameValidation implements CustomValidationRule {

    @Override
    public boolean evalulteCriteria(Map<String, Object> parameters, Title title) {
        List<FieldTree> fieldTrees = FieldTreeHelper.breakApartFieldTree(title.getAsset().getFieldTreeForXpath(Arrays.asList("PACKAGE","TITLE"), SOURCE)
        , SOURCE);

        for (FieldTree source : fieldTrees){
            // Returns on the first offending actor, so later sources are not examined; a source
            // whose role is not ACTOR never matches.
            if (ValidationUtil.evaluateFieldTree(source,ACTOR,35)) return true;
        }

        return false;
    }

    @Override
    public String getName(Locale locale) {
        return  NameLookup.lookupValue("actorFirstAndLastNameValidation", locale);
    }

    /**
     * A new empty list, since the rule takes no parameters; the parameters map passed to
     * evalulteCriteria is never read.
     */
    @Override
    public List<CustomRuleParameter> getParameters(Locale locale) {
        return new ArrayList<CustomRuleParameter>();
    }




}
