/*
 * Keeps a running total of first and last name lengths for producer sources across the whole title
 * and returns true as soon as it passes 1024. FieldTreeHelper.breakApartFieldTree turns each
 * Source node into its own tree. The fields of each tree are walked in depthFirstTraversal order.
 */
package com.sysavio.cms.rules.custom.validation;

import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.FIRST_NAME;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.LAST_NAME;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.PRODUCER;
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
 * Flags when the summed first and last name lengths of all producers exceed
 * 1024 characters.
 *
 */
public class ProducerNameSumAll implements CustomValidationRule {

    @Override
    public boolean evalulteCriteria(Map<String, Object> parameters, Title title) {
        List<FieldTree> fieldTrees = FieldTreeHelper.breakApartFieldTree(title.getAsset().getFieldTreeForXpath(Arrays.asList("PACKAGE","TITLE"), SOURCE)
                , SOURCE);

        int totalSize = 0;

        for (FieldTree source : fieldTrees){
            List<Field> fields = source.depthFirstTraversal();
            // Reset for each source. Unlike ValidationUtil.evaluateFieldTree, no separator is
            // counted between the first and last names.
            int nameSize = 0;
            for (Field f : fields){
                // Lengths are added rather than replaced, so several name fields in one source all
                // count.
                if (f.getTtvXPath().equals(FIRST_NAME) || f.getTtvXPath().equals(LAST_NAME)){
                    nameSize += f.getValue().length();
                }else  if (f.getTtvXPath().equals(ROLE_NAME)){
                    // The sum is taken at the moment ROLE_NAME is visited, so only name fields
                    // visited before the role contribute. A source with two PRODUCER role fields
                    // adds its sum twice.
                    if (f.getValue().equals(PRODUCER)) {
                        totalSize+=nameSize;
                    }
                }
                // Checked after every field, so the method can return before the remaining sources
                // are visited; a total of exactly 1024 does not trigger.
                if (totalSize > 1024) {return true;}
            }
        }

        return false;
    }

    @Override
    public String getName(Locale locale) {
        return NameLookup.lookupValue("producerNameSumAll", locale);
    }

    @Override
    public List<CustomRuleParameter> getParameters(Locale locale) {
        return new ArrayList<CustomRuleParameter>();
    }

}
