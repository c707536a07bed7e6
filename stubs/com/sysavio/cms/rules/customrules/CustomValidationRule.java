// Stand-in for the CMS host: the rule interface that the host calls. Not the host's code.
package com.sysavio.cms.rules.customrules;

import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A custom validation rule: the host asks whether a title breaks it, and for its name and parameters.
 */
public interface CustomValidationRule {

    /** Returns true when the title breaks the rule. */
    boolean evalulteCriteria(Map<String, Object> parameters, Title title);

    String getName(Locale locale);

    List<CustomRuleParameter> getParameters(Locale locale);

}
