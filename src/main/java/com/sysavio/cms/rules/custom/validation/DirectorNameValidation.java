/*
 * Returns true when any director source on the title has a first plus last name longer than 35
 * characters, with one separator counted when both names are present.
 * FieldTreeHelper.breakApartFieldTree splits the sources into one tree per Source node. Each tree
 * is checked by ValidationUtil.evaluateFieldTree with the DIRECTOR role.
 */
package com.sysavio.cms.rules.custom.validation;

import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.DIRECTOR;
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

public class DirectorNameValidation implements CustomValidationRule {

    @Override
    public boolean evalulteCriteria(Map<String, Object> parameters, Title title) {
        List<FieldTree> fieldTrees = FieldTreeHelper.breakApartFieldTree(title.getAsset().getFieldTreeForXpath(Arrays.asList("PACKAGE","TITLE"), SOURCE)
        , SOURCE);

        for (FieldTree source : fieldTrees){
            // A source with another role never matches, because evaluateFieldTree requires the
            // role.
            if (ValidationUtil.evaluateFieldTree(source,DIRECTOR,35)) return true;
        }

        // Also reached when the title has no sources, because the loop then never runs.
        return false;
    }

    @Override
    public String getName(Locale locale) {
        return NameLookup.lookupValue("directorNameValidation", locale);
    }

    @Override
    public List<CustomRuleParameter> getParameters(Locale locale) {
        return new ArrayList<CustomRuleParameter>();
    }

}
