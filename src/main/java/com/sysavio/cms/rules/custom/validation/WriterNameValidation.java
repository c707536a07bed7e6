/*
 * Adds up the display-name lengths of all sources whose role is WRITER and returns true when the
 * sum exceeds 1024. The title's source trees are split into one tree per Source node by
 * FieldTreeHelper.breakApartFieldTree. Each tree is then scanned in depthFirstTraversal order for
 * its display name and role.
 */
package com.sysavio.cms.rules.custom.validation;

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

public class WriterNameValidation implements CustomValidationRule {

    /**
     * Matched exactly with equals, so a role value that differs only in case does not count.
     */
    private static final String WRITER = "WRITER";
    private static final String DISPLAY_NAME = "/Fields/Sources/Source/Contact/DisplayName";

    @Override
    public boolean evalulteCriteria(Map<String, Object> parameters, Title title) {
        List<FieldTree> fieldTrees = FieldTreeHelper.breakApartFieldTree(title.getAsset().getFieldTreeForXpath(Arrays.asList("PACKAGE","TITLE"), SOURCE), SOURCE);

        int totalLength = 0;

        for (FieldTree source : fieldTrees){
            List<Field> fields = source.depthFirstTraversal();
            // A source counts only if one of its role fields equals WRITER. The last DisplayName
            // seen is the one added, and a missing name adds 0.
            boolean isWriter = false;
            String displayName = "";

            for (Field f : fields){
                if (f.getTtvXPath().equals(DISPLAY_NAME)){
                    displayName = f.getValue();
                }else  if (f.getTtvXPath().equals(ROLE_NAME)){
                    if (f.getValue().equals(WRITER)) {
                        isWriter = true;
                    }
                }
            }

            if (isWriter){
                totalLength = totalLength + displayName.length();
            }

        }

        // A total of exactly 1024 passes. Unlike ProducerNameSumAll, every source is scanned
        // before the decision is made.
        return totalLength > 1024;
    }

    @Override
    public String getName(Locale locale) {
        return NameLookup.lookupValue("writerNameValidation", locale);
    }

    @Override
    public List<CustomRuleParameter> getParameters(Locale locale) {
        return new ArrayList<CustomRuleParameter>();
    }

}
