/*
 * Compares the asset id of the title's MOVIE entry with the identifier recorded under its
 * ENCRYPTED entry. It returns true when the two disagree or when either lookup does not yield
 * exactly one field. Both values are read by xpath from the title's asset, and no parameters are
 * used.
 */
package com.sysavio.cms.rules.custom.validation;

import com.sysavio.cms.rules.custom.NameLookup;
import com.sysavio.cms.rules.customrules.CustomRuleParameter;
import com.sysavio.cms.rules.customrules.CustomValidationRule;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CheckAssetEncrypted implements CustomValidationRule {

    private static final String ENCRYPTED_XPATH = "/Fields/Encryption/Asset/Identifier/Id";

    private static final String ASSETID_XPATH = "/@assetId";

    public boolean evalulteCriteria(Map<String, Object> parameters, Title title) {
        List<Field> assetIdFields = title.getAsset().getAllFieldsForXpath(Arrays.asList("PACKAGE","MOVIE"), ASSETID_XPATH);
        List<Field> encryptedFields = title.getAsset().getAllFieldsForXpath(Arrays.asList("PACKAGE","ENCRYPTED"), ENCRYPTED_XPATH);
        // When there is no encryption identifier at all, the rule is not triggered, whatever the
        // asset id fields hold.
        if (encryptedFields.isEmpty()) return false;
        // With no asset id, or with more than one of either field, the comparison is skipped and
        // the method falls through to return true below.
        if(assetIdFields.size() ==1 && encryptedFields.size()==1) {
            String assetId = assetIdFields.get(0).getValue();
            String assetEncrypted = encryptedFields.get(0).getValue();
            // Equal strings give false and any difference gives true. For example, "A1" against
            // "A1" passes.
            return assetEncrypted.equals(assetId) ? false : true;
        }

        return true;
    }

    @Override
    public String getName(Locale locale) {
        return NameLookup.lookupValue("checkAssetEncrypted", locale);
    }

    @Override
    public List<CustomRuleParameter> getParameters(Locale locale) {
        return new ArrayList<CustomRuleParameter>();
    }

}
