/*
 * Checks the tie between the seven rules and the Names resource bundle. Each rule's name must
 * equal the bundle entry under its key, and its parameter list must be empty. A key the bundle
 * lacks must make NameLookup.lookupValue throw rather than fall back to some default.
 */
package com.sysavio.cms.rules.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysavio.cms.rules.custom.validation.ActorFirstAndLastNameValidation;
import com.sysavio.cms.rules.custom.validation.ActorNameValidation;
import com.sysavio.cms.rules.custom.validation.CheckAssetEncrypted;
import com.sysavio.cms.rules.custom.validation.DirectorNameValidation;
import com.sysavio.cms.rules.custom.validation.ProducerNameSumAll;
import com.sysavio.cms.rules.custom.validation.ProducerNameValidation;
import com.sysavio.cms.rules.custom.validation.WriterNameValidation;
import com.sysavio.cms.rules.customrules.CustomValidationRule;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.Test;

public class NameLookupTest {

    @Test
    public void eachRuleTakesItsNameFromTheBundleAndHasNoParameters() {
        // The map keys are the bundle keys each rule is expected to name itself by. The
        // LinkedHashMap keeps them in this order, so assertion failures come in this order too.
        Map<String, CustomValidationRule> rules = new LinkedHashMap<>();
        rules.put("actorNameValidation", new ActorNameValidation());
        rules.put("actorFirstAndLastNameValidation", new ActorFirstAndLastNameValidation());
        rules.put("writerNameValidation", new WriterNameValidation());
        rules.put("producerNameValidation", new ProducerNameValidation());
        rules.put("producerNameSumAll", new ProducerNameSumAll());
        rules.put("directorNameValidation", new DirectorNameValidation());
        rules.put("checkAssetEncrypted", new CheckAssetEncrypted());
        // The bundle is loaded for Locale.ROOT, but the rules below are asked for Locale.GERMANY.
        // The equality therefore holds only while any German variant of Names gives the same
        // strings as the base bundle.
        ResourceBundle names = ResourceBundle.getBundle("com.sysavio.cms.rules.custom.Names", Locale.ROOT);

        // Comparing whole key sets fails on a bundle entry that no rule uses as well as on a rule
        // that has no entry.
        assertEquals(rules.keySet(), names.keySet());
        for (Map.Entry<String, CustomValidationRule> rule : rules.entrySet()) {
            assertEquals(names.getString(rule.getKey()), rule.getValue().getName(Locale.GERMANY));
            assertTrue(rule.getValue().getParameters(Locale.GERMANY).isEmpty());
        }
    }

    @Test(expected = MissingResourceException.class)
    public void anUnknownKeyThrows() {
        // The expected attribute on the annotation makes the test pass only when
        // MissingResourceException is thrown; returning null or the key itself would fail it.
        NameLookup.lookupValue("noSuchRule", Locale.ENGLISH);
    }

}
