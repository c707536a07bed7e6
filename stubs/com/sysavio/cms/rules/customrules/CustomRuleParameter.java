// Stand-in for the CMS host: a parameter that a custom rule declares. No rule here declares one.
package com.sysavio.cms.rules.customrules;

public interface CustomRuleParameter {
}
