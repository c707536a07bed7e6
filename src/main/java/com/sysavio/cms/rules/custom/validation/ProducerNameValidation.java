/*
 * Returns true when any single producer source on the title has a first plus last name longer than
 * 91 characters, with one separator counted when both names are set.
 * FieldTreeHelper.breakApartFieldTree splits the sources apart, and
 * ValidationUtil.evaluateFieldTree applies the role and length test to each.
 */
package com.sysavio.cms.rules.custom.validation;

import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.PRODUCER;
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

public class ProducerNameValidation implements CustomValidationRule {

    @Override
    public boolean evalulteCriteria(Map<String, Object> parameters, Title title) {
        List<FieldTree> fieldTrees = FieldTreeHelper.breakApartFieldTree(title.getAsset().getFieldTreeForXpath(Arrays.asList("PACKAGE","TITLE"), SOURCE)
                , SOURCE);

        for (FieldTree source : fieldTrees){
            // A 45-character first name and a 45-character last name give 45 + 1 + 45 = 91, which
            // passes; one more character returns true.
            if (ValidationUtil.evaluateFieldTree(source,PRODUCER,91)) return true;
        }

        return false;
    }

    @Override
    public String getName(Locale locale) {
        return NameLookup.lookupValue("producerNameValidation", locale);
    }

    @Override
    public List<CustomRuleParameter> getParameters(Locale locale) {
        return new ArrayList<CustomRuleParameter>();
    }

}
